/*
 * Dialog button handler that passes the stored geolocation permission callback and origin,
 * together with the clicked dialog and button, to Xb_2.a. It holds no other state.
 */
package app.tasks3;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.Xb_2;

public final class GeolocationAllowListener implements DialogInterface.OnClickListener {

    public final String origin;

    public final GeolocationPermissions.Callback callback;

    public GeolocationAllowListener(String origin, GeolocationPermissions.Callback callback) {
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        Xb_2.a(callback, origin, dialog, which);
    }
}
