/*
 * Relays ImageDecoder's header-decoded callback, with decoder, image info and source, to a static
 * FlutterJNI method together with the long stored at construction.
 */
package flutter.engine.registry;

import android.graphics.ImageDecoder;

import io.flutter.embedding.engine.FlutterJNI;

public final class HeaderDecodedCallback implements ImageDecoder.OnHeaderDecodedListener {
    public final long nativeDecoder;

    public HeaderDecodedCallback(long nativeDecoder) {
        this.nativeDecoder = nativeDecoder;
    }

    public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        FlutterJNI.a(nativeDecoder, imageDecoder, info, source);
    }
}
