/*
 * STAND-IN for the game engine's activity (Cocos2d-x), which is not rebuilt: it has no GL thread,
 * so work meant for that thread runs on the UI thread. See README.md.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
