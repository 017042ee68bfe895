/*
 * Shows a finished page bitmap once a background render reports success, and makes the page view
 * own it. CancellableTask receives the worker and the image, and recycles that image only if the
 * task is cancelled. The bitmap given here is the one onResult displays.
 */
package lib.android.pdfeditor;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class BitmapReplaceTask extends CancellableTask<Void, Boolean> {
    public BitmapReplaceTask(PageView pageView, Worker<Void, Boolean> worker, Bitmap image, Bitmap bitmap) {
        super(worker, image);
        this.pageView = pageView;
        this.bitmap = bitmap;
    }

    public final PageView pageView;
    public final Bitmap bitmap;

    @Override
    public final void onResult(Boolean result) {
        final PageView pageView = this.pageView;
        if (pageView.isAttachedToWindow()) { // Check whether the view is attached to the window
            if (result != null) {
                if (result) {
                    Bitmap bitmap = this.bitmap;
                    if (bitmap != null && !bitmap.isRecycled() && pageView.imageView != null) {
                        pageView.setBackgroundColor(Color.TRANSPARENT);
                        // Remove the progress bar from the view
                        pageView.removeView(pageView.progressBar);
                        pageView.progressBar = null;

                        // Set the temp bitmap directly as the content image of the image view.
                        pageView.imageView.setImageBitmap(bitmap);
                        pageView.imageView.invalidate();
                        // The old bitmap is recycled only after the image view has switched to the
                        // new one, and never when it is the same object. This way the view never
                        // draws a recycled bitmap.
                        if (pageView.pageBitmap != bitmap) {
                            if (pageView.pageBitmap != null && !pageView.pageBitmap.isRecycled()) {
                                pageView.pageBitmap.recycle();
                            }
                            pageView.pageBitmap = bitmap;
                        }
                    }
                }
            }
        }
    }
}
