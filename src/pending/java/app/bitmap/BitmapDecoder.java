/*
 * Passes an already decoded Bitmap through the decoding interface. handles returns true for null
 * or any Bitmap, and decode wraps the object in a BitmapResource, ignoring width, height and
 * options. A non-Bitmap fails the cast in either method. The resource hands back the same bitmap
 * and reports its byte size from Util.getBitmapByteSize.
 */
package app.bitmap;

import android.graphics.Bitmap;

import app.load.DecodeOptions;
import app.load.ResourceDecoder;
import app.resource.Resource;
import com.bumptech.glide.util.Util;

public final class BitmapDecoder implements ResourceDecoder{
    @Override
    public boolean handles(Object o, DecodeOptions options) {
        Bitmap bitmap = (Bitmap)o;
        return true;
    }

    @Override
    public Resource decode(Object o, int width, int height, DecodeOptions options) {
        Bitmap bitmap = (Bitmap)o;
        return new BitmapResource(bitmap);
    }

    public static final class BitmapResource implements Resource{
        public final Bitmap bitmap;
        public BitmapResource(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public final int getSize() {
            return Util.getBitmapByteSize(bitmap);
        }

        @Override
        public final Object get() {
            return bitmap;
        }

        @Override
        public final Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }

        @Override
        public final void recycle() {
        }
    }
}
