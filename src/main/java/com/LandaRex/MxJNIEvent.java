/*
 * Callback type that receives each engine event as a code and a text.
 */
package com.LandaRex;

/**
 * 引擎事件监听
 */
public abstract class MxJNIEvent {
    public abstract void onEvent(int nEvent, String param);
}
