/*
 * Supplies the Play services API framework with a builder whose buildClient creates the location
 * client for the "activity_recognition" service name, wiring in the given context, looper and
 * connection callbacks.
 */
package app.location;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.location.zzaz;

public final class ActivityRecognitionClientBuilder extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings,
            Object settings, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {

        // The clientSettings and settings arguments are ignored here; the client instead gets
        // settings taken from a fresh GoogleApiClient.Builder made for the same context.
        return new zzaz(context, looper, connectionCallbacks, connectionFailedListener,
                "activity_recognition", new GoogleApiClient.Builder(context).zaa());
    }
}
