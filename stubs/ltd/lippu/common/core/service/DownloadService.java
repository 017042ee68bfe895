/*
 * Stand-in for the ltd.lippu update library's download service, which no registry serves: it asks
 * the update server, which can't be had here (stubs/fileserver serves it on this machine), for the
 * app's update information and keeps the answer where the start reads it (updateinfoCode). The
 * app's own task (app.config.LoadFilesTask) runs the three steps on a worker thread and then
 * signals the handler, which ends the service.
 */
package ltd.lippu.common.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.config.LoadFilesTask;
import ltd.lippu.decode.Decoder;
import preferences.PreferenceReader;

public class DownloadService extends Service {

    /** Message 0: the download has ended, with or without an answer. */
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        stopSelf();
        return true;
    });

    public String requestUrl;
    public String response;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(new LoadFilesTask(1, this, this)).start();
        return START_NOT_STICKY;
    }

    /** Builds the request: the app's update file on the server that the start set up. */
    public static void prepareDownload(DownloadService target, DownloadService service) {
        String server = PreferenceReader.get(service).getString("server_url", "");
        target.requestUrl = server + "/appself/" + service.getPackageName() + "/update_info";
    }

    /** Asks the server; the answer is decoded as the library decodes what the server sends. */
    public static void performDownload(DownloadService target, DownloadService service) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(target.requestUrl).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("update server answered " + connection.getResponseCode());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            target.response = Decoder.decodeStringServer(out.toByteArray());
        } finally {
            connection.disconnect();
        }
    }

    /** Keeps the answer and the time of the request, which the start's interval counts from. */
    public static void finishDownload(DownloadService target, DownloadService service) {
        PreferenceReader.get(service).edit()
                .putString("updateinfoCode", target.response)
                .putLong("last_post_time", System.currentTimeMillis())
                .apply();
    }
}
