package unnamed;

/**
 * Stand-in for AndroidX core's WindowInsetsCompat: insets per type bit (1 status bars, 2
 * navigation bars, 4 caption bar, 8 IME, …), read through its impl.
 */
public class WindowInsetsImpl {
    public static final int SYSTEM_BARS = 7;

    public final InsetsImplBase impl;

    public WindowInsetsImpl(Insets[] byType) {
        this.impl = new StoredInsets(this, byType.clone());
    }

    public int systemWindowInsetTop() {
        return impl.getInsets(SYSTEM_BARS).top;
    }

    public WindowInsetsImpl replaceSystemWindowInsets(int left, int top, int right, int bottom) {
        InsetsBase builder = new InsetsBase(this);
        builder.setInsets(SYSTEM_BARS, Insets.NONE);
        builder.setInsets(1, Insets.of(left, top, right, bottom));
        return builder.build();
    }

    /** The impl over stored values; every other query keeps the defaults. */
    static final class StoredInsets extends InsetsImplBase {
        final Insets[] byType;

        StoredInsets(WindowInsetsImpl host, Insets[] byType) {
            super(host);
            this.byType = byType;
        }

        @Override
        public Insets getInsets(int typeMask) {
            Insets result = Insets.NONE;
            for (int i = 0; i < byType.length; i++) {
                if ((typeMask & (1 << i)) != 0 && byType[i] != null) {
                    result = Insets.max(result, byType[i]);
                }
            }
            return result;
        }

        @Override
        public Insets getMandatoryInsets() {
            return getInsets(SYSTEM_BARS);
        }
    }
}
