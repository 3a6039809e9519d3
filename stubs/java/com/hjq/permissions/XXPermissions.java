/*
 * STAND-IN for the permission library, which no registry here serves: it checks permissions through
 * Context.checkSelfPermission and asks Android for the missing ones. See README.md.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public XXPermissions permission(String permission) {
        mPermissions.add(permission);
        return this;
    }

    /**
     * Unlike the real library, which reports the user's answer back, this stub calls back only if
     * everything is already granted; otherwise nothing is called back.
     */
    public void request(OnPermissionCallback callback) {
        String[] permissions = mPermissions.toArray(new String[0]);
        if (isGranted(mContext, permissions)) {
            callback.onGranted(Arrays.asList(permissions), true);
        } else if (mContext instanceof Activity) {
            ((Activity) mContext).requestPermissions(permissions, 1);
        }
    }
}
