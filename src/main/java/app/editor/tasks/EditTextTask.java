/*
 * Deletes text on the page being edited. In SELECT_TEXT the core removes the selected characters,
 * and in EDIT_TEXT it removes one character; both paths save. If the block is left empty, its
 * bounding box is set back to the rectangle stored in the BlockEntity. run then records the
 * action, refreshes, and updates the block handles and the current block's anchored flag.
 */
package app.editor.tasks;

import app.settings.DispatchRunnable;
import app.tasks2.TaskRunnable;

import lib.android.text.editor.PdfTextEditor;
import lib.android.text.editor.TextEditorState;

public final class EditTextTask extends TimedTask {

    public final BlockEntity block;

	public final int pageIndex;

	public final PdfTextEditor editor;

	public EditTextTask(PdfTextEditor ed, int pIdx, BlockEntity blk) {
		editor    = ed;
        pageIndex = pIdx;
		block     = blk;
	}

	@Override
	public final int getPriority() {
		return 97;
	}

	@Override
	public final void run() {
		if (editor.core == null)                     return;
		if (editor.pendingPage < 0)                    return;
		if (pageIndex != editor.pendingPage)                  return;
		if (editor.state != TextEditorState.EDIT_TEXT
			&& editor.state != TextEditorState.SELECT_TEXT) return;
		if (block == null)                           return;

		// rBlock marks that one of the two deletion branches ran, and only then is the
		// TaskRunnable (code 18) posted.
		boolean rBlock = false;
		if (editor.state == TextEditorState.SELECT_TEXT) {
			editor.core.editorDeleteSelectCharsAndSave(pageIndex);
			rBlock = true;
		}

		if (editor.state == TextEditorState.EDIT_TEXT) {
			editor.core.editorDeleteCharAndSave(pageIndex);
			rBlock = true;
		}

		if (rBlock) editor.mainHandler.post(new TaskRunnable(this, 18));
		// When the deletion empties the block, the core's box for it is set to the four edges of
		// block.rect.
		if (editor.core.editorIsEmptyBlock(pageIndex, block.index)) {
			editor.core.editorSetBlockBBox(
				pageIndex,
				block.index,
				block.rect.left,               block.rect.top,
				block.rect.right,   block.rect.bottom
			);
		}

		editor.core.recordEditorTextOrImageAction(pageIndex);
		PdfTextEditor.refreshPageView(editor);
		if (editor.state == TextEditorState.SELECT_TEXT) {
			editor.mainHandler.post(new DispatchRunnable(this, 14));
		}

		PdfTextEditor.updateBlockHandles(editor, pageIndex);
		final BlockEntity current = editor.currentBlock;
		if (current != null) {
			current.anchored = editor.core.editorIsEmptyBlock(pageIndex, current.index);
		}
	}
}
