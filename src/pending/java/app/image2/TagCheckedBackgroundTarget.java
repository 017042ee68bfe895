package app.image2;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class TagCheckedBackgroundTarget extends D1.c_2 {
    public final View view;
    public final String tag;

    public TagCheckedBackgroundTarget(final View view, final String tag) {
        super();

        this.view = view;
        this.tag = tag;
    }

    @Override
    public void c(final Object resource, final E1.c_2 glideAnimation) {
        final Drawable background = (Drawable) resource;
        final View view = this.view;

        // Only apply the background if the view still expects this tag
        if (((String) view.getTag(R.id.view_should_have_background_resource)).equals(tag)) {
            view.setBackground(background);
        }
    }

    @Override
    public void d(final Drawable placeholder) {}
}
