package app.editor.tasks;

import android.graphics.PointF;
import android.graphics.RectF;

import app.callbacks.ButtonCallback;
import lib.android.pdfeditor.ZjPDFCore;
import lib.android.text.editor.PdfTextEditor;
import lib.android.text.editor.TextEditorState;
import app.tasks3.MultiActionTask2;

public final class SelectWordTask extends TimedTask {
    public final PdfTextEditor editor;
    public final int pageIndex;
    public final ZjPDFCore.SelectInfo selectInfo;
    public final BlockEntity selection;
    public final PointF point;
    public final ButtonCallback callback;
    public final RectF bounds;

    public SelectWordTask(PdfTextEditor editor, int pageIndex, ZjPDFCore.SelectInfo selectInfo, BlockEntity selection, PointF point, ButtonCallback callback, RectF bounds) {
        this.editor = editor;
        this.pageIndex = pageIndex;
        this.selectInfo = selectInfo;
        this.selection = selection;
        this.point = point;
        this.callback = callback;
        this.bounds = bounds;
    }

    @Override
    public final int getPriority() {
        return 80;
    }

    @Override
    public final void run() {
        if (editor.core == null
                || this.pageIndex != editor.pendingPage
                || editor.state == TextEditorState.NONE
                || selectInfo == null
                || selection == null
                || selection != editor.currentBlock) {
            return;
        }

        RectF charBounds = editor.core.locateCharFromPoint(this.pageIndex, this.point, selection.index);
        if (charBounds == null) {
            if (editor.state == TextEditorState.EDIT_TEXT && !this.bounds.isEmpty()) {
                editor.core.locateCharFromPoint(this.pageIndex, new PointF(this.bounds.centerX(), this.bounds.centerY()), selection.index);
            }
            return;
        }

        RectF fallbackWordRect = editor.core.editorSelectWord();
        RectF startRect = null;
        RectF endRect = null;

        if (fallbackWordRect != null) {
            startRect = editor.core.locateCharFromPoint(
                    this.pageIndex,
                    new PointF(fallbackWordRect.left + selectInfo.minSize * 0.1F, fallbackWordRect.centerY()),
                    selection.index);

            endRect = editor.core.locateCharFromPoint(
                    this.pageIndex,
                    new PointF(fallbackWordRect.right - selectInfo.minSize * 0.1F, fallbackWordRect.centerY()),
                    selection.index);
        }

        if (startRect == null || endRect == null) {
            editor.mainHandler.post(new MultiActionTask2(3, this, charBounds, callback));
            return;
        }

        editor.mainHandler.post(new ApplyRectsRunnable(this, startRect, endRect, fallbackWordRect, callback));
    }
}
