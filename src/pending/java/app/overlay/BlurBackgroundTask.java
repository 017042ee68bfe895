/*
 * Takes a bitmap from a cache keyed by an Integer id read from the overlay, optionally blurs it
 * with RenderScript, and posts the resulting drawable through zzs.l, wrapped in a zzj together
 * with this task. Nothing is posted when the cache holds no bitmap for the id. The blur runs only
 * when the flag read from the overlay is set and the amount lies in (0, 25], the radius range
 * ScriptIntrinsicBlur accepts; otherwise the cached image is wrapped unchanged.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.google.android.gms.ads.internal.overlay.zzj;
import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.ads.internal.util.zzbu;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzl;
import com.google.android.gms.ads.internal.zzv;

public final class BlurBackgroundTask extends zzb {
    public final zzm overlay;

    public BlurBackgroundTask(zzm overlay) {
        this.overlay = overlay;
    }

    @Override
    public void zza() {
        zzbu cache = zzv.D.x;
        zzm overlay = this.overlay;
        Integer id = overlay.b.o.f;
        Bitmap image = (Bitmap) cache.a.get(id);

        if (image != null) {
            zzl ui = overlay.b.o;
            boolean shouldBlur = ui.d;
            float blurAmount = ui.e;
            Context context = overlay.a;

            BitmapDrawable drawable;
            // Example: an amount of 30 or of 0 skips the blur even with the flag set, because
            // setRadius accepts only values above 0 and up to 25.
            if (!shouldBlur || (blurAmount <= 0 || blurAmount > 25)) {
                drawable = new BitmapDrawable(context.getResources(), image);
            } else {
                try {
                    Bitmap scaled =
                            Bitmap.createScaledBitmap(
                                    image,
                                    image.getWidth(),
                                    image.getHeight(),
                                    /* filter= */ false);
                    Bitmap blurred = Bitmap.createBitmap(scaled);

                    RenderScript renderScript = RenderScript.create(context);
                    ScriptIntrinsicBlur blurScript =
                            ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                    Allocation tmpIn = Allocation.createFromBitmap(renderScript, scaled);
                    Allocation tmpOut = Allocation.createFromBitmap(renderScript, blurred);
                    // The order matters: radius and input are set before forEach writes into
                    // tmpOut, and copyTo then moves the result back into the blurred bitmap that
                    // the drawable wraps.
                    blurScript.setRadius(blurAmount);
                    blurScript.setInput(tmpIn);
                    blurScript.forEach(tmpOut);
                    tmpOut.copyTo(blurred);
                    drawable = new BitmapDrawable(context.getResources(), blurred);
                } catch (RuntimeException e) {
                    // Fall back to the unblurred image.
                    drawable = new BitmapDrawable(context.getResources(), image);
                }
            }

            // Both the blurred and the fallback path reach this post, so exactly one drawable is
            // handed on per found bitmap.
            zzs.l.post(new zzj(this, drawable));
        }
    }
}
