package unnamed;

/**
 * Stand-in for the CCB bank pay SDK's request callback (the SDK is not served): the bank's reply
 * as text, or the error that ended the request.
 */
public interface RequestCallback {
    void onSuccess(String response);

    void onError(Exception e);
}
