/*
 * Places the caret in a text block on the editor's pending page. It goes to the character under a
 * given point when the core finds one, otherwise to the block's last character. It then updates
 * the overlay cursor unless told to keep the view, and shows the dot info. Nothing happens if the
 * block is no longer the editor's current block.
 */
package app.editor.tasks;

import android.graphics.PointF;

import lib.android.pdfeditor.PDFPageView;
import lib.android.text.editor.PdfTextEditor;

// focus a block at a point, falling back to its last character
public final class BlockFocusTask extends TimedTask {
    public final PdfTextEditor editor;
    public final BlockEntity block;
    public final int pageIndex;
    public final float pointX;
    public final float pointY;
    public final boolean keepView;

    public BlockFocusTask(PdfTextEditor editor, BlockEntity block, int pageIndex, float pointX, float pointY, boolean keepView) {
        super();
        this.editor = editor;
        this.block = block;
        this.pageIndex = pageIndex;
        this.pointX = pointX;
        this.pointY = pointY;
        this.keepView = keepView;
    }

    @Override
    public final int getPriority() {
        return 94;
    }

    @Override
    public final void run() {
        PdfTextEditor editor = this.editor;
        if (editor.core == null) {
            return;
        }
        BlockEntity currentBlock = this.block;
        // This is an identity comparison, so a task queued for a block that has since been
        // replaced by another object is dropped.
        if (currentBlock == null || currentBlock != editor.currentBlock) {
            return;
        }
        int editorPage = this.editor.pendingPage;
        int page = this.pageIndex;
        if (editorPage == page) {
            // A negative or NaN coordinate fails the >= 0 test and goes straight to the last
            // character without asking the core to locate the point.
            if (!(this.pointX >= 0.0F) || !(this.pointY >= 0.0F) || this.editor.core.locateCharFromPoint(page, new PointF(this.pointX, this.pointY), this.block.index) == null) {
                this.editor.core.editorFocusLastChar(this.pageIndex, this.block.index);
            }
            if (!this.keepView) {
                PDFPageView overlayView = this.editor.overlayView;
                if (overlayView != null) {
                    overlayView.updateCursor();
                }
            }
            PdfTextEditor.showDotInfo(this.editor);
        }
    }
}
