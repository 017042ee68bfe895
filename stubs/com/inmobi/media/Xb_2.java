/* Stand-in for an InMobi SDK internal (InMobi is not served): only the members this app calls; it does no ad work. */
package com.inmobi.media;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.GeolocationPermissions;

public class Xb_2 {
    /** Allow: grants the origin its geolocation request. */
    public static void a(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
        callback.invoke(origin, true, false);
    }

    /** Deny: refuses the origin its geolocation request. */
    public static void b(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
        callback.invoke(origin, false, false);
    }

    public static boolean a(View view, MotionEvent event) {
        return false;
    }

    /** A page's script dialog answered: its result is confirmed. */
    public static void c(JsResult result, DialogInterface dialog, int which) {
        result.confirm();
    }
}
