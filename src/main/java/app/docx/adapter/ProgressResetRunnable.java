package app.docx.adapter;

public final class ProgressResetRunnable implements Runnable {
    public final DocxFileAdapter.FileViewHolder owner;

    public ProgressResetRunnable(DocxFileAdapter.FileViewHolder fileViewHolder) {
        this.owner = fileViewHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DocxFileAdapter.FileViewHolder fileViewHolder = this.owner;
        fileViewHolder.favoriteButton.setVisibility(4);
        fileViewHolder.animationView.setVisibility(0);
        fileViewHolder.animationView.setProgress(0.0f);
        fileViewHolder.animationView.playAnimation();
    }
}
