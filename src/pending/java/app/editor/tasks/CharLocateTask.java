/*
 * Finds which character of the editor's current block lies under a point, as a queued task, and
 * posts the rectangle it gets to the main-thread handler. Constructor arguments are fixed at
 * creation, so run must recheck them against the editor's live state before querying.
 */
package app.editor.tasks;

import android.graphics.PointF;
import android.graphics.RectF;

import app.dispatch2.DispatchTask;

import lib.android.text.editor.PdfTextEditor;
import lib.android.text.editor.TextEditorState;

// 根据点定位字符
public final class CharLocateTask extends TimedTask {
    public final PdfTextEditor editor;
    /**
     * Page the task was made for; run compares it with editor.pendingPage to drop stale tasks.
     */
    public final int pageIndex;
    public final BlockEntity block;
    public final PointF point;

    public CharLocateTask(PdfTextEditor editor, int pageIndex, BlockEntity block, PointF point) {
        super();
        this.editor = editor;
        this.pageIndex = pageIndex;
        this.block = block;
        this.point = point;
    }

    @Override
    public final int getPriority() {
        return 80;
    }

    @Override
    public final void run() {
        PdfTextEditor editor = this.editor;
        // Nothing is done in NONE state or after leaving the page.
        if (editor.core == null || this.pageIndex != editor.pendingPage || this.editor.state == TextEditorState.NONE) {
            return;
        }
        BlockEntity block = this.block;
        // Only the block in focus is hit-tested.
        if (block == null || block != this.editor.currentBlock) {
            return;
        }
        // The lookup is scoped to the focused block's index.
        RectF rect = this.editor.core.locateCharFromPoint(this.pageIndex, this.point, this.block.index);
        // A point that hits no character posts nothing.
        if (rect == null) {
            return;
        }
        // The task itself travels with the rectangle under tag 10.
        this.editor.mainHandler.post(new DispatchTask(10, this, rect));
    }
}
