/*
 * Supplies four pager pages, each a MatchFragment created with its page index, 0 to 3.
 */
package com.drasato.mlc.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drasato.mlc.fragment.MatchFragment;

public class TabsPagerAdapter extends FragmentPagerAdapter {

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int index) {
        // Every branch and the fallback make the same call, so index 3 is served by the last
        // return.
        if (index == 0) {
            return MatchFragment.newInstance(index);
        }
        else if (index == 1) {
            return MatchFragment.newInstance(index);
        }
        else if(index == 2){
            return MatchFragment.newInstance(index);
        }

        return MatchFragment.newInstance(index);
    }

    @Override
    public int getCount() {
        // Must match the indices getItem handles; the pages are 0 through 3.
        return 4;
    }

}
