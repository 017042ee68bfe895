/*
 * Callback that accepts an Integer, does nothing with it and returns Unit; a null argument throws
 * on unboxing.
 */
package lib.android.wps.viewer;

import kotlin.Unit;
import app.functions.UnaryFunction;

public final class NoopIntCallback implements UnaryFunction {
    @Override
    public final Object invoke(Object obj) {
        ((Integer) obj).intValue();
        return Unit.INSTANCE;
    }

}
