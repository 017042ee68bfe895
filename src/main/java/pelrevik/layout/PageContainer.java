/*
 * Contract for a view container of pages that can be refreshed and zoomed, queried for readiness,
 * loading state, size and page count, and given or stripped of child views.
 */
package pelrevik.layout;

import android.view.View;
import android.view.ViewGroup;

public interface PageContainer {
    void refresh();
    void setZoom(float zoom);

    boolean isReady();

    boolean isLoading();
    int getHeight();

    int getPageCount();
    int getWidth();

    void addView(View view, ViewGroup.LayoutParams params);
    void removeView(View view);
}
