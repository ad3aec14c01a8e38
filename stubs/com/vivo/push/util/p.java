// Stand-in for the logger of the vivo push SDK (not served by any registry here): writes to the Android log.
package com.vivo.push.util;

import android.util.Log;

public final class p {
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }
}
