/*
 * Stand-in for Flutter's PlatformViewsChannel (Flutter is not served): only the size of a platform view, which a
 * resize answers with.
 */
package io.flutter.embedding.engine.systemchannels;

public final class PlatformViewsChannel {

    /** A platform view's width and height. */
    public static final class b_2 {
        public final int a;
        public final int b;

        public b_2(int width, int height) {
            this.a = width;
            this.b = height;
        }
    }
}
