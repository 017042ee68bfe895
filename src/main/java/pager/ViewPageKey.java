/*
 * A map key by page index. Equality and the hash use only index, so attached can change without
 * breaking lookups.
 */
package pager;

/**
 * The key of a page's view in the reader: the page index, and whether the view is laid out now.
 */
public final class ViewPageKey {
    public final int index;
    public boolean attached;

    public ViewPageKey(int index) {
        this.index = index;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ViewPageKey && ((ViewPageKey) o).index == index;
    }

    @Override
    public int hashCode() {
        return index;
    }
}
