/*
 * STAND-IN for the ad SDK's handler registry and its handlers, which are not rebuilt: the registry
 * is the one map from model class to handler that HandlerRegistrar fills, and each handler is an
 * empty class of the name the registrar constructs. See README.md.
 */
package com.kwad.sdk.core.b.kwai;

import java.util.HashMap;
import java.util.Map;

public final class HandlerRegistry {
    private static final Map<Class<?>, Object> HANDLERS = new HashMap<>();

    private HandlerRegistry() {
    }

    public static Map<Class<?>, Object> vs() {
        return HANDLERS;
    }
}

final class ag {
}

final class ah {
}

final class ai {
}

final class aj {
}

final class al {
}

final class an {
}

final class au {
}

final class ba {
}

final class bc {
}

final class bo {
}

final class bq {
}

final class bv {
}

final class by {
}

final class cb {
}

final class cv {
}

final class cw {
}

final class cx {
}

final class cz_2 {
}

final class db {
}

final class dc_2 {
}

final class dj {
}

final class dq {
}

final class dr {
}

final class ds {
}

final class du {
}

final class ea {
}

final class eh {
}

final class ek {
}

final class el {
}

final class em {
}

final class ep {
}

final class er {
}

final class ev {
}

final class ex {
}

final class ez {
}

final class fa {
}

final class fb {
}

final class fe {
}

final class ff {
}

final class fu {
}

final class fv {
}

final class fw {
}

final class fx {
}

final class gh {
}

final class gi {
}

final class gr {
}

final class ha {
}

final class hb {
}

final class hc {
}

final class he {
}

final class hg {
}

final class hh {
}

final class hi {
}

final class k {
}

final class n {
}

final class o {
}
