/*
 * Drives IxnoNixModule end to end inside a Robolectric activity. It attaches a UniSDKInstance
 * built on a plain page, prints the answers of the synchronous calls, then writes two drawing
 * files and runs the listing and search calls over them. Asynchronous tasks answer through PRINT,
 * so the main looper is idled after each one. Opening a drawing goes through gotoNativePage, and
 * the started intent is replayed into a real MxCADViewAppActivity. That page's result is then fed
 * back to the module's onActivityResult.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import ixnonix.cpp.IxnoNixModule;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import teltalin.cpp.MxCADViewAppActivity;

/**
 * Starts the plug-in as a uni-app host would, under Robolectric, and prints every answer and event.
 * Run: mvn -B test -Dtest=PluginExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {
    /**
     * Plays the JavaScript side of the bridge: both invoke paths only print, with different
     * prefixes, so one-shot and kept-alive answers can be told apart in the output.
     */
    private static final UniJSCallback PRINT = new UniJSCallback() {
        @Override public void invoke(Object data) { System.out.println("callback: " + data); }
        @Override public void invokeAndKeepAlive(Object data) { System.out.println("callback (kept): " + data); }
    };

    /**
     * Writes the file's own name as its content, so each drawing is non-empty and recognisable;
     * mkdirs comes first because the folder may not exist yet.
     */
    private static void drawing(File dir, String name) throws IOException {
        dir.mkdirs();
        try (FileWriter w = new FileWriter(new File(dir, name))) {
            w.write(name);
        }
    }

    @Test
    public void run() throws IOException {
        // uni-app's page, with the all-files permission granted by the user
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        IxnoNixModule module = new IxnoNixModule();
        module.mUniSDKInstance = new UniSDKInstance(page);

        System.out.println("initLandaRex: " + module.initLandaRex());
        System.out.println("getBulidVersionString: " + module.getBulidVersionString());

        File drawings = new File(Environment.getExternalStorageDirectory(), "drawings");
        drawing(drawings, "house.dwg");
        drawing(drawings, "bridge.dxf");
        System.out.println("getAllFile: " + module.getAllFile(drawings.getPath(), null));
        System.out.println("getFileList: " + module.getFileList(drawings.getPath(), null));
        JSONObject search = module.startSearchAllDwgFilTask(1, PRINT);
        // Runs whatever the search task queued on the main looper before its result file is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("searchallfile.json: " + new String(Files.readAllBytes(new File(search.getString("path")).toPath())));

        // JavaScript opens a drawing; the engine reports ready, the page opens it, and the user later returns
        module.gotoNativePage("file://" + drawings + "/house.dwg", IxnoNixModule.MxCADOpenType.kOpenFile.value(), PRINT);
        // gotoNativePage starts the drawing page for a result; the intent carries the file and
        // open type that MxCADViewAppActivity.initComplete reads back.
        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        System.out.println("started: " + started.getComponent().getClassName() + " file=" + started.getStringExtra("file"));
        // Building the page from the started intent makes its extras the ones initComplete sees.
        MxCADViewAppActivity drawingPage = Robolectric.buildActivity(MxCADViewAppActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject recent = module.startLatelyDwgFileTask(1, PRINT);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("opened, searchrecentlyfile.json: " + new String(Files.readAllBytes(new File(recent.getString("path")).toPath())));
        // willBeReturnStart sets RESULT_OK with a normal-return respond extra, and that result
        // code and intent are then handed to the module as if the page had finished.
        drawingPage.willBeReturnStart();
        module.onActivityResult(IxnoNixModule.REQUEST_CODE, shadowOf(drawingPage).getResultCode(), shadowOf(drawingPage).getResultIntent());
    }
}
