// Stand-in for the loggers of the Getui push SDK (not served by any registry here): they write to the Android log.
package com.igexin.c.a.c;

import android.util.Log;

public final class a {
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    /** A logger under one tag. */
    public static class c {
        public void a(String message) {
            Log.d("igexin", message);
        }
    }
}
