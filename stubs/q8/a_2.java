/*
 * Stand-in for Flutter's Dart executor (Flutter is not served): the messenger of the app's channels
 * (messaging.RequestQueue), with the engine interface (a), the assets (b) and whether Dart has been
 * started (e).
 */
package q8;

import android.content.res.AssetManager;

import io.flutter.embedding.engine.FlutterJNI;

import messaging.RequestQueue;

public class a_2 implements RequestQueue {
    public final FlutterJNI a;
    public final AssetManager b;
    public boolean e;

    /**
     * Unlike Flutter's DartExecutor, no message handler is set up on the engine here, and nothing
     * ever sets e, which Flutter sets once a Dart entrypoint runs.
     */
    public a_2(FlutterJNI flutterJNI, AssetManager assets) {
        this.a = flutterJNI;
        this.b = assets;
    }

    /** A Dart entrypoint: the bundle's path (a), its library (b, null for main's) and function (c). */
    public static final class b_2 {
        public final String a;
        public final String b;
        public final String c;

        public b_2(String pathToBundle, String dartEntrypointFunctionName) {
            this.a = pathToBundle;
            this.b = null;
            this.c = dartEntrypointFunctionName;
        }

        @Override
        public String toString() {
            return "DartEntrypoint( bundle path: " + a + ", function: " + c + " )";
        }
    }
}
