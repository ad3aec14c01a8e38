// Stand-in for the logger of the Meizu push SDK (not served by any registry here): writes errors to the Android log.
package com.meizu.cloud.pushinternal;

import android.util.Log;

public final class DebugLogger {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
