/*
 * Static helpers for device and app facts: the screen width comes from the system display metrics,
 * and the share link is built from the application context's package name.
 */
package common;

import android.content.res.Resources;

import word.office.pelrevik.document.docx.reader.ReaderApplication;

/** Facts about the app and the device that the share texts and layouts use. */
public final class AppInfo {
    private AppInfo() {
    }

    /** The width of the device's screen, in pixels. */
    public static int screenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** The link to the app's page in the store, for share texts. */
    public static String getShareLink() {
        return "https://play.google.com/store/apps/details?id=" + ReaderApplication.getAppContext().getPackageName();
    }
}
