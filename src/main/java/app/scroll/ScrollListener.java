/*
 * A callback contract for scroll tracking. Each event also passes a Bundle of extras with its
 * value.
 */
package app.scroll;

import android.os.Bundle;

/** Hears how far the user has scrolled a page: the direction of each scroll and the deepest point reached. */
public interface ScrollListener {
    void onVerticalScrollEvent(boolean isDirectionUp, Bundle extras);

    void onGreatestScrollPercentageIncreased(int scrollPercentage, Bundle extras);
}
