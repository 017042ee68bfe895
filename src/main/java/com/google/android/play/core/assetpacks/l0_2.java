/*
 * Unrelated static helpers kept in one holder class: a registered document host, spans on marked
 * text, the status-bar height, date formatting, and narrowing an ad order by prefixes. The field c
 * is set from outside, and z reports whether it has been set. D clears the shared string cache
 * before a new document. No method keeps any state besides c, so the helpers can be called in any
 * order.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.text.SpannableString;
import android.text.Spanned;

/**
 * Helpers of the app that stand under this obfuscated name: text with marked parts, and the height
 * of the status bar.
 */
public final class l0_2 {
    /** The word engine's document host (blank documents, text editing, saving), once one is handed in. */
    public static app.edit.WordDocumentHost c;

    /** Whether the word engine's document host has been handed in. */
    public static boolean z() {
        return c != null;
    }

    private l0_2() {
    }

    /**
     * The text with the spans on its marked part: the part between '[' and ']', the marks
     * themselves left out; a text without marks takes the spans whole.
     */
    public static SpannableString x(String text, Object... spans) {
        int start = text.indexOf('[');
        // The closing mark is searched for only after the opening one, so a ']' that comes before
        // '[' does not count.
        int end = start < 0 ? -1 : text.indexOf(']', start + 1);
        SpannableString result;
        if (start < 0 || end < 0) {
            result = new SpannableString(text);
            start = 0;
            end = text.length();
        } else {
            // For "Tap [here] now", start is 4 and end is 9; the text becomes "Tap here now", and
            // end moves back by one to 8 because the '[' before it was removed, so the spans cover
            // 4 to 8, "here".
            result = new SpannableString(text.substring(0, start) + text.substring(start + 1, end) + text.substring(end + 1));
            end -= 1;
        }
        for (Object span : spans) {
            // Every span is set over the same range; with exclusive-exclusive spans, text typed
            // later at either edge does not take on the spans.
            result.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /** The height of the status bar, in pixels. */
    public static int w(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // The same lookup as StatusBarHelper, giving 0 when the resource is missing.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** A time as the device writes a date and a time of day. */
    public static String u(Context context, long time) {
        // The date part and the time part follow the device's own formats and are joined by one
        // space.
        return DateFormat.getDateFormat(context).format(time) + " " + DateFormat.getTimeFormat(context).format(time);
    }

    /** The day of a time as year-month-day, the form that the daily open count compares and parses. */
    public static String t(long time) {
        // A new formatter is made on each call and uses the default locale.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(time));
    }

    /**
     * The server's ad order narrowed to a forced order (a JSON array of tag prefixes, as the debug
     * screen sets them): for each forced prefix in turn, the server's tags that start with it.
     */
    public static String p(String forced, String serverOrder) {
        org.json.JSONArray result = new org.json.JSONArray();
        try {
            org.json.JSONArray prefixes = new org.json.JSONArray(forced);
            // A null or empty server order gives an empty list, so the result is "[]".
            org.json.JSONArray tags = serverOrder == null || serverOrder.isEmpty() ? new org.json.JSONArray() : new org.json.JSONArray(serverOrder);
            for (int i = 0; i < prefixes.length(); i++) {
                for (int j = 0; j < tags.length(); j++) {
                    // A forced order of ["ab"] with a server order of ["ab_1","cd_1","ab_2"] gives
                    // ["ab_1","ab_2"]; the forced prefixes set the outer order, the server order
                    // sets the inner one, and a tag that matches two prefixes appears twice.
                    if (tags.getString(j).startsWith(prefixes.getString(i))) {
                        result.put(tags.getString(j));
                    }
                }
            }
        } catch (org.json.JSONException e) {
            // On bad JSON the error is printed and the tags collected up to that point are
            // returned.
            e.printStackTrace();
        }
        return result.toString();
    }

    /** Readies the office engine for a new document: the strings kept for the ones before go. */
    public static void D() {
        lookup.CacheIndex.getInstance().clear();
    }
}
