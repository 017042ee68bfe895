package word.office.pelrevik.document.docx.reader;

import com.google.android.material.tabs.TabLayout;

/**
 * Passes the position of a newly selected tab to the activity.
 */
public final class TabSelectListener implements TabLayout.d_2 {
    public TabSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(TabLayout.g_2 tab) {
        int tabPos = tab.d;
        String tag = MainActivity.TAG;
        activity.handleTabSelected(tabPos);
    }

    public final MainActivity activity;
}
