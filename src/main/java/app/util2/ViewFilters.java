/*
 * Holder of the ViewFilter callback type only. The private constructor keeps it from being
 * instantiated.
 */
package app.util2;

import android.view.View;

/** Picks views out of a view tree. */
public final class ViewFilters {

    private ViewFilters() {
    }

    /** Says whether a view is one of those sought. */
    public interface ViewFilter {
        boolean matches(View view);
    }
}
