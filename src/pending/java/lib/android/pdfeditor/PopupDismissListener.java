/*
 * When the selection popup is dismissed, clears the page view's reference to it, so the view no
 * longer holds the dismissed popup.
 */
package lib.android.pdfeditor;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public PopupDismissListener(PageSelectionView pageSelectionView) {
        this.pageSelectionView = pageSelectionView;
    }

    public final PageSelectionView pageSelectionView;


    @Override
    public final void onDismiss() {
        pageSelectionView.pageView.selectionPopup = null;
    }
}
