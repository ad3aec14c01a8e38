// Stand-in for the Baidu ad SDK (not served by any registry here; an ad service is not rebuilt): it serves no ad,
// so a lookup by key finds nothing.
package com.baidu.mobads.sdk.internal;

public final class c {
    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    public Lookup a(String key) {
        return new Lookup();
    }

    public static final class Lookup {
        public Object a() {
            return null;
        }
    }
}
