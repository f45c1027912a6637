/*
 * On API levels 26 and 27 only, passes an uncaught exception to the pre-handler that Thread
 * exposes, found by reflection. The getter Method is looked up on the first such call and cached
 * in a volatile field. On other API levels, dispatchUncaught does nothing.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class UncaughtExceptionDispatcher extends ContextElementBase implements ExceptionHandlerElement {
    // Holds itself until the pre-handler getter has been looked up, then the Method or null.
    private volatile Object _preHandler = this;

    public UncaughtExceptionDispatcher() {
        super(MultiFactory.EXCEPTION_HANDLER_KEY);
    }

    public final void dispatchUncaught(Throwable e) throws IllegalAccessException, InvocationTargetException {
        Object thisUncaughtExceptionPreHandler;
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
        int sdk = Build.VERSION.SDK_INT;
        if (Build.VERSION_CODES.O <= sdk && sdk < Build.VERSION_CODES.P) {
            Object cached = this._preHandler;
            Method method;
            // A field that still points at this object means no lookup has happened yet. A cached
            // null means the lookup failed, and it is not tried again.
            if (cached != this) {
                method = (Method) cached;
            } else {
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                    // Only a public static method is accepted, since it is invoked with a null
                    // receiver.
                    if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                        method = null;
                    }
                } catch (Throwable unused) {
                    method = null;
                }
                // Concurrent first calls may each do the lookup; each computes and stores the same
                // result.
                this._preHandler = method;
            }
            thisUncaughtExceptionPreHandler = method != null ? method.invoke(null, new Object[0]) : null;
            // If the method is missing or returns something other than a handler, nothing is
            // invoked.
            if (thisUncaughtExceptionPreHandler instanceof Thread.UncaughtExceptionHandler) {
                uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) thisUncaughtExceptionPreHandler;
            } else {
                uncaughtExceptionHandler = null;
            }
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e);
            }
        }
    }
}
