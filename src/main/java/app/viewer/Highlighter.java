package app.viewer;

import android.graphics.Bitmap;

import shape2.BitmapHandler;

public final class Highlighter implements BitmapHandler {
    public final PageRenderer activity;
    public Bitmap bitmap;

    public Highlighter(PageRenderer pageRenderer) {
        this.activity = pageRenderer;
    }

    public final void saveBitmap(Bitmap bitmap) {
        PageRenderer pageRenderer = this.activity;
        if (bitmap != null && !bitmap.isRecycled()) {
            new BitmapSaveTask(pageRenderer, bitmap).start();
        }
    }

    public final Bitmap obtainBitmap(int width, int height) {
        if (width != 0 && height != 0 && (this.bitmap == null || this.bitmap.getWidth() != width || this.bitmap.getHeight() != height)) {
            if (this.bitmap != null) {
                this.bitmap.recycle();
            }
            this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        if (width == 0 || height == 0 || this.bitmap == null) {
            return null;
        }
        return this.bitmap;
    }
}
