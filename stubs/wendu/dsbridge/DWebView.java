// Stand-in for DSBridge's WebView (not served by any registry here): a plain WebView, without the JavaScript bridge.
package wendu.dsbridge;

import android.content.Context;
import android.webkit.WebView;

public class DWebView extends WebView {
    public DWebView(Context context) {
        super(context);
    }
}
