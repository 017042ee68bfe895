package app.image2;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import word.office.pelrevik.document.docx.reader.R;

public final class TransformedLayoutLoader implements View.OnLayoutChangeListener {
    public final Drawable drawable;
    public final View view;
    public final RoundedBitmapTransform roundedTransform;
    public final String tag;

    public TransformedLayoutLoader(final View view, final Drawable drawable, final RoundedBitmapTransform roundedTransform, final String tag) {
        this.view = view;
        this.drawable = drawable;
        this.roundedTransform = roundedTransform;
        this.tag = tag;
    }

    @Override
    public void onLayoutChange(
        final View v,
        final int left, final int top, final int right, final int bottom,
        final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
        view.removeOnLayoutChangeListener(this);

        final RequestBuilder<Drawable> requestBuilder = Glide
            .with(view)
            .load(drawable)
            .transform(roundedTransform)
            // use the measured width/height of the view as the target size
            .override(view.getMeasuredWidth(), view.getMeasuredHeight());

        requestBuilder.into(
            new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(
                    final Drawable background,
                    final Transition<? super Drawable> glideAnimation) {
                    final View view = TransformedLayoutLoader.this.view;

                    // Only apply the background if the view still expects this tag
                    if (((String) view.getTag(R.id.view_should_have_background_resource)).equals(tag)) {
                        view.setBackground(background);
                    }
                }

                @Override
                public void onLoadCleared(final Drawable placeholder) {}
            });

    }
}
