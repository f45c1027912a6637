package unnamed;

/**
 * Abstract type that adds nothing to com.ss.android.dypay.miniapplog.b.
 */
public abstract class AbstractPayHelper extends com.ss.android.dypay.miniapplog.b {
}
