/*
 * Routes a click by action code in the same way as PopupClickListener, but to the sibling actions:
 * bold on a text-tools view, a rating dialog's primary button, a floating view's second action, or
 * a shorter edit-menu sequence that ends in a text-background click. The target is cast in each
 * case, so the code and the target type must match.
 */
package app.editor.tasks;

import android.view.KeyEvent;
import android.view.View;

import app.rate2.RateBottomSheetDialog;
import lib.android.pdfeditor.PDFReaderView;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;
import lib.android.text.editor.PDFEditTextToolsView;
import lib.android.pdfeditor.viewer.widget.FloatView;
import lib.android.wps.viewer.widget.WpsBottomEditMenuView;
import app.listeners.TextToolsListener;
import reader.ReaderState;

public final class ToolbarClickListener implements View.OnClickListener {

    public final int action;
    public final KeyEvent.Callback target;

    public ToolbarClickListener(KeyEvent.Callback target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        KeyEvent.Callback target = this.target;
        switch (action) {
            case 0: {
                PDFEditTextToolsView.PdfEditTextToolsDelegate delegate = ((PDFEditTextToolsView) target).delegate;
                // A missing delegate means no effect, and the cast requires a TextToolsListener
                // delegate.
                if (delegate != null) {
                    PDFPreviewActivity activity = ((TextToolsListener) delegate).activity;
                    activity.trackEvent(126, "bold");
                    PDFReaderView pdfReaderView = activity.readerView;
                    // Bold is toggled on the activity's current text focus. The toolbar refresh
                    // follows, and the event is tracked last.
                    if (pdfReaderView != null) {
                        pdfReaderView.toggleBold(activity.textFocus);
                        activity.refreshToolbar();
                        activity.trackEvent(117, "bold");
                    }
                }
                return;
            }

            case 1: {
                RateBottomSheetDialog dialog = (RateBottomSheetDialog) target;
                // The dialog is dismissed first, so the primary callback runs after it closes.
                dialog.dismiss();
                RateBottomSheetDialog.Callback listener = dialog.listener;
                if (listener != null) listener.onPrimaryClick();
                return;
            }

            case 2: {
                FloatView floatView = (FloatView) target;
                // An expanded view collapses instead of firing the second action.
                if (floatView.expanded) floatView.collapse();
                else {
                    FloatView.Callback callback = floatView.callback;
                    if (callback != null) callback.onSecondAction();
                }
                return;
            }

            default: {
                WpsBottomEditMenuView v2 = (WpsBottomEditMenuView) target;
                if (v2.delegate != null) {
                    if (v2.delegate.isKeyboardShowing()) {
                        // This is set before branching, so every keyboard-showing path records
                        // editing, including the save and read-only paths.
                        ReaderState.ListStateHolder.INSTANCE.setEditing(true);
                        if (v2.delegate.isKeyboardVisible()) {
                            v2.delegate.onSaveClick();
                        } else if (v2.delegate.isReadOnly()) {
                            v2.delegate.showReadOnlyTip();
                        } else {
                            // While the style panel is closed, only the font name from a string
                            // resource is applied. Otherwise the text-background action fires.
                            if (!v2.delegate.isTextStyleOpen()) {
                                v2.delegate.onFontNameChanged(v2.getContext().getString(2131951841));
                                return;
                            }
                            v2.delegate.onTextBgClick();
                        }
                    }
                }
            }
        }
    }
}
