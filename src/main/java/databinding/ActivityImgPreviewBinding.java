/*
 * Holds the views of the image preview screen, so the screen can reach them without looking them
 * up. The constructor only stores the views it is given; there is no inflate or bind method here,
 * so the caller must find them. getRoot returns the root layout that contains them all.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/** Binds layout/activity_img_preview: the picked images' preview. */
public final class ActivityImgPreviewBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatTextView confirmButton;
    public final AppCompatImageView close;
    public final AppCompatTextView tvPageIndicator;
    public final AppCompatImageView share;
    public final View statusBar;
    public final View mask;
    public final LinearLayout appbar;
    public final ViewPager2 viewPager;
    public final View bottomSpace;

    /**
     * Parameters must come in the declared order. Several share a type (three plain Views, two
     * image views, two text views), so swapped arguments still compile.
     */
    public ActivityImgPreviewBinding(ConstraintLayout rootView, AppCompatTextView confirmButton, AppCompatImageView close, AppCompatTextView tvPageIndicator, AppCompatImageView share, View statusBar, View mask, LinearLayout appbar, ViewPager2 viewPager, View bottomSpace) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.close = close;
        this.tvPageIndicator = tvPageIndicator;
        this.share = share;
        this.statusBar = statusBar;
        this.mask = mask;
        this.appbar = appbar;
        this.viewPager = viewPager;
        this.bottomSpace = bottomSpace;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
