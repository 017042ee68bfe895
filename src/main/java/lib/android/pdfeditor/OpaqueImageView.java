package lib.android.pdfeditor;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that always reports itself opaque.
 */
public final class OpaqueImageView extends AppCompatImageView {
    /**
     * Construct a new image view instance.
     *
     * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
     */
    public OpaqueImageView(Context context) {
        super(context);
    }

    @Override
    public final boolean isOpaque() { // Indicates whether this view is opaque.
        // This tells the framework that nothing behind the view needs drawing, so the page bitmap
        // must cover the whole view.
        return true;
    }
}
