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
        Bitmap bitmap2;
        Bitmap bitmap3;
        if (width != 0 && height != 0 && ((bitmap3 = this.bitmap) == null || bitmap3.getWidth() != width || this.bitmap.getHeight() != height)) {
            Bitmap bitmap4 = this.bitmap;
            if (bitmap4 != null) {
                bitmap4.recycle();
            }
            this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        if (width == 0 || height == 0 || (bitmap2 = this.bitmap) == null) {
            return null;
        }
        return bitmap2;
    }
}
