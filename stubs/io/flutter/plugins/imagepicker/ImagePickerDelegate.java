package io.flutter.plugins.imagepicker;

/**
 * Stand-in for the Flutter image_picker plugin (not served): the delegate that takes the result
 * codes of the camera's image and video captures (static c and h). Nothing is picked here; it
 * keeps the last result code of each.
 */
public class ImagePickerDelegate {
    public int imageResultCode;
    public int videoResultCode;

    public static void c(ImagePickerDelegate delegate, int resultCode) {
        delegate.imageResultCode = resultCode;
    }

    public static void h(ImagePickerDelegate delegate, int resultCode) {
        delegate.videoResultCode = resultCode;
    }
}
