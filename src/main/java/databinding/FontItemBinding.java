/*
 * Binds one row of the font list: its root layout, the image showing the font's name, and a status
 * icon.
 */
package databinding;

import android.widget.LinearLayout;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import lib.android.wps.viewer.R;

/** Binds layout/font_list_item: a downloadable font's row in the editor's font list. */
public final class FontItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AppCompatImageView fontNameImage;
    public final AppCompatImageView statusIcon;

    public FontItemBinding(LinearLayout rootView, AppCompatImageView fontNameImage, AppCompatImageView statusIcon) {
        this.rootView = rootView;
        this.fontNameImage = fontNameImage;
        this.statusIcon = statusIcon;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates font_list_item, attaching it to parent only when asked, then finds the two images
     * by id. The root is cast to LinearLayout, so the layout's top view must be one.
     */
    public static FontItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.font_list_item, parent, attachToParent);
        // findViewById returns null for an id that is not in the row, and the binding keeps that
        // null as it is.
        return new FontItemBinding(root, root.findViewById(R.id.font_name_image), root.findViewById(R.id.status_icon));
    }
}
