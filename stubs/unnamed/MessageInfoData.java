package unnamed;

/** Stand-in for the protobuf runtime's MessageInfo: the message class it describes. */
public class MessageInfoData {
    public final Class messageClass;

    public MessageInfoData(Class messageClass) {
        this.messageClass = messageClass;
    }
}
