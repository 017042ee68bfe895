package app.editor.tasks;

import android.graphics.PointF;
import android.graphics.RectF;

import lib.android.text.editor.PdfTextEditor;
import lib.android.text.editor.TextEditorState;
import app.tasks2.TaskRunnable;

public final class LocateCharTask extends TimedTask {
    public final PdfTextEditor editor;
    public final int pageIndex;
    public final BlockEntity selection;
    public final float pointX;
    public final float pointY;
    public final RectF anchorRect;

    public LocateCharTask(PdfTextEditor editor, int pageIndex, BlockEntity selection, float pointX, float pointY, RectF anchorRect) {
        this.editor = editor;
        this.pageIndex = pageIndex;
        this.selection = selection;
        this.pointX = pointX;
        this.pointY = pointY;
        this.anchorRect = anchorRect;
    }

    @Override
    public final int getPriority() {
        return 94;
    }

    @Override
    public final void run() {
        if (editor.core == null || this.pageIndex != editor.pendingPage || editor.state == TextEditorState.NONE) {
            return;
        }

        if (selection == null || selection != editor.currentBlock) {
            return;
        }

        PointF point = new PointF(this.pointX, this.pointY);
        RectF charRect = editor.core.locateCharFromPoint(this.pageIndex, point, selection.index);
        if (charRect == null) {
            charRect = editor.core.locateCharFromPoint(this.pageIndex, new PointF(this.anchorRect.centerX(), this.anchorRect.centerY()), selection.index);
        }

        if (charRect == null) {
            return;
        }

        editor.mainHandler.post(new TaskRunnable(this, 17));
        PdfTextEditor.showDotInfo(editor);
    }
}
