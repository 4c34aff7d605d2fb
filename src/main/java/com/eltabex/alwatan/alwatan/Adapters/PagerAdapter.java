/*
 * Supplies the pager's fragments: position 0 is breaking news, 1 is home, 2 is political and 3 is
 * economic news. FragmentStatePagerAdapter calls getItem to build a new fragment when a page is
 * needed and uses getCount for how many pages exist.
 */
package com.eltabex.alwatan.alwatan.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.eltabex.alwatan.alwatan.BreakingNewsFragment;
import com.eltabex.alwatan.alwatan.EconomicNewsFragment;
import com.eltabex.alwatan.alwatan.HomeFragment;
import com.eltabex.alwatan.alwatan.PoliticalNewsFragment;

public class PagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Set once in the constructor and returned as-is by getCount.
     */
    int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new BreakingNewsFragment();
            case 1:
                return new HomeFragment();
            case 2:
                return new PoliticalNewsFragment();
            case 3:
                return new EconomicNewsFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
