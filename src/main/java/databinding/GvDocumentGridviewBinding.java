/*
 * Holds the views of one cell in the image picker's grid: the picture, a progress view and a lock
 * icon. The caller passes them in, and getRoot returns the cell's root layout.
 */
package databinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import word.office.pelrevik.document.docx.reader.ui.view.ProgressView;

/** Binds layout/gv_document_gridview: a picture's cell in the image picker's grid. */
public final class GvDocumentGridviewBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView ivDoucment;
    public final ProgressView ivFoxImage;
    public final AppCompatImageView ivUnlockLock;

    /**
     * The views are kept exactly as given; nothing is inflated or looked up here. The two image
     * views share a type, so their order matters.
     */
    public GvDocumentGridviewBinding(ConstraintLayout rootView, AppCompatImageView ivDoucment, ProgressView ivFoxImage, AppCompatImageView ivUnlockLock) {
        this.rootView = rootView;
        this.ivDoucment = ivDoucment;
        this.ivFoxImage = ivFoxImage;
        this.ivUnlockLock = ivUnlockLock;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
