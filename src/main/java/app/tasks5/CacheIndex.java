/*
 * Pairs a fixed log tag with a failure listener that other code can swap or clear after
 * construction.
 */
package app.tasks5;

import app.ads.BannerAdHolder;

/** An ad load whose load failures LoadErrorTask reports: its log tag, and the adapter's failure listener. */
public class CacheIndex {
    public final String tag;
    public BannerAdHolder listener;

    public CacheIndex(String tag, BannerAdHolder listener) {
        this.tag = tag;
        this.listener = listener;
    }
}
