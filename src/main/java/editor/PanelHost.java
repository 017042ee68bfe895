/*
 * A timed task that copies a block's box when it is built. When it runs, it writes that box back
 * as the block's bounding box, records a text-or-image action for the page, marks the block edited
 * and redraws it. It does all this only if the editor is still on the same page and in the
 * block-adjusting state.
 */
package editor;

import android.graphics.RectF;

import app.editor.tasks.TimedTask;
import lib.android.text.editor.PdfTextEditor;
import lib.android.text.editor.TextEditorState;

/**
 * Queued when a block was moved or rotated past where it may stay: the block gets its box from
 * before the gesture back, saved, and the page draws again.
 */
public final class PanelHost extends TimedTask {
    public final PdfTextEditor editor;
    public final int page;
    public final int blockIndex;
    public final RectF box;

    public PanelHost(PdfTextEditor editor, int page, int blockIndex, RectF box) {
        this.editor = editor;
        this.page = page;
        this.blockIndex = blockIndex;
        // A copy, so later changes to the caller's RectF do not move the box that gets restored.
        this.box = new RectF(box);
    }

    @Override
    public int getPriority() {
        return 90;
    }

    @Override
    public void run() {
        // Does nothing if the core is gone or if page no longer equals editor.pendingPage, for
        // example because the user turned the page after the task was queued.
        if (editor.core == null || page != editor.pendingPage) return;
        // Also does nothing once the editor has left ADJUST_TEXT_BLOCK.
        if (editor.state != TextEditorState.ADJUST_TEXT_BLOCK) return;
        editor.core.editorSetBlockBBox(page, blockIndex, box.left, box.top, box.right, box.bottom);
        editor.core.recordEditorTextOrImageAction(page);
        PdfTextEditor.onBlockEdited(editor);
        editor.refreshBlock(blockIndex, null);
    }
}
