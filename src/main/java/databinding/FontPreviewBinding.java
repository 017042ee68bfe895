/*
 * Binds one recently used font's item: a root layout and the icon that shows the font.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import lib.android.wps.viewer.R;

/** Binds layout/recent_font_item: a recently used font's name image. */
public final class FontPreviewBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView icon;

    public FontPreviewBinding(ConstraintLayout rootView, AppCompatImageView icon) {
        this.rootView = rootView;
        this.icon = icon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates recent_font_item, attaching it to parent only when asked. The root is cast to
     * ConstraintLayout, so the layout's top view must be one, and the icon is found by id inside
     * it.
     */
    public static FontPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.recent_font_item, parent, attachToParent);
        return new FontPreviewBinding(root, root.findViewById(R.id.recent_font_icon));
    }
}
