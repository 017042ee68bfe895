/*
 * Stand-in for Flutter's native engine interface (Flutter is not served): there is no engine, so a
 * Dart bundle is only recorded as started, and nothing runs.
 */
package io.flutter.embedding.engine;

import android.content.res.AssetManager;

import java.util.List;

public class FlutterJNI {
    /** The entrypoint that the app last started, or null. */
    public String startedEntrypoint;

    public void runBundleAndSnapshotFromLibrary(String bundlePath, String entrypointFunctionName,
                                                String pathToEntrypointFunction, AssetManager assetManager,
                                                List<String> entrypointArgs) {
        // The other arguments go unused, while Flutter's version throws when called off the main
        // thread.
        startedEntrypoint = entrypointFunctionName;
    }
}
