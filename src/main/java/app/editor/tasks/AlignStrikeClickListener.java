/*
 * Handles clicks for two text-editing toolbar buttons, choosing the action by mode. Mode 0 opens
 * or closes the alignment popup, and any other mode strikes out the current text selection. Both
 * paths reach the preview activity through the tools view's delegate, which is cast to
 * TextToolsListener, and do nothing when that delegate is null. The popup is inflated and wired on
 * first use, stored on the activity, and reused on later clicks.
 */
package app.editor.tasks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import lib.android.pdfeditor.R;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;
import lib.android.text.editor.PDFEditTextToolsView;
import app.listeners.AfloatAlignCenterClickListener;
import app.listeners.AfloatAlignLeftClickListener;
import app.listeners.AfloatAlignRightClickListener;
import app.listeners.PopupDismissListener;
import app.listeners.PreviewAlignClickListener;
import app.listeners.TextToolsListener;

public final class AlignStrikeClickListener implements View.OnClickListener {

    /**
     * 0 selects the align behaviour; every other value falls to the default branch and strikes out
     * the selection.
     */
    public final int mode;
    public final PDFEditTextToolsView toolsView;

    public AlignStrikeClickListener(PDFEditTextToolsView toolsView, int mode) {
        this.mode = mode;
        this.toolsView = toolsView;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // With no delegate the click is ignored; a delegate that is not a
                // TextToolsListener would throw ClassCastException at the cast below.
                if (toolsView.delegate != null) {
                    final PDFPreviewActivity _this =
                            ((TextToolsListener) toolsView.delegate).activity;
                    // The event is logged before the tools view is checked, so it is recorded even
                    // when nothing else happens.
                    _this.trackEvent(126, "align");
                    if (_this.textToolsView != null) {
                        View alignButton = ((PDFEditTextToolsView) _this.textToolsView).getEditAlignFl();
                        // The align button's selected state acts as the toggle: selected means the
                        // click closes the popup. A missing button counts as not selected, so the
                        // popup opens.
                        boolean selected = alignButton != null && alignButton.isSelected();
                        if (selected) {
                            _this.dismissAlignPopup();
                        } else {
                            // The popup and its option views are built only once and kept on the
                            // activity; later clicks skip straight to showing it.
                            if (_this.alignPopup == null) {
                                View view = LayoutInflater.from(_this).inflate(
                                        R.layout.layout_align_popup, null);
                                if (view != null) {
                                    _this.setFontContainer(view.findViewById(R.id.font_container));
                                    _this.alignLeftView = view.findViewById(R.id.ll_align_left);
                                    _this.alignCenterView = view.findViewById(R.id.ll_align_center);
                                    _this.alignRightView = view.findViewById(R.id.ll_align_right);
                                    _this.alignPreviewView = view.findViewById(R.id.ll_align_preview);
                                    // Each option is wired only if the inflated layout contains
                                    // its view, so a layout without one of them still works.
                                    if (_this.alignLeftView != null) {
                                        _this.alignLeftView.setOnClickListener(
                                                new AfloatAlignLeftClickListener(_this));
                                    }
                                    if (_this.alignCenterView != null) {
                                        _this.alignCenterView.setOnClickListener(
                                                new AfloatAlignCenterClickListener(_this));
                                    }
                                    if (_this.alignRightView != null) {
                                        _this.alignRightView.setOnClickListener(new
                                                AfloatAlignRightClickListener(_this));
                                    }
                                    if (_this.alignPreviewView != null) {
                                        _this.alignPreviewView.setOnClickListener(
                                                new PreviewAlignClickListener(_this));
                                    }
                                    _this.alignPopupView = view;
                                    // create a popup window
                                    _this.alignPopup = new PopupWindow(view,
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            false);
                                    // A non-focusable PopupWindow does not take input focus from
                                    // the window beneath it.
                                    _this.alignPopup.setFocusable(false);
                                    _this.alignPopup.setOnDismissListener(new PopupDismissListener());
                                }
                            }
                            // Runs whether the popup was just built or reused.
                            _this.showAlignPopup();
                        }
                        // The toolbar is refreshed after either opening or closing, so the align
                        // button's state can follow the popup.
                        _this.refreshToolbar();
                    }
                }
                break;

            default:
                if (toolsView.delegate != null) {
                    final PDFPreviewActivity _this =
                            ((TextToolsListener) toolsView.delegate).activity;
                    // Event 126 is logged before the reader view is checked; event 117 is logged
                    // only after the strike-out has run.
                    _this.trackEvent(126, "strik");
                    if (_this.readerView != null) {
                        _this.readerView.strikeOutSelection();
                        _this.trackEvent(117, "strik");
                        _this.refreshToolbar();
                    }
                }
                break;
        }
    }
}
