/*
 * When invoked, unregisters the stored DelayedLoad from the host's handler and returns Unit.
 */
package app.handler;

import kotlin.Unit;
import app.functions.UnaryFunction;
import app.image.DelayedLoad;

public final class CallbackCancelAction implements UnaryFunction {
    public final InterstitialAdHelper host;

    public final DelayedLoad callback;

    public CallbackCancelAction(InterstitialAdHelper helper, DelayedLoad runnable) {
        this.host = helper;
        this.callback = runnable;
    }

    @Override
    public final Object invoke(Object exception) {
        Throwable cause = (Throwable) exception;
        // Cancellation does not depend on the argument: any invocation removes the callback.
        host.handler.removeCallbacks(callback);
        return Unit.INSTANCE;
    }
}
