/*
 * Forwards the position of a newly selected tab to activity.handleTabSelected; unselect and
 * reselect events are ignored, so tapping the tab that is already selected does nothing here.
 */
package word.office.pelrevik.document.docx.reader;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public TabSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int tabPos = tab.getPosition();
        activity.handleTabSelected(tabPos);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    public final MainActivity activity;
}
