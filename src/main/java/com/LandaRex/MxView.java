/*
 * Keeps one process-wide MxView in m_instance that loads the "mxview" native library, prepares
 * working folders and then forwards file, upload, post and render requests to static native
 * functions. init must run first: it creates the instance, and initImp sets m_isInit only once the
 * library loads. Every instance method checks that flag and returns an empty string, false or
 * nothing when it is unset. initContext hands the activity to native code once, and onStaticRender
 * lets callers without a reference drive rendering through m_instance.
 */
package com.LandaRex;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.File;

public class MxView {

    private boolean m_isInit = false;
    private boolean m_isInitcontent = false;
    public static MxView m_instance;

    static public boolean init(String resPath) {

        // m_instance is set before initImp runs, so any later call returns true even if the first
        // load failed, leaving an instance whose m_isInit stays false.
        if (MxView.m_instance != null) {
            return true;
        }

        MxView.m_instance = new MxView();
        return MxView.m_instance.initImp(resPath);
    }

    public void initContext(Activity context) {
        if (this.m_isInitcontent) {
            return;
        }
        this.setContext(context);
        // Set even when setContext returned early because m_isInit was false, so a later call does
        // not retry.
        this.m_isInitcontent = true;
    }

    public void upFile(String path){
        if (!this.m_isInit) {
            return;
        }
        MxView.nativeUpFile(path);
    }

    public String getMd5(String path) {
        if (!this.m_isInit) {
            return "";
        }
        return MxView.nativeGetMd5(path);
    }

    public boolean uploadFile(String filename, String serviceurl, String excertinfo) {
        if (!this.m_isInit) {
            return false;
        }
        return MxView.nativeUploadFile(filename, serviceurl, excertinfo);
    }

    public boolean onlineProcTzFile(String filename, String serviceurl, String excertinfo) {

        if (!this.m_isInit) {
            return false;
        }
        return MxView.nativeOnlineProcTzFile(filename, serviceurl, excertinfo);
    }

    public String post(String serviceurl, String jsonPara) {
        if (!this.m_isInit) {
            return "";
        }
        return MxView.nativePost(serviceurl, jsonPara);
    }

    static public void onStaticRender() {

        if (MxView.m_instance == null) {
            return;
        }
        MxView.m_instance.onRender();
    }

    private boolean initImp(String resPath) {
        if (this.m_isInit) {
            return false;
        }
        try {
            System.loadLibrary("mxview");
        }catch (Exception | UnsatisfiedLinkError e){
            e.printStackTrace();
            return false;
        }

        this.m_isInit = true;

        String tmp = resPath + "/tmpfile";
        File tmpDir = new File(tmp);
        // mkdir makes only the last folder and its result is unchecked, so resPath must already
        // exist; e.g. "/data/app" gives "/data/app/tmpfile" and "/data/app/mxtz".
        if(!tmpDir.exists()){
            tmpDir.mkdir();
        }
        String mxtz = resPath + "/mxtz";
        File mxtzDir = new File(mxtz);
        if(!mxtzDir.exists()){
            mxtzDir.mkdir();
        }
        MxView.nativeWorkDir(resPath);
        return true;
    }

    private void setContext(Activity ctx){
        if (!this.m_isInit) {
            Log.e("Mx", "MxView assert(m_isInit)");
            return;
        }
        MxView.nativeSetContext(ctx);
    }

    private void onRender() {
        if (!this.m_isInit) {
            return;
        }
        MxView.nativeRender();
    }
    
    /**
     * Hands the md5 to MxFunction.reserveReturn on the GL thread. If there is no
     * LandaRexActivity.instance, the value is dropped and only logged.
     */
    private static void onlineProcTzFileReturn(final String sFileMd5){
        // With no m_instance the value is dropped without any log, unlike the no-activity case
        // below.
        if (MxView.m_instance == null) {
            return;
        }

        if (LandaRexActivity.instance != null) {
            LandaRexActivity.instance.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    MxFunction.reserveReturn(sFileMd5);
                }
            });
        }
        else {
            Log.e("landarex", "onlineProcTzFileReturn: LandaRexActivity.instance == null");
        }
    }

    private native static String nativeGetMd5(String filename);
    private native static void nativeUpFile(String url);
    private native static void nativeWorkDir(String url);
    private native static boolean nativeUploadFile(String filename, String serviceurl, String excertinfo);
    private native static boolean nativeOnlineProcTzFile(String filename, String serviceurl, String excertinfo);
    private native static String nativePost(String serviceurl, String jsonPara);

    private native static void nativeSetContext(Context ctx);
    private native static void nativeRender();
}
