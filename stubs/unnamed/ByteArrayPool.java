package unnamed;

import java.util.ArrayDeque;

/** Stand-in for the image loader's array pool: reuses byte arrays of at least the asked size. */
public class ByteArrayPool {
    private final ArrayDeque<byte[]> free = new ArrayDeque<>();

    public synchronized Object get(int size, Class<?> type) {
        for (byte[] array : free) {
            if (array.length >= size) {
                free.remove(array);
                return array;
            }
        }
        return new byte[size];
    }

    public synchronized void put(Object array) {
        // Unbounded here; the image loader's pool evicts past its byte limit.
        free.push((byte[]) array);
    }
}
