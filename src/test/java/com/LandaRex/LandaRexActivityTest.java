package com.LandaRex;

import static enginestub.EngineState.recorded;
import static org.junit.Assert.*;

import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LandaRexActivityTest {
    @Test
    public void startMakesWorkFolderCopiesAssetsAndInitialisesEngine() {
        LandaRexActivity a = Robolectric.buildActivity(LandaRexActivity.class).setup().get();
        String work = LandaRexActivity.getWorkDir();
        assertEquals(Environment.getExternalStorageDirectory() + "/LandaRex", work);
        for (String dir : new String[]{"mxbuf", "fonts", "mxtemp"}) assertTrue(dir, new File(work, dir).isDirectory());
        for (String font : new String[]{"hztxt.shx", "txt.shx", "tssdeng.shx", "simplex.shx", "tahoma.ttf"})
            assertTrue(font, new File(work, "fonts/" + font).length() > 0);
        assertTrue(new File(work, "mxcode.bin").exists());
        assertTrue(new File(a.getFilesDir(), "mxcode.bin").exists());
        assertEquals("null|null", recorded("initUserInfo"));
        assertEquals(work + "|", recorded("initWorkDir"));
        assertEquals(a.getFilesDir().getAbsolutePath(), recorded("initAndroidPrivateDir"));
        assertEquals(Environment.getExternalStorageDirectory() + "/", recorded("setExternalStorageDirectory"));
    }
}
