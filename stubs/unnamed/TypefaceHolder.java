package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

/** Stand-in for AndroidX appcompat's text-view typeface holder: the view and the typeface it got. */
public class TypefaceHolder {
    public boolean canApplyTypeface = true;
    public TextView content;
    public Typeface appliedTypeface;
}
