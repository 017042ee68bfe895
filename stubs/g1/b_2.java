/*
 * Stand-in for the Play Store's install referrer client (the store's service is not here): a
 * connection ends at once with FEATURE_NOT_SUPPORTED (2), as on a device without the store.
 */
package g1;

import android.content.Context;

public class b_2 {
    public static final int OK = 0;
    public static final int FEATURE_NOT_SUPPORTED = 2;

    /** Hears how the connection to the store's referrer service ended. */
    public interface Listener {
        void onInstallReferrerSetupFinished(int responseCode);

        void onInstallReferrerServiceDisconnected();
    }

    private final Context context;
    private boolean connected;

    public b_2(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Starts the connection; the listener hears its end. */
    public void b(Listener listener) {
        connected = false;
        listener.onInstallReferrerSetupFinished(FEATURE_NOT_SUPPORTED);
    }

    /** The install referrer; only a connected client has one. */
    public String getInstallReferrer() {
        // Nothing sets connected, so this always throws, while the library's client answers with
        // referrer details once it is connected.
        if (!connected) throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        return "";
    }

    public void endConnection() {
        connected = false;
    }
}
