/*
 * Sets what every ad unit supplies: a log tag, an on switch and a request list. It also has two
 * checks with permissive defaults that a unit may override.
 */
package adbase;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Base of the app's ad units: the unit's tag for the logs, whether it may load for this activity,
 * and the request list that it loads.
 */
public abstract class ConfigStore {
    /**
     * The kind argument is taken but not stored, so subclasses may pass any value.
     */
    public ConfigStore(int kind) {
    }

    public abstract String getTag();

    public abstract boolean isEnabled(Activity activity);

    /**
     * Returns a raw ArrayList, and BaseAdManager adds its items to an ADRequestList before
     * loading.
     */
    public abstract ArrayList getAdRequests(Activity activity);

    /** Whether the unit may show now; a unit with conditions of its own overrides it. */
    public boolean isAllowed(Activity activity) {
        return true;
    }

    /** Whether the unit must wait before loading again; a unit with an interval overrides it. */
    public boolean isBlocked(Activity activity) {
        return false;
    }
}
