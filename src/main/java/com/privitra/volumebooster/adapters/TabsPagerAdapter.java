/*
 * Builds the pager's pages: positions 0, 1 and 2 each get a new auto-boost, volume or equaliser
 * fragment, and the page count is the number passed in.
 */
package com.privitra.volumebooster.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.privitra.volumebooster.fragments.AutoBoosterFragment;
import com.privitra.volumebooster.fragments.EqualiserFragment;
import com.privitra.volumebooster.fragments.VolumeFragment;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {
    private int mNumOfTabs;

    public TabsPagerAdapter(FragmentManager fm, int mNumOfTabs) {
        super(fm);
        this.mNumOfTabs = mNumOfTabs;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        // Each call builds a new fragment, and positions other than 0 to 2 return null.
        switch (i) {
            case 0:
                fragment = new AutoBoosterFragment();
                break;
            case 1:
                fragment = new VolumeFragment();
                break;
            case 2:
                fragment = new EqualiserFragment();
                break;

        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

}
