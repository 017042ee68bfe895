package lib.android.thumbnail;

import text.TextFormatter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Stores page thumbnails as "<page>.jpeg" files in a caller-given directory; the static map is not
 * read by these methods.
 */
public final class ThumbnailStore {
    public static final HashMap<String, File> cache = new HashMap<>();

    /**
     * True when the stored file is large enough in at least one dimension; a smaller file is
     * deleted so the caller regenerates it.
     */
    public static boolean hasCachedThumbnail(int page, int width, int height, String dir) {
        File file = new File(dir, TextFormatter.concat(page, ".jpeg"));
        if (file.exists()) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
            // Either side suffices: a 400x200 file satisfies a 300x300 request.
            if (opts.outWidth >= width || opts.outHeight >= height) {
                return true;
            }
            // too small for the requested size: drop it so it gets regenerated
            file.delete();
        }
        return false;
    }

    /**
     * Decodes the stored thumbnail, downsampled by a power of two while both sides stay at or above
     * the request; returns null when no file exists.
     */
    public static Bitmap loadThumbnail(int page, int width, int height, String dir) {
        File file = new File(dir, TextFormatter.concat(page, ".jpeg"));
        if (file.exists()) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Bounds-only pass: reads the size without allocating pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
            int picWidth = opts.outWidth;
            int picHeight = opts.outHeight;
            if (picWidth > width && picHeight > height) {
                int scale = 1;
                // Example: 1600x1200 for 300x300 halves to 800x600, 400x300, then stops at scale 4
                // because another halving would take the height below 300.
                while (picWidth / 2 >= width && picHeight / 2 >= height) {
                    picWidth /= 2;
                    picHeight /= 2;
                    scale *= 2;
                }
                opts.inSampleSize = scale;
            }
            // Must be reset, or the second decode would again return no bitmap.
            opts.inJustDecodeBounds = false;
            Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
            return bmp;
        }
        return null;
    }

    /**
     * Does nothing for an empty directory, a recycled bitmap, or when the target or a temporary
     * file already exists, so an existing thumbnail is never overwritten.
     */
    public static void saveThumbnail(String dir, int page, Bitmap bitmap) {
        if (!TextUtils.isEmpty(dir) && !bitmap.isRecycled()) {
            File target = new File(dir, TextFormatter.concat(page, ".jpeg"));
            File temp = new File(dir, TextFormatter.concat(page, "_writing.jpeg"));
            if (!temp.exists() && !target.exists()) {
                // write into a temporary file first, then move it into place
                FileOutputStream stream = null;
                try {
                    stream = new FileOutputStream(temp);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                    // Runs even after a failed write, so a partial temporary file can still be
                    // moved into place.
                    try {
                        temp.renameTo(target);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
}
