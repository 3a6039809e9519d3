/*
 * Exposes the activity's callbacks as static methods, so callers without an activity reference
 * reach the current one through LandaRexActivity.instance. Most methods pass their arguments
 * through unchanged; objectGripEdit narrows a long to int, dynWorldDraw wraps two raw long values
 * in LandaRexWorldDraw and LandaRexDragEntity objects, and returnStart clears the renderer before
 * the activity finishes. A null instance is logged and the call ends there.
 */
package com.LandaRex;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;

/**
 * Static forwarders to LandaRexActivity.instance. Each method checks for a null instance, logs, and
 * returns a default (false, "" or 0) that matches the activity's own default hook. Callers
 * therefore get the same answer whether or not an activity exists.
 */
public class MxDrawmcrxEntryPoint {
    /**
     * 程序入口点响应事件。<br>
     * 注意：此方法中避免较大的运算。
     *
     * @param iCommand　入口点响应的命令。
     */
    public static void mcrxEntryPoint(int iCommand) {
        // instance is set only in the LandaRexActivity constructor, so it stays null until one is
        // created.
        if (LandaRexActivity.instance == null) {
            // Errors go through AsyncHttpClient's logger, with the text as the tag and an empty
            // message, unlike the android.util.Log calls elsewhere in this class.
            AsyncHttpClient.log.e("LandaRexActivity.instance == null", "");
            return;
        }
        // The verbose log is written only after the activity returns, so it marks a finished call.
        LandaRexActivity.instance.mcrxEntryPoint(iCommand);
        Log.v("MxDrawmcrxEntryPoint", "mcrxEntryPoint");
    }

    /**
     * 执行命令方法。
     *
     * @param iCommand 命令类型。
     */
    public static void doCommand(int iCommand) {
        if (LandaRexActivity.instance == null) {
            AsyncHttpClient.log.e("LandaRexActivity.instance == null", "");
            return;
        }
        // Commands reach the activity as commandEvent, the hook a subclass overrides to see them.
        LandaRexActivity.instance.commandEvent(iCommand);
        Log.v("MxDrawmcrxEntryPoint", "iCommand");
    }

    /**
     * 按键抬起事件。
     *
     * @param keyCode 键代码。
     */
    public static void onKeyReleased(int keyCode) {
        if (LandaRexActivity.instance == null) {
            AsyncHttpClient.log.e("LandaRexActivity.instance == null", "");
            return;
        }
        LandaRexActivity.instance.onKeyReleased(keyCode);
    }

    /**
     * 复制保存Assets下的一个DWG文件到SD卡的工作目录。<br>
     * 用于开始示例CAD文件。
     *
     * @param strAssetFileName Asset文件名。
     * @param strFileName      文件名。
     */
    public static void copyAssetsDwgFileToSdcard(String strAssetFileName, String strFileName) {
        if (LandaRexActivity.instance == null) {
            AsyncHttpClient.log.e("LandaRexActivity.instance == null", "");
            return;
        }
        // The path returned by the activity is dropped, so the caller cannot tell whether the copy
        // succeeded.
        LandaRexActivity.instance.copyAssetsDwgFileToSdcard(strAssetFileName, strFileName);
    }

    /**
     * 实体被点选中。
     *
     * @param handle 选中实体句柄。
     */
    public static void selectModified(long handle) {
        if (LandaRexActivity.instance == null) {
            AsyncHttpClient.log.e("LandaRexActivity.instance == null", "");
            return;
        }
        LandaRexActivity.instance.selectModified(handle);
    }

    /**
     * 对象夹点编辑
     *
     * @param handle    实体句柄。
     * @param editIndex 夹点编辑的标记。
     */
    public static void objectGripEdit(long handle, long editIndex) {
        if (LandaRexActivity.instance == null) {
            AsyncHttpClient.log.e("LandaRexActivity.instance == null", "");
            return;
        }
        // The cast keeps only the low 32 bits: an editIndex of 4294967297 (2^32 + 1) arrives as 1.
        LandaRexActivity.instance.objectGripEdit(handle, (int) editIndex);
    }

    /**
     * CAD打开完毕服务
     */
    public static void openComplete(boolean bIsExternalRef) {
        if (LandaRexActivity.instance == null) {
            AsyncHttpClient.log.e("LandaRexActivity.instance == null", "");
            return;
        }
        LandaRexActivity.instance.openComplete(bIsExternalRef);
    }

    /**
     * 完成快速预览转换
     *
     * @param bFileCheck true=文件检查完毕，false=文件检查失败。
     * @param sPath      源文件路径。
     * @param newShortName 目标文件名。
     */
    public static void fastDrawComplete(boolean bFileCheck,String sPath, String newShortName) {
        if (LandaRexActivity.instance == null) {
            AsyncHttpClient.log.e("LandaRexActivity.instance == null", "");
            return;
        }
        LandaRexActivity.instance.fastDrawComplete(bFileCheck, sPath, newShortName);
    }

    /**
     * 购买方法
     *
     * @param DllHandle   dll标记
     * @param CommandName 购买命令
     * @return 如果存在购买命令:true;不存在:false;
     */
    public static boolean isBuyExecution(int DllHandle, String CommandName) {
        if (LandaRexActivity.instance == null) {
            AsyncHttpClient.log.e("LandaRexActivity.instance == null", "");
            return false;
        }
        // The result is false both when no activity exists and from the activity's default hook.
        return LandaRexActivity.instance.isBuyExecution(DllHandle, CommandName);
    }

    /**
     * 自定事件方法
     *
     * @param CommandName 事件名
     * @param xmlStrInfo  事件数据
     * @return 返回事件的数据
     */
    public static String onCustomEvent(String CommandName, String xmlStrInfo) {
        if (LandaRexActivity.instance == null) {
            AsyncHttpClient.log.e("LandaRexActivity.instance == null", "");
            return "";
        }
        // The result is an empty string both without an activity and from the activity's default
        // hook.
        return LandaRexActivity.instance.onCustomEvent(CommandName, xmlStrInfo);
    }

