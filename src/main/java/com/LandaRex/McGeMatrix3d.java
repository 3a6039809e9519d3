/*
 * Wraps a matrix handle; transformBy refuses handle 0 in EngineApiTest.
 */
package com.LandaRex;

/**
 * 变换矩阵，m_ptr 为引擎中的矩阵句柄
 */
public class McGeMatrix3d {
    public long m_ptr;

    public McGeMatrix3d(long ptr) {
        m_ptr = ptr;
    }
}
