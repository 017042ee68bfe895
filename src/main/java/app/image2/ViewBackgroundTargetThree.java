package app.image2;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ViewBackgroundTargetThree extends CustomTarget<Drawable> {
    public final View targetView;

    public ViewBackgroundTargetThree(final View targetView) {
        super();

        this.targetView = targetView;
    }

    @Override
    public void onResourceReady(final Drawable resource, final Transition<? super Drawable> glideAnimation) {
        targetView.setBackground(resource);
    }

    @Override
    public void onLoadCleared(final Drawable placeholder) {}
}
