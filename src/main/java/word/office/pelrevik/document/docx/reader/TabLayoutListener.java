/*
 * A global-layout listener that realigns tabIndicator under the current tab whenever the tab
 * layout's measured width changes. It acts only while the pager is at rest, meaning pageOffset is
 * exactly 0, and only when the current page has a tab. It sums the widths of the tabs before the
 * current page and sets the indicator's start margin from that sum, the layout's horizontal scroll
 * and the layout direction. The width it acts on is cached in activity.tabLayoutWidth, so layout
 * passes with an unchanged width do nothing.
 */
package word.office.pelrevik.document.docx.reader;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import strings.StringDecoder;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public TabLayoutListener(MainActivity activity, RelativeLayout.LayoutParams indicatorParams) {
        this.activity = activity;
        this.indicatorParams = indicatorParams;
    }

    @Override
    public final void onGlobalLayout() {
        MainActivity activity = this.activity;
        TabLayout tabLayout = activity.tabLayout;
        if (tabLayout != null) {
            int actualWidth = tabLayout.getMeasuredWidth();
            int currentWidth = activity.tabLayoutWidth;
            // Global layout fires on many passes; comparing against the cached width limits work
            // to real size changes. For example, a cached 0 against a measured 720 on the first
            // pass gets through.
            if (currentWidth != actualWidth) {
                TabLayout tabLayout2 = activity.tabLayout;
                int measuredWidth = tabLayout2.getMeasuredWidth();
                // The width is cached before the rest-state check, so a change that happens
                // mid-swipe is not processed again once the swipe ends.
                activity.tabLayoutWidth = measuredWidth;
                float offset = activity.pageOffset;
                // During a swipe, PagerChangeListener positions the indicator instead.
                if (offset == 0.0F) {
                    int index = activity.currentPage;
                    int count = activity.tabLayout.getTabCount();
                    // A current page with no matching tab leaves the indicator alone.
                    if (index < count) {
                        int tabStart = 0;
                        // For example, tabs 120 and 150 wide before page 2 put the tab start at
                        // 270.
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
                        // Both the indicator and its params must exist before the margin can be
                        // written.
                        if (tabStart >= 0 && activity.tabIndicator != null) {
                            ViewGroup.MarginLayoutParams params = this.indicatorParams;
                            if (params != null) {
                                boolean isRtl = StringDecoder.isRtl(activity);
                                if (isRtl) {
                                    int contentWidth = 0;
                                    View tabStrip = activity.tabLayout.getChildAt(0);
                                    if (tabStrip != null) {
                                        contentWidth = tabStrip.getMeasuredWidth();
                                    }
                                    TabLayout tabLayout3 = activity.tabLayout;
                                    int tabWidth = tabLayout3.getMeasuredWidth();
                                    int scrollX = activity.tabLayout.getScrollX();
                                    // contentWidth now holds how far the strip sits from its end.
                                    // For example, a strip 1000 wide, a layout 400 wide and
                                    // scrollX 100 give 500; with a start margin of 16 and a tab
                                    // start of 270, the margin becomes -214.
                                    contentWidth = contentWidth - tabWidth - scrollX;
                                    int offsetStart = activity.indicatorStartMargin + tabStart - contentWidth;
                                    params.setMarginStart(offsetStart);
                                } else {
                                    int startMargin = activity.indicatorStartMargin + tabStart;
                                    int scrollX = activity.tabLayout.getScrollX();
                                    // For example, a start margin of 16, a tab start of 270 and
                                    // scrollX 50 give 236.
                                    startMargin -= scrollX;
                                    params.setMarginStart(startMargin);
                                }
                                // setLayoutParams requests the relayout that moves the indicator.
                                activity.tabIndicator.setLayoutParams(params);
                            }
                        }
                    }
                }
            }
        }
    }

    public final MainActivity activity;
    public final RelativeLayout.LayoutParams indicatorParams;
}
