package com.LandaRex;

/**
 * Hands the engine's events to the listener given to Init; events are dropped while there is none.
 */
public class MxJNI {
    private static MxJNIEvent m_event = null;

    public static void Init(MxJNIEvent event) {
        m_event = event;
    }

    /**
     * Called by the engine on its own thread.
     */
    public static void onEvent(int nEvent, String param) {
        if (m_event != null) {
            m_event.onEvent(nEvent, param);
        }
    }
}
