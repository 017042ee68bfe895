/*
 * Handles clicks for two toolbar buttons, choosing the action by mode: mode 0 opens the "more3"
 * menu, and any other mode underlines the current selection. Both log event 126 first and do
 * nothing when the tools view has no delegate.
 */
package app.editor.tasks;

import android.view.View;

import lib.android.pdfeditor.viewer.PDFPreviewActivity;
import lib.android.text.editor.PDFEditTextToolsView;
import app.listeners.TextToolsListener;

public final class MoreUnderlineClickListener implements View.OnClickListener {

    public final int mode;
    public final PDFEditTextToolsView toolsView;

    public MoreUnderlineClickListener(PDFEditTextToolsView toolsView, int mode) {
        this.mode = mode;
        this.toolsView = toolsView;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // The delegate must be a TextToolsListener, or the cast throws.
                if (toolsView.delegate != null) {
                    final PDFPreviewActivity _this =
                            ((TextToolsListener) toolsView.delegate).activity;
                    _this.trackEvent(126, "more");
                    _this.showMoreMenu("more3");
                }
                break;
            default:
                if (toolsView.delegate != null) {
                    final PDFPreviewActivity _this =
                            ((TextToolsListener) toolsView.delegate).activity;
                    _this.trackEvent(126, "under");
                    if (_this.readerView != null) {
                        // Runs only when a reader view exists; only then is the 117 event logged
                        // and the toolbar refreshed.
                        _this.readerView.underlineSelection();
                        _this.trackEvent(117, "under");
                        _this.refreshToolbar();
                    }
                }
                break;
        }
    }
}
