/*
 * Same fields and constructor as GeolocationAllowListener, except that a click passes the
 * callback, origin, dialog and button to Xb_2.b instead of Xb_2.a.
 */
package app.tasks3;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.Xb_2;

public final class GeolocationDenyListener implements DialogInterface.OnClickListener {

    public final String origin;

    public final GeolocationPermissions.Callback callback;

    public GeolocationDenyListener(String origin, GeolocationPermissions.Callback callback) {
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Xb_2.b(callback, origin, dialog, which);
    }
}
