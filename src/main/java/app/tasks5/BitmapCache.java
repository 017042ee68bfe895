/*
 * Holds a banner load's fixed tag and a listener that can be replaced; both come from the
 * constructor.
 */
package app.tasks5;

import app.ads.BannerAdHolder;

/** A banner ad load: its log tag, and who hears that it failed. */
public class BitmapCache {
    public final String tag;
    public BannerAdHolder listener;

    public BitmapCache(String tag, BannerAdHolder listener) {
        this.tag = tag;
        this.listener = listener;
    }
}
