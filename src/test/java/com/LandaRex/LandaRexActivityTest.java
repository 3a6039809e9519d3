/*
 * Checks LandaRexActivity and the static forwarders the engine calls. EngineState records what
 * each native call received; the records are cleared before every test and read back with
 * recorded. Hooks overrides every callback to note its call or give a non-default answer, so a
 * forwarded call can be told apart from the fallback used when no activity is current. Most checks
 * build an activity and act on it, then idle the main looper before reading the records, so that
 * posted work has run.
 */
package com.LandaRex;

import static enginestub.EngineState.recorded;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import enginestub.EngineState;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.MainRecordActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LandaRexActivityTest {
    /** An engine page whose hooks note each call and give answers the defaults do not. */
    public static class Hooks extends LandaRexActivity {
        /**
         * Calls in arrival order, compared as one string in the forwarding test.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * The answer for transparentBackground, switched mid-test to see when the engine reads it.
         */
        boolean transparent;

        @Override public void commandEvent(int c) { calls.add("commandEvent " + c); }
        @Override public void onKeyReleased(int k) { calls.add("onKeyReleased " + k); }
        @Override public String copyAssetsDwgFileToSdcard(String a, String f) { calls.add("copyDwg " + a + " " + f); return f; }
        @Override public void selectModified(long h) { calls.add("selectModified " + h); }
        @Override public void objectGripEdit(long h, int i) { calls.add("objectGripEdit " + h + " " + i); }
        @Override public void openComplete(boolean b) { calls.add("openComplete " + b); }
        @Override public void fastDrawComplete(boolean b, String p, String n) { calls.add("fastDrawComplete " + b + p + n); }
        @Override public boolean isBuyExecution(int h, String c) { calls.add("isBuyExecution " + h + c); return true; }
        @Override public String onCustomEvent(String c, String x) { return c + x; }
        @Override public void initComplete() { calls.add("initComplete"); }
        @Override public void displayOutOfRange() { calls.add("displayOutOfRange"); }
        @Override public void displayScaleChange() { calls.add("displayScaleChange"); }
        @Override public void regenComplete() { calls.add("regenComplete"); }
        @Override public void regenStart() { calls.add("regenStart"); }
        @Override public void idleTimeCall() { calls.add("idleTimeCall"); }
        @Override public void willBeReturnStart() { calls.add("willBeReturnStart"); }
        @Override public boolean hideMxCAD() { return false; }
        @Override public boolean showMxCAD() { return false; }
        /**
         * Returns t plus the truncated sum of x and y, so (1, 2, 3) gives 6.
         */
        @Override public int touchesEvent(int t, double x, double y) { return t + (int) (x + y); }
        @Override public void copyAssetsShxFile(String f) { calls.add("copyShx " + f); }
        @Override public void commandEnded(String c) { calls.add("commandEnded " + c); }
        @Override public void savePreviewFileComplete(boolean b) { calls.add("savePreview " + b); }
        @Override public boolean transparentBackground() { return transparent; }
        @Override public boolean dynWorldDraw(LandaRexWorldDraw w, LandaRexDragEntity d) {
            calls.add("dynWorldDraw " + w.m_ptr + " " + d.m_ptr);
            return true;
        }
    }

    @Before
    public void setUp() {
        MxFunction.loadNativeLibraries();
        EngineState.clear();
    }

    /**
     * Runs every task queued on the main looper, so posted work has finished before the checks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startMakesWorkFolderCopiesAssetsAndInitialisesEngine() {
        // Setup alone creates the work folder under shared storage with its three subfolders,
        // copies the fonts and mxcode.bin, and passes the folders to the engine.
        LandaRexActivity a = Robolectric.buildActivity(LandaRexActivity.class).setup().get();
        String work = LandaRexActivity.getWorkDir();
        assertEquals(Environment.getExternalStorageDirectory() + "/LandaRex", work);
        for (String dir : new String[]{"mxbuf", "fonts", "mxtemp"}) assertTrue(dir, new File(work, dir).isDirectory());
        for (String font : new String[]{"hztxt.shx", "txt.shx", "tssdeng.shx", "simplex.shx", "tahoma.ttf"})
            assertTrue(font, new File(work, "fonts/" + font).length() > 0);
        assertTrue(new File(work, "mxcode.bin").exists());
        assertTrue(new File(a.getFilesDir(), "mxcode.bin").exists());
        // recorded joins a call's arguments with '|': no user info gives null|null, and the second
        // folder argument is empty.
        assertEquals("null|null", recorded("initUserInfo"));
        assertEquals(work + "|", recorded("initWorkDir"));
        assertEquals(a.getFilesDir().getAbsolutePath(), recorded("initAndroidPrivateDir"));
        assertEquals(Environment.getExternalStorageDirectory() + "/", recorded("setExternalStorageDirectory"));

        // fonts that could not be copied before the user granted storage are copied on the grant
        File fonts = new File(work, "fonts");
        // Emptying fonts and then reporting a storage grant makes the activity copy the fonts
        // again.
        for (File f : fonts.listFiles()) f.delete();
        a.onRequestPermissionsResult(1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(fonts, "txt.shx").length() > 0);
    }

    @Test
    public void sampleFilesAreCopiedAndExistingOnesKept() throws Exception {
        LandaRexActivity a = Robolectric.buildActivity(LandaRexActivity.class).setup().get();
        // A sample.dwg written beforehand must survive copyeSampleFile, while the missing samples
        // are copied in.
        File kept = new File(LandaRexActivity.getWorkDir(), "sample.dwg");
        try (FileWriter w = new FileWriter(kept)) {
            w.write("mine");
        }
        a.copyeSampleFile();
        for (String f : new String[]{"empty.dwg", "sample2.dwg", "tree.dwg"})
            assertTrue(f, new File(LandaRexActivity.getWorkDir(), f).exists());
        assertTrue(new File(a.getFilesDir(), "sample.dwg").exists());
        assertEquals("mine", new String(Files.readAllBytes(kept.toPath())));
    }

    private static void click(int button, String expected) {
        // Checks the button label before clicking, then idles so the reported result is recorded.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(expected, dialog.getButton(button).getText().toString());
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void messageBoxesReportEachButton() throws Exception {
        LandaRexActivity a = Robolectric.buildActivity(LandaRexActivity.class).setup().get();
        // An unlisted box type shows no dialog at all.
        a.showMessageBox("t", "m", 9);
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        a.showMessageBox("t", "m", LandaRexActivityHandler.kMBOK);
        idle();
        // An OK-only box hides its negative button; OK reports 1, and the negative button of an
        // OK/cancel box reports 2.
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        click(DialogInterface.BUTTON_POSITIVE, "Ok");
        assertEquals("1", recorded("showDialoghowMessageBoxReturn"));

        a.showMessageBox("t", "m", LandaRexActivityHandler.kMBOKCANCLE);
        idle();
        click(DialogInterface.BUTTON_NEGATIVE, "取消");
        assertEquals("2", recorded("showDialoghowMessageBoxReturn"));

        // the engine's own request, through the private entry it calls
        Method engine = LandaRexUtils.class.getDeclaredMethod("showDialoghowMessageBox", String.class, String.class, int.class);
        engine.setAccessible(true);
        engine.invoke(null, "question", "sure?", LandaRexActivityHandler.kMBYESNO);
        idle();
        assertEquals("sure?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The positive button of a yes/no box reports 3; the same dialog is shown again so that
        // its negative button can be clicked, which reports 4.
        click(DialogInterface.BUTTON_POSITIVE, "是");
        assertEquals("3", recorded("showDialoghowMessageBoxReturn"));
        ShadowAlertDialog.getLatestAlertDialog().show();
        click(DialogInterface.BUTTON_NEGATIVE, "否");
        assertEquals("4", recorded("showDialoghowMessageBoxReturn"));

        // closing a box with the back key reports its cancel result
        a.showMessageBox("t", "m", LandaRexActivityHandler.kMBOKCANCLE);
        idle();
        // Cancelling the dialog reports the same 2 as the negative button.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle();
        assertEquals("2", recorded("showDialoghowMessageBoxReturn"));
    }

    @Test
    public void engineCallbacksReachTheCurrentActivity() {
        Hooks h = Robolectric.buildActivity(Hooks.class).setup().get();
        // Each forwarder reaches the current Hooks page in call order; the list begins with the
        // initComplete from building the page.
        MxDrawmcrxEntryPoint.doCommand(5);
        MxDrawmcrxEntryPoint.onKeyReleased(66);
        MxDrawmcrxEntryPoint.copyAssetsDwgFileToSdcard("a.dwg", "b.dwg");
        MxDrawmcrxEntryPoint.selectModified(12);
        // 4294967297 is 2^32 + 1, and the hook's int parameter receives 1, the low 32 bits.
        MxDrawmcrxEntryPoint.objectGripEdit(12, 4294967297L);
        MxDrawmcrxEntryPoint.openComplete(true);
        MxDrawmcrxEntryPoint.fastDrawComplete(true, "p", "n");
        MxDrawmcrxEntryPoint.initComplete();
        MxDrawmcrxEntryPoint.displayOutOfRange();
        MxDrawmcrxEntryPoint.displayScaleChange();
        MxDrawmcrxEntryPoint.regenStart();
        MxDrawmcrxEntryPoint.regenComplete();
        MxDrawmcrxEntryPoint.idleTimeCall();
        MxDrawmcrxEntryPoint.willBeReturnStart();
        MxDrawmcrxEntryPoint.copyAssetsShxFile("txt.shx");
        MxDrawmcrxEntryPoint.commandEnded("LINE");
        MxDrawmcrxEntryPoint.savePreviewFileComplete(false);
        assertTrue(MxDrawmcrxEntryPoint.isBuyExecution(2, "PAY"));
        assertTrue(MxDrawmcrxEntryPoint.dynWorldDraw(7, 8));
        assertEquals("[initComplete, commandEvent 5, onKeyReleased 66, copyDwg a.dwg b.dwg, selectModified 12, objectGripEdit 12 1, "
                + "openComplete true, fastDrawComplete truepn, initComplete, displayOutOfRange, displayScaleChange, "
                + "regenStart, regenComplete, idleTimeCall, willBeReturnStart, copyShx txt.shx, commandEnded LINE, "
                + "savePreview false, isBuyExecution 2PAY, dynWorldDraw 7 8]", h.calls.toString());
        // Forwarders with return values hand back the hook's answer: c + x gives ab, and
        // touchesEvent gives 1 + (2 + 3) = 6.
        assertEquals("ab", MxDrawmcrxEntryPoint.onCustomEvent("a", "b"));
        assertFalse(MxDrawmcrxEntryPoint.hideMxCAD());
        assertFalse(MxDrawmcrxEntryPoint.showMxCAD());
        assertEquals(6, MxDrawmcrxEntryPoint.touchesEvent(1, 2, 3));

        // setTransparentBackground is reached only by the init message while the hook answers
        // true; the start-scene message does not pass the flag on.
        MxDrawmcrxEntryPoint.mcrxEntryPoint(LandaRexActivity.kInitAppMsg);
        assertNull(recorded("setTransparentBackground"));
        h.transparent = true;
        MxDrawmcrxEntryPoint.mcrxEntryPoint(LandaRexActivity.kStartScene);
        assertNull(recorded("setTransparentBackground"));
        MxDrawmcrxEntryPoint.mcrxEntryPoint(LandaRexActivity.kInitAppMsg);
        assertEquals("true", recorded("setTransparentBackground"));

        // returnStart clears the renderer at once, while the page only reads as finishing after
        // the looper is idled.
        assertTrue(MxDrawmcrxEntryPoint.returnStart());
        assertEquals("1", recorded("rendererClear"));
        idle();
        assertTrue(h.isFinishing());
    }

    @Test
    public void withoutActivityEachForwarderGivesItsDefault() {
        // With no current activity each forwarder gives its fallback, and returnStart skips
        // clearing the renderer.
        LandaRexActivity.instance = null;
        MxDrawmcrxEntryPoint.mcrxEntryPoint(LandaRexActivity.kInitAppMsg);
        MxDrawmcrxEntryPoint.initComplete();
        assertFalse(MxDrawmcrxEntryPoint.isBuyExecution(1, "PAY"));
        assertEquals("", MxDrawmcrxEntryPoint.onCustomEvent("a", "b"));
        assertFalse(MxDrawmcrxEntryPoint.returnStart());
        assertNull(recorded("rendererClear"));
        assertFalse(MxDrawmcrxEntryPoint.hideMxCAD());
        assertFalse(MxDrawmcrxEntryPoint.showMxCAD());
        assertEquals(0, MxDrawmcrxEntryPoint.touchesEvent(1, 2, 3));
        assertFalse(MxDrawmcrxEntryPoint.dynWorldDraw(7, 8));
    }

    @Test
    public void drawingRunsOnlyOnceTheEngineAllowsIt() {
        LandaRexActivity a = Robolectric.buildActivity(LandaRexActivity.class).setup().get();
        final int[] runs = {0};
        Runnable draw = () -> runs[0]++;
        // Drawing runs at once while the engine allows it; clearing the work folders makes it
        // refuse and skip the runnable.
        assertTrue(LandaRexActivity.isCanCallDraw());
        assertTrue(a.runOnGLThreadForDraw(draw));
        assertEquals(1, runs[0]);
        MxFunction.initWorkDir(null, null);
        assertFalse(a.runOnGLThreadForDraw(draw));
        assertEquals(1, runs[0]);
        // Restores the folders for whatever runs afterwards.
        MxFunction.initWorkDir(LandaRexActivity.getWorkDir(), "");
    }

    @Test
    public void activityResultsGoToRecorderOrPicker() {
        LandaRexActivity a = Robolectric.buildActivity(LandaRexActivity.class).setup().get();
        Intent voice = new Intent().setData(Uri.parse("file:///sdcard/voice.amr"));
        // MainRecordActivity.RESULT_OK is the inherited Activity constant, used here as the
        // request code that goes to the recorder; the recorder records the Uri's path and the
        // picker records nothing.
        a.onActivityResult(MainRecordActivity.RESULT_OK, Activity.RESULT_OK, voice);
        assertEquals("/sdcard/voice.amr", recorded("audioRecordComplete"));
        assertNull(recorded("imagePickComplete"));

        // A cancelled result and an OK result with no data Uri hand nothing to the picker; only
        // the OK result that has a Uri records its path.
        a.onActivityResult(7, Activity.RESULT_CANCELED, new Intent().setData(Uri.parse("file:///sdcard/p.jpg")));
        a.onActivityResult(7, Activity.RESULT_OK, new Intent());
        assertNull(recorded("imagePickComplete"));
        a.onActivityResult(7, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/p.jpg")));
        assertEquals("/sdcard/p.jpg", recorded("imagePickComplete"));
    }
}
