/*
 * BaseAdManager calls it with true or false each time a load of its ad ends.
 */
package app.adlistener;

/** Hears whether a full-screen ad unit's load ended with an ad. */
public interface AdLoadListener {
    void onLoadResult(boolean loaded);
}
