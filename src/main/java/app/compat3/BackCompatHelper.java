/*
 * Static wrappers over two platform calls: one sets an ImageReader builder to ImageFormat.PRIVATE,
 * the other registers a back callback at default priority.
 */
package app.compat3;

import android.graphics.ImageFormat;
import android.media.ImageReader;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class BackCompatHelper {

    public static void setPrivateImageFormat(ImageReader.Builder builder) {
        builder.setImageFormat(ImageFormat.PRIVATE);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher,
                                            OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
    }
}
