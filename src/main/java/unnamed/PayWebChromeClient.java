/*
 * Every chrome event except console output keeps WebChromeClient's default behaviour.
 */
package unnamed;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/** The pay page's chrome client: writes the page's console to the SDK log. */
public final class PayWebChromeClient extends WebChromeClient {
    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        Logger.debug("WebViewActivity", "console: ", message.message());
        // Returning true tells the WebView the message was handled.
        return true;
    }
}
