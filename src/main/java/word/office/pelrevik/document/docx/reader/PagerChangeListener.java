/*
 * Drives the tab indicator and page state from ViewPager events. While a swipe moves, it records
 * the fractional offset in the activity, hides the keyboard during search, slides tabIndicator
 * under the tabs by rewriting its start margin, and recolors it. When a page is selected, it
 * updates currentPage and tab styling, then either leaves selection mode or starts a
 * pull-to-refresh, and schedules onPageSettled. TabLayoutListener and TabScrollListener move the
 * indicator only while the pageOffset written here is exactly 0.
 */
package word.office.pelrevik.document.docx.reader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import ads.AdEvents;
import strings.StringDecoder;
import app.dispatch.DocumentListFragment;
import input.InputHelper;
import app.util3.AppHelper;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class PagerChangeListener implements ViewPager.OnPageChangeListener {
    public PagerChangeListener(MainActivity activity, RelativeLayout.LayoutParams indicatorParams) {
        this.activity = activity;
        this.indicatorParams = indicatorParams;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // State 1 is SCROLL_STATE_DRAGGING; no scroll state triggers any action.
        if (state == 1) {
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        MainActivity activity = this.activity;
        // Written on every scroll frame; it returns to 0 when the pager comes to rest on a page,
        // which lets the other indicator listeners act again.
        activity.pageOffset = positionOffset;
        if (activity.searchMode) {
            // Called on every scroll frame while search mode is on, so swiping pages dismisses the
            // keyboard.
            InputHelper.hideSoftInput(activity, activity.searchInput);
        }
        // Positions at or beyond the tab count are skipped, leaving the indicator where it was.
        if (position < activity.tabLayout.getTabCount()) {
            // Stays 0 when the tab or its view is missing, and then the indicator does not slide
            // during the swipe.
            int selectedTabWidth = 0;
            TabLayout.Tab selectedTab = activity.tabLayout.getTabAt(position);
            if (selectedTab != null) {
                View selectedTabView = selectedTab.view;
                if (selectedTabView != null) {
                    selectedTabWidth = selectedTabView.getMeasuredWidth();
                    TextView selectedTextView = (TextView) selectedTab.view.findViewById(2131429326);
                }
            }

            // The sum of the measured widths of all tabs left of position is the pixel start of
            // that tab within the strip; missing tabs add nothing. For example, tabs 120 and 150
            // wide give 270 for position 2.
            int tabsWidthBefore = 0;
            for (int i = 0; i < position; i++) {
                TabLayout.Tab tab = activity.tabLayout.getTabAt(i);
                if (tab != null) {
                    View tabView = tab.view;
                    if (tabView != null) {
                        int w = tabView.getMeasuredWidth();
                        tabsWidthBefore += w;
                    }
                }
            }

            if (tabsWidthBefore >= 0) {
                boolean isRtl = StringDecoder.isRtl(activity);
                ViewGroup.MarginLayoutParams params = this.indicatorParams;
                if (isRtl) {
                    // In right-to-left layouts the scroll position is measured from the end of the tab strip.
                    int contentWidth = 0;
                    View tabStrip = activity.tabLayout.getChildAt(0);
                    if (tabStrip != null) {
                        contentWidth = tabStrip.getMeasuredWidth();
                    }
                    // For example, a strip 1000 wide in a tab layout 400 wide scrolled to 100
                    // gives 500. With a start margin of 16, 200 px of tabs before, a selected tab
                    // 120 wide and an offset of 0.5, extraOffset is 260, combinedWidth is 276 and
                    // the margin is -224.
                    int rtlOffset = contentWidth - activity.tabLayout.getMeasuredWidth() - activity.tabLayout.getScrollX();
                    int extraOffset = tabsWidthBefore + (int) (selectedTabWidth * positionOffset);
                    int combinedWidth = activity.indicatorStartMargin + extraOffset;
                    params.setMarginStart(combinedWidth - rtlOffset);
                } else {
                    // For example, a start margin of 16, 200 px of tabs before, a tab 120 wide and
                    // an offset of 0.25 give 16 + 200 + 30 = 246; scrollX 50 then makes the margin
                    // 196. Subtracting scrollX keeps the indicator under its tab while the strip
                    // is scrolled.
                    int baseOffset = activity.indicatorStartMargin + tabsWidthBefore;
                    int animOffset = (int) (selectedTabWidth * positionOffset);
                    int totalOffset = baseOffset + animOffset;
                    int scrollCompensation = activity.tabLayout.getScrollX();
                    int startMarginInLayout = totalOffset - scrollCompensation;
                    params.setMarginStart(startMarginInLayout);
                }
                // The same params object is mutated on every frame, and setLayoutParams requests
                // the relayout that moves the indicator.
                activity.tabIndicator.setLayoutParams(params);

                if (activity.tabLayout != null && activity.tabIndicator != null) {
                    // The color follows the tab that TabLayout currently marks as selected, not
                    // the position being scrolled. In night mode, tabs 0 to 5 each get their own
                    // color resource, and higher positions leave the color unchanged. In day mode,
                    // tab 0 uses the same resource as in night mode, and every other tab gets -1,
                    // which is opaque white.
                    boolean nightMode = AppHelper.isNightMode(activity);
                    if (nightMode) {
                        TabLayout tabLayout = activity.tabLayout;
                        int tabPos = tabLayout.getSelectedTabPosition();
                        switch (tabPos) {
                            case 0:
                                int tab0Color = 2131099813;
                                int mainTab0Color = ContextCompat.getColor(activity, tab0Color);
                                activity.tabIndicator.setColor(mainTab0Color);
                                break;
                            case 1:
                                int tab1Color = 2131099829;
                                int mainTab1Color = ContextCompat.getColor(activity, tab1Color);
                                activity.tabIndicator.setColor(mainTab1Color);
                                break;
                            case 2:
                                int tab2Color = 2131099877;
                                int mainTab2Color = ContextCompat.getColor(activity, tab2Color);
                                activity.tabIndicator.setColor(mainTab2Color);
                                break;
                            case 3:
                                int tab3Color = 2131099814;
                                int mainTab3Color = ContextCompat.getColor(activity, tab3Color);
                                activity.tabIndicator.setColor(mainTab3Color);
                                break;
                            case 4:
                                int tab4Color = 2131099890;
                                int mainTab4Color = ContextCompat.getColor(activity, tab4Color);
                                activity.tabIndicator.setColor(mainTab4Color);
                                break;
                            case 5:
                                int tab5Color = 2131099839;
                                int mainTab5Color = ContextCompat.getColor(activity, tab5Color);
                                activity.tabIndicator.setColor(mainTab5Color);
                                break;
                            default:
                        }
                    } else {
                        TabLayout tabLayout2 = activity.tabLayout;
                        int tabPos2 = tabLayout2.getSelectedTabPosition();
                        switch (tabPos2) {
                            case 0:
                                int tab0Color2 = 2131099813;
                                int mainTab0Color2 = ContextCompat.getColor(activity, tab0Color2);
                                activity.tabIndicator.setColor(mainTab0Color2);
                                break;
                            default:
                                activity.tabIndicator.setColor(-1);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onPageSelected(int position) {
        StringDecoder.decode("VzlLMwo-Uz5cPkY-B3Arc1l0K28-PQ==", "hegz4mP7");
        AdEvents.onPageChanged();
        // Set before the fragment lookup below, so the list fetched is the newly selected page's.
        activity.currentPage = position;
        activity.tipView.setVisibility(View.GONE);
        activity.updateTabStyle(position);
        // The cast requires every entry in fragments to be a DocumentListFragment.
        DocumentListFragment docList = (DocumentListFragment) activity.fragments.get(activity.currentPage);
        boolean actionState = docList.isHintShown();
        // A shown hint turns selection mode off and refreshes the bottom bar. Otherwise, when no
        // file scan is running and loadToken equals 1, pull-to-refresh is enabled and started.
        if (actionState) {
            activity.setSelectMode(false);
            activity.refreshBottomBar();
        } else {
            boolean refreshing = activity.fileManager.scanning;
            if (!refreshing) {
                int requestId = activity.loadToken;
                if (requestId == 1) {
                    SmartRefreshLayout refreshLayout = activity.refreshLayout;
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.autoRefresh();
                }
            }
        }
        // Runs after either branch, whether or not a hint was already shown.
        docList.showHintIfNeeded();
        Runnable settleTask = new Runnable() {
            @Override
            public final void run() {
                MainActivity activity = PagerChangeListener.this.activity;
                activity.onPageSettled();
            }
        };
        // onPageSettled runs 350 ms after each selection on the activity's handler; nothing
        // removes earlier posts, so rapid selections each lead to their own call.
        activity.handler.postDelayed(settleTask, 350L);
    }

    /**
     * Margin params of tabIndicator, rewritten in place on each scroll frame.
     */
    public final RelativeLayout.LayoutParams indicatorParams;
    public final MainActivity activity;
}
