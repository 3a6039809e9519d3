/*
 * Gathers static bridges around the native side: showDialoghowMessageBox passes a box request to
 * the current activity, and onlineProcTzFile passes its three strings to MxView.m_instance. The
 * native showDialoghowMessageBoxReturn receives the result code that the dialog handler reports.
 * Each bridge checks its target for null first; a missing activity drops the box silently, while a
 * missing MxView is logged as an error.
 */
package com.LandaRex;

import android.util.Log;

public class LandaRexUtils {
    /**
     * 工具函数：显示消息窗口<br>
     * 显示结果通过函数showDialoghowMessageBoxReturn返回
     *
     * @param title       = 对话框的标题。
     * @param message     = 对话框显示的内容消息。
     * @param messageType = 1、以确定模式显示消息框
     *                    2、以确定或取消模式显示消息框
     *                    3、以是或否模式显示消息框
     */

    private static void showDialoghowMessageBox(String title, String message, int messageType) {
        if (LandaRexActivity.instance != null) {
            LandaRexActivity.instance.showMessageBox(title, message, messageType);
        }
    }

    private static void onlineProcTzFile(String creatorDate, String location, String downloadTime) {
        if (MxView.m_instance != null)
            MxView.m_instance.onlineProcTzFile(creatorDate, location, downloadTime);
        else
            Log.e("landarex", "asser(0),MxView.m_instance == null");

    }

    /**
     * 显示消息框返回函数
     *
     * @param type 消息窗口返回类型：
     *             1 = 按下确定。
     *             2 = 按下取消。
     *             3 = 按下是。
     *             4 = 按下否。
     */
    public static native void showDialoghowMessageBoxReturn(int type);

}
