/*
 * Extends PageState with an optional PaintSlot selection and a selecting flag. Construction sets
 * the page count to 1.
 */
package app.state;

import app.shader.PaintSlot;

public final class SelectionState extends PageState {

    /**
     * Leaves the selection null, and calling it when the selection is already null changes
     * nothing.
     */
    public final void clearSelection() {
        if (this.selection != null) {
            this.selection = null;
        }
    }

    public final PaintSlot getSelection() {
        return this.selection;
    }

    public final void setSelection(final PaintSlot selection) {
        this.selection = selection;
    }

    public final void setSelecting(final boolean selecting) {
        this.selecting = selecting;
    }

    public PaintSlot selection;
    public boolean selecting;

    public SelectionState() {
        super(0);
        this.setPageCount(1);
    }
}
