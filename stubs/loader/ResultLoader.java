/* Stand-in for an SDK's result loader under a generic name (its library is not known or served), for the
   success case of the merged app.tasks3.WpsFontListener: nothing waits on a load here. */
package loader;

public interface ResultLoader {
    static void notifyLoaded() {
    }

    /** Takes a loaded result. */
    interface Callback {
        void onResult(Object result);
    }
}
