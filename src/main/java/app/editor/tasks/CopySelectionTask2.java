package app.editor.tasks;

import lib.android.text.editor.PdfTextEditor;
import app.tasks3.ShowSubtitleTask;

public final class CopySelectionTask2 extends TimedTask {
    public final PdfTextEditor editor;
    public final boolean notify;

    public CopySelectionTask2(PdfTextEditor editor, boolean notify) {
        this.editor = editor;
        this.notify = notify;
    }

    @Override
    public final int getPriority() {
        return 90;
    }

    @Override
    public final void run() {
        if (editor.core == null || editor.currentBlock == null) {
            return;
        }

        String selectedText = editor.core.editorSelectToString();
        if (selectedText == null || selectedText.isEmpty()) {
            return;
        }

        editor.mainHandler.post(new ShowSubtitleTask(this, notify, selectedText));
    }
}
