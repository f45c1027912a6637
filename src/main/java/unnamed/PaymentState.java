/*
 * launchState is static and so shared by every instance, while activityRef and selectorRef belong
 * to one instance and start null.
 */
package unnamed;

import java.lang.ref.Reference;

/**
 * What resolvePayStatus reads: the entrance, its app selector, and the app a 201/202 result asked for.
 */
public final class PaymentState {
    /** 2 after result 201 (lite app), 3 after 202 (live app). */
    public static int launchState;
    public Reference activityRef;
    public Reference selectorRef;

    public PaymentState(int arity) {
    }
}
