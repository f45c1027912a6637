package androidx.window.extensions.layout;

/** Stand-in for the window extensions (supplied by the device): a window's layout, as the device reports it. */
public class WindowLayoutInfo {
}
