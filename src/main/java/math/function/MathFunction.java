package math.function;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

/** File name extensions and media URIs: what a file handed over by another app is. */
public final class MathFunction {

    private MathFunction() {
    }

    /** The name ends in an extension that the system knows a type for. */
    public static boolean hasKnownExtension(String name) {
        if (TextUtils.isEmpty(name) || name.lastIndexOf('.') < 0) {
            return false;
        }
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        return MimeTypeMap.getSingleton().hasExtension(extension);
    }

    /** The extension, dot included (".pdf"), for a MIME type; empty when none is known. */
    public static String extensionForMimeType(String mimeType) {
        String extension = TextUtils.isEmpty(mimeType) ? null
                : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        return TextUtils.isEmpty(extension) ? "" : "." + extension;
    }

    public static boolean isMediaContentUri(Uri uri) {
        return MediaStoreUtil.isMediaStoreUri(uri);
    }
}
