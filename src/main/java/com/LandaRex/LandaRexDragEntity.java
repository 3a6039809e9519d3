/*
 * Wraps a long handle unchanged; dynWorldDraw hooks read it back.
 */
package com.LandaRex;

/**
 * 动态拖动图元，m_ptr 为引擎指针
 */
public class LandaRexDragEntity {
    public long m_ptr;

    public LandaRexDragEntity(long ptr) {
        m_ptr = ptr;
    }
}
