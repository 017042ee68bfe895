/*
 * Selects an entire text block on the editor's pending page through the engine core. It posts two
 * results to the main handler: first the selection rectangles, then the core's selection info
 * together with the requested action. Nothing happens when the page differs from the pending page
 * or the block is null.
 */
package app.editor.tasks;

import android.graphics.RectF;

import app.dispatch.DispatchTask;
import app.tasks3.MultiActionTask2;

import lib.android.pdfeditor.ZjPDFCore;
import lib.android.text.editor.PdfTextEditor;
import lib.android.text.editor.TextEditorAction;

// select the whole text block
public final class BlockSelectTask extends TimedTask {
    public final PdfTextEditor editor;
    public final int pageIndex;
    public final BlockEntity block;
    public final boolean extendSelection;
    public final TextEditorAction action;

    public BlockSelectTask(PdfTextEditor editor, int pageIndex, BlockEntity block, boolean extendSelection, TextEditorAction action) {
        super();
        this.editor = editor;
        this.pageIndex = pageIndex;
        this.block = block;
        this.extendSelection = extendSelection;
        this.action = action;
    }

    @Override
    public final int getPriority() {
        return 93;
    }

    @Override
    public final void run() {
        PdfTextEditor editor = this.editor;
        if (editor.core == null || this.pageIndex != editor.pendingPage) {
            return;
        }
        BlockEntity block = this.block;
        if (block == null) {
            return;
        }
        PdfTextEditor editor1 = this.editor;
        int page = this.pageIndex;
        int index = block.getIndex();
        boolean extend = this.extendSelection;
        // The block is selected first so that the selection info read below is taken after this
        // selection.
        RectF[] rects = editor1.core.editorSelectBlock(page, index, extend);
        editor1.mainHandler.post(new DispatchTask(5, editor1, rects));
        PdfTextEditor editor2 = this.editor;
        TextEditorAction action = this.action;
        ZjPDFCore.SelectInfo info = editor2.core.editorGetSelectInfo();
        // Both runnables go to the same main handler, so they run there in the order posted,
        // rectangles before the selection info.
        editor2.mainHandler.post(new MultiActionTask2(2, editor2, info, action));
    }
}
