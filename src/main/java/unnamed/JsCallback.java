/*
 * Host callback that receives the page's raw result string on the main thread.
 */
package unnamed;

/**
 * The host's callback for a web-pay page: gets the result the page reports through its bridge
 * (see PayJsInterface), as the page sent it, on the main thread.
 */
public interface JsCallback {
    void onResult(String result);
}
