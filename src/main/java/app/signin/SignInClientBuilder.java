/*
 * Implements the client-builder hook for the sign-in API. buildClient casts the options argument
 * to zac and returns no client; options of any other non-null type already fail at that cast with
 * a ClassCastException.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.zac;

public final class SignInClientBuilder extends Api.AbstractClientBuilder{
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object object, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        zac zacOptions = (zac)object;
        // Always fails with a NullPointerException.
        throw null;
    }
}
