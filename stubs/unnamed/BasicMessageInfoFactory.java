package unnamed;

/** Stand-in for protobuf's generated-message info factory: supports no class here. */
public class BasicMessageInfoFactory implements MessageInfoSource {
    public static final BasicMessageInfoFactory DEFAULT = new BasicMessageInfoFactory(0);
    public final int kind;

    public BasicMessageInfoFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isSupported(Class cls) {
        return false;
    }

    @Override
    public MessageInfoData messageInfoFor(Class cls) {
        throw new IllegalStateException("Unsupported message type: " + cls.getName());
    }
}
