package unnamed;

/** Stand-in for a protobuf schema: writes a message to a writer. */
public interface Schema {
    void writeTo(ProtoMessage message, Object writer);
}
