/*
 * Deletes a text block from a page only when the engine core reports it empty, then refreshes the
 * page view. When notifyBlocks is set, it rebuilds a BlockEntity for every block left on the page.
 * It then posts one of three follow-up runnables to the editor's main handler: the rebuilt list
 * with the delete result, a code for blocks that had no boxes, or a code for a page with no
 * blocks. The block to delete is found by the index of the BlockEntity given at construction.
 */
package app.editor.tasks;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;

import java.util.ArrayList;

import app.tasks5.EditorSelectionTask;
import app.dispatch2.DispatchTask3;
import util.threads.DispatchTask;

import lib.android.text.editor.PdfTextEditor;

// task to delete a empty block
public final class BlockDeleteTask extends TimedTask {
    public final PdfTextEditor editor;
    public final int pageIndex;
    public final BlockEntity block;
    public final boolean notifyBlocks;

    public BlockDeleteTask(PdfTextEditor editor, int pageIndex, BlockEntity block, boolean notifyBlocks) {
        super();
        this.editor = editor;
        this.pageIndex = pageIndex;
        this.block = block;
        this.notifyBlocks = notifyBlocks;
    }

    @Override
    public final int getPriority() {
        return 90;
    }

    @Override
    public final void run() {
        PdfTextEditor editor = this.editor;
        if (editor.core == null) {
            return;
        }
        // The page check rejects the task only when both this task's page and the editor's pending
        // page are non-negative and differ; a negative pending page lets it continue, and a
        // negative own page is rejected just below.
        if (this.pageIndex != editor.pendingPage && this.pageIndex >= 0 && this.editor.pendingPage >= 0) {
            return;
        }
        if (this.block == null) {
            return;
        }
        PdfTextEditor editor1 = this.editor;
        int page = this.pageIndex;
        editor1.getClass();
        if (page < 0) {
            return;
        }
        // Emptiness is read from the core when the task runs, so a block that gained text after
        // the task was queued is left in place.
        if (!this.editor.core.editorIsEmptyBlock(this.pageIndex, this.block.index)) {
            return;
        }
        // The delete result is kept for the selection runnable posted below; the page is refreshed
        // whether or not the block list is rebuilt.
        int editorDeleteBlockAndSave = this.editor.core.editorDeleteBlockAndSave(this.pageIndex, this.block.index);
        PdfTextEditor.refreshPageView(this.editor);
        if (this.notifyBlocks) {
            // Entities are rebuilt from index 0 up to the block count the core reports after the
            // delete, each taking its position i as its index.
            ArrayList list = new ArrayList();
            int editorGetBlockLen = this.editor.core.editorGetBlockLen(this.pageIndex);
            PointF pageSize = this.editor.core.getPageSize(this.pageIndex);
            float pageWidth = pageSize != null ? pageSize.x : 0.0F;
            // The inset is 4% of the page width, e.g. 612 wide gives 24.48; a missing page size
            // gives a width and inset of 0.
            float inset = 0.04F * pageWidth;
            if (editorGetBlockLen > 0) {
                for (int i = 0; i < editorGetBlockLen; i++) {
                    RectF box = this.editor.core.editorGetBlockBox(this.pageIndex, i);
                    // Both branches add an entity only for a non-null box; in block mode the flags
                    // are also queried when the box is null.
                    if (this.editor.isBlockMode()) {
                        this.editor.core.editorBlockFlags(this.pageIndex, i);
                        if (box != null) {
                            list.add(new BlockEntity(i, box, pageWidth, inset, this.editor.core.editorIsBlockVertical(this.pageIndex, i), this.editor.core.editorGetBlockAlignment(this.pageIndex, i), this.editor.core.editorIsEmptyBlock(this.pageIndex, i)));
                        }
                    } else if (box != null) {
                        this.editor.core.editorBlockFlags(this.pageIndex, i);
                        list.add(new BlockEntity(i, box, pageWidth, inset, this.editor.core.editorIsBlockVertical(this.pageIndex, i), this.editor.core.editorGetBlockAlignment(this.pageIndex, i), this.editor.core.editorIsEmptyBlock(this.pageIndex, i)));
                    }
                }
                if (!list.isEmpty()) {
                    Handler handler = this.editor.mainHandler;
                    BlockEntity block = this.block;
                    handler.post(new EditorSelectionTask(this, list, editorDeleteBlockAndSave, block, 1));
                    return;
                }
                // Blocks exist but none returned a box, so code 16 is posted instead of a list.
                this.editor.mainHandler.post(new DispatchTask3(this, 16));
                return;
            }
            // Reached when the page has no blocks left after the delete.
            this.editor.mainHandler.post(new DispatchTask(this, 10));
        }
    }
}
