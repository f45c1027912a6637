/*
 * Callback that receives a downloaded image's file path, with "" on failure.
 */
package unnamed;

/**
 * Gets the path of a downloaded image, or "" when the download failed.
 */
public interface ImageResultCallback {
    void onResult(String path);
}
