/*
 * Job node that passes the completion cause to its handler and returns false from isOnCancelling.
 */
package unnamed;

public final class ResultSubscriber extends AbstractJob {

    public final OnInvokeFunction handler;

    public ResultSubscriber(OnInvokeFunction handler) {
        this.handler = handler;
    }

    @Override
    public final boolean isOnCancelling() {
        return false;
    }

    @Override
    public final void invoke(Throwable th) {
        this.handler.invoke(th);
    }
}
