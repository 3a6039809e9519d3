package teltalin.cpp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.LandaRex.LandaRexActivity;

import java.io.File;

import ixnonix.cpp.IxnoNixModule;

/**
 * The drawing page that IxnoNixModule.gotoNativePage starts with the extras "file" and "openType".
 */
public class MxCADViewAppActivity extends LandaRexActivity {
    private static MxCADViewAppActivity m_instance = null;

    /**
     * The plug-in's work folder: LandaRex under the app's external files folder.
     */
    public static String getDefaultWorkDir(Context context) {
        return new File(context.getExternalFilesDir(null), "LandaRex").getAbsolutePath();
    }

    /**
     * The shared storage root, where the user's drawings are searched.
     */
    public static String getDefaultUserFilesDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static void createLandaRexDir(Context context) {
        new File(getDefaultWorkDir(context), "mxbuf").mkdirs();
    }

    public static MxCADViewAppActivity getInstance() {
        return m_instance;
    }

    public static boolean IsActive() {
        return m_instance != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        m_instance = this;
        // LandaRexActivity reads the folders in its onCreate, so they are set first.
        initWorkDir(getDefaultWorkDir(this));
        initUserFileDir(getDefaultUserFilesDir());
        super.onCreate(savedInstanceState);
        copyeSampleFile();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (m_instance == this) {
            m_instance = null;
        }
    }

    /**
     * The engine is ready: create or open the drawing that the page was started with.
     */
    @Override
    public void initComplete() {
        String file = getIntent().getStringExtra("file");
        int openType = getIntent().getIntExtra("openType", IxnoNixModule.MxCADOpenType.kOpenFile.value());
        if (openType == IxnoNixModule.MxCADOpenType.kNewFile.value()) {
            MxCADViewUtils.createNewFile(file);
        } else {
            MxCADViewUtils.r(file);
        }
    }

    /**
     * The engine is about to return: hand uni-app a normal return.
     */
    @Override
    public void willBeReturnStart() {
        Intent data = new Intent();
        data.putExtra("respond", IxnoNixModule.MxCADReturnType.kNormalReturn.value());
        setResult(RESULT_OK, data);
    }
}
