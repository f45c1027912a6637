/*
 * Defers a call on an ImagePickerDelegate with a stored int, so it can run later as a Runnable.
 * kind chooses between the delegate class's static methods c and h.
 */
package unnamed;

import io.flutter.plugins.imagepicker.ImagePickerDelegate;

public final class DelegateRunnable implements Runnable {
    public final int kind;
    public final ImagePickerDelegate delegate;
    public final int value;

    /**
     * The argument order differs from the field order: delegate, then value, then kind.
     */
    public DelegateRunnable(ImagePickerDelegate delegate, int value, int kind) {
        this.kind = kind;
        this.delegate = delegate;
        this.value = value;
    }

    @Override
    public final void run() {
        int selector = this.kind;
        int arg = this.value;
        ImagePickerDelegate imagePickerDelegate = this.delegate;
        // Only kind 0 goes to c; every other kind goes to h with the same argument.
        switch (selector) {
            case 0:
                ImagePickerDelegate.c(imagePickerDelegate, arg);
                return;
            default:
                ImagePickerDelegate.h(imagePickerDelegate, arg);
                return;
        }
    }
}
