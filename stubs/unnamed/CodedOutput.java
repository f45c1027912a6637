package unnamed;

import java.io.ByteArrayOutputStream;

/** Stand-in for protobuf's coded output: varint tags into a byte stream, and its writer. */
public class CodedOutput {
    public final ByteArrayOutputStream out = new ByteArrayOutputStream();
    public Object wrapper;

    public void writeTag(int fieldNumber, int wireType) {
        int value = (fieldNumber << 3) | wireType;
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }
}