    /**
     * CAD初始化完毕服务
     */
    public static void initComplete() {
        if (LandaRexActivity.instance == null) {
            AsyncHttpClient.log.e("LandaRexActivity.instance == null", "");
            return;
        }
        LandaRexActivity.instance.initComplete();
    }

    /**
     * CAD缩放显示范围超出范围服务
     */
    public static void displayOutOfRange() {
        if (LandaRexActivity.instance == null) {
            AsyncHttpClient.log.e("LandaRexActivity.instance == null", "");
            return;
        }
        LandaRexActivity.instance.displayOutOfRange();
    }

    /**
     * CAD缩放显示范围服务
     */
    public static void displayScaleChange() {
        if (LandaRexActivity.instance == null) {
            AsyncHttpClient.log.e("LandaRexActivity.instance == null", "");
            return;
        }
        LandaRexActivity.instance.displayScaleChange();
    }

    /**
     * CAD重新生成完毕服务
     */
    public static void regenComplete() {
        if (LandaRexActivity.instance == null) {
            AsyncHttpClient.log.e("LandaRexActivity.instance == null", "");
            return;
        }
        LandaRexActivity.instance.regenComplete();
    }

    /**
     * 当前CAD绘图界面空闲服务
     */
    public static void idleTimeCall() {
        if (LandaRexActivity.instance == null) {
            AsyncHttpClient.log.e("LandaRexActivity.instance == null", "");
            return;
        }
        LandaRexActivity.instance.idleTimeCall();
    }

    /**
     * 返回首页
     */
    public static boolean returnStart() {
        if (LandaRexActivity.instance == null) {
            AsyncHttpClient.log.e("LandaRexActivity.instance == null", "");
            return false;
        }
        // The renderer is cleared only when an activity exists, and before finish is posted; the
        // result is then whatever the activity's returnStart gives, which is true by default.
        MxFunction.rendererClear();
        return LandaRexActivity.instance.returnStart();
    }

    /**
     * 即将返回首页
     */
    public static void willBeReturnStart() {
        if (LandaRexActivity.instance == null) {
            AsyncHttpClient.log.e("LandaRexActivity.instance == null", "");
            return;
        }
        LandaRexActivity.instance.willBeReturnStart();
    }

    /**
     * 表明隐藏eMxCAD
     */
    public static boolean hideMxCAD() {
        if (LandaRexActivity.instance == null) {
            AsyncHttpClient.log.e("LandaRexActivity.instance == null", "");
            // Without an activity this answers false, whereas the activity's default hook answers
            // true.
            return false;
        }
        return LandaRexActivity.instance.hideMxCAD();
    }

    /**
     * 表明显示eMxCAD
     */
    public static boolean showMxCAD() {
        if (LandaRexActivity.instance == null) {
            AsyncHttpClient.log.e("LandaRexActivity.instance == null", "");
            // As with hideMxCAD, the answer is false here but true from the default hook.
            return false;
        }
        return LandaRexActivity.instance.showMxCAD();
    }

    /**
     * Touch事件（需重写）
     */
    static int touchesEvent(int type, double XPos, double YPos) {
        if (LandaRexActivity.instance == null) {
            AsyncHttpClient.log.e("LandaRexActivity.instance == null", "");
            return 0;
        }
        // The default hook answers 0, the same value as the no-activity case.
        return LandaRexActivity.instance.touchesEvent(type, XPos, YPos);
    }

    /**
     * 复制保存Assets下的一个SHX文件到SD卡工作目录的fonts文件夹。
     *
     * @param strAssetFileName Asset文件名。
     */
    public static void copyAssetsShxFile(String strAssetFileName) {
        if (LandaRexActivity.instance == null) {
            AsyncHttpClient.log.e("LandaRexActivity.instance == null", "");
            return;
        }
        // The file ends up in the fonts folder of the work directory, and any failure is silent.
        LandaRexActivity.instance.copyAssetsShxFile(strAssetFileName);
    }

    /**
     * 命令结束回调接口
     */
    public static void commandEnded(String commandName) {
        if (LandaRexActivity.instance == null) {
            AsyncHttpClient.log.e("LandaRexActivity.instance == null", "");
            return;
        }
        LandaRexActivity.instance.commandEnded(commandName);
    }

    /**
     * 动态绘制回调入口方法
     */

    public static boolean dynWorldDraw(long zxdWorldDraw, long zxdDragEntity) {
        if (LandaRexActivity.instance == null) {
            AsyncHttpClient.log.e("LandaRexActivity.instance == null", "");
            return false;
        }
        // A fresh pair of wrappers is built around the two raw values on every call, even when the
        // hook ignores them.
        return LandaRexActivity.instance.dynWorldDraw(new LandaRexWorldDraw(zxdWorldDraw),
                new LandaRexDragEntity(zxdDragEntity));
    }

    /**
     * 保存预览文件完成回调接口
     *
     * @param bytes true=保存成功，false=保存失败
     */
    public static void savePreviewFileComplete(boolean bytes) {
        if (LandaRexActivity.instance == null) {
            AsyncHttpClient.log.e("LandaRexActivity.instance == null", "");
            return;
        }
        LandaRexActivity.instance.savePreviewFileComplete(bytes);
    }

    /**
     * LandaRex 开始重新生成。
     */
    public static void regenStart() {
        if (LandaRexActivity.instance == null) {
            AsyncHttpClient.log.e("LandaRexActivity.instance == null", "");
            return;
        }
        LandaRexActivity.instance.regenStart();
    }
}
