/*
 * View binding for the text colour sheet. The constructor takes the root ConstraintLayout and each
 * child view and stores them in public final fields, and getRoot returns the root. Fields and
 * parameters are grouped as frames, selection views and swatch rows, each group sorted as text, so
 * 10 to 15 come between 1 and 2. A caller passing views by position must keep that order. Within a
 * group all parameters share one type, so a swap still compiles and binds the wrong view.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binds layout/add_text_change_color: the text colour sheet's fifteen swatches (frame, dot, tap area), their row and its scroll. */
public final class AddTextChangeColorBinding implements ViewBinding {
    /**
     * The object that getRoot returns.
     */
    public final ConstraintLayout root;
    /**
     * Frames of swatches 1 to 15. As in every group, 10 to 15 are listed between 1 and 2.
     */
    public final FrameLayout swatchFrame1;
    public final FrameLayout swatchFrame10;
    public final FrameLayout swatchFrame11;
    public final FrameLayout swatchFrame12;
    public final FrameLayout swatchFrame13;
    public final FrameLayout swatchFrame14;
    public final FrameLayout swatchFrame15;
    public final FrameLayout swatchFrame2;
    public final FrameLayout swatchFrame3;
    public final FrameLayout swatchFrame4;
    public final FrameLayout swatchFrame5;
    public final FrameLayout swatchFrame6;
    public final FrameLayout swatchFrame7;
    public final FrameLayout swatchFrame8;
    public final FrameLayout swatchFrame9;
    /**
     * One selection view per swatch, numbered as the frames are, declared as plain View.
     */
    public final View selection1;
    public final View selection10;
    public final View selection11;
    public final View selection12;
    public final View selection13;
    public final View selection14;
    public final View selection15;
    public final View selection2;
    public final View selection3;
    public final View selection4;
    public final View selection5;
    public final View selection6;
    public final View selection7;
    public final View selection8;
    public final View selection9;
    /**
     * The swatch LinearLayouts, numbered as the frames are.
     */
    public final LinearLayout swatch1;
    public final LinearLayout swatch10;
    public final LinearLayout swatch11;
    public final LinearLayout swatch12;
    public final LinearLayout swatch13;
    public final LinearLayout swatch14;
    public final LinearLayout swatch15;
    public final LinearLayout swatch2;
    public final LinearLayout swatch3;
    public final LinearLayout swatch4;
    public final LinearLayout swatch5;
    public final LinearLayout swatch6;
    public final LinearLayout swatch7;
    public final LinearLayout swatch8;
    public final LinearLayout swatch9;
    public final LinearLayout colorContainer;
    /**
     * Scrolls horizontally, so the row of swatches can be wider than the sheet.
     */
    public final HorizontalScrollView scrollView;
    public final View bottomView;

    /**
     * The arguments are stored with no null checks, in the same order as the fields.
     */
    public AddTextChangeColorBinding(ConstraintLayout root,
            FrameLayout swatchFrame1,
            FrameLayout swatchFrame10,
            FrameLayout swatchFrame11,
            FrameLayout swatchFrame12,
            FrameLayout swatchFrame13,
            FrameLayout swatchFrame14,
            FrameLayout swatchFrame15,
            FrameLayout swatchFrame2,
            FrameLayout swatchFrame3,
            FrameLayout swatchFrame4,
            FrameLayout swatchFrame5,
            FrameLayout swatchFrame6,
            FrameLayout swatchFrame7,
            FrameLayout swatchFrame8,
            FrameLayout swatchFrame9,
            View selection1,
            View selection10,
            View selection11,
            View selection12,
            View selection13,
            View selection14,
            View selection15,
            View selection2,
            View selection3,
            View selection4,
            View selection5,
            View selection6,
            View selection7,
            View selection8,
            View selection9,
            LinearLayout swatch1,
            LinearLayout swatch10,
            LinearLayout swatch11,
            LinearLayout swatch12,
            LinearLayout swatch13,
            LinearLayout swatch14,
            LinearLayout swatch15,
            LinearLayout swatch2,
            LinearLayout swatch3,
            LinearLayout swatch4,
            LinearLayout swatch5,
            LinearLayout swatch6,
            LinearLayout swatch7,
            LinearLayout swatch8,
            LinearLayout swatch9,
            LinearLayout colorContainer,
            HorizontalScrollView scrollView,
            View bottomView) {
        this.root = root;
        this.swatchFrame1 = swatchFrame1;
        this.swatchFrame10 = swatchFrame10;
        this.swatchFrame11 = swatchFrame11;
        this.swatchFrame12 = swatchFrame12;
        this.swatchFrame13 = swatchFrame13;
        this.swatchFrame14 = swatchFrame14;
        this.swatchFrame15 = swatchFrame15;
        this.swatchFrame2 = swatchFrame2;
        this.swatchFrame3 = swatchFrame3;
        this.swatchFrame4 = swatchFrame4;
        this.swatchFrame5 = swatchFrame5;
        this.swatchFrame6 = swatchFrame6;
        this.swatchFrame7 = swatchFrame7;
        this.swatchFrame8 = swatchFrame8;
        this.swatchFrame9 = swatchFrame9;
        this.selection1 = selection1;
        this.selection10 = selection10;
        this.selection11 = selection11;
        this.selection12 = selection12;
        this.selection13 = selection13;
        this.selection14 = selection14;
        this.selection15 = selection15;
        this.selection2 = selection2;
        this.selection3 = selection3;
        this.selection4 = selection4;
        this.selection5 = selection5;
        this.selection6 = selection6;
        this.selection7 = selection7;
        this.selection8 = selection8;
        this.selection9 = selection9;
        this.swatch1 = swatch1;
        this.swatch10 = swatch10;
        this.swatch11 = swatch11;
        this.swatch12 = swatch12;
        this.swatch13 = swatch13;
        this.swatch14 = swatch14;
        this.swatch15 = swatch15;
        this.swatch2 = swatch2;
        this.swatch3 = swatch3;
        this.swatch4 = swatch4;
        this.swatch5 = swatch5;
        this.swatch6 = swatch6;
        this.swatch7 = swatch7;
        this.swatch8 = swatch8;
        this.swatch9 = swatch9;
        this.colorContainer = colorContainer;
        this.scrollView = scrollView;
        this.bottomView = bottomView;
    }

    @Override
    public ConstraintLayout getRoot() {
        // The same object that was passed to the constructor as root.
        return root;
    }
}
