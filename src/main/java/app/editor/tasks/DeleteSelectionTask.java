/*
 * Deletes the selected characters on the page being edited, but only if the editor is still on
 * that page, in SELECT_TEXT, and has a non-empty selection. After the core deletes and saves, run
 * posts two runnables to editor.mainHandler, records the action and refreshes. It then updates the
 * block handles and recomputes the current block's anchored flag.
 */
package app.editor.tasks;

import app.settings.DeferredActionRunnable;
import app.tasks2.TaskRunner;

import lib.android.text.editor.PdfTextEditor;
import lib.android.text.editor.TextEditorState;

public final class DeleteSelectionTask extends TimedTask {

    public final PdfTextEditor editor;

    public final int pageIndex;

    public DeleteSelectionTask(PdfTextEditor ed, int pIdx) {
        this.editor    = ed;
        this.pageIndex = pIdx;
    }

    @Override
    public final int getPriority() {
        return 80;
    }

    /** <h3>刪除所選文字。</h3> */
    @Override
    public final void run() {
        if (editor.core == null) return;
        if (pageIndex != editor.pendingPage)       return;
        if (editor.state != TextEditorState.SELECT_TEXT) return;
        if (editor.selectionRects.isEmpty())             return;

        editor.core.editorDeleteSelectCharsAndSave(pageIndex);

        editor.mainHandler.post(new DeferredActionRunnable(this, 13));
        editor.core.recordEditorTextOrImageAction(pageIndex);
        PdfTextEditor.refreshPageView(editor);
        editor.mainHandler.post(new TaskRunner(this, 16));
        PdfTextEditor.updateBlockHandles(editor, pageIndex);

        final BlockEntity current = editor.currentBlock;
        if (current != null) {
            // anchored takes whether the core now reports the current block as empty, because the
            // deletion may have removed all of its characters.
            current.anchored = editor.core.editorIsEmptyBlock(pageIndex, current.index);
        }
    }
}
