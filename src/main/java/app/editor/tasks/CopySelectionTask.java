/*
 * Background task that copies the current text selection. When the editor has a core, is in
 * SELECT_TEXT and has a non-empty selection, it reads the selected text from the core and posts it
 * to editor.mainHandler as a ViewerTask, together with the copyMode flag. A failed check, or a
 * null or empty string, ends run without posting anything.
 */
package app.editor.tasks;

import app.docx.adapter.ViewerTask;

import lib.android.text.editor.PdfTextEditor;
import lib.android.text.editor.TextEditorState;

public final class CopySelectionTask extends TimedTask {
    public final PdfTextEditor editor;

    public final boolean copyMode;

    public CopySelectionTask(PdfTextEditor ed, boolean mode) {
        editor   = ed;
        copyMode = mode;
    }

	@Override
    public final int getPriority() {
        return 80;
    }

    @Override
    public final void run() {
        if (editor.core == null)                      return;
        if (editor.state != TextEditorState.SELECT_TEXT) return;
        if (editor.selectionRects.isEmpty())             return;

        final String textSelect = editor.core.editorSelectToString();
        if (textSelect == null || textSelect.isEmpty())  return;

        editor.mainHandler.post(new ViewerTask(this, copyMode, textSelect));
    }
}
