/*
 * Declares the engine's static native entry points in one class. None of them can be called until
 * loadNativeLibraries has loaded the library, which is why both test classes call it in setUp.
 */
package com.LandaRex;

/**
 * Static gateway into the engine library.
 */
public class MxFunction {
    /**
     * The name given by the manifest's android.app.lib_name meta-data.
     */
    public static final String LIB_NAME = "mxcad";

    /**
     * System.loadLibrary maps the name to the platform's file name, libmxcad.so on Android;
     * calling a native method before this fails with UnsatisfiedLinkError.
     */
    public static void loadNativeLibraries() {
        System.loadLibrary(LIB_NAME);
    }

    public static native void reserveSet(boolean bReserve);
    public static native void setTransparentBackground(boolean bTransparent);
    public static native void initUserInfo(String sDetails, String sSignature);
    /**
     * The tests read this back as the work folder followed by '|' and an empty second argument,
     * and passing null for both makes runOnGLThreadForDraw refuse to draw.
     */
    public static native void initWorkDir(String workDir, String userFilesDir);
    public static native void initAndroidPrivateDir(String privateDir);
    public static native void setExternalStorageDirectory(String dir);
    public static native boolean erase(long lId, boolean bErase);
    public static native void rendererClear();
    public static native void reserveReturn(String sRet);
    public static native void startSearchAllDwgFilTask(boolean bLogin, String tag);
    public static native void setSearchAllDwgTaskToBackground();
    public static native void startSearchDwgFileTask(boolean bLogin, String key, String tag);
    public static native void startIntellectTask(int iType, String tag);
    public static native void setSearchDwgFileTaskToBackground();
    public static native String getBulidVersionString();
    public static native long getBulidDate();
    public static native void modifySearchAllDwgResult(String addInfo, String removeInfo);
    public static native void setSysVarDouble(String name, double val);
    public static native void setSysVarLong(String name, long val);
    public static native void setSaveDwgVersion(int version);
    public static native void setMxCADViewEideMode(boolean bEdit);
    public static native int[] getViewColor();
    public static native void setViewColor(int r, int g, int b);
    public static native void sendStringToExecute(String command);
    public static native void setsetMxCADDrawScale(double scale);
}
