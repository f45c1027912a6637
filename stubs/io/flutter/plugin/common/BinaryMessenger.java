package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter embedding (not served): the channel registry between the app and the
 * Dart side. Plain, no codecs: handlers are kept per channel name and get Java objects as they are.
 */
public interface BinaryMessenger {
    /** Sets (or, with null, clears) the handler for Dart-side calls on a method channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Sets (or, with null, clears) the handler for Dart-side listens on an event channel. */
    void setStreamHandler(String channel, EventChannel.StreamHandler handler);
}
