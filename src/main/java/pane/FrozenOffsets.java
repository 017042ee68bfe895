/*
 * A plain mutable record with no logic. Its values stay at zero and false until they are set.
 */
package pane;

/**
 * The size in pixels of a sheet selection, and the part of it before the anchor cell or in the
 * frozen panes; whether the selection lies in the frozen rows or columns.
 */
public final class FrozenOffsets {
    public float width;
    public float height;
    public float frozenWidth;
    public float frozenHeight;
    public boolean rowFrozen;
    public boolean columnFrozen;
}
