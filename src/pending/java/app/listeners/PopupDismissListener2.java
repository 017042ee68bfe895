/*
 * Dismiss listener that clears the activity's popupWindow reference. When an anchor view and
 * strictly positive x and y were supplied, it also posts an AnchorPopupRunnable for that anchor
 * and point after 100 ms.
 */
package app.listeners;

import android.view.View;
import android.widget.PopupWindow;

import lib.android.pdfeditor.viewer.PDFPreviewActivity;

public final class PopupDismissListener2 implements PopupWindow.OnDismissListener {

    public final PDFPreviewActivity activity;
    public final View anchor;
    public final float x;
    public final float y;

    public PopupDismissListener2(PDFPreviewActivity pDFPreviewActivity, View view, float f, float f2) {
        this.activity = pDFPreviewActivity;
        this.anchor = view;
        this.x = f;
        this.y = f2;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        PDFPreviewActivity pDFPreviewActivity = this.activity;
        pDFPreviewActivity.popupWindow = null;
        View view = this.anchor;
        // A zero coordinate counts as missing, so a point at x 0 or y 0 never schedules the
        // follow-up runnable.
        if (view == null || this.x <= 0.0f || this.y <= 0.0f) {
            return;
        }
        pDFPreviewActivity.handler.postDelayed(new AnchorPopupRunnable(pDFPreviewActivity, view, this.x, this.y), 100L);
    }
}
