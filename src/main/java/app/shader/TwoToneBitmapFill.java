/*
 * Turns a decoded image into a two-colour mask and tiles it with a repeating BitmapShader.
 * createShader decodes through ImageFill.decodeBitmap, rewrites every pixel to one of two fixed
 * colours and builds a new ARGB_8888 bitmap from them. clearShader drops the shader and recycles
 * that bitmap.
 */
package app.shader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Rect;
import android.graphics.Shader;

import app.image.ImageRequest;
import com.google.android.spw.system.EditControl;

public final class TwoToneBitmapFill extends ShaderFill {
    public Bitmap bitmap;
    public final int opaqueColor;
    public final ImageRequest source;
    public final int transparentColor;

    public TwoToneBitmapFill(ImageRequest source, int transparentColor, int opaqueColor) {
        this.source = source;
        this.transparentColor = transparentColor;
        this.opaqueColor = opaqueColor;
    }

    @Override // app.shader.ShaderFill
    public final Shader createShader(EditControl editControl, int index, Rect rect) {
        try {
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                this.bitmap.recycle();
            }
            // Cleared up front so that a failed decode or a later exception leaves no shader from
            // an earlier call.
            this.shader = null;
            this.bitmap = ImageFill.decodeBitmap(editControl, index, this.source, rect, null);
            if (this.bitmap != null) {
                int width = this.bitmap.getWidth();
                int height = this.bitmap.getHeight();
                int pixelCount = width * height;
                int[] pixels = new int[pixelCount];
                this.bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                // Pixels without any RGB component take transparentColor, all others opaqueColor
                for (int p = 0; p < pixelCount; p++) {
                    // Alpha is ignored here: 0x80000000 counts as empty and becomes
                    // transparentColor, while 0xFF000001 becomes opaqueColor.
                    if ((pixels[p] & 16777215) == 0) {
                        pixels[p] = this.transparentColor;
                    } else {
                        pixels[p] = this.opaqueColor;
                    }
                }
                // The decoded bitmap is replaced by a new one built from the rewritten array, with
                // the same width and height.
                this.bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
                this.shader = new BitmapShader(this.bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
            // When decoding fails this returns null.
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
        // The field keeps the recycled bitmap, which createShader checks with isRecycled before
        // recycling again.
        this.bitmap.recycle();
    }
}
