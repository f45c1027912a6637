/*
 * The failure method carries no detail; the response method gets the raw reply text, which the
 * receiver must parse.
 */
package unnamed;

/**
 * Gets the reply of a JSON POST made by RequestTask, or its failure.
 */
public interface DeepLinkCallback {
    void reportFetchFailure();

    void handleFetchResponse(String response);
}
