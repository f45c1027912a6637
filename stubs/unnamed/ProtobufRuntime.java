package unnamed;

/** Stand-in for protobuf's runtime (Protobuf.getInstance()). */
public final class ProtobufRuntime {
    public static final ProtobufRuntime INSTANCE = new ProtobufRuntime();

    private ProtobufRuntime() {
    }
}
