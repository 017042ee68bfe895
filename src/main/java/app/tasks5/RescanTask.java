/*
 * Pairs a fixed log tag with a failure listener that, unlike the tag, can be reassigned later.
 */
package app.tasks5;

import app.ads.BannerAdHolder;

/** An ad load whose show failures ShowErrorTask reports: its log tag, and the adapter's failure listener. */
public class RescanTask {
    public final String tag;
    public BannerAdHolder listener;

    public RescanTask(String tag, BannerAdHolder listener) {
        this.tag = tag;
        this.listener = listener;
    }
}
