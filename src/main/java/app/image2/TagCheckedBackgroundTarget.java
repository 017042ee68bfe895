package app.image2;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import word.office.pelrevik.document.docx.reader.R;

public final class TagCheckedBackgroundTarget extends CustomTarget<Drawable> {
    public final View view;
    public final String tag;

    public TagCheckedBackgroundTarget(final View view, final String tag) {
        super();

        this.view = view;
        this.tag = tag;
    }

    @Override
    public void onResourceReady(final Drawable background, final Transition<? super Drawable> glideAnimation) {
        final View view = this.view;

        // Only apply the background if the view still expects this tag
        if (((String) view.getTag(R.id.view_should_have_background_resource)).equals(tag)) {
            view.setBackground(background);
        }
    }

    @Override
    public void onLoadCleared(final Drawable placeholder) {}
}
