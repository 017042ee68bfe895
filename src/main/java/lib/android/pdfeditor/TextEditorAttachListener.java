package lib.android.pdfeditor;

import app.editor.tasks.TextEditorFocusInfo;
import lib.android.text.editor.PdfTextEditor;

public final class TextEditorAttachListener implements ReaderAttachCallback {
    /**
     * Negative coordinates or positions mean there is no editor focus.
     */
    public TextEditorAttachListener(PDFPageView outer, int x, int y, int selectPos) {
        this.outer = outer;
        this.x = x;
        this.y = y;
        this.selectPos = selectPos;
    }

    public final PDFPageView outer;
    public final int x;
    public final int y;
    public final int selectPos;

    @Override
    public final void onViewChanged(PDFReaderView reader) {
        final PDFPageView pageView = outer;
        int x = this.x;
        // Focus is kept when x is non-negative and either y or selectPos is non-negative;
        // otherwise it is cleared.
        if (x >= 0) {
            int y = this.y;
            if (y >= 0 || selectPos >= 0) {
                reader.focusInfo = new TextEditorFocusInfo(x, y);

                PdfTextEditor oldTextEditorOfReader = reader.textInput instanceof PdfTextEditor ? (PdfTextEditor) reader.textInput : null;
                PdfTextEditor newTextEditor = pageView.textEditor;

                // When the textEditor is changed, clean up the old TextEditor and then attach the new TextEditor.
                if (oldTextEditorOfReader != null && oldTextEditorOfReader != newTextEditor) {
                    oldTextEditorOfReader.clearEditing();
                }

                reader.textInput = newTextEditor;

                // The previous editor's text watcher is removed, and the current editor's watcher is
                // attached at most once when there is both an editor view and an editor.
                if (reader.editorView != null && oldTextEditorOfReader != null && oldTextEditorOfReader != newTextEditor) {
                    reader.editorView.removeTextChangedListener(oldTextEditorOfReader.pageView.getEditorViewTextWatcher());
                }
                if (reader.editorView != null && newTextEditor != null) {
                    reader.editorView.removeTextChangedListener(newTextEditor.pageView.getEditorViewTextWatcher());
                    reader.editorView.addTextChangedListener(newTextEditor.pageView.getEditorViewTextWatcher());
                }
                return;
            }
        }
        reader.focusInfo = null;
    }
}
