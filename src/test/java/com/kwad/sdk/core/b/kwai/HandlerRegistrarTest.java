/*
 * Checks that HandlerRegistrar.registerHandlers fills the map returned by HandlerRegistry.vs with
 * one handler per model class. Each model's handler must have the exact class that EXPECTED pairs
 * with it. The test parses EXPECTED into name pairs and turns each model name into a Class through
 * model(). It then looks that class up in the map and finally calls the registrar a second time to
 * check that the map does not grow.
 */
package com.kwad.sdk.core.b.kwai;

import static org.junit.Assert.*;

import java.util.Map;

import org.junit.Test;

public class HandlerRegistrarTest {
    /** Each model class (~ for com.kwad.components.core.webview.) and the handler the registrar names. */
    private static final String EXPECTED = ""
            + "~b.a.x hh;"
            + "com.kwad.sdk.f.a.a_2 cb;"
            + "~b.a.c al;"
            + "~jshandler.n.a fb;"
            + "com.kwad.components.a.kwai.b ea;"
            + "~jshandler.af.a hi;"
            + "com.kwad.components.core.g.a n;"
            + "~b.a.q fv;"
            + "~jshandler.m.a fa;"
            + "com.kwad.components.splash.SplashPreloadManager.PreLoadPara ff;"
            + "~jshandler.v.b dr;"
            + "~jshandler.WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel du;"
            + "~jshandler.ag.a gr;"
            + "~b.a.v hc;"
            + "~jshandler.aa.a ah;"
            + "~b.a.w he;"
            + "~jshandler.e.a o;"
            + "~b.a.d an;"
            + "~b.a.u ha;"
            + "~jshandler.t.a bo;"
            + "~jshandler.z.a ag;"
            + "~b.a.p fu;"
            + "~b.a.s fx;"
            + "com.kwad.components.splash.SplashPreloadManager.PreLoadItem fe;"
            + "~jshandler.v.a dq;"
            + "~b.a.k eh;"
            + "~b.a.o ex;"
            + "com.kwad.components.splash.monitor.SplashMonitorInfo gh;"
            + "~jshandler.ai.a ds;"
            + "~a.a.a_2 bv;"
            + "~b.a.l el;"
            + "~jshandler.u.b cz_2;"
            + "~b.a.t gi;"
            + "~b.a.g bc;"
            + "com.kwad.sdk.kwai.kwai.kwai.a dj;"
            + "~b.a.r fw;"
            + "~a.c em;"
            + "~jshandler.p.a hb;"
            + "~b.a.b aj;"
            + "~jshandler.a.a_2 cv;"
            + "~a.a.b by;"
            + "~jshandler.aa.b ai;"
            + "~jshandler.a.b cw;"
            + "~b.a.h bq;"
            + "com.kwad.components.a.kwai.a db;"
            + "~jshandler.q.a dc_2;"
            + "~b.kwai.f.b ez;"
            + "~b.a.e au;"
            + "~b.a.i cx;"
            + "~jshandler.y.a er;"
            + "~jshandler.WebCardVideoPositionHandler.VideoPosition hg;"
            + "~a.b ek;"
            + "~b.a.n ev;"
            + "~b.a.m ep;"
            + "~b.a.f ba;"
            + "~b.a.a k;";

    /** A source name such as a.b.Outer.Inner as the class it names, nested classes included. */
    private static Class<?> model(String name) throws ClassNotFoundException {
        // The "~" shorthand becomes the full package prefix, so "~b.a.x" is looked up as
        // com.kwad.components.core.webview.b.a.x.
        String binary = name.replace("~", "com.kwad.components.core.webview.");
        // Nested classes load only under their binary name, so each failed lookup turns the
        // rightmost remaining dot into "$". For example,
        // "~jshandler.WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel" is tried as
        // written, then as ...VideoPosition$KSAdJSCornerModel, then as
        // ...WebCardVideoPositionHandler$VideoPosition$KSAdJSCornerModel.
        while (true) {
            try {
                return Class.forName(binary);
            } catch (ClassNotFoundException e) {
                int dot = binary.lastIndexOf('.');
                // With no dot left, every split has been tried, so the latest
                // ClassNotFoundException is rethrown.
                if (dot < 0) throw e;
                binary = binary.substring(0, dot) + "$" + binary.substring(dot + 1);
            }
        }
    }

    @Test
    public void registersEachModelWithItsOwnHandler() throws Exception {
        Map<Class<?>, Object> registry = HandlerRegistry.vs();
        // Clearing the map first means the size checks count only what registerHandlers adds
        // during this test.
        registry.clear();
        HandlerRegistrar.registerHandlers();
        String[] pairs = EXPECTED.split(";");
        // The pair count and the map size are both 56, and every pair is found. So the map holds
        // exactly these models and nothing else.
        assertEquals(56, pairs.length);
        assertEquals(56, registry.size());
        for (String pair : pairs) {
            String[] p = pair.split(" ");
            Object handler = registry.get(model(p[0]));
            assertNotNull(p[0], handler);
            // The comparison is on the full class name, so a subclass or another handler class in
            // the same package fails the check.
            assertEquals(p[0], "com.kwad.sdk.core.b.kwai." + p[1], handler.getClass().getName());
        }
        // A second registration must leave 56 entries, so registering again does not add
        // duplicates.
        HandlerRegistrar.registerHandlers();
        assertEquals(56, registry.size());
    }
}
