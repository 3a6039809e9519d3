/*
 * Registers one handler object for each of a fixed set of classes by calling put on
 * HandlerRegistry.vs() with a class literal as key and a newly constructed object as value. The
 * method is a straight list of independent calls with no branching, so each call pairs one class
 * with the object written beside it. Only three key classes are imported; the rest carry full
 * package names because many share one-letter simple names such as a or b.
 */
package com.kwad.sdk.core.b.kwai;

import com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler;
import com.kwad.components.splash.SplashPreloadManager;
import com.kwad.components.splash.monitor.SplashMonitorInfo;

public final class HandlerRegistrar {

  /**
   * Has no guard against repeat calls, so each call performs every put again with newly
   * constructed objects; what a second put for the same class does is up to HandlerRegistry.
   */
  public static void registerHandlers() {
    // vs() is called afresh for every registration rather than kept in a local, so each put goes
    // to whatever vs() returns at that moment.
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.b.a.x.class,
            new hh());
    HandlerRegistry.vs()
        .put(com.kwad.sdk.f.a.a_2.class, new cb());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.b.a.c.class,
            new al());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.jshandler.n.a.class,
            new fb());
    HandlerRegistry.vs()
        .put(com.kwad.components.a.kwai.b.class, new ea());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.jshandler.af.a.class,
            new hi());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.g.a.class, new n());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.b.a.q.class,
            new fv());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.jshandler.m.a.class,
            new fa());
    HandlerRegistry.vs()
        .put(SplashPreloadManager.PreLoadPara.class,
            new ff());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.jshandler.v.b.class,
            new dr());
    HandlerRegistry.vs()
        .put(
            WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel.class,
            new du());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.jshandler.ag.a.class,
            new gr());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.b.a.v.class,
            new hc());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.jshandler.aa.a.class,
            new ah());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.b.a.w.class,
            new he());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.jshandler.e.a.class,
            new o());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.b.a.d.class,
            new an());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.b.a.u.class,
            new ha());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.jshandler.t.a.class,
            new bo());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.jshandler.z.a.class,
            new ag());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.b.a.p.class,
            new fu());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.b.a.s.class,
            new fx());
    HandlerRegistry.vs()
        .put(SplashPreloadManager.PreLoadItem.class,
            new fe());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.jshandler.v.a.class,
            new dq());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.b.a.k.class,
            new eh());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.b.a.o.class,
            new ex());
    HandlerRegistry.vs()
        .put(SplashMonitorInfo.class, new gh());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.jshandler.ai.a.class,
            new ds());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.a.a.a_2.class,
            new bv());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.b.a.l.class,
            new el());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.jshandler.u.b.class,
            new cz_2());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.b.a.t.class,
            new gi());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.b.a.g.class,
            new bc());
    HandlerRegistry.vs()
        .put(com.kwad.sdk.kwai.kwai.kwai.a.class,
            new dj());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.b.a.r.class,
            new fw());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.a.c.class,
            new em());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.jshandler.p.a.class,
            new hb());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.b.a.b.class,
            new aj());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.jshandler.a.a_2.class,
            new cv());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.a.a.b.class,
            new by());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.jshandler.aa.b.class,
            new ai());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.jshandler.a.b.class,
            new cw());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.b.a.h.class,
            new bq());
    HandlerRegistry.vs()
        .put(com.kwad.components.a.kwai.a.class, new db());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.jshandler.q.a.class,
            new dc_2());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.b.kwai.f.b.class,
            new ez());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.b.a.e.class,
            new au());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.b.a.i.class,
            new cx());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.jshandler.y.a.class,
            new er());
    HandlerRegistry.vs()
        .put(WebCardVideoPositionHandler.VideoPosition.class,
            new hg());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.a.b.class,
            new ek());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.b.a.n.class,
            new ev());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.b.a.m.class,
            new ep());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.b.a.f.class,
            new ba());
    HandlerRegistry.vs()
        .put(com.kwad.components.core.webview.b.a.a.class,
            new k());
  }
}
