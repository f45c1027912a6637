package unnamed;

/**
 * Stand-in for the CCB bank pay SDK: the request callback of its result page, the same callback
 * as {@link RequestCallback} under the name that file uses.
 */
public interface SdkResultCallback extends RequestCallback {
}
