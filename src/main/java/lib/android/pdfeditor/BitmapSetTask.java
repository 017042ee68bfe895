/*
 * Delivers a rendered page bitmap to a page view when its CancellableTask succeeds, then redraws
 * any overlay over the new image. Unlike BitmapReplaceTask, it leaves the background colour alone
 * and removes the progress bar only when one exists.
 */
package lib.android.pdfeditor;

import android.graphics.Bitmap;
import android.widget.ProgressBar;

public final class BitmapSetTask extends CancellableTask<Void, Boolean> {
    public BitmapSetTask(PageView pageView, Worker<Void, Boolean> worker, Bitmap image, Bitmap bitmap) {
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
                    // Remove the progress bar from the view
                    ProgressBar bar = pageView.progressBar;
                    if (bar != null) {
                        pageView.removeView(bar);
                        pageView.progressBar = null;
                    }

                    if (pageView.imageView != null) {
                        Bitmap temp = bitmap;
                        if (temp != null && !temp.isRecycled()) {
                            // Set the temp bitmap directly as the content image of the image view.
                            pageView.imageView.setImageBitmap(temp);
                            pageView.imageView.invalidate();
                            // If the same bitmap arrives again, it is kept. A different one
                            // replaces the old, which is recycled only after the image view has
                            // switched, so the view never draws a recycled bitmap.
                            if (pageView.pageBitmap != temp) {
                                if (pageView.pageBitmap != null && !pageView.pageBitmap.isRecycled()) {
                                    pageView.pageBitmap.recycle();
                                }
                                pageView.pageBitmap = temp;
                            }
                        }
                    }

                    // The overlay is refreshed even when no bitmap could be set, as long as the
                    // result was true.
                    if (pageView.hasOverlay()) {
                        pageView.refreshOverlay();
                    }
                }
            }
        }
    }
}
