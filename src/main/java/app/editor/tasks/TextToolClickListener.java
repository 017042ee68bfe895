/*
 * Handles two text-tools buttons chosen by mode: 0 opens the text-size panel, and any other value
 * toggles italic on the focused text. Both paths do nothing without a delegate, and both reach the
 * preview activity through a TextToolsListener cast.
 */
package app.editor.tasks;

import android.view.View;

import lib.android.pdfeditor.PDFReaderView;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;
import lib.android.text.editor.EditorView;
import lib.android.text.editor.PDFEditTextToolsView;
import app.listeners.TextToolsListener;

public final class TextToolClickListener implements View.OnClickListener {
    public final int mode;
    public final PDFEditTextToolsView toolsView;

    public TextToolClickListener(PDFEditTextToolsView toolsView, int mode) {
        this.mode = mode;
        this.toolsView = toolsView;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                PDFEditTextToolsView.PdfEditTextToolsDelegate delegate = toolsView.delegate;
                if (delegate != null) {
                    PDFPreviewActivity activity = ((TextToolsListener) delegate).activity;
                    activity.trackEvent(126, "size");
                    // The panel is built on first use. If it is still null afterwards, showing it
                    // is skipped, but the size mode and the remaining steps still run.
                    if (activity.getTextSizePanel() == null) activity.initTextSizePanel();
                    View view = activity.getTextSizePanel();
                    if (view != null) {
                        // The panel is refreshed before it becomes visible, so it appears with
                        // current values.
                        activity.updateTextSizePanel();
                        view.setVisibility(View.VISIBLE);
                    }
                    activity.enterTextSizeMode();
                    activity.showToolTitle(3, activity.getResources().getString(2131952209));
                    activity.editPanelState = 0;
                    final EditorView editorView;
                    // The keyboard is hidden only while text is being edited and an editor view
                    // exists.
                    if (activity.isTextEditing && (editorView = (EditorView) activity.editorView) != null) editorView.hideKeyboard();
                    activity.updateToolsState();
                    activity.refreshToolbar();
                    // Both popups are closed so that neither stays open alongside the size panel.
                    activity.dismissColorPopup();
                    activity.dismissArrowPopup();
                }
                return;
            }

            default: {
                PDFEditTextToolsView.PdfEditTextToolsDelegate delegate = toolsView.delegate;
                if (delegate != null) {
                    PDFPreviewActivity activity = ((TextToolsListener) delegate).activity;
                    activity.trackEvent(126, "italic");
                    PDFReaderView pdfReaderView = activity.readerView;
                    // Without a reader view, the toggle, the second tracking event and the refresh
                    // are all skipped, although the first event has already been logged.
                    if (pdfReaderView != null) {
                        pdfReaderView.toggleItalic(activity.textFocus);
                        activity.trackEvent(117, "italic");
                        activity.refreshToolbar();
                    }
                }
            }
        }
    }
}
