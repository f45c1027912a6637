package unnamed;

/** Stand-in for AndroidX core's WindowInsetsCompat builder: insets set per type bit, then built. */
public class InsetsBase {
    public final Insets[] byType = new Insets[9];

    public InsetsBase() {
    }

    /** Starts from the insets of an existing value. */
    public InsetsBase(WindowInsetsImpl source) {
        for (int i = 0; i < byType.length; i++) {
            byType[i] = source.impl.getInsets(1 << i);
        }
    }

    public void setInsets(int typeMask, Insets insets) {
        for (int i = 0; i < byType.length; i++) {
            if ((typeMask & (1 << i)) != 0) {
                byType[i] = insets;
            }
        }
    }

    /** Hook run on the built value before it is returned. */
    public void attachInsets(WindowInsetsImpl insets) {
    }

    public WindowInsetsImpl build() {
        WindowInsetsImpl built = new WindowInsetsImpl(byType);
        attachInsets(built);
        return built;
    }
}
