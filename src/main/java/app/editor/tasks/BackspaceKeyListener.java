/*
 * Turns a Backspace pressed in an already empty editor into an onBackspaceOnEmpty call on the
 * editor's listener, only while tracking is enabled.
 */
package app.editor.tasks;

import android.view.KeyEvent;
import android.view.View;

import lib.android.pdfeditor.PDFReaderView;
import lib.android.text.editor.EditorView;

/**
 * 文本输入键盘监听器
 */
public final class BackspaceKeyListener implements View.OnKeyListener {
    public final EditorView editorView;

    public BackspaceKeyListener(EditorView view) {
        super();
        this.editorView = view;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        EditorView container = editorView;
        if (container.trackingEnabled && keyCode == KeyEvent.KEYCODE_DEL) {
            int action = event.getAction();
            if (action == KeyEvent.ACTION_DOWN) {
                CharSequence prefix = container.getText();
                // Emptiness is judged on key down, before the view handles the delete, so removing
                // the last character isn't taken as a Backspace on empty text; null text counts as
                // empty.
                boolean canRequest = prefix == null || prefix.length() == 0;
                container.focusRequested = canRequest;
            } else if (action == KeyEvent.ACTION_UP) {
                if (container.focusRequested) {
                    PDFReaderView listener = (PDFReaderView)container.listener;
                    if (listener != null) {
                        listener.onBackspaceOnEmpty();
                    }
                }

            }
        }
        // Returning false lets the view still handle every key, Backspace included, as usual.
        return false;
    }
}
