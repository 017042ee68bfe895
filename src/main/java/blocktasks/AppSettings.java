/*
 * A one-shot task that applies a box reported for an edited block to the editor and then redraws
 * the page.
 */
package blocktasks;

import android.graphics.RectF;

import app.editor.tasks.BlockEntity;
import lib.android.text.editor.PdfTextEditor;

/**
 * Posted when the core has told the box of the edited block: the block takes the new box (an
 * empty block keeps its minimum size), its handles follow, and the page draws again.
 */
public final class AppSettings implements Runnable {
    public final PdfTextEditor editor;
    public final RectF box;
    public final BlockEntity block;
    public final boolean empty;

    public AppSettings(PdfTextEditor editor, RectF box, BlockEntity block, boolean empty) {
        this.editor = editor;
        this.box = box;
        this.block = block;
        this.empty = empty;
    }

    @Override
    public void run() {
        // The box is applied only when it is non-null and the block is still the one being edited,
        // so a box that arrives after the user has moved to another block is dropped.
        if (box != null && editor.currentBlock == block) {
            block.anchored = empty;
            block.updateRect(box, false);
            editor.layoutBlockHandles(block);
        }
        // The page is redrawn in every case, even when the box was dropped.
        editor.pageView.invalidate();
    }
}
