/*
 * Sets up and hosts the native library in an activity built on Cocos2dxActivity. Static fields
 * hold the work directory, user-file directory, user details and signature. onCreate asks for
 * storage permission, builds the work directory tree and copies bundled fonts and data files out
 * of the assets, skipping targets that already exist. It then loads the native library, hands the
 * stored values to MxFunction and only after that calls super.onCreate. The constructor publishes
 * the activity through the static instance, which MxDrawmcrxEntryPoint and LandaRexUtils use to
 * call back into it. Most later methods are overridable hooks with neutral defaults.
 */
package com.LandaRex;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.cocos2dx.cpp.MainRecordActivity;
import org.cocos2dx.cpp.MxAudioRecord;
import org.cocos2dx.cpp.MxImagePicker;
import org.cocos2dx.lib.Cocos2dxActivity;

public class LandaRexActivity extends Cocos2dxActivity {
    /**
     * Request code for the storage permission request; onRequestPermissionsResult reruns
     * InitAppMsg only for answers carrying this code.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String m_sPackageName = "com.LandaRex";
    /**
     * The constructor resets this to an empty string, so initUserFileDir has to run after
     * construction for its value to reach MxFunction.initWorkDir in onCreate.
     */
    private static String m_sUserFileDir;
    /**
     * Both user fields stay null unless initUserInfo runs before onCreate, which passes them
     * unchanged to MxFunction.initUserInfo.
     */
    private static String m_sUserInfo;
    private static String m_sUserSignature;
    private static String m_sWorkDir;
    /**
     * Both storage permissions go out together in every request, read first and write second.
     */
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Null until onCreate builds it, so showMessageBox must not be called before onCreate.
     */
    private LandaRexActivityHandler mHandler = null;
    private MxView m_mxView = null;
    /**
     * Each constructor overwrites it, so it points at the most recently constructed activity; the
     * static forwarders read it on every call.
     */
    public static LandaRexActivity instance;

    /**
     * The constructor resets the static work directory to LandaRex under external storage and
     * rebinds instance. This means initWorkDir must be called after construction and before
     * onCreate, which passes getWorkDir() on to MxFunction and to every asset copy.
     */
    public LandaRexActivity() {
        m_sWorkDir = Environment.getExternalStorageDirectory() + "/LandaRex";
        m_sUserFileDir = "";
        instance = this;
    }

    /**
     * 初始化用户信息。
     *
     * @param sDetails　用户详细信息
     * @param sSignature　用户一次性签名
     */
    public void initUserInfo(String sDetails, String sSignature) {
        m_sUserInfo = sDetails;
        m_sUserSignature = sSignature;
    }

    /**
     * 初始化MxView。
     *
     * @return MxView是否初始化完毕。
     */
    public boolean initMxView() {
        //已初始化则直接返回
        if (m_mxView != null)
            return true;
        // MxView.m_instance is read right after MxView.init receives the work directory, so the
        // work directory must be settled before the first call; later calls stop at the null check
        // above and always report true.
        MxView.init(LandaRexActivity.getWorkDir());
        m_mxView = MxView.m_instance;
        m_mxView.initContext(this);

        //预加载方式初始化。
        MxFunction.reserveSet(true);
        return true;
    }

    /**
     * 获取MxView对象。
     *
     * @return MxView对象。
     */
    public MxView getMxView() {
        return m_mxView;
    }

    /**
     * 获取包名
     */
    public static String PackageName() {
        return m_sPackageName;
    }

    public static void setPackageName(String mPackageName) {
        m_sPackageName = mPackageName;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 这里可以处理横竖屏切换的逻辑
        super.onConfigurationChanged(newConfig);

        Log.i("--mx--", "onConfigurationChanged11");
    }

    public static String getWorkDir() {
        return m_sWorkDir;
    }

    public static String getUserFileDir() {
        return m_sUserFileDir;
    }

