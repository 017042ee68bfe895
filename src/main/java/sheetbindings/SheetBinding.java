/*
 * A view binding for the text size sheet that holds the inflated root and three child views as
 * fields, with getRoot returning the ConstraintLayout.
 */
package sheetbindings;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import lib.android.pdfeditor.viewer.myview.PreviewSeekBar;

/** Binds layout/text_change_size: the add-text size sheet's size label, seek bar and tap area. */
public final class SheetBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatTextView textChangeSizeVal;
    public final PreviewSeekBar textChangeSizeValueBar;
    /**
     * A plain View that serves as the sheet's tap target.
     */
    public final View textChangeSizeClick;

    /**
     * Takes views that were already found in the inflated layout and does not look them up itself.
     */
    public SheetBinding(ConstraintLayout rootView, AppCompatTextView textChangeSizeVal, PreviewSeekBar textChangeSizeValueBar, View textChangeSizeClick) {
        this.rootView = rootView;
        this.textChangeSizeVal = textChangeSizeVal;
        this.textChangeSizeValueBar = textChangeSizeValueBar;
        this.textChangeSizeClick = textChangeSizeClick;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
