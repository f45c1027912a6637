package unnamed;

/** Stand-in for the I/O library's buffered sink: a Sink with text and hex writers. */
public interface BufferedSink extends Sink {
    BufferedSink writeUtf8(String string);

    BufferedSink writeHexadecimalUnsignedLong(long v);
}
