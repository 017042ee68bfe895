/*
 * Passes the tag and message unchanged to Android's debug log.
 */
package app.logging;

import android.util.Log;

/** Where CrashLogger's debug traces go once a sink is set: the debug log. */
public class AdConfigReset {

    public void D(String tag, String msg) {
        Log.d(tag, msg);
    }
}
