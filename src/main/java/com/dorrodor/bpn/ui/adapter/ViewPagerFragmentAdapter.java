/*
 * Serves a list of fragments to a ViewPager through FragmentStatePagerAdapter, which may destroy
 * pages out of view and ask getItem for them again when they come back. A null list gives zero
 * pages.
 */
package com.dorrodor.bpn.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class ViewPagerFragmentAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public ViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        // The ViewPager only asks for positions below getCount, so with a null list this method is
        // never reached.
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        if (fragments == null) return 0;
        return fragments.size();
    }
}
