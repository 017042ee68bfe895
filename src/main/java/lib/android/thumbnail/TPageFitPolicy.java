/*
 * Has only ORIGIN, which is the value ThumbnailView's fitPolicy starts at.
 */
package lib.android.thumbnail;

/** How a page's thumbnail takes its size: ORIGIN keeps the page's own proportions. */
public enum TPageFitPolicy {
    ORIGIN
}
