/*
 * Checked exception with a message and an integer error code that callers assign after
 * construction.
 */
package unnamed;

public final class CodedException extends Exception {
    public int errorCode;

    public CodedException(String str) {
        super(str);
    }
}
