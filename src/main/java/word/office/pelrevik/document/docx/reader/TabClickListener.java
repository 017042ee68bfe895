/*
 * A click handler bound to one tab index. It records that index as activity.selectedTabIndex and
 * moves the ViewPager to the matching page, which notifies any registered page-change listener if
 * the page changes.
 */
package word.office.pelrevik.document.docx.reader;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {
    public TabClickListener(MainActivity activity, int index) {
        this.activity = activity;
        this.tabIndex = index;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        int i = this.tabIndex;
        // Recorded even when the pager is already on that page.
        activity.selectedTabIndex = i;
        activity.viewPager.setCurrentItem(i);
    }

    public final MainActivity activity;
    public final int tabIndex;
}
