/*
 * Cancellation exception carrying the owner of an aborted flow. fillInStackTrace sets an empty
 * trace, so no stack is captured when it is created.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class FlowAbortException extends CancellationException {
    public final transient Object value;
    public FlowAbortException(FlowOwner owner) {
        super("Flow was aborted, no more elements needed");
        this.value = owner;
    }

    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
