/*
 * A one-argument function that forwards a start error's message to a ResultListener.
 */
package unnamed;

import com.ss.android.dypay.utils.ResultListener;

/**
 * Hands a start error's message to the launch listener.
 */
public final class ErrorListener extends LambdaBase implements OnInvokeFunction {
    public final ResultListener listener;

    public ErrorListener(int arity, ResultListener listener) {
        super(1);
        this.listener = listener;
    }

    @Override
    public Object invoke(Object message) {
        // The argument is cast to String and passed to onSuccess; Unit is returned, as Kotlin
        // expects from a function with no value.
        listener.onSuccess((String) message);
        return kotlin.Unit.INSTANCE;
    }
}
