/*
 * Fills two roles. As a Glide transcoder, it turns the buffer of a GifDrawable resource into a
 * BytesResource. As a completion callback, it either resets the ad configuration or asks
 * PremiumManager to check entrance, depending on the billing entrance flag. Both constructors do
 * nothing, and the int argument is ignored.
 */
package word.office.pelrevik.document.docx.reader;

import java.nio.ByteBuffer;

import app.adreset.AdConfigReset;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import strings.StringDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import app.listener.CompletionListener;
import app.listener.EmptyCallback;
import com.bumptech.glide.load.Options;
import premium.PremiumManager;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.ByteBufferUtil;
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl;

public final class LicenseGate implements CompletionListener, EmptyCallback, ResourceTranscoder {
    public LicenseGate() {
    }

    public LicenseGate(int type) {
    }

    @Override
    public Resource transcode(Resource rawResource, Options options) {
        // The cast requires the incoming resource to hold a GifDrawable; any other type throws
        // ClassCastException.
        ByteBuffer byteBuffer = ((GifDrawable) rawResource.get()).getBuffer();
        byte[] bytes = ByteBufferUtil.toBytes(byteBuffer);
        return new BytesResource(bytes);
    }

    @Override
    public void onComplete() {
        // The flag is read fresh on each completion, so changing it between calls switches which
        // branch runs.
        boolean enabled = BillingConfigImpl.INSTANCE.isEntranceEnabled();
        if (enabled) {
            StringDecoder.decode("H2xMdBFlQkk8ZQFDI2kraxVwPDpXcCZlAmkvbUt1FmUrLBlzDmlAIDtoA3cGdC1tF2w8YxxGIWxs", "XLKIoZke");
            AdConfigReset.reset();
        } else {
            PremiumManager.INSTANCE.checkEntrance();
        }
    }
}
