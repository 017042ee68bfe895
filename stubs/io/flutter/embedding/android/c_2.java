/*
 * Stand-in for a Flutter embedding internal (Flutter is not served): the key-event responder whose
 * handler is told whether the Dart side handled a key event. No Dart side runs here.
 */
package io.flutter.embedding.android;

public class c_2 {
    public static class b_2 {
        public interface a_2 {
            void a(boolean handled);
        }
    }
}
