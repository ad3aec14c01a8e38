// Stand-in for the Sensors analytics hook on WebView loads (no served Sensors SDK has it): it tracks nothing.
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.view.View;

public final class JSHookAop {
    public static void loadUrl(View view, String url) {
    }
}
