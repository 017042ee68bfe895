/*
 * Stand-in for the ltd.lippu update library's server set-up, which no registry serves: it keeps the
 * address of the update server, which can't be had here, where the library's download service reads
 * it. The address is the system property server.resource.example (stubs/fileserver serves it on
 * this machine), else the real one.
 */
package helpers;

import android.content.Context;

import preferences.PreferenceReader;

public final class ServerSetup {

    private ServerSetup() {
    }

    public static void init(Context context) {
        String server = System.getProperty("server.resource.example", "https://resource.example");
        PreferenceReader.get(context).edit().putString("server_url", server).apply();
    }
}
