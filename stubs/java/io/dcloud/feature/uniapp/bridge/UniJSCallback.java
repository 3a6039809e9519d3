/*
 * STAND-IN for the uni-app runtime's callback into JavaScript. See README.md.
 */
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
