package unnamed;

/** Stand-in for the CCB pay SDK's request callback. */
public interface SdkResultCallback {
    void onSuccess(String result);

    void onError(Exception e);
}
