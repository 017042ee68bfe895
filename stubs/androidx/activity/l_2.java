/* Stand-in for an AndroidX Activity internal (the served library keeps its own under other names): the report of a fully drawn screen that the app's DeferredViewRunnable posts; nothing in the app creates one. */
package androidx.activity;

public class l_2 {
    public boolean reported;

    public static void h(l_2 reporter) {
        reporter.reported = true;
    }
}
