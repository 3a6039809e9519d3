/*
 * Keeps one shared AppPreferences instance, created lazily from the first caller's context and
 * returned to every later caller so that all setting rows read and write the same store.
 */
package teltalin.cpp.mxset.Utils;

import android.content.Context;

import net.grandcentrix.tray.AppPreferences;

public class PreferencesUtil {
    /**
     * 用于读取偏好设置的应用接口
     */
    public static AppPreferences mAppPreferences = null;

    private PreferencesUtil() {
        //禁止实例化
    }

    public static AppPreferences getAppPreferences(Context context) {
        if (mAppPreferences == null) {
            mAppPreferences = new AppPreferences(context);
        }
        return mAppPreferences;
    }
}
