/*
 * Forwards each broadcast that has a non-null action to a listener held weakly, so the receiver
 * doesn't keep it alive. The listener must be assigned before any broadcast arrives.
 */
package app.file;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public final class IntentReceiver<T extends IntentReceiver.Listener> extends BroadcastReceiver {
    public WeakReference<T> listener;

    @Override
    public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Listener l = listener.get();
        if (action != null && l != null) {
            l.onIntent(intent, action);
        }
    }
    public interface Listener {
        void onIntent(Intent intent, String action);
    }
}
