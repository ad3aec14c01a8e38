// Stand-in for a logger of the Kwad ad SDK (not served by any registry here): writes to the Android log.
package com.kwad.sdk.core.d;

import android.util.Log;

public final class c {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
