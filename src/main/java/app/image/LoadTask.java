/*
 * Runs once for each queued picture: it decodes, caches and does the bookkeeping in that order.
 * The loader's pendingLoads and lastLoadTimes are updated for the key whether or not a bitmap came
 * out.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.spw.system.EditControl;

/**
 * Decodes one picture off the main thread for {@link ImageLoader#loadAsync}, sampled down to the
 * requested size, puts it in the control's cache under its key and has the control redrawn.
 */
public final class LoadTask implements Runnable
{
    private final ImageLoader loader;
    private final byte type;
    private final String src;
    private final float reqWidth;
    private final float reqHeight;
    private final String cacheKey;
    private final EditControl control;

    public LoadTask(ImageLoader loader, byte type, String src, float reqWidth, float reqHeight, String cacheKey, EditControl control)
    {
        this.loader = loader;
        this.type = type;
        this.src = src;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.cacheKey = cacheKey;
        this.control = control;
    }

    @Override
    public void run()
    {
        Bitmap bmp = null;
        try
        {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // A single sample size serves both decoders; the TIFF fallback is handed the same
            // value.
            opts.inSampleSize = ImageLoader.calculateSampleSize(src, reqWidth, reqHeight);
            bmp = BitmapFactory.decodeFile(src, opts);
            // BitmapFactory reads no TIFF; the loader's own decoder does.
            if (bmp == null)
                bmp = ImageLoader.decodeTiffFile(opts.inSampleSize, src);
            // Without an environment the bitmap is decoded but not cached, and a redraw is still
            // asked for.
            if (bmp != null && control.getEnvironment() != null)
                control.getEnvironment().getMemoryPolicy().putCached(cacheKey, bmp);
        }
        finally
        {
            // This sits in finally, so even an exception while decoding stamps the time and clears
            // the key from pendingLoads before leaving run.
            loader.lastLoadTimes.put(cacheKey, System.currentTimeMillis());
            loader.pendingLoads.remove(cacheKey);
        }
        // A failed decode leaves the view as it is.
        if (bmp != null)
            loader.scheduleDelayed(control);
    }
}
