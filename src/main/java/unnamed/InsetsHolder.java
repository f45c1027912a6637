/*
 * Insets subclass whose attachInsets does nothing and whose setInsets defers to InsetsBase.
 */
package unnamed;

public class InsetsHolder extends InsetsBase {
    public InsetsHolder(WindowInsetsImpl windowInsets) {
        super(windowInsets);
        windowInsets.impl.isRound();
    }

    @Override
    public void attachInsets(WindowInsetsImpl insets) {

    }

    @Override
    public void setInsets(int typeMask, Insets insets) {
        super.setInsets(typeMask, insets);
    }

    public InsetsHolder() {
    }
}
