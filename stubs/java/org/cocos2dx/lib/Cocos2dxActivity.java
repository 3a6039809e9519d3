/*
 * STAND-IN for the game engine's activity (Cocos2d-x), which is not rebuilt: it has no GL thread,
 * so work meant for that thread runs on the UI thread, and the engine starts on the UI thread once
 * onCreate is done, as it would on the first frame. See README.md.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).post(Cocos2dxActivity::nativeStart);
    }

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    /** The engine's start (the engine stand-in, libmxcad): its init message, then ready. */
    private static native void nativeStart();
}
