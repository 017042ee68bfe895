package app.image2;

import android.graphics.drawable.Drawable;
import android.view.View;

import t1.s_2;

public final class RadiusLayoutLoader implements View.OnLayoutChangeListener {
    public final Drawable drawable;
    public final View view;
    public final String tag;
    public final float radius;

    public RadiusLayoutLoader(final View view, final Drawable drawable, final float radius, final String tag) {
        this.view = view;
        this.drawable = drawable;
        this.radius = radius;
        this.tag = tag;
    }

    @Override
    public void onLayoutChange(
        final View v,
        final int left,
        final int top,
        final int right,
        final int bottom,
        final int oldLeft,
        final int oldTop,
        final int oldRight,
        final int oldBottom) {
        view.removeOnLayoutChangeListener(this);

        final com.bumptech.glide.h_2 requestBuilder = (com.bumptech.glide.h_2) ((com.bumptech.glide.h_2) com.bumptech
            .glide
            .b_2
            .d(view)
            .k(drawable)
            .q(new k1.c_2<>(new k1.h_2[]{new t1.h_2(), new s_2((int) radius)}), true))
            // use the measured width/height of the view as the target size
            .i(view.getMeasuredWidth(), view.getMeasuredHeight());

        requestBuilder.w(
            new D1.c_2() {

                @Override
                public void c(
                    final Object resource,
                    final E1.c_2 glideAnimation) {
                    final Drawable background = (Drawable) resource;
                    final View view = RadiusLayoutLoader.this.view;

                    // Only apply the background if the view still expects this tag
                    if (((String) view.getTag(R.id.view_should_have_background_resource)).equals(tag)) {
                        view.setBackground(background);
                    }
                }

                @Override
                public void d(final Drawable placeholder) {}
            },
            null,
            requestBuilder,
            G1.e_2.a);
    }
}
