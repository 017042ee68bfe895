package databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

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
}
