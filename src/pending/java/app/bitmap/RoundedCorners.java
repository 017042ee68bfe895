/*
 * Produces a copy of a bitmap whose corners are rounded with a fixed pixel radius. transform
 * brings the source to ARGB_8888 or RGBA_F16, through a pooled copy when needed. It then draws the
 * source through a clamped BitmapShader as a round rect into a second pooled bitmap of the same
 * size while holding BitmapLocks.lock, and returns any intermediate copy to the pool. Two
 * instances with the same radius are equal, hash alike and write the same cache key.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;

import app.load.Key;
import app.pool.BitmapPool;
import com.bumptech.glide.util.Util;

import com.google.android.play.core.assetpacks.l0_2;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.concurrent.locks.Lock;

/**
 * A {@link BitmapTransformation} which rounds the corners of the decoded bitmap.
 */
public final class RoundedCorners extends BitmapTransformation {
    public static final byte[] ID_BYTES =
            "com.bumptech.glide.load.resource.bitmap.RoundedCorners".getBytes(Key.CHARSET);
    public final int radius;

    public RoundedCorners(int roundingRadius) {
        l0_2.e("roundingRadius must be greater than 0.", roundingRadius > 0);
        radius = roundingRadius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius follows the ID bytes as four big-endian bytes, so radius 16 adds 00 00 00 10.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Touches the shared drawing defaults; the value itself is not used.
        Paint defaultPaint = BitmapLocks.paint;
        l0_2.e("roundingRadius must be greater than 0.", radius > 0);
        // RGBA_F16 sources keep that config; any other config, such as RGB_565, is drawn as
        // ARGB_8888.
        Bitmap.Config bitmap_config = Bitmap.Config.RGBA_F16.equals(toTransform.getConfig()) ? Bitmap.Config.RGBA_F16 : Bitmap.Config.ARGB_8888;
        Bitmap.Config config = Bitmap.Config.RGBA_F16.equals(toTransform.getConfig()) ? Bitmap.Config.RGBA_F16 : Bitmap.Config.ARGB_8888;

        Bitmap inBitmap;
        // A source already in the target config is shaded directly; otherwise it is first copied
        // into a pooled bitmap of that config.
        if (config.equals(toTransform.getConfig())) {
            inBitmap = toTransform;
        } else {
            inBitmap = pool.getBitmap(toTransform.getWidth(), toTransform.getHeight(), config);
            new Canvas(inBitmap).drawBitmap(toTransform, 0, 0, null);
        }

        // The output matches the input's size; outWidth and outHeight are not used.
        Bitmap bitmap = pool.getBitmap(inBitmap.getWidth(), inBitmap.getHeight(), bitmap_config);
        bitmap.setHasAlpha(true);

        BitmapShader shader =
                new BitmapShader(inBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);

        RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

        // Draw rectF using the shader.
        Lock lock = BitmapLocks.lock;
        lock.lock();

        try {
            Canvas canvas = new Canvas(bitmap);
            // Clearing makes the corners outside the round rect transparent, whatever pixels the
            // pooled bitmap held.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawRoundRect(rectF, radius, radius, paint);
            canvas.setBitmap(null);
        } finally {
            lock.unlock();
        }

        // Only the intermediate copy goes back to the pool; the caller's bitmap is left to the
        // caller.
        if (!inBitmap.equals(toTransform)) {
            pool.putBitmap(inBitmap);
        }


        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof RoundedCorners) && (radius == ((RoundedCorners) o).radius);
    }

    @Override
    public int hashCode() {
        return Util.hashCode(-569625254, Util.hashCode(radius, 17));
    }
}
