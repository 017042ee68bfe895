/*
 * Holds the views of one folder row in the image picker: the folder's picture, its name, its
 * picture count and a check mark.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/** Binds layout/gv_folder_choose_item: a picture folder's row in the image picker's folder list. */
public final class GvFolderChooseItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView tvCount;
    /**
     * A ShapeableImageView, so the picture can take a shape set on it from the layout or from
     * code.
     */
    public final ShapeableImageView ivFolder;
    public final TextView tvFolder;
    public final ImageView ivFolderChecked;

    /**
     * tvCount and tvFolder share a type, so passing them in swapped order compiles but mixes up
     * the count and the name.
     */
    public GvFolderChooseItemBinding(ConstraintLayout rootView, TextView tvCount, ShapeableImageView ivFolder, TextView tvFolder, ImageView ivFolderChecked) {
        this.rootView = rootView;
        this.tvCount = tvCount;
        this.ivFolder = ivFolder;
        this.tvFolder = tvFolder;
        this.ivFolderChecked = ivFolderChecked;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
