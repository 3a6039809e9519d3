/*
 * Robolectric tests for IxnoNixModule, the uni-app module that exposes the CAD engine to scripts.
 * They cover the permission and Activity checks before engine start, the search tasks that write
 * JSON result files and fire global events, and the native drawing page opened for a result. They
 * also cover login codes, file listings and upload to a local HTTP server. The engine stub keeps
 * each call's arguments, which the tests read back with recorded(name). setUp resets the module's
 * static state because it would otherwise carry over from one test to the next.
 */
package ixnonix.cpp;

import static enginestub.EngineState.recorded;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.LandaRex.MxFunction;
import com.LandaRex.MxJNI;
import com.LandaRex.MxView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import teltalin.cpp.MxCADViewAppActivity;

@RunWith(RobolectricTestRunner.class)
public class IxnoNixModuleTest {
    /**
     * The all-files permission that isMANAGE_EXTERNAL_STORAGE checks; grant() adds it to the
     * Robolectric application.
     */
    static final String ALL_FILES = "android.permission.MANAGE_EXTERNAL_STORAGE";
    Activity page;
    IxnoNixModule module;
    final List<String> events = new ArrayList<>();
    final List<Object> answers = new ArrayList<>();
    /**
     * Both invoke and invokeAndKeepAlive add to answers, so the tests count replies whichever form
     * the module uses.
     */
    final UniJSCallback callback = new UniJSCallback() {
        @Override public void invoke(Object data) { answers.add(data); }
        @Override public void invokeAndKeepAlive(Object data) { answers.add(data); }
    };

    @Before
    public void setUp() throws Exception {
        // isInitMx and mxView are static, so they are set back by reflection; otherwise
        // initLandaRex would find the engine already started by an earlier test.
        Field init = IxnoNixModule.class.getDeclaredField("isInitMx");
        init.setAccessible(true);
        init.set(null, false);
        Field view = IxnoNixModule.class.getDeclaredField("mxView");
        view.setAccessible(true);
        view.set(null, null);
        MxView.m_instance = null;
        page = Robolectric.buildActivity(Activity.class).setup().get();
        module = new IxnoNixModule();
        // Each global event is kept as "name type param", for example "myEvent 9 hello", so the
        // tests can compare whole event lists as strings.
        module.mUniSDKInstance = new UniSDKInstance(page) {
            @Override public void fireGlobalEventCallback(String name, Map<String, Object> data) {
                events.add(name + " " + data.get("type") + " " + data.get("param"));
            }
        };
    }

