package unnamed;

/** Stand-in for the I/O library's byte sink. No member throws a checked exception. */
public interface Sink {
    /**
     * The arguments are reversed from Okio's write(source, byteCount).
     */
    void write(long byteCount, Buffer source);

    void flush();

    Timeout timeout();

    void close();
}
