/*
 * STAND-IN for a model class of the ad SDK, which is not rebuilt: it only names the class that
 * HandlerRegistrar registers a handler for. See README.md.
 */
package com.kwad.components.core.webview.jshandler;

public class t {
    public static class a {
    }
}
