/*
 * Has one method with no arguments, called only for the cancelled case.
 */
package unnamed;

/**
 * Told when an image fetch was cancelled.
 */
public interface CancelCallback {
    void onCancel();
}
