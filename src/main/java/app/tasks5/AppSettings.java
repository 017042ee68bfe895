/*
 * Pairs a fixed log tag with a listener that, unlike the tag, can be replaced after construction.
 */
package app.tasks5;

import app.ads.BannerAdHolder;

/** An ad load whose failures ReportErrorTask reports: its log tag, and the adapter's failure listener. */
public class AppSettings {
    public final String tag;
    public BannerAdHolder listener;

    public AppSettings(String tag, BannerAdHolder listener) {
        this.tag = tag;
        this.listener = listener;
    }
}
