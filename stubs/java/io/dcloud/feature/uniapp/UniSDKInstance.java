/*
 * STAND-IN for the uni-app runtime's page instance (a host program, not rebuilt): it holds the page's
 * context, runs work on the main looper and prints the global events that a module fires.
 * See README.md.
 */
package io.dcloud.feature.uniapp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class UniSDKInstance {
    private final Context mContext;

    public UniSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> data) {
        System.out.println("event " + eventName + ": " + data);
    }
}
