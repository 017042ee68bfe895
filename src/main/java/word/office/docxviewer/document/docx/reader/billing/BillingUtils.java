package word.office.docxviewer.document.docx.reader.billing;

import android.os.Looper;

import app.settings.IntHolder;

import app.tasks3.ResetTask;

import app.files2.MainHandler;

import strings.StringDecoder;

public final class BillingUtils {

    public static final String keyA = StringDecoder.decode("", "");
    public static final String prefsName = StringDecoder.decode("", "");
    public static final String keyLatestTime = StringDecoder.decode("", "");
    public static final String keyBaseTime = StringDecoder.decode("", "");
    public static final String keyBaseElapsed = StringDecoder.decode("", "");
    public static final String keyAnchorTime = StringDecoder.decode("", "");
    public static final String keyAnchorElapsed = StringDecoder.decode("", "");
    /** The value of the request header that the server-time fetch sends. */
    public static final String headerValue = StringDecoder.decode("", "");

    public static final String[] serverUrls = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
    };

    public static void runOnMainThread(IntHolder runnable, Marker sp) {
        try {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                return;
            }

            MainHandler mainHandler = MainHandler.Holder.INSTANCE;

            mainHandler.handler.post(new ResetTask(runnable, sp));
        } catch (Throwable ignored) {
            String tag = StringDecoder.decode("", "");
            String msg = ignored.getMessage();

        }
    }

    public static final class Marker {

    }
}