    /**
     * 设置工作目录。
     *
     * @param strDir 工作目录字符串。
     */
    public static void initWorkDir(String strDir) {
        // Callers append "/" and a name, so the path is expected without a trailing slash: after
        // initWorkDir("/sdcard/Work"), copyAssetsFileToSdcard("mxcode.bin") writes
        // "/sdcard/Work/mxcode.bin".
        m_sWorkDir = strDir;
    }

    public static void initUserFileDir(String strDir) {
        m_sUserFileDir = strDir;
    }

    /**
     * 复制保存Assets下的一个Asset文件到SD卡的工作目录。
     *
     * @param AssetFileName Asset文件名。
     * @return 保存到SD卡垢文件名。
     */
    public String copyAssetsFileToSdcard(String AssetFileName) {
        String result;
        String workDir = LandaRexActivity.getWorkDir();
        File dir = new File(workDir);
        if (!dir.exists())//如果不存在
        {
            // mkdir creates only the last path level and its result is ignored; if the parent is
            // missing, the folder is not made, the FileOutputStream below throws and the method
            // returns an empty string.
            dir.mkdir();//创建目录
        }
        result = workDir + "/" + AssetFileName;
        File file = new File(result);
        // An existing target is returned without being compared to the asset, so a changed asset
        // is not copied again until the old file is removed.
        if (file.exists())//如果文件存在
        {
            return result;
        }
        //assets下得文件不能用File来取，否则fileutils取不到文件。
        try {
            InputStream is = getResources().getAssets().open(AssetFileName);
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Copy the asset to the local directory.
            FileOutputStream fos = new FileOutputStream(result);
            fos.write(buffer);
            fos.flush();
            fos.close();

        } catch (IOException e) {
            e.printStackTrace();
            // Deleting the target keeps a half-written file from passing the exists check at the
            // top on the next call.
            file.delete();
            result = "";
        }
        return result;
    }

