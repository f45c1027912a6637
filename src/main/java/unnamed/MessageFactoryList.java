/*
 * Composite message-info source that hands each class to the first factory in its array that
 * supports it.
 */
package unnamed;

public final class MessageFactoryList implements MessageInfoSource {

    public MessageInfoSource[] factories;

    @Override
    public final MessageInfoData messageInfoFor(Class cls) {
        for (MessageInfoSource factory : this.factories) {
            if (factory.isSupported(cls)) {
                return factory.messageInfoFor(cls);
            }
        }
        // Reached when no factory supports the class, which includes the case of an empty array.
        throw new UnsupportedOperationException("No factory is available for message type: ".concat(cls.getName()));
    }

    @Override
    public final boolean isSupported(Class cls) {
        for (MessageInfoSource factory : this.factories) {
            if (factory.isSupported(cls)) {
                return true;
            }
        }
        return false;
    }
}
