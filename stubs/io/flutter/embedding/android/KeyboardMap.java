/* Stand-in for Flutter's keyboard map (Flutter is not served): a key's physical (a) and logical (b) codes. */
package io.flutter.embedding.android;

public final class KeyboardMap {
    private KeyboardMap() {
    }

    public static final class a_2 {
        public final long a;
        public final long b;

        public a_2(long physical, long logical) {
            this.a = physical;
            this.b = logical;
        }
    }
}
