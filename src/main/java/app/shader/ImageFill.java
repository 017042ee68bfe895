/*
 * Loads an image from an ImageRequest and wraps it in a tiled BitmapShader scaled by fixed
 * factors. decodeBitmap opens either the request path directly or, for request types 2 and 3, a
 * path resolved by the environment's memory policy, and it retries on OutOfMemoryError.
 * createShader recycles any bitmap from a previous call, then decodes, rescales and picks tile
 * modes. clearShader drops the shader and recycles the bitmap, and createShader can still be
 * called after it. TwoToneBitmapFill reuses decodeBitmap.
 */
package app.shader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Rect;
import android.graphics.Shader;

import app.image.ImageRequest;
import com.google.android.spw.system.EditControl;

import java.io.FileInputStream;
import java.io.InputStream;

public final class ImageFill extends ShaderFill {
    public Bitmap bitmap;
    public int height;
    public final float scaleX;
    public final float scaleY;
    public final ImageRequest source;
    public final int tileMode;
    public int width;

    public ImageFill(ImageRequest source, int tileMode, float scaleX, float scaleY) {
        this.source = source;
        this.tileMode = tileMode;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /**
     * Any exception other than OutOfMemoryError closes the stream, if one was opened, and returns
     * null. Null options decode at full size.
     */
    public static Bitmap decodeBitmap(EditControl editControl, int index, ImageRequest source, Rect rect, BitmapFactory.Options options) {
        InputStream inputStream = null;
        try {
            String path = source.path;
            if (source.type == 3 || source.type == 2) {
                inputStream = new FileInputStream(editControl.getEnvironment().getMemoryPolicy().resolveImagePath(index, source.type, path, rect.width(), rect.height(), true));
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.close();
                return bitmap;
            }
            inputStream = new FileInputStream(path);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            return bitmap;
        } catch (OutOfMemoryError e) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
            // Free memory and retry if possible, otherwise decode at half the resolution
            if (editControl.getEnvironment().getMemoryPolicy().canFreeMemory()) {
                editControl.getEnvironment().getMemoryPolicy().freeMemory();
                // Retries with the same options after freeing memory; each attempt opens a new
                // stream, since the failed one was closed above.
                return decodeBitmap(editControl, index, source, rect, options);
            }
            // Halving the resolution means doubling inSampleSize: null options start at 2, and
            // later failures go to 4, 8 and so on. Each attempt recurses until a decode completes
            // or another exception ends it with null.
            if (options == null) {
                options = new BitmapFactory.Options();
                options.inSampleSize = 2;
            } else {
                options.inSampleSize *= 2;
            }
            return decodeBitmap(editControl, index, source, rect, options);
        } catch (Exception e) {
            if (inputStream == null) {
                return null;
            }
            try {
                inputStream.close();
                return null;
            } catch (Exception ignored) {
                return null;
            }
        }
    }

    @Override // app.shader.ShaderFill
    public final Shader createShader(EditControl editControl, int index, Rect rect) {
        try {
            // clearShader leaves this field holding a recycled bitmap, so the isRecycled check
            // keeps it from being recycled twice.
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                this.bitmap.recycle();
            }
            this.bitmap = decodeBitmap(editControl, index, this.source, rect, null);
            if (this.bitmap == null) {
                return null;
            }
            int width = this.bitmap.getWidth();
            int height = this.bitmap.getHeight();
            // Each side is scaled and rounded: a 200x100 bitmap with factors 1.5 and 0.5 becomes
            // 300x50. A side that rounds to 0 makes createScaledBitmap throw, and the catch
            // returns null.
            this.bitmap = Bitmap.createScaledBitmap(this.bitmap, Math.round(width * this.scaleX), Math.round(height * this.scaleY), true);
            Shader.TileMode tileMode = Shader.TileMode.REPEAT;
            Shader.TileMode tileMode2 = tileMode;
            // tileMode2 is the horizontal mode and tileMode the vertical one: 1 mirrors across x,
            // 2 across y, 3 both, and any other value repeats both ways.
            switch (this.tileMode) {
                case 1:
                    tileMode2 = Shader.TileMode.MIRROR;
                    break;
                case 2:
                    tileMode = Shader.TileMode.MIRROR;
                    break;
                case 3:
                    tileMode = Shader.TileMode.MIRROR;
                    tileMode2 = Shader.TileMode.MIRROR;
                    break;
                default:
                    tileMode2 = tileMode;
                    break;
            }
            this.shader = new BitmapShader(this.bitmap, tileMode2, tileMode);
            return this.shader;
        } catch (Exception e) {
            return null;
        }
    }

    @Override // app.shader.ShaderFill
    public final void clearShader() {
        this.shader = null;
        if (this.bitmap == null || this.bitmap.isRecycled()) {
            return;
        }
        this.bitmap.recycle();
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }
}
