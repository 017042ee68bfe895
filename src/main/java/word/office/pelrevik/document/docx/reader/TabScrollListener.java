/*
 * When the watched view scrolls and the pager is at rest, moves tabIndicator so that it stays
 * under the current tab. It sums the widths of the tabs before the current page, then sets the
 * indicator's start margin with the same arithmetic TabLayoutListener uses. The left-to-right
 * branch subtracts the scrollX passed to the callback, while the right-to-left branch reads the
 * tab layout's own scroll.
 */
package word.office.pelrevik.document.docx.reader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import strings.StringDecoder;

import com.google.android.material.tabs.TabLayout;

public final class TabScrollListener implements View.OnScrollChangeListener {
    public TabScrollListener(MainActivity activity, RelativeLayout.LayoutParams params) {
        this.activity = activity;
        this.indicatorParams = params;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        MainActivity activity = this.activity;
        float offset = activity.pageOffset;
        // Only exactly 0 counts as at rest; during a swipe, PagerChangeListener sets the margin
        // instead.
        if (offset == 0.0F) {
            int index = activity.currentPage;
            int count = activity.tabLayout.getTabCount();
            // A current page with no matching tab leaves the indicator where it was.
            if (index < count) {
                int tabStart = 0;
                // Missing tabs or tab views add no width, so the start shifts left by their size.
                for (int i = 0; i < activity.currentPage; i++) {
                    TabLayout.Tab tab = activity.tabLayout.getTabAt(i);
                    if (tab != null) {
                        View tabView = tab.view;
                        if (tabView != null) {
                            int w = tabView.getMeasuredWidth();
                            tabStart += w;
                        }
                    }
                }
                if (tabStart >= 0) {
                    boolean isRtl = StringDecoder.isRtl(activity);
                    ViewGroup.MarginLayoutParams params = this.indicatorParams;
                    if (isRtl) {
                        // In right-to-left layouts the scroll position is measured from the end of the tab strip.
                        int contentWidth = 0;
                        TabLayout tabLayout = activity.tabLayout;
                        View tabStrip = tabLayout.getChildAt(0);
                        if (tabStrip != null) {
                            contentWidth = tabStrip.getMeasuredWidth();
                        }
                        int tabLayoutWidth = activity.tabLayout.getMeasuredWidth();
                        int tabScrollX = activity.tabLayout.getScrollX();
                        // For example, a strip 1000 wide, a layout 400 wide and a scroll of 100
                        // give 500; with a start margin of 16 and a tab start of 270, the margin
                        // becomes -214.
                        int rtlOffset = contentWidth - tabLayoutWidth - tabScrollX;
                        int startMargin = activity.indicatorStartMargin + tabStart - rtlOffset;
                        params.setMarginStart(startMargin);
                    } else {
                        int baseMargin = activity.indicatorStartMargin;
                        int margin = tabStart + baseMargin;
                        // For example, a tab start of 270, a base margin of 16 and scrollX 80 give
                        // 206.
                        int startMargin = margin - scrollX;
                        params.setMarginStart(startMargin);
                    }
                    // The shared params object is mutated in place, and setLayoutParams requests
                    // the relayout.
                    activity.tabIndicator.setLayoutParams(params);
                }
            }
        }
    }

    public final MainActivity activity;
    public final RelativeLayout.LayoutParams indicatorParams;
}
