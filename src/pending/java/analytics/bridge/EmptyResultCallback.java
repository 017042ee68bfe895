/*
 * Shared stateless ResultCallback whose handleResult never returns normally, because throw null
 * raises NullPointerException.
 */
package analytics.bridge;

import callbacks.ResultCallback;
import callbacks.ResultHolder;

public final class EmptyResultCallback implements ResultCallback {
    public static final EmptyResultCallback INSTANCE = new EmptyResultCallback();

    @Override
    public final void handleResult(ResultHolder toDeliver) {
        throw null;
    }
}
