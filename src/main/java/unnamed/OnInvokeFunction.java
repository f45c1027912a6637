/*
 * One-argument function with two entry points that call each other by default. invoke casts its
 * argument to String and calls getParam.
 */
package unnamed;

/**
 * A one-argument function. Implementers override one of the two methods; each calls the other.
 * getParam is the form used for key lookups.
 */
public interface OnInvokeFunction {
    default Object invoke(Object arg) {
        // An argument that is not a String throws ClassCastException.
        return getParam((String) arg);
    }

    default Object getParam(String key) {
        // Without an override of one of these methods, the two defaults call each other forever
        // and overflow the stack.
        return invoke(key);
    }
}
