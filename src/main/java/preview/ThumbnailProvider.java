/*
 * A single-method contract for drawing thumbnails, where the result comes back through the
 * callback rather than as a return value.
 */
package preview;

import ads.callbacks.CallbackAdapter;

/**
 * Draws a page's thumbnail, width by height, for a page of pageWidth by pageHeight (300 by 400
 * while its size is not known yet), and hands the picture to the callback's cacheBitmap.
 */
public interface ThumbnailProvider {
    void requestThumbnail(int page, int width, int height, int pageWidth, int pageHeight, CallbackAdapter callback);
}
