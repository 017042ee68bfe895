/*
 * Stand-in for Flutter's engine (Flutter is not served and the engine is not rebuilt): it holds the
 * Dart executor that the app's message channels go through. No Dart code runs.
 */
package io.flutter.embedding.engine;

import android.content.Context;

public class a_2 {
    /** The Dart executor, which is also the messenger of the engine's channels. */
    public final q8.a_2 c;

    public a_2(Context context, Object flutterLoader, io.flutter.plugin.platform.m_2 platformViews,
               boolean automaticallyRegisterPlugins, boolean waitForRestorationData) {
        // Only the context's assets are read, and the other arguments are ignored.
        this.c = new q8.a_2(new FlutterJNI(), context.getAssets());
    }
}
