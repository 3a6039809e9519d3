/*
 * STAND-IN for the permission library's callback, which no registry here serves. See README.md.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);
}
