/*
 * Supplies a view pager with fragments and page titles from two parallel lists that are assigned
 * to the public fields after construction.
 */
package app.settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** Pager adapter over fragments with per-position titles. */
public final class FragmentTitlePagerAdapter extends FragmentPagerAdapter {
    /**
     * Must hold at least as many entries as titles, because the page count comes from titles while
     * getItem indexes this list.
     */
    public ArrayList<Fragment> fragments;
    public ArrayList<String> titles;

    @Override
    public final Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public final int getCount() {
        return this.titles.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE. After notifyDataSetChanged, the pager removes and
        // re-adds every page instead of keeping any in place.
        return -2;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    public FragmentTitlePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
