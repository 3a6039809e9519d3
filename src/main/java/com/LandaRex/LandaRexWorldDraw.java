/*
 * Wraps a long handle unchanged; dynWorldDraw hooks read it back.
 */
package com.LandaRex;

/**
 * 动态绘制对象，m_ptr 为引擎指针
 */
public class LandaRexWorldDraw {
    public long m_ptr;

    public LandaRexWorldDraw(long ptr) {
        m_ptr = ptr;
    }
}
