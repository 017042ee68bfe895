/*
 * Carries everything a long press captured into a queued task. When it runs, it checks that the
 * editor still has the same page, block and a text state, then asks the core to select the word at
 * the point. The word's box reaches the callback only by a MultiActionTask2 posted to the editor's
 * mainHandler.
 */
package app.editor.tasks;

import android.graphics.PointF;
import android.graphics.RectF;

import app.callbacks.ButtonCallback;
import app.tasks3.MultiActionTask2;
import lib.android.pdfeditor.ZjPDFCore;
import lib.android.text.editor.PdfTextEditor;
import lib.android.text.editor.TextEditorState;

/**
 * Queued by a long press in the edited block: the word under the finger is selected, and the
 * touch handler hears of it through its callback.
 */
public final class LongPressTask extends TimedTask {
    public final PdfTextEditor editor;
    public final int pageIndex;
    public final ZjPDFCore.SelectInfo info;
    public final BlockEntity block;
    public final PointF point;
    public final ButtonCallback callback;
    public final RectF bounds;

    public LongPressTask(PdfTextEditor editor, int pageIndex, ZjPDFCore.SelectInfo info, BlockEntity block, PointF point, ButtonCallback callback, RectF bounds) {
        this.editor = editor;
        this.pageIndex = pageIndex;
        this.info = info;
        this.block = block;
        this.point = point;
        this.callback = callback;
        this.bounds = bounds;
    }

    @Override
    public int getPriority() {
        return 95;
    }

    @Override
    public void run() {
        // A stale press does nothing: if pendingPage or currentBlock has changed since the press
        // was queued, it is dropped.
        if (editor.core == null || pageIndex != editor.pendingPage || block != editor.currentBlock) return;
        if (editor.state != TextEditorState.EDIT_TEXT && editor.state != TextEditorState.SELECT_TEXT) return;
        // The point must land on a character of the block; otherwise no word is selected.
        if (editor.core.locateCharFromPoint(pageIndex, point, block.index) == null) return;
        RectF word = editor.core.editorSelectWord();
        if (word != null) {
            // When editorSelectWord gives no box, the callback is never reached.
            editor.mainHandler.post(new MultiActionTask2(3, this, word, callback));
        }
    }
}
