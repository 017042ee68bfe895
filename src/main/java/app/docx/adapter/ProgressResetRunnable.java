package app.docx.adapter;

import android.view.View;

public final class ProgressResetRunnable implements Runnable {
    public final DocxFileAdapter.FileViewHolder owner;

    public ProgressResetRunnable(DocxFileAdapter.FileViewHolder fileViewHolder) {
        this.owner = fileViewHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DocxFileAdapter.FileViewHolder fileViewHolder = this.owner;
        fileViewHolder.favoriteButton.setVisibility(View.INVISIBLE);
        fileViewHolder.animationView.setVisibility(View.VISIBLE);
        fileViewHolder.animationView.setProgress(0.0f);
        fileViewHolder.animationView.playAnimation();
    }
}
