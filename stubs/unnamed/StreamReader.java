package unnamed;

/** Stand-in for the image loader's header reader. */
public interface StreamReader {
    int read(byte[] buffer, int byteCount) throws EndOfStreamException;

    short getUInt8() throws EndOfStreamException;

    int getUInt16() throws EndOfStreamException;

    long skip(long total);
}
