package unnamed;

/** Stand-in for the I/O library's ForwardingTimeout: forwards to a replaceable delegate. */
public class ForwardingTimeoutSink extends Timeout {
    public Timeout delegate;

    public ForwardingTimeoutSink(Timeout delegate) {
        this.delegate = delegate;
    }

    /**
     * Okio forwards every method; this stub forwards only these two.
     */
    @Override
    public Timeout clearDeadline() {
        return delegate.clearDeadline();
    }

    @Override
    public Timeout clearTimeout() {
        return delegate.clearTimeout();
    }
}
