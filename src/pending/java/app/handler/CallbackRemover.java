package app.handler;

import kotlinx.coroutines.B0_2;
import kotlinx.coroutines.DisposableHandle;

public final class CallbackRemover implements DisposableHandle {
    public final InterstitialAdHelper host;
    public final B0_2 callback;

    public CallbackRemover(InterstitialAdHelper helper, B0_2 callback) {
        this.host = helper;
        this.callback = callback;
    }

    @Override
    public final void dispose() {
        host.handler.removeCallbacks(callback);
    }
}
