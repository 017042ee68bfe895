/*
 * Routes one click to one of four targets, chosen by the action code given at construction: a
 * text-tools view's arrow popup, a rating dialog's secondary button, a floating view's first
 * action, or a bottom edit menu's keyboard-dependent editing steps. The target is stored as a
 * KeyEvent.Callback and cast in each case, so the code and the target type must match or the click
 * throws ClassCastException.
 */
package app.editor.tasks;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import app.rate2.RateBottomSheetDialog;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;
import lib.android.text.editor.PDFEditTextToolsView;
import lib.android.pdfeditor.viewer.widget.FloatView;
import lib.android.wps.viewer.widget.WpsBottomEditMenuView;
import app.listeners.TextToolsListener;
import reader.ReaderState;

public final class PopupClickListener implements View.OnClickListener {
    public final int action;
    public final KeyEvent.Callback target;

    public PopupClickListener(KeyEvent.Callback target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        KeyEvent.Callback target = this.target;
        switch (action) {
            case 0: {
                // Nothing happens when no delegate is attached, and the cast below requires the
                // delegate to be a TextToolsListener.
                PDFEditTextToolsView.PdfEditTextToolsDelegate delegate = ((PDFEditTextToolsView) target).delegate;
                if (delegate != null) {
                    PDFPreviewActivity activity = ((TextToolsListener) delegate).activity;
                    activity.trackEvent(126, "arrow");
                    // The popup is built on first use. If it is still null afterwards, nothing is
                    // toggled, but the toolbar is still refreshed.
                    if (activity.arrowPopup == null) activity.initArrowPopup();
                    PopupWindow window = activity.arrowPopup;
                    if (window != null) {
                        if (window.isShowing()) activity.dismissArrowPopup();
                        else activity.showArrowPopup();
                    }
                    activity.refreshToolbar();
                }
                return;
            }

            case 1: {
                RateBottomSheetDialog dialog = ((RateBottomSheetDialog) target);
                // The dialog is dismissed before the listener is notified.
                dialog.dismiss();
                RateBottomSheetDialog.Callback listener = dialog.listener;
                if (listener != null) listener.onSecondaryClick();
                return;
            }

            case 2: {
                FloatView v1 = ((FloatView) target);
                // An expanded view only collapses, so the first action fires only from the
                // collapsed state.
                if (v1.expanded) v1.collapse();
                else {
                    FloatView.Callback callback = v1.callback;
                    if (callback != null) callback.onFirstAction();
                }
                return;
            }

            // Any action value other than 0, 1 or 2 lands here.
            default: {
                WpsBottomEditMenuView v2 = ((WpsBottomEditMenuView) target);
                if (v2.delegate != null) {
                    if (v2.delegate.isKeyboardShowing()) {
                        // Editing is marked before the branches below, so it is recorded on the
                        // save and read-only paths too.
                        ReaderState.ListStateHolder.INSTANCE.setEditing(true);
                        if (v2.delegate.isKeyboardVisible()) {
                            v2.delegate.onSaveClick();
                        } else if (v2.delegate.isReadOnly()) {
                            v2.delegate.showReadOnlyTip();
                        } else {
                            if (!v2.delegate.isTextStyleOpen()) {
                                v2.delegate.onFontNameChanged(v2.getContext().getString(2131951841));
                                return;
                            }
                            // With the style panel open, clicking an already selected group opens
                            // the colour picker. Otherwise the click selects the group and then
                            // runs redo followed by indent.
                            if (v2.textStyleGroup.isSelected()) {
                                v2.delegate.onColorPickerClick();
                                return;
                            }
                            v2.textStyleGroup.setSelected(true);
                            v2.delegate.onRedoClick();
                            v2.delegate.onIndentClick();
                        }
                    }
                }
            }
        }
    }
}