    /**
     * Copies an asset of the same name into the app's internal files directory, which needs no
     * storage permission, and returns its absolute path, or an empty string on failure; an
     * existing file is returned as is.
     */
    private String copyFileToPrivateDir(String strFileName) {
        String result;
        try {
            result = this.getFilesDir().getAbsolutePath() + "/" + strFileName;
            //样例文件已经存在的情况下，直接返回存在的样例文件路径。
            File fileSample = new File(result);
            if (fileSample.exists()) {
                return result;
            }
            InputStream in = getResources().getAssets().open(strFileName);

            OutputStream out = new FileOutputStream(result);
            byte buffer[] = new byte[1024];
            int len = 0;

            // read returns -1 at the end of the stream, which ends the loop; a 2500-byte asset is
            // written as chunks of 1024, 1024 and 452 bytes.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }

            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    public String copyFileToSdcard(String AssetFileName, String folderName) {
        String result;
        // The folder name is used on both sides: copyFileToSdcard("txt.shx", "fonts") reads the
        // asset "fonts/txt.shx" and writes "<work dir>/fonts/txt.shx".
        String workDir = LandaRexActivity.getWorkDir() + "/" + folderName;
        File dir = new File(workDir);
        if (!dir.exists())//如果不存在
        {
            // Only the subfolder is created here, so the work directory itself must already exist;
            // InitAppMsg arranges this by calling createMxCadDir first.
            dir.mkdir();//创建目录
        }
        String assetFileName = folderName + "/" + AssetFileName;
        result = workDir + "/" + AssetFileName;
        File file = new File(result);
        if (file.exists())//如果文件存在
        {
            return result;
        }
        //assets下得文件不能用File来取，否则fileutils取不到文件。
        try {
            InputStream is = getResources().getAssets().open(assetFileName);
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Copy the asset to the local directory.
            FileOutputStream fos = new FileOutputStream(result);
            fos.write(buffer);
            fos.flush();
            fos.close();

        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            result = "";
        }
        // A failed copy leaves no partial file and returns "", so a later launch copies it again.
        return result;
    }

    /**
     * 程序入口点响应事件。
     *
     * @param iCommand　入口点响应的命令。
     */
    public void mcrxEntryPoint(int iCommand) {
        //特殊设置！初始化程序时设置透明背景。
        if (iCommand == kInitAppMsg) {
            //设置透明背景状态。
            if (transparentBackground()) {
                // Only kInitAppMsg is acted on; transparentBackground() is asked at that point,
                // and MxFunction hears only a true answer, so the default false leaves its setting
                // untouched.
                MxFunction.setTransparentBackground(true);
            }
        }
    }

    /**
     * The native isCanCallDraw decides first; when it reports false the runnable is dropped rather
     * than queued, and the false result is the only sign that it never ran.
     */
    public boolean runOnGLThreadForDraw(Runnable runnable) {
        if (!isCanCallDraw()) {
            return false;
        }
        runOnGLThread(runnable);
        return true;
    }

    /**
     * 复制保存Assets下的一个DWG文件到SD卡的工作目录。<br>
     * 用于开始示例CAD文件。
     *
     * @param AssetFileName Asset文件名。
     * @param fileName      文件名。
     * @return 保存到SD卡垢文件名。
     */
    public String copyAssetsDwgFileToSdcard(String AssetFileName, String fileName) {
        String result;
        String workDir = LandaRexActivity.getWorkDir();
        File dir = new File(workDir);
        if (!dir.exists())//如果不存在
        {
            dir.mkdir();//创建目录
        }
        // Unlike copyAssetsFileToSdcard, the saved name is independent of the asset name:
        // ("sample.dwg", "a.dwg") reads the asset sample.dwg, writes "<work dir>/a.dwg" and
        // returns that path.
        result = workDir + "/" + fileName;
        File file = new File(result);
        if (file.exists())//如果文件存在
        {
            return result;
        }
        //assets下得文件不能用File来取，否则fileutils取不到文件。
        try {
            InputStream is = getResources().getAssets().open(AssetFileName);
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Copy the asset to the local directory.
            FileOutputStream fos = new FileOutputStream(result);
            fos.write(buffer);
            fos.flush();
            fos.close();

        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            result = "";
        }
        return result;
    }

    /**
     * finish is posted to the UI thread so that callers on other threads can use this method; it
     * returns true at once, before the activity has actually finished.
     */
    public boolean returnStart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
        return true;
    }

    /**
     * Each folder is made with a single-level mkdir and the results are ignored; the work
     * directory is made first so that mxbuf, fonts and mxtemp have a parent, and existing folders
     * are left alone.
     */
    public void createMxCadDir(String strWorkDir) {
        File dir = new File(strWorkDir);
        //判断workdir父文件夹是否存在,创建文件夹
        if (!dir.exists()) {
            dir.mkdir();
        }
        //创建MxBuf文件夹
        String strSubDir = strWorkDir + "/mxbuf";
        File subDir = new File(strSubDir);
        if (!subDir.exists()) {
            subDir.mkdir();
        }
        //创建fonts文件夹
        strSubDir = strWorkDir + "/fonts";
        subDir = new File(strSubDir);
        if (!subDir.exists()) {
            subDir.mkdir();
        }

        //创建临时文件夹
        strSubDir = strWorkDir + "/mxtemp";
        subDir = new File(strSubDir);
        if (!subDir.exists()) {
            subDir.mkdir();
        }
    }

    public void copyAssetsShxFile(String shxfilename) {
        copyShxFile(shxfilename);
    }

    /**
     * Any file name is copied into the fonts folder whatever its extension, which is how the .ttf
     * below is placed there too.
     */
    public void copyShxFile(String shxfilename) {
        //复制到fonts文件夹
        copyFileToSdcard(shxfilename, "fonts");
    }

    /**
     * Directory creation comes before the copies because copyFileToSdcard makes only the fonts
     * level. onCreate and the permission grant both call this, and a repeat call only copies files
     * that are still missing.
     */
    public void InitAppMsg() {
        //建立工作目录及子文件夹
        createMxCadDir(LandaRexActivity.getWorkDir());
        //拷贝默认shx
        copyShxFile("hztxt.shx");//中文字体
        copyShxFile("txt.shx");//西文字体
        copyShxFile("tssdeng.shx");//西文
        copyShxFile("simplex.shx");//简单字体
        //拷贝默认tff
        copyShxFile("tahoma.ttf");//西文
        //拷贝mxcode.bin到私有目录
        this.copyFileToPrivateDir("mxcode.bin");
        //拷贝mxcode.bin到工作目录
        copyAssetsFileToSdcard("mxcode.bin");
    }

    /**
     * 拷贝样例文件
     */
    public void copyeSampleFile() {
        //拷贝自带sample.dwg样例文件
        copyFileToPrivateDir("sample.dwg");
        // Each copy stands alone and its empty-string failure result is ignored, so the remaining
        // samples are still tried.
        copyAssetsFileToSdcard("empty.dwg");
        //保存默认样例文件
        copyAssetsFileToSdcard("sample.dwg");
        copyAssetsFileToSdcard("sample2.dwg");
        copyAssetsFileToSdcard("tree.dwg");
    }


    /**
     * The native library name comes from the manifest meta-data entry android.app.lib_name. Any
     * failure, including a missing meta-data bundle or entry, is only printed, and onCreate
     * carries on to the MxFunction calls.
     */
    protected void onLoadNativeLibraries() {
        try {
            ApplicationInfo appInfo =
                    this.getPackageManager()
                            .getApplicationInfo(this.getPackageName(),
                                    PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            String libName = bundle.getString("android.app.lib_name");

            System.loadLibrary(libName);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 申请动态权限
     */
    public void onRequestPermissions() {
        // This runs only below API level 30. If either permission is missing, both are requested.
        // The request is asynchronous, so onCreate goes on to copy files without waiting for the
        // answer; onRequestPermissionsResult copies them again once the user grants it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // 如果没有写sd卡权限
            if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }

            //如果没有读sd卡权限
            if (ActivityCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * MxImagePicker and MxAudioRecord are bound to this activity here, and onActivityResult later
     * hands results back to one of them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mHandler = new LandaRexActivityHandler(this);
        onRequestPermissions();
        //初始化应用默认信息
        InitAppMsg();

        this.onLoadNativeLibraries();
        MxFunction.initUserInfo(m_sUserInfo, m_sUserSignature);
        //初始化拍照、选照对象。
        MxImagePicker.getInstance().init(this);
        //初始化录音对象。
        MxAudioRecord.getInstance().init(this);

        //设置工作目录。
        MxFunction.initWorkDir(getWorkDir(), getUserFileDir());
        //设置应用私有目录。

        try {
            // A failure here is only printed; the external storage path below, given with a
            // trailing slash unlike the work directory, is still passed on.
            MxFunction.initAndroidPrivateDir(this.getFilesDir().getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置SD卡根目录路径。
        MxFunction.setExternalStorageDirectory(
                Environment.getExternalStorageDirectory() + "/");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The answer counts as granted when the first entry of grantResults is PERMISSION_GRANTED;
        // an empty array, as Android delivers for an interrupted request, runs nothing.
        if (requestCode == REQUEST_EXTERNAL_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The folders and fonts could not be made before the grant; InitAppMsg skips what exists.
            InitAppMsg();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Routing is by requestCode alone: a code equal to MainRecordActivity.RESULT_OK goes to
        // the audio recorder, and every other code goes to the image picker.
        if (requestCode == MainRecordActivity.RESULT_OK) {
            MxAudioRecord.getInstance().onActivityResult(requestCode, resultCode, data);
        } else {
            MxImagePicker.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * message 的标记符号
     */
    public static int kInitAppMsg = 1;
    public static int kStartScene = 101;

    /**
     * This can be called from any thread because the box is only posted; it returns before the
     * user answers, and the answer arrives later through
     * LandaRexUtils.showDialoghowMessageBoxReturn. iShowType 1, 2 and 3 pick OK, OK/cancel and
     * yes/no boxes, and the handler ignores any other value.
     */
    public void showMessageBox(String title, String message, int iShowType) {
        Message msg = new Message();
        msg.what = iShowType;
        msg.obj = new LandaRexActivityHandler.DialogMessage(title, message);
        mHandler.sendMessage(msg);
    }

    public static native boolean isCanCallDraw();

    /**
     * Bit flags combined with |: kFastRead is 0x0040 | 0x0100 = 0x0140, kReadDefault equals it,
     * and kReadAll (-1) has every bit set.
     */
    public interface ReadContent {
        final static int kReadNull = 0;
        final static int kReadHandle = 0x0002;
        final static int kReadObjectsDictionary = 0x0010;
        final static int kReadGroupDict = 0x0020;
        final static int kReadLayoutDict = 0x0040;
        final static int kReadMlineStyleDict = 0x0080;
        final static int kReadImageDict = 0x0100;
        final static int kReadXrecord = 0x0200;
        final static int kReadDrawOrder = 0x0400;
        final static int kReadxData = 0x0800;
        final static int kReadExternalReference = 0x2000;
        final static int kReadCustomEntity = 0x4000;
        final static int kReadNamedObjectsDictionary = 0x10000;
        final static int kReadAll = -1;
        final static int kFastRead = (kReadLayoutDict | kReadImageDict);
        final static int kReadBlockRefPreviewIcon = 0x0004;
        final static int kReadDefault = kFastRead;
    }

    public interface EventType {
        final static int kDoubleClick = 1;
        final static int kSingleCLick = 0;
        final static int kThreeClick = 2;
        final static int kLongPressed = 3;
    }

    /**
     * The default hooks below do nothing. They are reached through the static forwarders in
     * LandaRexUtils and MxDrawmcrxEntryPoint, and a subclass overrides the ones it needs.
     */
    public void openComplete(boolean bIsExternalRef) {
    }

    public void regenStart() {
    }

    public void regenComplete() {
    }

    public boolean isBuyExecution(int DllHandle, String CommandName) {
        return false;
    }

    public String onCustomEvent(String CommandName, String xmlStrInfo) {
        return "";
    }

    public boolean openCamera() {
        return false;
    }

    public boolean openPhoto() {
        return false;
    }

    /**
     * 完成快速预览转换
     *
     * @param bFileCheck true=文件检查完毕，false=文件检查失败。
     * @param sPath      源文件路径。
     * @param newShortName 目标文件名。
     */
    public void fastDrawComplete(boolean bFileCheck, String sPath, String newShortName) {
    }

    /**
     * 保存预览文件完成
     *
     * @param bState true=保存成功，false=保存失败
     */
    public void savePreviewFileComplete(boolean bState) {
    }

    public void selectModified(long entName) {
    }

    public void objectGripEdit(long entName, int vertexidx) {
    }

    public void commandEnded(String commandName) {

    }

    public void commandEvent(int iCommand) {

    }

    public void onKeyReleased(int keyCode) {

    }

    public void initComplete() {
    }

    public void displayOutOfRange() {
    }

    public void displayScaleChange() {
    }

    public void idleTimeCall() {
    }

    /**
     * Unlike most hooks here, hideMxCAD and showMxCAD answer true by default, while
     * MxDrawmcrxEntryPoint answers false when no activity exists.
     */
    public boolean hideMxCAD() {
        return true;
    }

    public boolean showMxCAD() {
        return true;
    }

    public int touchesEvent(int type, double XPos, double YPos) {
        return 0;
    }

    public void willBeReturnStart() {
    }

    /**
     * The forwarder builds fresh LandaRexWorldDraw and LandaRexDragEntity wrappers for every call,
     * and this default ignores both.
     */
    public boolean dynWorldDraw(LandaRexWorldDraw zxdWorldDraw, LandaRexDragEntity zxdDragEntity) {
        return false;
    }

    /**
     * The default result is false: the engine keeps its own background.
     */
    public boolean transparentBackground() {
        return false;
    }
}
