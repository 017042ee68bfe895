/*
 * Stand-in for AndroidX emoji2's font-request metadata loader, package-private in the served library:
 * the context, font request, helper, lock and callback that its load step reads, and the step's two
 * private halves (fetching the font and letting go of the callback).
 */
package emoji;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

public final class FontMetadataLoader {
    public final Context context;
    public final FontRequest request;
    public final FontRequestEmojiCompatConfig.FontProviderHelper helper;
    public final Object lock = new Object();
    public EmojiCompat.MetadataRepoLoaderCallback callback;

    public FontMetadataLoader(Context context, FontRequest request, FontRequestEmojiCompatConfig.FontProviderHelper helper) {
        this.context = context;
        this.request = request;
        this.helper = helper;
    }

    /** The first font that the request finds; a fetch that fails or finds none throws. */
    public FontsContractCompat.FontInfo retrieveFontInfo() throws PackageManager.NameNotFoundException {
        FontsContractCompat.FontFamilyResult result = helper.fetchFonts(context, request);
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return fonts[0];
    }

    /** Lets go of the callback once the load has ended. */
    public void cleanUp() {
        // Only the callback is cleared here, while emoji2's clean-up also unregisters its font
        // observer, drops pending retries from its handler and shuts down the executor it made.
        synchronized (lock) {
            callback = null;
        }
    }
}
