/*
 * An immutable pair, a cell's item list and an offset, both fixed at construction and only read
 * afterwards.
 */
package app.render;

import app.tile.ItemList;

/** Where a table cell's text stopped on one page, so the next page resumes the cell there. */
public final class CacheIndex {
    private final ItemList cell;
    private final long position;

    public CacheIndex(ItemList cell, long position) {
        this.cell = cell;
        this.position = position;
    }

    public ItemList getCell() {
        return cell;
    }

    public long getPosition() {
        return position;
    }
}
