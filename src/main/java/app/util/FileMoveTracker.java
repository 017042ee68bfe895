/*
 * Both methods pass paths to MediaScannerConnection.scanFile with no MIME types and no completion
 * callback. recordMove scans the source and the destination together.
 */
package app.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/** Tells the media store that files were written, deleted or moved, so that other apps see it. */
public final class FileMoveTracker {
    private FileMoveTracker() {
    }

    public static void track(Context context, String... paths) {
        // The application context is passed so that the scan does not keep an activity alive.
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, null);
    }

    public static void recordMove(Context context, String from, String to) {
        track(context, from, to);
    }
}
