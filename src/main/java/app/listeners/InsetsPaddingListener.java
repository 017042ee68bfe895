/*
 * Window-insets listener that pads the view away from the system bar only when the activity is in
 * landscape and the keyboard (IME) is showing, and otherwise restores the activity's base padding.
 * It reports through setNavBarPadded whether extra padding was applied, and it returns the insets
 * unchanged.
 */
package app.listeners;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.content.res.Configuration;
import android.view.View;

import lib.android.pdfeditor.viewer.PDFPreviewActivity;

public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final PDFPreviewActivity activity;

    public InsetsPaddingListener(PDFPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        PDFPreviewActivity activity = this.activity;
        activity.getClass();
        Insets systemBarInsets = windowInsetsCompat.getInsets(7);
        Insets imeInsets = windowInsetsCompat.getInsets(8);

        boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean isImeShown = imeInsets.bottom > 0;

        // Portrait mode, or an IME whose bottom inset is 0, falls back to the four base paddings.
        if (!isLandscape || !isImeShown) {
            view.setPadding(activity.basePaddingLeft, activity.basePaddingTop, activity.basePaddingRight, activity.basePaddingBottom);
            activity.setNavBarPadded(false);
            return windowInsetsCompat;
        }

        // Takes the first positive side in the order right, left, bottom; for example, right=0 and
        // left=48 give a padding of 48, which is then applied to the left edge.
        int padding = systemBarInsets.right > 0 ? systemBarInsets.right : (systemBarInsets.left > 0 ? systemBarInsets.left : (systemBarInsets.bottom > 0 ? systemBarInsets.bottom : 0));
        if (padding > 0) {
            // Only the edge that supplied the value is replaced, and the other three keep their
            // base padding.
            if (systemBarInsets.right > 0) {
                view.setPadding(activity.basePaddingLeft, activity.basePaddingTop, padding, activity.basePaddingBottom);
            } else if (systemBarInsets.left > 0) {
                view.setPadding(padding, activity.basePaddingTop, activity.basePaddingRight, activity.basePaddingBottom);
            } else {
                view.setPadding(activity.basePaddingLeft, activity.basePaddingTop, activity.basePaddingRight, padding);
            }

            activity.setNavBarPadded(true);
        } else {
            view.setPadding(activity.basePaddingLeft, activity.basePaddingTop, activity.basePaddingRight, activity.basePaddingBottom);
            activity.setNavBarPadded(false);
        }

        return windowInsetsCompat;
    }
}
