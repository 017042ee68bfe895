/* Stand-in for Flutter's platform views controller (Flutter is not served): the engine takes one and uses none. */
package io.flutter.plugin.platform;

public class m_2 {
    /** Whether platform views are being flushed; with no engine there are none. */
    public boolean flushing;

    public void e(boolean flush) {
        flushing = flush;
    }
}
