/*
 * Holds a fixed unit id and a Bundle made for each instance, which callers fill with the adapter's
 * extras.
 */
package app.ads;

import android.os.Bundle;

/** An ad unit's config: the unit id and the extras its network adapter reads. */
public final class StackTraceMapper {
    public final String id;
    public final Bundle extras = new Bundle();

    public StackTraceMapper(String id) {
        this.id = id;
    }
}