    private void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL_FILES);
    }

    /**
     * Writes the file's own name as its content, which gives every test file known bytes; the
     * upload test relies on this for its MD5.
     */
    private static File drawing(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), name.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void initNeedsAllFilesPermissionAndAnActivity() {
        assertFalse(module.isMANAGE_EXTERNAL_STORAGE());
        // Without the permission, init refuses to start the engine.
        assertFalse(module.initLandaRex());
        module.getMANAGE_EXTERNAL_STORAGE();
        // Asking for the permission goes through the page Activity, and the shadow keeps the last
        // request.
        assertEquals(ALL_FILES, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        grant();
        assertTrue(module.isMANAGE_EXTERNAL_STORAGE());
        // This instance has the Application rather than an Activity as its context. Even with the
        // permission granted, both checks report false, so an Activity is required.
        IxnoNixModule outside = new IxnoNixModule();
        outside.mUniSDKInstance = new UniSDKInstance(RuntimeEnvironment.getApplication());
        assertFalse(outside.isMANAGE_EXTERNAL_STORAGE());
        assertFalse(outside.initLandaRex());

        assertTrue(module.initLandaRex());
        // Init creates mxbuf and tmpfile under the work directory. It hands the engine the work
        // directory and the external storage root, which the stub records joined by "|".
        String work = MxCADViewAppActivity.getDefaultWorkDir(page);
        assertTrue(new File(work, "mxbuf").isDirectory());
        assertEquals(work + "|" + Environment.getExternalStorageDirectory().getAbsolutePath(), recorded("initWorkDir"));
        assertTrue(new File(work, "tmpfile").isDirectory());
        // Engine events reach the module on the main looper, so the looper is idled before the
        // event list is checked. Event 9 with "hello" arrives as myEvent with type 9 and param
        // hello.
        MxJNI.onEvent(9, "hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[myEvent 9 hello]", events.toString());
        // Calling init again after success still returns true.
        assertTrue(module.initLandaRex());

        assertEquals(MxFunction.getBulidVersionString(), module.getBulidVersionString());
        assertEquals(MxFunction.getBulidDate(), module.getBulidDate());
        assertEquals("success", module.testSyncFunc().getString("code"));
        module.testAsyncFunc(new JSONObject(), callback);
        assertEquals("success", ((JSONObject) answers.get(0)).getString("code"));
    }

    @Test
    public void searchTasksWriteTheirResultsAndFireEvents() throws Exception {
        grant();
        File root = Environment.getExternalStorageDirectory();
        File a = drawing(root, "plan.dwg"), b = drawing(new File(root, "sub"), "Bridge.DXF");
        drawing(root, ".hidden.dwg");
        drawing(root, "notes.txt");
        // Searches external storage for drawings and returns an object carrying a five-character
        // tag and the result path; the same object is also passed to the callback.
        JSONObject all = module.startSearchAllDwgFilTask(1, callback);
        String tag = all.getString("tag");
        assertEquals(5, tag.length());
        assertSame(all, answers.get(0));
        String work = MxCADViewAppActivity.getDefaultWorkDir(page);
        assertEquals(work + "/mxbuf/searchallfile.json", all.getString("path"));
        JSONObject result = JSONObject.parseObject(read(all.getString("path")));
        assertEquals(tag, result.getString("tag"));
        JSONArray files = result.getJSONArray("files");
        // Only plan.dwg and sub/Bridge.DXF are found. The search goes into subfolders and matches
        // .DXF in upper case, but leaves out the dot-file and notes.txt.
        assertEquals(2, files.size());
        assertTrue(files.toString().contains(a.getPath()) && files.toString().contains(b.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        // The finished search fires event type 1 whose param is the task's tag.
        assertEquals("[myEvent 1 " + tag + "]", events.toString());

        // A keyword search with a null callback is allowed. "brid" matches Bridge.DXF regardless
        // of case, and the keyword is written to its own file at keyPath.
        JSONObject key = module.startSearchDwgFileTask(0, "brid", null);
        JSONArray found = JSONObject.parseObject(read(key.getString("path"))).getJSONArray("files");
        assertEquals(1, found.size());
        assertEquals("Bridge.DXF", found.getJSONObject(0).getString("name"));
        assertEquals("brid", JSONObject.parseObject(read(key.getString("keyPath"))).getString("key"));

        // The first JSON array adds paths to the stored all-files result and the second removes
        // them; concatenating a File inserts its path.
        module.modifySearchAllDwgResult("[\"" + drawing(root, "x.dwg") + "\"]", "[\"" + a.getPath() + "\"]");
        String modified = read(all.getString("path"));
        assertTrue(modified.contains("x.dwg") && !modified.contains(a.getPath()) && modified.contains(b.getPath()));
        module.setSearchAllDwgTaskToBackground();
        module.setSearchDwgFileTaskToBackground();
        assertEquals("1", recorded("setSearchDwgFileTaskToBackground"));
        // Both background calls reach the engine stub.
        assertNotNull(recorded("setSearchAllDwgTaskToBackground"));
        shadowOf(Looper.getMainLooper()).idle();
        // The second event, type 2, carries the keyword search's tag.
        assertEquals("myEvent 2 " + key.getString("tag"), events.get(1));
    }

    @Test
    public void nativePageOpensOrCreatesTheFileAndReturnsItsResult() throws Exception {
        grant();
        // An already open drawing page must be finished when gotoNativePage starts a new one.
        MxCADViewAppActivity old = Robolectric.buildActivity(MxCADViewAppActivity.class).setup().get();
        File dwg = drawing(Environment.getExternalStorageDirectory(), "open.dwg");
        module.gotoNativePage("file://" + dwg.getPath(), IxnoNixModule.MxCADOpenType.kOpenFile.value(), callback);
        assertTrue(old.isFinishing());
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(IxnoNixModule.REQUEST_CODE, next.requestCode);
        Intent started = next.intent;
        assertEquals(dwg.getPath(), started.getStringExtra("file"));
        assertEquals(1, started.getIntExtra("openType", 0));
        assertEquals(MxCADViewAppActivity.class.getName(), started.getComponent().getClassName());

        // Building the page from the started intent opens the file. The test then expects
        // sample.dwg in the work directory and the opened file as the first entry of the
        // recent-files list.
        MxCADViewAppActivity opened = Robolectric.buildActivity(MxCADViewAppActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(MxCADViewAppActivity.getDefaultWorkDir(page), "sample.dwg").exists());
        JSONObject lately = module.startLatelyDwgFileTask(1, null);
        assertEquals(dwg.getPath(), JSONObject.parseObject(read(lately.getString("path"))).getJSONArray("files").getJSONObject(0).getString("path"));

        File fresh = new File(Environment.getExternalStorageDirectory(), "fresh.dwg");
        // With kNewFile, the page creates the drawing at the given path.
        Intent create = new Intent().putExtra("file", fresh.getPath()).putExtra("openType", IxnoNixModule.MxCADOpenType.kNewFile.value());
        Robolectric.buildActivity(MxCADViewAppActivity.class, create).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fresh.exists());

        // willBeReturnStart sets RESULT_OK and the result intent that the module later reads.
        opened.willBeReturnStart();
        Intent back = shadowOf(opened).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(opened).getResultCode());
        // A foreign request code and an intent without the page's result data both produce no
        // reply. Only REQUEST_CODE with the page's intent answers the callback, with tag 1.
        module.onActivityResult(5, Activity.RESULT_OK, back);
        module.onActivityResult(IxnoNixModule.REQUEST_CODE, Activity.RESULT_OK, new Intent());
        assertTrue(answers.isEmpty());
        module.onActivityResult(IxnoNixModule.REQUEST_CODE, Activity.RESULT_OK, back);
        assertEquals(1, ((JSONObject) answers.get(0)).getIntValue("tag"));
        // opened without a callback, the page's result is dropped
        module.gotoNativePage(dwg.getPath(), IxnoNixModule.MxCADOpenType.kOpenFile.value(), null);
        module.onActivityResult(IxnoNixModule.REQUEST_CODE, Activity.RESULT_OK, back);
        // The count stays at 1, so the earlier callback is not answered a second time either.
        assertEquals(1, answers.size());
    }

    @Test
    public void loginStatusKeepsKnownCodes() {
        // Code 3 maps to kVipLogin and stores the user id in static fields. An unknown code such
        // as 4 clears the login type to null.
        module.setLoginStatus(3, "u1");
        assertEquals(IxnoNixModule.UserLoginType.kVipLogin, IxnoNixModule.userLoginType);
        assertEquals("u1", IxnoNixModule.userId);
        module.setLoginStatus(4, "u2");
        assertNull(IxnoNixModule.userLoginType);
    }

    @Test
    public void fileListsShowDrawingsAndFolders() throws Exception {
        // The listing tests use the app cache directory and no permission grant.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "list");
        drawing(new File(dir, "folder"), "inner.dwg");
        new File(dir, "folder/deeper").mkdirs();
        File plan = drawing(dir, "plan.DWG");
        drawing(dir, "readme.txt");
        drawing(dir, ".secret.dwg");
        // getAllFile lists only the top level. It returns drawing files, matched regardless of
        // case, and folders as absolute paths, so inner.dwg, readme.txt and .secret.dwg are all
        // missing from the result.
        JSONArray files = module.getAllFile(dir.getPath(), null).getJSONArray("files");
        assertEquals(2, files.size());
        assertTrue(files.contains(plan.getAbsolutePath()) && files.contains(new File(dir, "folder").getAbsolutePath()));
        // A missing directory yields an empty files array rather than an error.
        assertTrue(module.getAllFile(dir + "/missing", callback).getJSONArray("files").isEmpty());

        // getFileList returns one JSON entry per shown item. Each field mirrors what java.io.File
        // reports for fullPath.
        List<?> list = (List<?>) module.getFileList(new File(dir, "folder").getPath(), null).get("files");
        assertEquals(2, list.size());
        for (Object o : list) {
            JSONObject f = (JSONObject) o;
            File real = new File(f.getString("fullPath"));
            assertEquals(real.getName(), f.getString("name"));
            assertEquals(real.isFile(), f.getBoolean("isFile"));
            assertEquals(real.isDirectory(), f.getBoolean("isDirectory"));
            assertEquals(real.lastModified(), f.getLongValue("lastModifiedDate"));
            assertEquals(real.length(), f.getLongValue("size"));
        }
        JSONObject folder = (JSONObject) ((List<?>) module.getFileList(dir.getPath(), null).get("files")).stream()
                .filter(o -> ((JSONObject) o).getString("name").equals("folder")).findFirst().get();
        // The folder holds inner.dwg and the folder deeper, so it counts one directory and one
        // file.
        assertEquals(1, folder.getIntValue("directoryCount"));
        assertEquals(1, folder.getIntValue("fileCount"));

        // previews, the copy folder and hidden entries are left out
        File deeper = new File(dir, "folder/deeper");
        drawing(deeper, "keep.dwg");
        drawing(deeper, "keep.dwg.preview.png");
        drawing(deeper, ".hidden.dwg");
        new File(deeper, "mxcadCopyToDir").mkdirs();
        List<?> shown = (List<?>) module.getFileList(deeper.getPath(), null).get("files");
        // Of the four entries in deeper, only keep.dwg is listed.
        assertEquals(1, shown.size());
        assertEquals("keep.dwg", ((JSONObject) shown.get(0)).getString("name"));
    }

    @Test
    public void uploadSendsTheFileWithItsFields() throws Exception {
        grant();
        File dwg = drawing(Environment.getExternalStorageDirectory(), "up.dwg");
        String md5 = module.createUpLoadFileMd5(dwg.getPath());
        // The digest is taken over the file's bytes, which drawing set to the text "up.dwg".
        assertEquals("6983e2fab037260b6a8da7919e2b5ded", md5);
        assertTrue(module.initLandaRex());

        final StringBuilder got = new StringBuilder();
        // Port 0 lets the system pick a free port. The handler stores the request body and answers
        // 200 with no body, since -1 means no content.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            got.append(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        try {
            JSONObject options = new JSONObject();
            options.put("md5", md5);
            options.put("filePath", dwg.getPath());
            options.put("upfile_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
            // Each remaining upload field is given the value "<name>-v" so it can be found in the
            // request body.
            for (String k : new String[]{"upfile_opt_id", "token", "fileSize", "groupid", "fileName"}) options.put(k, k + "-v");
            String status = module.upLoadFile(options).getString("uploadStatusFilePath");
            // The upload status goes to tmpfile as <md5>_upload.json, and the test expects the
            // server's 200 in it.
            assertEquals(MxCADViewAppActivity.getDefaultWorkDir(page) + "/tmpfile/" + md5 + "_upload.json", status);
            assertTrue(read(status).contains("\"status\":200"));
            assertTrue(got.toString().contains("filename=\"up.dwg\"") && got.toString().contains("up.dwg"));
            // The multipart body carries the file name and the form fields as JSON, with
            // upfile_opt_id before token.
            assertTrue(got.toString().contains("{\"upfile_opt_id\":\"upfile_opt_id-v\",\"token\":\"token-v\""));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
