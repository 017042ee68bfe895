/*
 * Lazily creates one shared AnalyticsManager and returns its fireAnalytics field, but refuses to
 * return that field until both the shared instance and the field have been set by code outside
 * this class.
 */
package app.analytics2;

import com.google.android.play.core.assetpacks.l0_2;

import kotlinx.coroutines.F_2;

public final class AnalyticsManager {

    public l0_2 assetPacks;

    public static AnalyticsManager instance;

    /**
     * Synchronized so that concurrent first calls cannot create two instances; every later call
     * returns the same object.
     */
    public static synchronized AnalyticsManager getInstance() {
        if (null == instance) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    public F_2 fireAnalytics;

    /**
     * Throws IllegalStateException instead of returning null when the static instance or this
     * field is still unset.
     */
    public final F_2 getFireAnalytics() {
        if (null == instance || null == fireAnalytics) {
            throw new IllegalStateException("Please call initFireAnalyticsHelper(FireAnalyticsHelper) in your App class");
        }
        return this.fireAnalytics;
    }
}
