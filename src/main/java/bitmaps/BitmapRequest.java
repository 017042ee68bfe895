/*
 * An immutable pair of the thumbnail view that asks and a time cutoff, both final and fixed when
 * the request is made.
 */
package bitmaps;

import lib.android.thumbnail.ThumbnailView;

/** A page image asked for by a thumbnail view; entries last used before the cutoff may be evicted to make room for it. */
public final class BitmapRequest {
    public final ThumbnailView thumbnail;
    public final long cutoff;

    public BitmapRequest(ThumbnailView thumbnail, long cutoff) {
        this.thumbnail = thumbnail;
        this.cutoff = cutoff;
    }
}
