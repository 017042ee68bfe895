/*
 * Supplies the Play services API framework with a builder whose buildClient creates the location
 * client for the "locationServices" service name, using the context, looper and callbacks it is
 * given.
 */
package app.location;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.location.zzaz;

public final class LocationServicesClientBuilder extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object settings,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {

        // Unlike the activity recognition builder, the clientSettings passed in are handed
        // straight through, while the settings object is not used.
        return new zzaz(context, looper, connectionCallbacks, connectionFailedListener, "locationServices",
                clientSettings);
    }
}
