package editor;

import android.graphics.PointF;
import android.graphics.RectF;

import app.editor.tasks.BlockEntity;
import app.editor.tasks.TimedTask;
import lib.android.text.editor.PdfTextEditor;
import lib.android.text.editor.TextEditorState;

/**
 * Queued when the caret was dragged in the edited block: the caret goes to the character under
 * where it was dropped, and its handle is laid out again there.
 */
public final class BlockRotateTask extends TimedTask {
    public final PdfTextEditor editor;
    public final int page;
    public final BlockEntity block;
    public final float centerX;
    public final float centerY;
    public final RectF caret;

    public BlockRotateTask(PdfTextEditor editor, int page, BlockEntity block, float centerX, float centerY, RectF caret) {
        this.editor = editor;
        this.page = page;
        this.block = block;
        this.centerX = centerX;
        this.centerY = centerY;
        this.caret = caret;
    }

    @Override
    public int getPriority() {
        return 85;
    }

    @Override
    public void run() {
        if (editor.core == null || page != editor.pendingPage || block == null) return;
        if (editor.state != TextEditorState.EDIT_TEXT || editor.currentBlock != block) return;
        if (editor.core.locateCharFromPoint(page, new PointF(caret.centerX(), caret.centerY()), block.index) != null) {
            PdfTextEditor.updateBlockHandles(editor, page);
        }
    }
}
