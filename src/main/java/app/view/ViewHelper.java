/*
 * Static view utilities: a clamped percentage, a minutes:seconds time label, and a system-bar
 * visibility toggle chosen by SDK level.
 */
package app.view;

import android.os.Build;
import android.view.View;

public final class ViewHelper {

    public static final int sdkVersion = Build.VERSION.SDK_INT;


    /**
     * Computes value/total as a percentage in floating point, truncates it and clamps it to
     * 0..100. A zero or negative total gives 0, and 3 of 8 gives 37.
     */
    public static int percent(final long value, final long total) {
        int result = 0;
        if (total > 0L) {
            result = (int) (value * 1.0 / total * 100.0);
        }
        return Math.min(Math.max(0, result), 100);
    }

    /**
     * Formats milliseconds as mm:ss with at least two digits in each part. Minutes are not capped
     * at an hour, so 3,725,000 ms gives 62:05.
     */
    public static String formatTime(final long millis) {
        final StringBuilder sb = new StringBuilder();
        final long minutes = millis / 60000L;
        // Taking the remainder by one hour before the remainder by one minute leaves the same
        // result, since an hour is a whole number of minutes.
        final long seconds = millis % 3600000L % 60000L / 1000L;
        if (minutes >= 10L) {
            sb.append(minutes);
        } else if (minutes > 0L) {
            sb.append(0);
            sb.append(minutes);
        } else {
            // Zero minutes renders as 00, and so do negative inputs, since they fail both tests
            // above.
            sb.append("00");
        }
        sb.append(":");
        if (seconds >= 10L) {
            sb.append(seconds);
        } else if (seconds > 0L) {
            sb.append(0);
            sb.append(seconds);
        } else {
            sb.append("00");
        }
        return sb.toString();
    }


    // Shows the system bars when showSystemUi is set, otherwise hides them with the flags the SDK level supports.
    public static void setFullscreen(final View view, final boolean showSystemUi) {
        if (view == null) {
            return;
        }
        if (showSystemUi) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            // KitKat and later get immersive mode, which hides both bars and lets content lay out
            // behind them.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        } else if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            // Jelly Bean up to KitKat hides only the status bar and dims the navigation bar.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }
}
