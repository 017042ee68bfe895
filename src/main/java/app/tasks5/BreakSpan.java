/*
 * Pairs a fixed log tag with a failure listener that stays open to reassignment after
 * construction.
 */
package app.tasks5;

import app.ads.BannerAdHolder;

/** An ad load whose dismiss failures DismissErrorTask reports: its log tag, and the adapter's failure listener. */
public class BreakSpan {
    public final String tag;
    public BannerAdHolder listener;

    public BreakSpan(String tag, BannerAdHolder listener) {
        this.tag = tag;
        this.listener = listener;
    }
}
