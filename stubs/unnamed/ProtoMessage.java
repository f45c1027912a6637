package unnamed;

/** Stand-in for a protobuf message. */
public interface ProtoMessage {
}
