package app.image2;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ViewBackgroundTarget extends D1.c_2 {
    public final View targetView;

    public ViewBackgroundTarget(final View targetView) {
        super();

        this.targetView = targetView;
    }

    @Override
    public void c(final Object resource, final E1.c_2 glideAnimation) {
        targetView.setBackground((Drawable) resource);
    }

    @Override
    public void d(final Drawable placeholder) {}
}
