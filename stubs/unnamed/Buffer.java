package unnamed;

import java.io.EOFException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Stand-in for the I/O library's Buffer: a growable byte queue, written at the end, read at the front. */
public class Buffer implements BufferedSink {
    private byte[] data = new byte[64];
    private int head;
    public long size;

    // Like the library, a short read throws EOFException even where it is not declared.
    private void require(long n) {
        if (size < n) {
            Buffer.<RuntimeException>sneakyThrow(new EOFException());
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    public Buffer writeByte(int b) {
        int end = head + (int) size;
        if (end == data.length) {
            if (head > 0) {
                System.arraycopy(data, head, data, 0, (int) size);
                head = 0;
                end = (int) size;
            }
            if (end == data.length) {
                data = Arrays.copyOf(data, data.length * 2);
            }
        }
        data[end] = (byte) b;
        size++;
        return this;
    }

    public Buffer write(byte[] bytes) {
        for (byte b : bytes) {
            writeByte(b);
        }
        return this;
    }

    @Override
    public Buffer writeUtf8(String string) {
        return writeUtf8(string, 0, string.length());
    }

    public Buffer writeUtf8(String string, int beginIndex, int endIndex) {
        return write(string.substring(beginIndex, endIndex).getBytes(StandardCharsets.UTF_8));
    }

    public Buffer writeUtf8CodePoint(int codePoint) {
        return write(new String(Character.toChars(codePoint)).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Buffer writeHexadecimalUnsignedLong(long v) {
        return writeUtf8(Long.toHexString(v));
    }

    @Override
    public void write(long byteCount, Buffer source) {
        write(source.take(byteCount));
    }

    public boolean exhausted() {
        return size == 0;
    }

    public byte readByte() {
        require(1);
        size--;
        return data[head++];
    }

    public byte[] readByteArray(long byteCount) throws EOFException {
        return take(byteCount);
    }

    private byte[] take(long byteCount) {
        require(byteCount);
        byte[] out = Arrays.copyOfRange(data, head, head + (int) byteCount);
        head += (int) byteCount;
        size -= byteCount;
        return out;
    }

    public String readString(long byteCount, Charset charset) {
        return new String(take(byteCount), charset);
    }

    public String readUtf8() {
        return readString(size, StandardCharsets.UTF_8);
    }

    @Override
    public void flush() {
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public void close() {
    }
}
