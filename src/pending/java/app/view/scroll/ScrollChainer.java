package app.view.scroll;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.viewpager.widget.ViewPager;

import app.view.config.ScrollConfig;
import app.view.util.ScrollUtils;

/** Wraps a content view: checks its scroll boundaries, applies translations and scrolls it while an animation runs. */
public final class ScrollChainer implements ValueAnimator.AnimatorUpdateListener {

    public final ScrollConfig scrollConfig;
    public View scrollTarget;
    public View upperView;
    public View lowerView;

    public final View rootView;
    public View currentView;
    public int scrollOffset = 0;
    public boolean bottomEnabled = true;
    public boolean topEnabled = true;

    public ScrollChainer(View rootView) {
        ScrollConfig config = new ScrollConfig();
        config.lenient = true;
        this.scrollConfig = config;
        this.scrollTarget = rootView;
        this.rootView = rootView;
        this.currentView = rootView;
    }

    // Finds the child under `point`, descending into ViewPagers and children that are not
    // scrollable views themselves; `point` is restored before returning.
    public static View findScrollableChild(View view, PointF point, View design) {
        if (!(view instanceof ViewGroup group)) {
            return design;
        }
        final PointF offset = new PointF();
        for (int i = group.getChildCount(); i > 0; i--) {
            View child = group.getChildAt(i - 1);
            if (ScrollUtils.isPointInChild(group, child, point.x, point.y, offset)) {
                if (child instanceof ViewPager || !ScrollUtils.isScrollableView(child)) {
                    point.offset(offset.x, offset.y);
                    child = findScrollableChild(child, point, design);
                    point.offset(-offset.x, -offset.y);
                }
                return child;
            }
        }
        return design;
    }

    public boolean canScrollUp() {
        return topEnabled
            && ScrollUtils.canScrollUp(currentView, scrollConfig.point, scrollConfig.lenient);
    }

    public boolean canScrollDown() {
        return bottomEnabled
            && ScrollUtils.canScrollDown(currentView, scrollConfig.point);
    }

    // Adjusts the translationY of root/upper/lower views for rubber-band stretch and snap back.
    public void setTranslations(int translation, int upperId, int lowerId) {
        boolean positive = false;
        final View root = this.rootView;
        if (upperId != -1) {
            final View view = root.findViewById(upperId);
            if (view != null) {
                if (translation > 0) {
                    view.setTranslationY(translation);
                    positive = true;
                } else if (view.getTranslationY() > 0) {
                    view.setTranslationY(0);
                }
            }
        }
        if (lowerId != -1) {
            final View view = root.findViewById(lowerId);
            if (view != null) {
                if (translation < 0) {
                    view.setTranslationY(translation);
                    positive = true;
                } else if (view.getTranslationY() < 0) {
                    view.setTranslationY(0);
                }
            }
        }
        if (!positive) {
            root.setTranslationY(translation);
        } else {
            root.setTranslationY(0);
        }
        if (upperView != null) {
            upperView.setTranslationY(Math.max(0, translation));
        }
        if (lowerView != null) {
            lowerView.setTranslationY(Math.min(0, translation));
        }
    }

    public ScrollChainer beginScroll(int scrolled) {
        if ((scrollTarget == null) || (scrolled == 0)) {
            return null;
        }
        if ((scrolled < 0 && scrollTarget.canScrollVertically(1))
            || (scrolled > 0 && scrollTarget.canScrollVertically(-1))) {
            scrollOffset = scrolled;
            return this;
        }
        return null;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int animatedValue = (int) animation.getAnimatedValue();
        try {
            // Scroll by the change since the previous animated value.
            float scrollY = (animatedValue - scrollOffset) * scrollTarget.getScaleY();
            if (scrollTarget instanceof AbsListView listView) {
                float scale = ScrollUtils.scale;
                listView.scrollListBy((int) scrollY);
            } else {
                scrollTarget.scrollBy(0, (int) scrollY);
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
        scrollOffset = animatedValue;
    }
}
