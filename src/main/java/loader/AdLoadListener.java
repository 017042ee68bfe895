/*
 * Holds one target object, fixed at construction; it has no behaviour of its own.
 */
package loader;

/** The screen that waits for the app-open ad: the ad manager's load listener hands it the ad's outcome. */
public final class AdLoadListener {
    public final Object target;

    public AdLoadListener(Object target) {
        this.target = target;
    }
}
