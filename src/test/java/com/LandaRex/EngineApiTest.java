/*
 * Exercises the Java wrappers over drawing objects against the engine library loaded in setUp,
 * making each object on a new id from nextId. Wrappers are views over an id: wrapping the same id
 * as another class reads and changes the same engine object. Geometry checks trace numbers through
 * move, rotate, scale and explode. Later tests cover hatch loops and patterns, MxResbuf entries
 * and logging, the handle table, and MxView's hashing and HTTP calls against a local server. The
 * last test drives MxCADViewUtils through a Hooks page.
 */
package com.LandaRex;

import static enginestub.EngineState.recorded;
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import teltalin.cpp.MxCADViewUtils;

@RunWith(RobolectricTestRunner.class)
public class EngineApiTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Pre-increment hands out 1001, 1002 and so on from a fresh counter.
     */
    private static long nextId = 1000;

    @Before
    public void setUp() {
        // Must run before any native method is reached through the wrappers.
        MxFunction.loadNativeLibraries();
    }

    private static McGePoint3d p(double x, double y, double z) {
        McGePoint3d p = new McGePoint3d();
        p.x = x;
        p.y = y;
        p.z = z;
        return p;
    }

    private static void assertPoint(double x, double y, double z, McGePoint3d p) {
        // Compares all three coordinates within 1e-9, so rotations by multiples of Math.PI can be
        // checked against whole numbers despite rounding.
        assertArrayEquals(new double[]{x, y, z}, new double[]{p.x, p.y, p.z}, 1e-9);
    }

    @Test
    public void objectsKnowTheirTypeErasureClonesAndDictionary() {
        // Writing ellipse and entity properties through other wrappers of the same id changes the
        // type name that obj reports to McDbEllipse.
        McDbObject obj = new McDbObject(++nextId);
        assertEquals("McDbObject", obj.getTypeName());
        McDbEllipse ellipse = new McDbEllipse(obj.m_lId);
        ellipse.setCenter(p(1, 2, 3));
        new McDbEntity(obj.m_lId).setColorIndex(3);
        assertEquals("McDbEllipse", obj.getTypeName());
        // isCurve and isEntity follow the wrapper's class rather than the id: obj wraps the same
        // ellipse id but is a plain McDbObject and reports false.
        assertTrue(ellipse.isCurve() && ellipse.isEntity() && !obj.isEntity());

        // Erasing removes write access and unErase restores it; a default-constructed object has
        // nothing to erase and reports false.
        assertTrue(obj.assertWriteEnabled());
        assertTrue(obj.erase());
        assertFalse(obj.assertWriteEnabled());
        assertTrue(obj.unErase());
        assertTrue(obj.assertWriteEnabled());
        assertFalse(new McDbObject().erase());

        // The clone gets a new id, yet it carries both the centre and the colour index set
        // earlier.
        long copy = obj.cloneObject();
        assertNotEquals(obj.m_lId, copy);
        assertPoint(1, 2, 3, new McDbEllipse(copy).center());
        assertEquals(3, new McDbEntity(copy).getColorIndex());

        // A missing dictionary reads as 0, and a second create keeps the first dictionary's id.
        assertEquals(0, obj.extensionDictionary());
        assertTrue(obj.createExtensionDictionary());
        long dict = obj.extensionDictionary();
        assertNotEquals(0, dict);
        obj.createExtensionDictionary();
        assertEquals(dict, obj.extensionDictionary());
    }

    @Test
    public void entityPropertiesRoundTrip() {
        McDbEntity e = new McDbEntity(++nextId);
        // Setting a layer by name and then constructing a layer record by that name give the same
        // id, so a name resolves to one record in both directions.
        assertTrue(e.setLayerName("walls"));
        McDbLayerTableRecord walls = new McDbLayerTableRecord("walls");
        assertEquals(walls.m_lId, e.layer());
        long doors = new McDbLayerTableRecord("doors").m_lId;
        assertTrue(e.setLayer(doors));
        assertEquals("doors", e.layerName());

        assertTrue(e.setDrawOrder(-1));
        assertEquals(-1, e.drawOrder());
        // 45 is accepted while 91 and -1 are refused, and the refusals leave the stored 45 in
        // place.
        assertTrue(e.setArcDensityAngle(45));
        assertFalse(e.setArcDensityAngle(91));
        assertFalse(e.setArcDensityAngle(-1));
        assertEquals(45, e.arcDensityAngle(), 0);
        assertTrue(e.setLinetypeScale(2.5) && e.setFixdLineWidth(0.3));
        assertEquals(2.5, e.linetypeScale(), 0);
        assertEquals(0.3, e.fixdLineWidth(), 0);
        assertTrue(e.setTextStyle(77) && e.setTextStyleName("Standard") && e.setLinetype(88) && e.setLinetypeName("DASHED"));
        assertEquals(77, e.textStyle());
        assertEquals("Standard", e.textStyleName());
        assertEquals(88, e.linetype());
        assertEquals("DASHED", e.linetypeName());

        // The colour stays null until an RGB value is set.
        assertNull(e.getColor());
        assertTrue(e.setColor(10, 20, 30));
        assertArrayEquals(new int[]{10, 20, 30}, e.getColor());
        // Index 255 is accepted while 0 and 256 are refused, leaving 255 stored.
        assertTrue(e.setColorIndex(255));
        assertFalse(e.setColorIndex(0));
        assertFalse(e.setColorIndex(256));
        assertEquals(255, e.getColorIndex());

        // A new entity starts visible.
        assertTrue(e.getVisibility());
        assertTrue(e.setVisibility(false));
        assertFalse(e.getVisibility());
        McGeVector3d n = new McGeVector3d();
        n.z = 1;
        e.setNormal(n);
        assertEquals(1, e.normal().z, 0);

        // The first entry names the application under group 1001, and xData looks entries up by
        // that name: an unknown name gives an empty buffer rather than null.
        MxResbuf data = new MxResbuf();
        data.addString("MYAPP", 1001);
        data.addDouble(1.5);
        assertTrue(e.setXData(data));
        MxResbuf back = e.xData("MYAPP");
        assertEquals(2, back.getCount());
        assertEquals("MYAPP", back.atString(0));
        assertEquals(1.5, back.atDouble(1), 0);
        assertTrue(e.xData("OTHER").isEmpty());
        assertTrue(e.deleteAllXData());
        assertTrue(e.xData("MYAPP").isEmpty());
        // Setting an empty buffer as xdata reports false.
        assertFalse(new McDbEntity(++nextId).setXData(new MxResbuf()));
    }

    @Test
    public void entityGeometryMovesRotatesScalesAndExplodes() {
        McDbHatch h = new McDbHatch(++nextId);
        McGePoint3d min = new McGePoint3d(), max = new McGePoint3d();
        // With no loop yet the hatch has no extents and reports false.
        assertFalse(h.getGeomExtents(min, max));
        // Vertices are flat x, y pairs with one bulge each: (0,0), (2,0) and (2,1), giving extents
        // from (0,0,0) to (2,1,0).
        h.appendLoop(0, new double[]{0, 0, 2, 0, 2, 1}, new double[]{0, 0, 0});
        assertTrue(h.getGeomExtents(min, max));
        assertPoint(0, 0, 0, min);
        assertPoint(2, 1, 0, max);

        // The first move reports false; the second shifts the extents by (0,3,4), so min (0,0,0)
        // becomes (0,3,4) and max (2,1,0) becomes (2,4,4).
        assertFalse(h.move(5, 0, 0, 0));
        assertTrue(h.move(5, 0, 3, 4));
        h.getGeomExtents(min, max);
        assertPoint(0, 3, 4, min);
        assertPoint(2, 4, 4, max);

        // Exploding yields one point per vertex; index 1 is the vertex that started at (2,0,0) and
        // is now at (2,3,4).
        McDbPoint pt = new McDbPoint(h.explode()[1]);
        assertPoint(2, 3, 4, pt.position());
        // A quarter turn about z maps (x, y) to (-y, x), so (2,3,4) becomes (-3,2,4); a half turn
        // about x then negates y and z, giving (-3,-2,-4).
        assertTrue(pt.rotate(0, 0, Math.PI / 2));
        assertPoint(-3, 2, 4, pt.position());
        assertTrue(pt.rotate(Math.PI, 0, 0));
        assertPoint(-3, -2, -4, pt.position());
        // Each coordinate is multiplied by its own factor: (-3·2, -2·3, -4·0.5) = (-6,-6,-2).
        assertTrue(pt.scale(2, 3, 0.5));
        assertPoint(-6, -6, -2, pt.position());
        // Transforming by the point's own OCS matrix leaves it in place, and matrix handle 0 is
        // refused.
        McGeMatrix3d ocs = pt.getOCSMatrix();
        assertTrue(pt.transformBy(ocs));
        assertPoint(-6, -6, -2, pt.position());
        assertFalse(pt.transformBy(new McGeMatrix3d(0)));

        // A second explode gives three new points, one per vertex, each of type McDbPoint.
        long[] parts = h.explode();
        assertEquals(3, parts.length);
        assertEquals("McDbPoint", new McDbObject(parts[2]).getTypeName());
        // The corner point parts[2] at (2,4,4) lies on the hatch and gives one hit; the point
        // moved away to (-6,-6,-2) gives null, not an empty array.
        McGePoint3d[] hits = h.intersectWith(parts[2], McDbEntity.Intersect.kOnBothOperands);
        assertEquals(1, hits.length);
        assertPoint(2, 4, 4, hits[0]);
        assertNull(h.intersectWith(pt.m_lId, McDbEntity.Intersect.kOnBothOperands));
    }

    @Test
    public void pointEllipseImageAndMarkKeepTheirProperties() {
        // A point on a fresh id stays at the origin after setPosition, while a point made by
        // exploding an ellipse takes the new position; setFixedSize still works on the fresh id.
        McDbPoint pt = new McDbPoint(++nextId);
        assertPoint(0, 0, 0, pt.position());
        pt.setPosition(p(4, 5, 6));
        assertPoint(0, 0, 0, pt.position());
        McDbEllipse centre = new McDbEllipse(++nextId);
        centre.setCenter(p(1, 1, 1));
        // Exploding an ellipse gives a point at its centre, here (1,1,1).
        McDbPoint made = new McDbPoint(centre.explode()[0]);
        assertPoint(1, 1, 1, made.position());
        made.setPosition(p(4, 5, 6));
        assertPoint(4, 5, 6, made.position());
        assertTrue(pt.setFixedSize(3));
        assertEquals(3, pt.getFixedSize(), 0);

        // Each ellipse setter's value comes back unchanged from its getter; ratio and angles are
        // compared exactly as one array.
        McDbEllipse el = new McDbEllipse(++nextId);
        assertPoint(0, 0, 0, el.center());
        McGeVector3d major = new McGeVector3d(), minor = new McGeVector3d();
        major.x = 4;
        minor.y = 2;
        assertTrue(el.setCenter(p(1, 2, 0)) && el.setMajorAxis(major) && el.setMinorAxis(minor));
        el.setRadiusRatio(0.5);
        el.setStartAngle(0.1);
        el.setEndAngle(3);
        assertPoint(1, 2, 0, el.center());
        assertEquals(4, el.majorAxis().x, 0);
        assertEquals(2, el.minorAxis().y, 0);
        assertArrayEquals(new double[]{0.5, 0.1, 3}, new double[]{el.radiusRatio(), el.startAngle(), el.endAngle()}, 0);

        McDbRasterImage img = new McDbRasterImage(++nextId);
        assertTrue(img.setOrigin(p(7, 8, 0)) && img.setWidth(640) && img.setHeight(480) && img.setRotation(1.5));
        assertPoint(7, 8, 0, img.origin());
        assertArrayEquals(new double[]{640, 480, 1.5}, new double[]{img.width(), img.height(), img.rotation()}, 0);

        McDbMxImageMark mark = new McDbMxImageMark(++nextId);
        assertTrue(mark.setPosition(p(1, 2, 3)) && mark.setWidth(10) && mark.setHeight(20) && mark.setScale(2)
                && mark.setImageFile("/sdcard/a.png") && mark.setAngel(0.7));
        assertPoint(1, 2, 3, mark.position());
        assertArrayEquals(new double[]{10, 20, 2, 0.7}, new double[]{mark.wdith(), mark.height(), mark.scale(), mark.angel()}, 0);
        assertEquals("/sdcard/a.png", mark.imagFile());
    }

    @Test
    public void layersByName() {
        // Constructing by the same name twice gives the same id, and after a rename the new name
        // finds that same id.
        McDbLayerTableRecord layer = new McDbLayerTableRecord("pipes");
        assertEquals(layer.m_lId, new McDbLayerTableRecord("pipes").m_lId);
        assertEquals("McDbLayerTableRecord", layer.getTypeName());
        assertTrue(layer.setName("water"));
        assertEquals("water", layer.getName());
        assertEquals(layer.m_lId, new McDbLayerTableRecord("water").m_lId);
        // All three flags start false, and each setter turns its own flag on.
        assertFalse(layer.isOff() || layer.isFrozen() || layer.isLocked());
        assertTrue(layer.setIsOff(true) && layer.setFrozen(true) && layer.setIsLocked(true));
        assertTrue(layer.isOff() && layer.isFrozen() && layer.isLocked());
        assertTrue(layer.setColor(0, 0, 255));
        assertArrayEquals(new int[]{0, 0, 255}, layer.getColor());
    }

    @Test
    public void hatchLoopsAndPattern() {
        McDbHatch h = new McDbHatch(++nextId);
        // A hatch on id 0 reports -1 loops, a fresh id reports 0, and evaluating a hatch with no
        // loops fails.
        assertEquals(-1, new McDbHatch(0).numLoops());
        assertEquals(0, h.numLoops());
        assertFalse(h.evaluateHatch());
        // Vertex and bulge counts must match: two vertices with one bulge are refused, while three
        // with three and two with two are accepted.
        assertFalse(h.appendLoop(1, new double[]{0, 0, 1, 1}, new double[]{0}));
        assertTrue(h.appendLoop(1, new double[]{0, 0, 1, 0, 1, 1}, new double[]{0, 0.5, 0}));
        assertTrue(h.appendLoop(2, new double[]{5, 5, 6, 6}, new double[]{0, 0}));
        assertEquals(2, h.numLoops());
        // Index 2 is past the two loops, so the type comes back as -1 and the loop as null.
        assertEquals(2, h.loopTypeAt(1));
        assertEquals(-1, h.loopTypeAt(2));
        assertNull(h.getLoopAt(2));
        // Loop 0 comes back with its points given z 0; the second vertex is (1,0,0) with bulge
        // 0.5.
        McDbHatch.LoopData loop = h.getLoopAt(0);
        assertEquals(1, loop.loopType);
        assertEquals(3, loop.vertices.length);
        assertPoint(1, 0, 0, loop.vertices[1]);
        assertEquals(0.5, loop.bulges[1], 0);

        // Editing the returned loop and passing it to setLoopAt replaces loop 1, which then reads
        // type 3 and x 9.
        loop.loopType = 3;
        loop.vertices[1].x = 9;
        assertTrue(h.setLoopAt(1, loop));
        assertEquals(9, h.getLoopAt(1).vertices[1].x, 0);
        assertEquals(3, h.loopTypeAt(1));
        // After loop 0 is removed one loop is left, and evaluation now succeeds.
        assertTrue(h.removeLoopAt(0));
        assertEquals(1, h.numLoops());
        assertTrue(h.evaluateHatch());
        assertTrue(h.removeAllLoop());
        assertEquals(0, h.numLoops());

        // Setting the SOLID pattern name makes isSolid answer true.
        assertFalse(h.isSolid());
        assertTrue(h.setPattern(1, "SOLID"));
        assertTrue(h.isSolid());
        assertEquals(1, h.patternType());
        assertEquals("SOLID", h.patternName());
        assertTrue(h.setPatternAngle(0.5) && h.setPatternScale(2) && h.setPatternSpace(3) && h.setHatchStyle(1));
        assertArrayEquals(new double[]{0.5, 2, 3, 1}, new double[]{h.patternAngle(), h.patternScale(), h.patternSpace(), h.hatchStyle()}, 0);
        // A definition comes back as its five leading values followed by its dash list, so two
        // dashes give seven doubles; index 1 is past the end and gives null.
        assertTrue(h.addPatternDefinition(0.7, 1, 2, 3, 4, new double[]{0.5, -0.25}));
        assertEquals(1, h.numPatternDefinitions());
        assertArrayEquals(new double[]{0.7, 1, 2, 3, 4, 0.5, -0.25}, h.getPatternDefinitionAt(0), 0);
        assertNull(h.getPatternDefinitionAt(1));
        assertTrue(h.clearPatternDefinition());
        assertEquals(0, h.numPatternDefinitions());
    }

    @Test
    public void resbufEntriesAndHandleTable() {
        // Each add appends one entry, and dataType reports a fixed code for it; a plain addString
        // and an RTSTR-typed one get different codes.
        MxResbuf rb = new MxResbuf();
        assertTrue(rb.isEmpty());
        rb.addDouble(2.5);
        rb.addLong(7);
        rb.addObjectId(99);
        rb.addPoint(p(1, 2, 3));
        rb.addString("plain");
        rb.addString("text", MxResbuf.RTSTR);
        assertEquals(6, rb.getCount());
        assertArrayEquals(new int[]{5001, 5010, -8000, 5009, -10, 5005},
                new int[]{rb.dataType(0), rb.dataType(1), rb.dataType(2), rb.dataType(3), rb.dataType(4), rb.dataType(5)});
        assertEquals(2.5, rb.atDouble(0), 0);
        assertEquals(7, rb.atLong(1));
        assertEquals(99, rb.atObjectId(2));
        assertPoint(1, 2, 3, rb.atPoint(3));
        assertEquals("plain", rb.atString(4));
        // Index 6 is past the end and gives type 0 and a zero point rather than an exception.
        assertEquals(0, rb.dataType(6));
        assertPoint(0, 0, 0, rb.atPoint(6));
        // print logs each entry under a tag for its type: only the RTSTR-typed string goes under
        // RTSTR, points print with six decimals and longs print as integers.
        rb.print();
        assertEquals("text", ShadowLog.getLogsForTag("RTSTR").get(0).msg);
        assertEquals(1, ShadowLog.getLogsForTag("RTSTR").size());
        assertEquals("1.000000,2.000000,3.000000", ShadowLog.getLogsForTag("RTPOINT").get(0).msg);
        assertEquals("7", ShadowLog.getLogsForTag("RTLONG").get(0).msg);
        // Removing index 0 shifts the later entries down, so the long moves to index 0 and the
        // count drops from 6 to 5.
        rb.remove(0);
        assertEquals(7, rb.atLong(0));
        assertEquals(5, rb.getCount());
        rb.clear();
        assertTrue(rb.isEmpty());

        // The table maps one handle to several ids in insertion order; get returns the first, and
        // an unknown handle gives 0.
        LandaRexHandle table = new LandaRexHandle();
        long a = ++nextId, b = ++nextId;
        assertEquals(0, table.get(0x2A));
        table.set(a, 0x2A);
        table.set(b, 0x2A);
        assertEquals(a, table.get(0x2A));
        assertArrayEquals(new long[]{a, b}, table.getArray(0x2A));
        assertEquals(0x2A, table.getHandle(b));
        // refresh drops ids whose objects were erased, so a disappears from both the per-handle
        // array and the reverse lookup.
        new McDbObject(a).erase();
        table.refresh();
        assertArrayEquals(new long[]{b}, table.getArray(0x2A));
        assertEquals(0, table.getHandle(a));
    }

    @Test
    public void mxViewHashesPostsAndUploads() throws Exception {
        // A view not made by init hashes to an empty string and refuses uploads.
        assertEquals("", new MxView().getMd5("x"));
        assertFalse(new MxView().uploadFile("x", "y", "z"));
        File work = tmp.newFolder("work");
        // Clearing the static instance makes init build a new one over the temporary folder,
        // creating tmpfile and mxtz inside it.
        MxView.m_instance = null;
        assertTrue(MxView.init(work.getPath()));
        MxView view = MxView.m_instance;
        assertTrue(new File(work, "tmpfile").isDirectory() && new File(work, "mxtz").isDirectory());

        File dwg = tmp.newFile("a.dwg");
        Files.write(dwg.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        // The expected value is the hex MD5 of the three bytes just written; a missing file gives
        // an empty string.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", view.getMd5(dwg.getPath()));
        assertEquals("", view.getMd5(new File(work, "none").getPath()));

        final StringBuilder got = new StringBuilder();
        // A local server on a free port records each request's Content-Type and body, then answers
        // "answer:" plus the body length, with status 500 on /fail.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            got.append(ex.getRequestHeaders().getFirst("Content-Type")).append('\n').append(new String(body, StandardCharsets.UTF_8));
            byte[] answer = ("answer:" + body.length).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/fail") ? 500 : 200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // The JSON body {"a":1} is seven bytes, hence answer:7; a connection to port 1 fails
            // and gives an empty string.
            assertEquals("answer:7", view.post(base + "/post", "{\"a\":1}"));
            assertTrue(got.toString().startsWith("application/json\n{\"a\":1}"));
            assertEquals("", view.post("http://127.0.0.1:1/none", "{}"));

            got.setLength(0);
            // The upload is sent as multipart form data naming the file and carrying the JSON
            // parameters; its status and answer are written to the file's MD5 plus _upload.json
            // under tmpfile.
            assertTrue(view.uploadFile(dwg.getPath(), base + "/up", "{\"token\":\"t\"}"));
            assertTrue(got.toString().startsWith("multipart/form-data"));
            assertTrue(got.toString().contains("filename=\"a.dwg\"") && got.toString().contains("{\"token\":\"t\"}"));
            String status = new String(Files.readAllBytes(new File(work, "tmpfile/900150983cd24fb0d6963f7d28e17f72_upload.json").toPath()));
            assertTrue(status, status.contains("\"status\":200") && status.contains("answer:"));
            // A 500 answer makes the upload report false.
            assertFalse(view.uploadFile(dwg.getPath(), base + "/fail", ""));

            // A page is built and the engine records are cleared before the online call, which
            // then hands the file's MD5 to reserveReturn.
            Robolectric.buildActivity(LandaRexActivity.class).setup();
            enginestub.EngineState.clear();
            assertTrue(view.onlineProcTzFile(dwg.getPath(), base + "/tz", ""));
            assertEquals("900150983cd24fb0d6963f7d28e17f72", recorded("reserveReturn"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void drawingUtilsCreateOpenAndSave() throws Exception {
        // Hooks records engine callbacks, so opening a file can be checked through its call list.
        LandaRexActivityTest.Hooks h = Robolectric.buildActivity(LandaRexActivityTest.Hooks.class).setup().get();
        File made = new File(tmp.getRoot(), "new.dwg");
        assertTrue(MxCADViewUtils.createNewFile(made.getPath()));
        assertTrue(made.exists());
        // Creation fails when the parent folder does not exist.
        assertFalse(MxCADViewUtils.createNewFile(tmp.getRoot() + "/no/such/dir.dwg"));

        File open = tmp.newFile("open.dwg");
        Files.write(open.toPath(), "drawing".getBytes(StandardCharsets.UTF_8));
        // The list holds the initComplete from building the page, followed by openComplete false.
        MxCADViewUtils.r(open.getPath());
        assertEquals("[initComplete, openComplete false]", h.calls.toString());
        File saved = new File(tmp.getRoot(), "saved.dwg");
        // Saving writes the open drawing's bytes to the new path.
        assertTrue(MxCADViewUtils.w(saved.getPath()));
        assertEquals("drawing", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        MxCADViewUtils.SetPointMode();
        assertEquals("2", recorded("PDSIZE"));
        assertEquals("35", recorded("PDMODE"));
    }
}
