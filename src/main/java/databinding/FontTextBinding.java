/*
 * Binds the current-font item, which can show the font either as an image or as its name in text.
 */
package databinding;

import android.widget.TextView;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import lib.android.wps.viewer.R;

/** Binds layout/current_font_item: the current font, as its name image or its name in text. */
public final class FontTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView icon;
    public final TextView name;

    public FontTextBinding(ConstraintLayout rootView, AppCompatImageView icon, TextView name) {
        this.rootView = rootView;
        this.icon = icon;
        this.name = name;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Binds an already inflated view instead of inflating one. root is cast to ConstraintLayout,
     * and the icon and the name are found by id inside it.
     */
    public static FontTextBinding bind(View root) {
        return new FontTextBinding((ConstraintLayout) root, root.findViewById(R.id.current_font_icon), root.findViewById(R.id.current_font_name));
    }
}
