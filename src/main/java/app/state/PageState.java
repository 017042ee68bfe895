/*
 * Mutable page state holding an index, a count, a zoom level and a dirty flag, read and written
 * through getters and setters. Both constructors leave every field at its default, zero or false,
 * and the int constructor ignores its argument.
 */
package app.state;

public class PageState {

    public PageState() {
    }

    public PageState(final int ignored) {
    }

    public final int getPageIndex() {
        return this.pageIndex;
    }

    public final int getPageCount() {
        return this.pageCount;
    }

    public final short getZoomLevel() {
        return this.zoomLevel;
    }

    public final boolean isDirty() {
        return this.dirty;
    }

    public final void setPageIndex(final int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Nothing in this class resets the flag to false.
     */
    public final void markDirty() {
        this.dirty = true;
    }

    public final void setPageCount(final int pageCount) {
        this.pageCount = pageCount;
    }

    public final void setZoomLevel(final short zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public int pageIndex;
    public int pageCount;
    public short zoomLevel;
    public boolean dirty;
}
