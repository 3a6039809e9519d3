/*
 * STAND-IN for the uni-app runtime's module base class (a host program, not rebuilt). The host sets
 * mUniSDKInstance and hands activity results on. See README.md.
 */
package io.dcloud.feature.uniapp.common;

import android.content.Intent;

import io.dcloud.feature.uniapp.UniSDKInstance;

public class UniModule {
    public UniSDKInstance mUniSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
