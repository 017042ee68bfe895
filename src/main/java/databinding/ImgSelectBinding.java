/*
 * Holds every view of the image picker screen: a toolbar with close, done and preview controls; a
 * folder bar with its arrow; a folder list in its container with a mask; the image grid; a loading
 * view; and a hint with text and an animation. The constructor stores the seventeen views it is
 * given, in order. There is no inflate or bind method here, so the caller must find the views.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/** Binds layout/img_select: the image picker's screen. */
public final class ImgSelectBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatTextView btnDone;
    public final RecyclerView folderRv;
    public final ConstraintLayout folderRvContainer;
    public final RecyclerView imageRv;
    public final AppCompatTextView hintTextView;
    public final AppCompatImageView closeButton;
    /**
     * A Lottie view, so the hint can play an animation beside hintTextView.
     */
    public final LottieAnimationView hintAnimation;
    public final LinearLayout loadingView;
    public final AppCompatImageView folderArrow;
    public final ConstraintLayout folderBar;
    public final AppCompatTextView tvPreview;
    public final ConstraintLayout toolbar;
    public final View statusBarSpace;
    public final View folderMask;
    /**
     * panelContent and panelTitle are typed only as View, so callers must cast them to reach
     * anything more specific.
     */
    public final View panelContent;
    public final View panelTitle;

    /**
     * Arguments must follow the declared order. Four are ConstraintLayouts, three are text views,
     * four are plain Views, two are RecyclerViews and two are image views, so a swapped pair still
     * compiles but binds the wrong view.
     */
    public ImgSelectBinding(ConstraintLayout rootView, AppCompatTextView btnDone, RecyclerView folderRv, ConstraintLayout folderRvContainer, RecyclerView imageRv, AppCompatTextView hintTextView, AppCompatImageView closeButton, LottieAnimationView hintAnimation, LinearLayout loadingView, AppCompatImageView folderArrow, ConstraintLayout folderBar, AppCompatTextView tvPreview, ConstraintLayout toolbar, View statusBarSpace, View folderMask, View panelContent, View panelTitle) {
        this.rootView = rootView;
        this.btnDone = btnDone;
        this.folderRv = folderRv;
        this.folderRvContainer = folderRvContainer;
        this.imageRv = imageRv;
        this.hintTextView = hintTextView;
        this.closeButton = closeButton;
        this.hintAnimation = hintAnimation;
        this.loadingView = loadingView;
        this.folderArrow = folderArrow;
        this.folderBar = folderBar;
        this.tvPreview = tvPreview;
        this.toolbar = toolbar;
        this.statusBarSpace = statusBarSpace;
        this.folderMask = folderMask;
        this.panelContent = panelContent;
        this.panelTitle = panelTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
