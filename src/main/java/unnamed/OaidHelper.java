/*
 * Process-wide flag for whether the OAID can be read.
 */
package unnamed;

/** Whether the device's OAID can be read: 0, not known; this app log never reads it. */
public final class OaidHelper {
    /**
     * Volatile, so a write from one thread is seen by readers on other threads.
     */
    public static volatile int status;

    private OaidHelper() {
    }
}
