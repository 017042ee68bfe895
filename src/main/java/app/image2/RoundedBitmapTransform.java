package app.image2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public final class RoundedBitmapTransform implements Transformation<Bitmap> {

    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;
    public BitmapPool bitmapPool;

    @Override
    public void updateDiskCacheKey(final MessageDigest messageDigest) {}

    @Override
    public Resource<Bitmap> transform(
        final Context context,
        final Resource<Bitmap> resource,
        final int width,
        final int height) {
        final Bitmap source = resource.get();

        int finalWidth, finalHeight;
        // If the image need be cropped. (width/height <> height/width)
        if (width > height) {
            finalHeight = (int) (source.getWidth() * ((float) height / width));
            if (finalHeight > source.getHeight()) {
                finalWidth = (int) (source.getHeight() * ((float) width / height));
                finalHeight = source.getHeight();
            } else {
                finalWidth = source.getWidth();
            }
        } else if (width < height) {
            finalWidth = (int) (source.getHeight() * ((float) width / height));
            if (finalWidth > source.getWidth()) {
                finalWidth = source.getWidth();
                finalHeight = (int) (source.getWidth() * ((float) height / width));
            } else {
                finalHeight = source.getHeight();
            }
        } else {
            finalWidth = Math.min(source.getWidth(), source.getHeight());
            finalHeight = finalWidth;
        }

        // Scale topLeftRadius/topRightRadius/bottomLeftRadius/bottomRightRadius according to the finalHeight/height ratio
        final float scale = (float) finalHeight / height;
        final float scaledTopLeft = topLeftRadius * scale;
        final float scaledBottomLeft = bottomLeftRadius * scale;
        final float scaledTopRight = topRightRadius * scale;
        final float scaledBottomRight = bottomRightRadius * scale;

        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap foreground = bitmapPool.get(finalWidth, finalHeight, config);

        if (foreground == null) {
            foreground = Bitmap.createBitmap(finalWidth, finalHeight, config);
        }

        Canvas canvas = new Canvas(foreground);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        float dx = (source.getWidth() - finalWidth) / 2;
        float dy = (source.getHeight() - finalHeight) / 2;
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }

        paint.setShader(shader);
        paint.setAntiAlias(true);

        // Draw a rectangle with rounded corners according to the specified topLeftRadius etc. as the shape.
        // It is equivalent to a mask, only the shape specified in the mask can display the background, the unspecified area is transparent.
        RectF rec = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        float radii[] = {scaledTopLeft, scaledTopLeft, scaledTopRight, scaledTopRight, scaledBottomRight, scaledBottomRight, scaledBottomLeft, scaledBottomLeft};
        Path path = new Path();
        path.addRoundRect(rec, radii, Path.Direction.CW);

        // Finally, draw the foreground (image) onto the canvas, but it also needs to be clipped by the mask (rounded rectangle)
        // It is equivalent to the region of the given image after passing through the mask
        canvas.drawPath(path, paint);

        // 返回裁剪(cropped)后的图片
        return BitmapResource.obtain(foreground, bitmapPool);
    }
}
