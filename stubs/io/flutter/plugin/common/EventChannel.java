package io.flutter.plugin.common;

/** Stand-in for the Flutter embedding (not served): a named event channel on a messenger. */
public class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setStreamHandler(name, handler);
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    /** Where the app sends events while the Dart side listens. */
    public interface EventSink {
        void success(Object event);
    }
}
