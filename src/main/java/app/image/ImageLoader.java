/*
 * Draws images onto a Canvas for edit controls. Bitmaps come from the environment's memory cache;
 * on a miss the code decodes them inline, hands them to a background load, or asks the cache to
 * convert them. drawImage is the entry point: it calls renderBitmap, which returns null after a
 * normal draw or a deferred load, a new path when a conversion produced one, or "Fail" when
 * decoding cannot succeed, and drawImage writes that outcome back into the ImageRequest. Before
 * drawing, renderBitmap applies per-image effects (color keying, alpha, color matrices, rotation,
 * duotone, cropping) through the static helpers, and it recycles only the copies it created
 * itself. The Paint, executor, main-thread Handler and concurrent maps are per-instance state
 * shared by every caller of the static instance. decodeTiffFile, with readShort and readInt, is a
 * self-contained decoder for uncompressed TIFF files.
 */
package app.image;

import app.dispatch2.ResourceSource;
import app.core2.CrashLogger;
import com.google.android.spw.system.EditControl;
import app.effects.ColorMatrices;
import app.geometry.CropBounds;
import app.geometry.ImageEffects;
import app.media.ImageSourceKind;
import app.viewer.PageRenderer;
import app.shape2.PaintDefaults;
import app.logging.AdConfigReset;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader
{
    /**
     * Shared instance; its maps, executor and paint are common to every caller that goes through
     * it.
     */
    public static final ImageLoader instance = new ImageLoader();
    /**
     * Upper bound on the factor by which renderBitmap enlarges a small conversion request.
     */
    public static final int maxScale = 3;
    /**
     * Pixel budget of 1,048,576; conversion requests below it are scaled up towards it.
     */
    public static final int maxPixels = 1024 * 1024;

    /**
     * Base paint with anti-aliasing on; renderBitmap copies it for each draw, so per-image alpha
     * and filters never stick to it.
     */
    public final Paint paint = new Paint();
    /**
     * Keys of background loads already submitted; loadAsync uses putIfAbsent on it, so a key is
     * submitted again only after its entry is gone.
     */
    public final ConcurrentHashMap<String, Boolean> pendingLoads = new ConcurrentHashMap<>();
    /**
     * Two worker threads, so at most two submitted load tasks run at the same time.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Bound to the main looper, so delayed runnables from scheduleDelayed run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds at most one pending delayed runnable per control, which lets a new schedule cancel the
     * previous one.
     */
    public final ConcurrentHashMap<EditControl, Runnable> delayedTasks = new ConcurrentHashMap<>();
    /**
     * Time in milliseconds recorded per cache key; loadAsync drops requests made within 800 ms of
     * it.
     */
    public final ConcurrentHashMap<String, Long> lastLoadTimes = new ConcurrentHashMap<>();

    public boolean enabled = true;
    public boolean forceLoad = false;

    public ImageLoader()
    {
        paint.setAntiAlias(true);
    }

    /**
     * forceLoad overrides a false enabled flag; renderBitmap checks this only on a cache miss, so
     * cached images are drawn either way.
     */
    public final boolean isEnabled()
    {
        return forceLoad || enabled;
    }

    /**
     * Debounces work per control: repeated calls within 80 ms keep replacing the pending runnable,
     * so only the last one runs; calls at 0, 50 and 100 ms give a single run at about 180 ms. A
     * null control is ignored.
     */
    public final void scheduleDelayed(EditControl control)
    {
        if (control == null)
            return;

        // Removing the old callback before storing the new runnable is what stops both from
        // firing.
        Runnable existing = delayedTasks.get(control);
        if (existing != null)
            handler.removeCallbacks(existing);

        Runnable runnable = new DelayedLoad(0, this, control);
        delayedTasks.put(control, runnable);

        handler.postDelayed(runnable, 80L);
    }

    public final void drawImage(
            Canvas canvas,
            EditControl control,
            int buildId,
            ImageRequest imageReq,
            float x,
            float y,
            float depthScale,
            float viewWidth,
            float viewHeight,
            ImageEffects imageEffects
    )
    {
        // Requests without a path are skipped, so once a "Fail" result has cleared the path the
        // image is never tried again.
        if (imageReq == null)
            return;

        if (imageReq.path == null)
            return;

        String source = renderBitmap(
                canvas,
                control,
                buildId,
                imageReq,
                null,
                x,
                y,
                depthScale,
                viewWidth,
                viewHeight,
                imageEffects
        );

        // null means drawn or deferred and leaves the request unchanged; "Fail" clears the path;
        // any other string is a converted file path.
        if (source != null)
        {
            if (source.equalsIgnoreCase("Fail"))
            {
                imageReq.path = null;
            }
            else
            {
                // With type 6 the next call no longer takes renderBitmap's conversion branch for
                // types 2 and 3, so the converted file is decoded as an ordinary path.
                imageReq.type = 6;
                imageReq.path = source;
            }
        }
    }

    public final void draw(Canvas canvas, EditControl control, int buildId, ImageRequest imageReq, float x, float y, float depthScale, float viewWidth, float viewHeight, ImageEffects imageEffects)
    {
        // Same arguments passed straight through to drawImage.
        drawImage(canvas, control, buildId, imageReq, x, y, depthScale, viewWidth, viewHeight, imageEffects);
    }

    /**
     * Builds one ColorMatrix from the effects and sets it on the paint. Saturation takes
     * precedence over grayscale, the tint variants are applied before either, and inversion comes
     * last. When there are no effects and no inversion, the paint's filter is left as it was.
     */
    public static void applyColorFilter(Paint p, ImageEffects ef, boolean invert)
    {
        if (ef != null)
        {
            // These two fields carry the duotone dark and light colors, matching how renderBitmap
            // reads them.
            Integer duoDark = ef.width;
            Integer duoLight = ef.height;
            if (duoDark != null && duoLight != null)
            {
                // duotone is rendered into the bitmap itself, no filter on the paint
                String dark = Integer.toHexString(duoDark);
                String light = Integer.toHexString(duoLight);
                // Returning here leaves the paint's existing filter untouched; for duotone,
                // renderBitmap recolors the bitmap pixels instead.
                return;
            }
            ColorMatrix cm = new ColorMatrix();
            // A saturation value wins over the grayscale flag, and grayscale applies only when the
            // flag is true.
            if (ef.left != null)
            {
                float sat = ef.left.floatValue();
                cm.set(ColorMatrices.saturation(sat));
            }
            else
            {
                if (ef.enabled != null)
                {
                    boolean isBw = ef.enabled.booleanValue();
                    if (isBw)
                    {
                        cm.set(ColorMatrices.grayscale());
                    }
                }
            }
            // preConcat puts the tint matrix before the saturation or grayscale matrix, so colors
            // are tinted first. A color and an amount together choose tint, a color alone chooses
            // shadowColor, and an amount alone chooses tintAmount.
            if (ef.shadowColor != null && ef.bottom != null)
            {
                int tintColor = ef.shadowColor.intValue();
                float tintAmt = ef.bottom.floatValue();
                ColorMatrix tintMatrix = new ColorMatrix();
                tintMatrix.set(ColorMatrices.tint(tintColor, tintAmt));
                cm.preConcat(tintMatrix);
            }
            else
            {
                if (ef.shadowColor != null)
                {
                    int tintColor = ef.shadowColor.intValue();
                    ColorMatrix tintMatrix = new ColorMatrix();
                    tintMatrix.set(ColorMatrices.shadowColor(tintColor));
                    cm.preConcat(tintMatrix);
                }
                else
                {
                    if (ef.bottom != null)
                    {
                        float tintAmt = ef.bottom.floatValue();
                        ColorMatrix tintMatrix = new ColorMatrix();
                        tintMatrix.set(ColorMatrices.tintAmount(tintAmt));
                        cm.preConcat(tintMatrix);
                    }
                }
            }
            if (invert)
            {
                // Maps each RGB channel c to 255 - c and keeps alpha, so (200, 30, 0) becomes (55,
                // 225, 255).
                float[] negArr = {-1f, 0f, 0f, 0f, 255f, 0f, -1f, 0f, 0f, 255f, 0f, 0f, -1f, 0f, 255f, 0f, 0f, 0f, 1f, 0f};
                ColorMatrix negFilter = new ColorMatrix(negArr);
                // postConcat makes the inversion run after every other step, so night mode inverts
                // the already filtered colors.
                cm.postConcat(negFilter);
            }
            ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(cm);
            p.setColorFilter(cmcf);
        }
        else
        {
            if (invert)
            {
                // Without effects, inversion is the only filter this method can set.
                float[] negArr = {-1f, 0f, 0f, 0f, 255f, 0f, -1f, 0f, 0f, 255f, 0f, 0f, -1f, 0f, 255f, 0f, 0f, 0f, 1f, 0f};
                ColorMatrix negFilter = new ColorMatrix(negArr);
                ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(negFilter);
                p.setColorFilter(cmcf);
            }
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap and leaves src unchanged. Returns null for a recycled source,
     * and also when allocation or pixel access throws, so callers must handle null.
     */
    public static Bitmap duotone(Bitmap src, int dark, int light)
    {
        if (src.isRecycled())
            return null;

        final boolean T = CrashLogger.isTraceEnabled();

        int width, height;
        Bitmap dest = null;
        int[] pixels = null;

        try
        {
            width = src.getWidth();
            height = src.getHeight();
            dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            int rDark = Color.red(dark);
            int gDark = Color.green(dark);
            int bDark = Color.blue(dark);
            int rLight = Color.red(light);
            int gLight = Color.green(light);
            int bLight = Color.blue(light);

            // Holds every pixel at once, so a large image needs a full int array besides the new
            // bitmap; an OutOfMemoryError here ends in null.
            pixels = new int[width * height];
            src.getPixels(pixels, 0, width, 0, 0, width, height);

            if (T)
            {
                String hexDark = Integer.toHexString(dark);
                String hexLight = Integer.toHexString(light);
            }

            int originalPixel,
                    newPixel;
            int a,
                    r,
                    g,
                    b;
            float gray;

            // map the luminance of each pixel onto the dark..light gradient
            for (int i = 0; i < pixels.length; i++)
            {
                originalPixel = pixels[i];
                a = Color.alpha(originalPixel);
                r = Color.red(originalPixel);
                g = Color.green(originalPixel);
                b = Color.blue(originalPixel);
                // Uses the standard luma weights 0.299, 0.587 and 0.114; pure red (255, 0, 0)
                // gives 0.299, so a black-to-white duotone turns it into (76, 76, 76).
                gray = (0.299f * r + 0.587f * g + 0.114f * b) / 255f;

                if (gray < 0f)
                    gray = 0f;

                if (gray > 1f)
                    gray = 1f;

                // Keeps the source alpha and interpolates each channel linearly; the int cast
                // truncates, so 76.2 becomes 76.
                newPixel = Color.argb(a, (int) (rDark + (rLight - rDark) * gray), (int) (gDark + (gLight - gDark) * gray), (int) (bDark + (bLight - bDark) * gray));
                pixels[i] = newPixel;
            }

            if (T && pixels.length > 0)
            {
                final int idx = pixels.length / 2;
                int origMid = src.getPixel(
                        idx % width,
                        idx / width
                );
                int newMid = pixels[idx];

                int r0 = Color.red(origMid);
                int g0 = Color.green(origMid);
                int b0 = Color.blue(origMid);
                int r1 = Color.red(newMid);
                int g1 = Color.green(newMid);
                int b1 = Color.blue(newMid);

            }

            dest.setPixels(pixels, 0, width, 0, 0, width, height);
            return dest;
        }
        catch (final OutOfMemoryError e)
        {
            return null;
        }
        catch (final Exception e)
        {
            return null;
        }
    }

    /**
     * Clears every pixel whose RGB is within 10 of the key color in each channel, ignoring alpha.
     * Returns a new ARGB_4444 bitmap that the caller owns, or null when src is recycled.
     */
    public static Bitmap makeColorTransparent(Bitmap src, int color)
    {
        if (!src.isRecycled())
        {
            final int width = src.getWidth();
            final int height = src.getHeight();
            final int[] pixels = new int[width * height];
            src.getPixels(pixels, 0, width, 0, 0, width, height);

            for (int y = 0; y < height; y++)
            {
                for (int x = 0; x < width; x++)
                {
                    final int index = y * width + x;
                    final int pixelColor = pixels[index];

                    // Each channel difference must be at most 10: with key white (255, 255, 255),
                    // the pixel (250, 248, 255) differs by 5, 7 and 0 and is cleared, while (240,
                    // 255, 255) is kept.
                    if (Math.abs(((color >> 16 & 0xFF) - (pixelColor >> 16 & 0xFF))) <= 10 &&
                            Math.abs(((color >> 8 & 0xFF) - (pixelColor >> 8 & 0xFF))) <= 10 &&
                            Math.abs(((color & 0xFF) - (pixelColor & 0xFF))) <= 10)
                    {
                        // Zero is fully transparent black.
                        pixels[index] = 0;
                    }
                }
            }

            // ARGB_4444 uses two bytes per pixel instead of four, at the cost of 4 bits per
            // channel in the result.
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_4444);
        }

        return null;
    }

    /**
     * Reads only the image bounds, so no pixels are allocated, and returns a power-of-two sample
     * size. For a 4000x3000 file and a 1000x750 request the halves are 2000x1500: 1 becomes 2
     * (2000 ≥ 1000, 1500 ≥ 750), 2 becomes 4 (1000 ≥ 1000, 750 ≥ 750), and it stops at 4 (500 <
     * 1000).
     */
    public static int calculateSampleSize(String path, float reqWidth, float reqHeight)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int inSampleSize = 1;

        int requestedWidth = (int) reqWidth;
        int requestedHeight = (int) reqHeight;
        final int height = options.outHeight;
        final int width = options.outWidth;

        // An image that already fits the requested size is decoded at full size.
        if (height > requestedHeight || width > requestedWidth)
        {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Doubles only while both halved dimensions still reach the request, so the decoded
            // image is never smaller than the view.
            while ((halfHeight / inSampleSize) >= requestedHeight && (halfWidth / inSampleSize) >= requestedWidth)
            {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Combines two bytes in file order; bytes 0x2A, 0x00 give 42 when little-endian and 10752 when
     * big-endian. At end of file read() returns -1, which the mask turns into 0xFF, so no
     * exception is raised.
     */
    public static int readShort(RandomAccessFile raf, boolean little) throws IOException
    {
        int b0 = raf.read();
        int b1 = raf.read();
        return little ? ((b1 & 0xFF) << 8) | (b0 & 0xFF) : ((b0 & 0xFF) << 8) | (b1 & 0xFF);
    }

    /**
     * Same as readShort for four bytes; little-endian 08 00 00 00 gives 8.
     */
    public static int readInt(RandomAccessFile raf, boolean little) throws IOException
    {
        int b0 = raf.read();
        int b1 = raf.read();
        int b2 = raf.read();
        int b3 = raf.read();
        return little ? ((b3 & 0xFF) << 24) | ((b2 & 0xFF) << 16) | ((b1 & 0xFF) << 8) | (b0 & 0xFF) : ((b0 & 0xFF) << 24) | ((b1 & 0xFF) << 16) | ((b2 & 0xFF) << 8) | (b3 & 0xFF);
    }

    /**
     * Decodes only uncompressed 8-bit RGB or RGBA strip data, keeping every sample-th row and
     * column. Returns null for any other layout, for failed checks, or for any Throwable; the file
     * is closed in the finally block on every path.
     */
    public static Bitmap decodeTiffFile(int sampleSize, String path)
    {
        try
        {
            RandomAccessFile raf = new RandomAccessFile(path, "r");

            try
            {
                // Anything under 16 bytes cannot hold the header plus a directory.
                if (raf.length() < 16)
                    return null;

                int b0 = raf.read();
                int b1 = raf.read();
                // "II" marks little-endian byte order and "MM" big-endian; any other start is
                // rejected.
                boolean little = (b0 == 0x49 && b1 == 0x49);
                if (!little && !(b0 == 0x4D && b1 == 0x4D))
                    return null;

                int magic = readShort(raf, little);
                // 42 is the fixed TIFF identifier that follows the byte-order mark.
                if (magic != 42)
                    return null;

                int ifdOffset = readInt(raf, little);
                // The first directory must lie after the 8-byte header and inside the file.
                if (ifdOffset < 8 || ifdOffset >= raf.length())
                    return null;

                raf.seek(ifdOffset);
                int n = readShort(raf, little);
                // Entry counts outside 1 to 200 are treated as corrupt.
                if (n <= 0 || n > 200)
                    return null;

                int width = 0;
                int height = 0;
                // stays -1 when the file has no compression tag
                int compression = -1;
                // Defaults used when the matching tag is absent: 8 bits, 3 samples, one strip.
                int bps = 8;
                int spp = 3;
                int rowsPerStrip = 0;
                int stripOffsetsType = 3;
                int stripCount = 1;
                int singleStripOffset = -1;

                for (int i = 0; i < n; i++)
                {
                    // Entries are 12 bytes each after the 2-byte count; seeking to each entry
                    // restores the position after tag 258 has jumped elsewhere.
                    long entryPos = ifdOffset + 2 + (long) i * 12;
                    raf.seek(entryPos);
                    int tag = readShort(raf, little);
                    int type = readShort(raf, little);
                    int count = readInt(raf, little);
                    int valueOffset;

                    // One or two SHORT values sit in the value field, so only the first two bytes
                    // are read; more values leave a 4-byte offset there.
                    if (type == 3 && count <= 2)
                    {
                        valueOffset = readShort(raf, little);
                    }
                    else
                    {
                        valueOffset = readInt(raf, little);
                    }

                    // Tags 256 and 257 are width and height, 259 compression, 258 bits per sample,
                    // 277 samples per pixel, 278 rows per strip, and 273 strip offsets.
                    switch (tag)
                    {
                        case 256:
                            width = valueOffset;
                            break;
                        case 257:
                            height = valueOffset;
                            break;
                        case 259:
                            compression = valueOffset;
                            break;
                        case 258:
                            // When the per-sample sizes are stored elsewhere, only the first is
                            // read, so 8,8,8 gives 8.
                            if (type == 3 && count > 2)
                            {
                                raf.seek(valueOffset);
                                bps = readShort(raf, little);
                            }
                            else
                            {
                                if (type == 4 && count > 1)
                                {
                                    raf.seek(valueOffset);
                                    bps = readInt(raf, little);
                                }
                                else
                                {
                                    bps = valueOffset;
                                }
                            }
                            break;
                        case 277:
                            spp = valueOffset;
                            break;
                        case 278:
                            rowsPerStrip = valueOffset;
                            break;
                        case 273:
                            // With one strip this value is the pixel data offset; with more it is
                            // the offset of the offset table, whose entry type and count are kept
                            // for reading it later.
                            singleStripOffset = valueOffset;
                            stripOffsetsType = type;
                            stripCount = count;
                            break;
                    }
                }

                // only uncompressed 8-bit RGB / RGBA data is supported
                if (compression != 1 || bps != 8 || width <= 0 || height <= 0)
                    return null;

                if (spp != 3 && spp != 4)
                {
                    return null;
                }

                // uncompressed pixel data and the strip offset table must fit in the file
                long fileLength = raf.length();
                // Rejects sizes whose raw data could not fit in the file; the long casts keep
                // width * spp * height from overflowing int.
                if ((long) width * spp > fileLength)
                    return null;

                if ((long) width * spp * height > fileLength)
                    return null;

                // The offset table must also fit: 10 SHORT offsets need 20 bytes, 10 LONG offsets
                // need 40.
                if (stripCount <= 0 || (long) stripCount * (stripOffsetsType == 3 ? 2 : 4) > fileLength)
                    return null;

                // Treats a sample size of 0 or less as 1; a 1000x800 image with sample 4 becomes
                // 250x200, and a sample larger than either side returns null.
                int sample = Math.max(1, sampleSize);
                int targetW = width / sample;
                int targetH = height / sample;
                if (targetW <= 0 || targetH <= 0)
                    return null;

                int bytesPerRow = width * spp;
                // One source row is read into this buffer at a time and it is reused for every
                // row.
                byte[] rowBuf = new byte[bytesPerRow];

                Bitmap bmp = Bitmap.createBitmap(targetW, targetH, Bitmap.Config.ARGB_8888);

                int[] pixelRow = new int[targetW];
                if (stripCount == 1)
                {
                    for (int dstY = 0; dstY < targetH; dstY++)
                    {
                        // A single strip stores rows back to back; with offset 8, 3000 bytes per
                        // row and sample 2, output row 5 starts at 8 + 5 * 2 * 3000 = 30008.
                        long srcRowOffset = singleStripOffset + (long) dstY * sample * bytesPerRow;

                        raf.seek(srcRowOffset);
                        raf.readFully(rowBuf);

                        for (int dstX = 0; dstX < targetW; dstX++)
                        {
                            // Nearest-neighbour sampling: output column dstX takes source column
                            // dstX * sample.
                            int srcX = dstX * sample;
                            int idx = srcX * spp;

                            int r = rowBuf[idx] & 0xFF;
                            int g = rowBuf[idx + 1] & 0xFF;
                            int b = rowBuf[idx + 2] & 0xFF;
                            int a = (spp == 4) ? (rowBuf[idx + 3] & 0xFF) : 255;

                            // Packs ARGB, with alpha 255 when there are only three samples.
                            pixelRow[dstX] = (a << 24) | (r << 16) | (g << 8) | b;
                        }

                        bmp.setPixels(pixelRow, 0, targetW, 0, dstY, targetW, 1);
                    }
                }
                else
                {
                    // with several strips the tag value points at the table of strip offsets
                    int[] offsets = new int[stripCount];
                    raf.seek(singleStripOffset);
                    for (int s = 0; s < stripCount; s++)
                    {
                        int off = (stripOffsetsType == 3) ? readShort(raf, little) : readInt(raf, little);
                        offsets[s] = off;
                    }
                    // Without a rows-per-strip tag the whole image is treated as one strip.
                    int linesPerStrip = (rowsPerStrip > 0) ? rowsPerStrip : height;

                    int dstY = 0;
                    // Stops reading strips once every output row has been written.
                    for (int s = 0; s < stripCount && dstY < targetH; s++)
                    {
                        int startRow = s * linesPerStrip;
                        // The last strip may be shorter: for 100 rows at 30 rows per strip the
                        // strips hold 30, 30, 30 and 10.
                        int rowsThisStrip = Math.min(linesPerStrip, height - startRow);

                        for (int localRow = 0; localRow < rowsThisStrip && dstY < targetH; localRow++)
                        {
                            int srcRow = startRow + localRow;
                            // Filters on the global row index, so the kept rows match the
                            // single-strip path (0, sample, 2*sample, ...).
                            if (srcRow % sample != 0)
                                continue;

                            // Row offsets are counted from the start of their own strip.
                            long srcRowOffset = offsets[s] + (long) localRow * bytesPerRow;

                            raf.seek(srcRowOffset);
                            raf.readFully(rowBuf);

                            for (int dstX = 0; dstX < targetW; dstX++)
                            {
                                int srcX = dstX * sample;
                                int idx = srcX * spp;

                                int r = rowBuf[idx] & 0xFF;
                                int g = rowBuf[idx + 1] & 0xFF;
                                int b = rowBuf[idx + 2] & 0xFF;
                                int a = (spp == 4) ? (rowBuf[idx + 3] & 0xFF) : 255;

                                pixelRow[dstX] = (a << 24) | (r << 16) | (g << 8) | b;
                            }

                            bmp.setPixels(pixelRow, 0, targetW, 0, dstY, targetW, 1);
                            dstY++;
                        }
                    }
                }

                return bmp;
            }
            finally
            {
                raf.close();
            }
        }
        catch (Throwable t)
        {
            return null;
        }
    }

    /**
     * Draws the cached bitmap with effects, or starts obtaining it. Returns null after a draw or a
     * deferred load, the conversion result for source types 2 and 3, or "Fail" when decoding gives
     * up. On OutOfMemoryError it calls itself again with freed memory or a doubled inSampleSize.
     */
    public final String renderBitmap(
            Canvas canvas,
            EditControl control,
            int buildId,
            ImageRequest imageReq,
            BitmapFactory.Options opts,
            float x,
            float y,
            float depthScale,
            float viewWidth,
            float viewHeight,
            ImageEffects imageEffects
    )
    {
        ColorMatrixColorFilter defaultFilter = PaintDefaults.INVERT_FILTER;
        // Clears the filter on the shared paint before it is copied below, so a filter from an
        // earlier draw cannot carry over.
        paint.setColorFilter(null);

        final boolean isNightMode = PageRenderer.nightMode;
        final boolean isNotExternalMedia = !(control instanceof ResourceSource);
        final boolean isNotInternalMedia = !(control instanceof ImageSourceKind);
        // Images are inverted only in night mode and only when the control is neither a
        // ResourceSource nor an ImageSourceKind.
        final boolean shouldInvertImage = isNightMode && isNotExternalMedia && isNotInternalMedia;

        try
        {
            String path = imageReq.path;
            byte srcType = (byte) imageReq.type;

            // Cached bitmaps are keyed by path and belong to the cache; this method never recycles
            // them.
            Bitmap bmp = control.getEnvironment().getMemoryPolicy().getCached(path);
            if (bmp == null)
            {
                // Being disabled blocks only new loads; a cached bitmap still gets drawn.
                if (!isEnabled())
                    return null;

                MemoryPolicy cache = control.getEnvironment().getMemoryPolicy();
                // The index is ensured before use and read under its lock, since other threads may
                // change its entries.
                cache.ensureIndex();
                ImageIndex index = cache.index;
                boolean known;
                synchronized (index.lock)
                {
                    known = index.entries.containsKey(path);
                }

                if (!known)
                {
                    // Source types 2 and 3 go through a conversion request; every other type is
                    // decoded here as a file.
                    if (srcType != 3 && srcType != 2)
                    {
                        // The main thread never decodes: it queues a background load and draws
                        // nothing this frame.
                        if (Looper.myLooper() == Looper.getMainLooper())
                        {
                            loadAsync(path, path, srcType, control, viewWidth, viewHeight);
                            return null;
                        }

                        // Merged into opts only when larger, so a bigger inSampleSize from an
                        // out-of-memory retry is kept.
                        int sampleSize = calculateSampleSize(path, viewWidth, viewHeight);
                        if (sampleSize > 1)
                        {
                            if (opts == null)
                                opts = new BitmapFactory.Options();

                            if (opts.inSampleSize < sampleSize)
                                opts.inSampleSize = sampleSize;
                        }

                        // A decode that returns null gives null, not "Fail", so the request keeps
                        // its path and is attempted on the next draw.
                        bmp = BitmapFactory.decodeFile(path, opts);
                        if (bmp == null)
                        {
                            if (control.isActive())
                                control.getEnvironment().getErrorReporter();

                            if (control.isActive())
                            {
                                control.getEnvironment().getErrorReporter();
                                control.handleAction(-268435456, null);
                            }
                            return null;
                        }

                        // Once stored, the bitmap is owned by the cache.
                        if (bmp != null)
                            control.getEnvironment().getMemoryPolicy().putCached(path, bmp);
                    }
                    else
                    {
                        if (control.isActive())
                            control.getEnvironment().getErrorReporter();

                        float scaleFactor = depthScale;
                        // Request size in pixels after undoing depthScale; with a 300x200 view at
                        // scale 1 this gives 60000 pixels.
                        int widthPx = (int) (viewWidth / scaleFactor);
                        int heightPx = (int) (viewHeight / scaleFactor);
                        int requestedPixels = widthPx * heightPx;

                        // small targets are requested larger, up to maxScale times
                        if (requestedPixels < maxPixels)
                        {
                            // Integer division first: 1048576 / 60000 is 17, the square root about
                            // 4.12, capped at 3, so 300x200 is requested as 900x600. A zero-pixel
                            // request throws ArithmeticException and ends in "Fail".
                            double factor = Math.sqrt(maxPixels / requestedPixels);

                            if (factor > maxScale)
                                factor = maxScale;

                            widthPx = (int) Math.round(widthPx * factor);
                            heightPx = (int) Math.round(heightPx * factor);
                        }

                        // A non-null result becomes the request's new path in drawImage.
                        String result = control.getEnvironment().getMemoryPolicy().requestConversion(buildId, srcType, path, widthPx, heightPx, control.isActive());
                        if (control.isActive())
                        {
                            control.getEnvironment().getErrorReporter();
                            control.handleAction(-268435456, null);
                        }

                        return result;
                    }
                }
                else
                {
                    // A path already in the index is only enqueued for the given build; nothing is
                    // drawn this time.
                    control.getEnvironment().getMemoryPolicy().enqueue(buildId, path);
                    return null;
                }
            }

            // Per-draw copy, so the alpha and filter set below affect only this image.
            Paint drawPaint = new Paint(paint);

            // set when bmp is a derived copy that must be recycled after drawing
            boolean ownsBitmap = false;
            if (imageEffects != null)
            {
                Integer transparentColor = imageEffects.color;
                if (transparentColor != null)
                {
                    // The keyed copy is a new bitmap that this method owns and must recycle after
                    // drawing.
                    Bitmap transparent = makeColorTransparent(bmp, transparentColor);
                    if (transparent != null)
                    {
                        bmp = transparent;
                        ownsBitmap = true;
                    }
                }
            }

            if (imageEffects != null)
            {
                Integer alpha = imageEffects.alpha;
                // Paint alpha runs from 0 (invisible) to 255 (opaque).
                if (alpha != null)
                    drawPaint.setAlpha(alpha);
            }

            // Skipped when both duotone colors are set, so duotone images are drawn without the
            // effect matrix or night-mode inversion.
            if (imageEffects == null || imageEffects.width == null || imageEffects.height == null)
                applyColorFilter(drawPaint, imageEffects, shouldInvertImage);

            drawPaint.setAntiAlias(true);
            drawPaint.setFilterBitmap(true);

            boolean rotated = false;
            // Rotates about the origin; createBitmap sizes the result to the rotated bounds and
            // filters it. Only a copy this method owns is recycled, never the cached source.
            if (imageReq.rotation != 0.0F && !bmp.isRecycled())
            {
                float rotation = imageReq.rotation;
                Matrix rotateMatrix = new Matrix();
                rotateMatrix.postRotate(rotation);
                Bitmap rotatedBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), rotateMatrix, true);
                // createBitmap can return the source itself, and in that case nothing is replaced
                // or recycled.
                if (rotatedBmp != null && rotatedBmp != bmp)
                {
                    if (ownsBitmap && !bmp.isRecycled())
                        bmp.recycle();

                    rotated = true;
                    bmp = rotatedBmp;
                }
            }

            if (!bmp.isRecycled())
            {
                Integer duoDark;
                Integer duoLight;
                if (imageEffects != null)
                {
                    duoDark = imageEffects.width;
                    duoLight = imageEffects.height;
                }
                else
                {
                    duoDark = null;
                    duoLight = null;
                }

                if (duoDark != null && duoLight != null)
                {
                    AdConfigReset configReset = CrashLogger.sink;
                    String reqPath = imageReq.path;
                    String duoKey;
                    Bitmap duoBmp;
                    if (control.getEnvironment() != null && control.getEnvironment().getMemoryPolicy() != null && reqPath != null)
                    {
                        // The key adds both colors to the path, so "a.png" with 0xFF000000 and
                        // 0xFFFFFFFF gives "a.png#duotone:ff000000:ffffffff".
                        duoKey = reqPath + "#duotone:" + Integer.toHexString(duoDark) + ":" + Integer.toHexString(duoLight);
                        duoBmp = control.getEnvironment().getMemoryPolicy().getCached(duoKey);
                        // A recycled cache entry is treated as missing and computed again.
                        if (duoBmp != null && duoBmp.isRecycled())
                            duoBmp = null;
                    }
                    else
                    {
                        duoKey = null;
                        duoBmp = null;
                    }

                    if (duoBmp == null)
                    {
                        duoBmp = duotone(bmp, duoDark, duoLight);
                        // Cached when a key exists, so the pixel loop runs once per path and color
                        // pair; the cached result is not recycled here.
                        if (duoBmp != null && !duoBmp.isRecycled() && duoKey != null
                                && control.getEnvironment() != null && control.getEnvironment().getMemoryPolicy() != null)
                        {
                            control.getEnvironment().getMemoryPolicy().putCached(duoKey, duoBmp);
                        }
                    }

                    if (duoBmp != null && !duoBmp.isRecycled())
                    {
                        try
                        {
                            Matrix m = new Matrix();
                            // Stretches the bitmap to the view: a 500-pixel-wide bitmap in a
                            // 250-wide view gets scale 0.5.
                            m.postScale(viewWidth / duoBmp.getWidth(), viewHeight / duoBmp.getHeight());
                            m.postTranslate(x, y);

                            // imageEffects is non-null here, because both duotone colors were read
                            // from it; with a crop, drawCropped builds its own matrix.
                            CropBounds crop = imageEffects.insets;
                            if (crop != null)
                                drawCropped(canvas, x, y, viewWidth, viewHeight, duoBmp, crop, drawPaint);
                            else
                                canvas.drawBitmap(duoBmp, m, drawPaint);
                        }
                        catch (RuntimeException e)
                        {
                            // a failed duotone draw is ignored
                        }
                    }
                    else
                    {
                        // If duotone failed, the plain bitmap is drawn instead, still without a
                        // color filter.
                        Matrix m = new Matrix();
                        m.postScale(viewWidth / bmp.getWidth(), viewHeight / bmp.getHeight());
                        m.postTranslate(x, y);
                        canvas.drawBitmap(bmp, m, drawPaint);
                    }
                }
                else
                {
                    CropBounds crop = imageEffects != null ? imageEffects.insets : null;
                    if (crop != null)
                    {
                        drawCropped(canvas, x, y, viewWidth, viewHeight, bmp, crop, drawPaint);
                    }
                    else
                    {
                        Matrix m = new Matrix();
                        m.postScale(viewWidth / bmp.getWidth(), viewHeight / bmp.getHeight());
                        m.postTranslate(x, y);
                        canvas.drawBitmap(bmp, m, drawPaint);
                    }
                }
            }

            // Cached bitmaps are left alone; only a keyed or rotated copy made in this call is
            // recycled.
            if (!ownsBitmap && !rotated)
                return null;

            if (!bmp.isRecycled())
                bmp.recycle();

            return null;
        }
        catch (final OutOfMemoryError e)
        {
            // On the main thread the first response is to free cache memory and retry with the
            // same options; off the main thread, or when nothing can be freed, the sample size is
            // raised instead.
            if (Looper.myLooper() == Looper.getMainLooper() && control != null)
            {
                try
                {
                    if (control.getEnvironment() != null && control.getEnvironment().getMemoryPolicy() != null)
                    {
                        if (control.getEnvironment().getMemoryPolicy().canFreeMemory())
                        {
                            control.getEnvironment().getMemoryPolicy().freeMemory();
                            return renderBitmap(
                                    canvas,
                                    control,
                                    buildId,
                                    imageReq,
                                    opts,
                                    x,
                                    y,
                                    depthScale,
                                    viewWidth,
                                    viewHeight,
                                    imageEffects
                            );
                        }
                    }
                }
                catch (Throwable t)
                {
                    t.getMessage();
                }
            }

            // retry with a doubled sample size until it exceeds 32
            if (opts == null)
            {
                opts = new BitmapFactory.Options();
                opts.inSampleSize = 2;
            }
            else
            {
                int next = opts.inSampleSize * 2;
                // The sample size goes 2, 4, 8, 16, 32, then 64, which fails the check below; a
                // product of 0 or less is set to 32. Only the direct decode path reads these
                // options.
                opts.inSampleSize = (next <= 0) ? 32 : next;
            }

            if (opts.inSampleSize > 32)
                return "Fail";

            return renderBitmap(
                    canvas,
                    control,
                    buildId,
                    imageReq,
                    opts,
                    x,
                    y,
                    depthScale,
                    viewWidth,
                    viewHeight,
                    imageEffects
            );
        }
        catch (final Exception e)
        {
        }

        // Any other exception also ends in "Fail".
        return "Fail";
    }

    /**
     * Draws the part of the bitmap left after the crop fractions, scaled to fill the view and
     * clipped to it. For a 200x100 bitmap with left and right crops of 0.1 in a 320-wide view, the
     * visible columns run from 20 to 180 (160 pixels), scaleX is 2, and pixel 20 lands at x.
     */
    public final void drawCropped(
            Canvas canvas,
            float x,
            float y,
            float width,
            float height,
            Bitmap bmp,
            CropBounds cropBounds,
            Paint paint
    )
    {
        if (cropBounds == null)
            return;

        int intrinsicWidth = bmp.getWidth();
        int intrinsicHeight = bmp.getHeight();

        // Left and top are fractions from the near edges; right and bottom are fractions from the
        // far edges, hence 1 - value.
        int dispL = (int) (cropBounds.getLeft() * intrinsicWidth);
        int dispT = (int) (cropBounds.getTop() * intrinsicHeight);
        int dispR = (int) ((1.0f - cropBounds.getRight()) * intrinsicWidth);
        int dispB = (int) ((1.0f - cropBounds.getBottom()) * intrinsicHeight);
        Rect dispRect = new Rect(dispL, dispT, dispR, dispB);

        // The source rectangle is clamped to the bitmap, while dispRect keeps negative or overlong
        // values for padding.
        int srcL = dispL < 0 ? 0 : dispL;
        int srcT = dispT < 0 ? 0 : dispT;
        int srcR = dispR < intrinsicWidth ? dispR : intrinsicWidth;
        int srcB = dispB < intrinsicHeight ? dispB : intrinsicHeight;
        Rect src = new Rect(srcL, srcT, srcR, srcB);

        canvas.save();
        Matrix m = new Matrix();
        float cw = dispRect.width();
        float ch = dispRect.height();
        // Scales the cropped rectangle, not the whole bitmap, to the target width and height.
        float scaleX = width / cw;
        float scaleY = height / ch;
        m.postScale(scaleX, scaleY);

        float compL = dispRect.left * scaleX;
        float compT = dispRect.top * scaleY;

        // Shifts the scaled image so the crop's left and top edge land at x and y.
        float translateX = x - compL;
        float translateY = y - compT;
        m.postTranslate(translateX, translateY);

        // a negative crop (padding) moves the visible area inwards
        float clipL = compL >= 0 ? 0 : compL;
        float clipT = compT >= 0 ? 0 : compT;

        // With a left crop of -0.1 on a 200-pixel bitmap at scale 2, compL is -40, so the image
        // and its clip both start at x + 40.
        float finalL = x - clipL;
        float finalT = y - clipT;

        float finalR = finalL + src.width() * scaleX;
        float finalB = finalT + src.height() * scaleY;

        // The clip hides everything outside the crop, and save and restore keep the clip from
        // affecting later drawing.
        canvas.clipRect(finalL, finalT, finalR, finalB);
        canvas.drawBitmap(bmp, m, paint);
        canvas.restore();
    }

    /**
     * Submits a background load for a key unless an argument is null, the key was recorded less
     * than 800 ms ago, or a load for it is already pending.
     */
    public final void loadAsync(String cacheKey, String src, byte type, EditControl control, float reqWidth, float reqHeight)
    {
        if (cacheKey == null || src == null || control == null)
            return;

        Long last = lastLoadTimes.get(cacheKey);
        if (last != null)
        {
            // With a time recorded at 10000 ms, a call at 10500 ms is dropped (500 < 800) and one
            // at 10900 ms continues.
            long elapsed = System.currentTimeMillis() - last.longValue();
            if (elapsed < 800L)
                return;
        }

        // putIfAbsent is atomic, so two threads asking for the same key submit only one task.
        if (pendingLoads.putIfAbsent(cacheKey, Boolean.TRUE) != null)
        {
            return;
        }

        Runnable task = new LoadTask(this, type, src, reqWidth, reqHeight, cacheKey, control);
        executor.execute(task);

        return;
    }
}
