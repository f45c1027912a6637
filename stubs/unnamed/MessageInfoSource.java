package unnamed;

/** Stand-in for the protobuf runtime's MessageInfoFactory. */
public interface MessageInfoSource {
    boolean isSupported(Class cls);

    MessageInfoData messageInfoFor(Class cls);
}
