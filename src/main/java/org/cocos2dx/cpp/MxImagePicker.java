/*
 * Singleton that keeps an activity and passes the path of a picked image to native code.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;

/**
 * 拍照、选照对象：把选中文件的路径交给引擎
 */
public class MxImagePicker {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static MxImagePicker m_instance;
    private Activity m_activity;

    public static MxImagePicker getInstance() {
        if (m_instance == null) {
            m_instance = new MxImagePicker();
        }
        return m_instance;
    }

    public void init(Activity activity) {
        m_activity = activity;
    }

    /**
     * Only RESULT_OK with a data Uri hands a path on; anything else hands nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            imagePickComplete(data.getData().getPath());
        }
    }

    private static native void imagePickComplete(String path);
}
