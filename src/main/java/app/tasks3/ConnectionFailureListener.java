/*
 * Adapts GoogleApiClient connection failures to a static handler: each failed ConnectionResult
 * goes unchanged to X6_2.a, and nothing else happens here.
 */
package app.tasks3;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.X6_2;

public final class ConnectionFailureListener implements GoogleApiClient.OnConnectionFailedListener {

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        X6_2.a(connectionResult);
    }

}
