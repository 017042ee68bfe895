/*
 * Passes a formatting action to the editor together with the editor's current font.
 */
package lib.android.text.editor;

/**
 * The text editor's font actions: its listener's action, posted to the main thread (kind 8 of
 * app.dispatch3.DispatchRunnable), is applied to the editor's current font.
 */
public class BaseFont {
    public final PdfTextEditor editor;

    public BaseFont(PdfTextEditor editor) {
        this.editor = editor;
    }

    public void performAction(TextEditorAction action) {
        // currentFont is read when the action runs, so a font picked before the posted action
        // lands is the one applied.
        editor.applyFontChange(action, editor.currentFont);
    }

    /** Hands the actions of the font controls to their BaseFont. */
    public static class ActionListener {
        /**
         * The BaseFont that receives the control's actions.
         */
        public final BaseFont this$0;

        public ActionListener(BaseFont outer) {
            this.this$0 = outer;
        }
    }
}
