/*
 * Serves a list of fragments and a parallel array of tab titles to a ViewPager, pairing the
 * fragment at index i with titles[i]. A null list gives zero pages and a null titles array gives
 * empty titles.
 */
package com.dorrodor.bpn.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * These defaults are always overwritten by the constructor arguments, which may be null.
     */
    List<Fragment> fragments = new ArrayList<>();
    String[] titles = {};

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments == null) return null;
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        if (fragments == null) return 0;
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles == null) return "";
        // titles must have at least getCount entries; for example 3 fragments with 2 titles throws
        // ArrayIndexOutOfBoundsException when the third title is asked for.
        return titles[position];
    }

    /**
     * A NullPointerException from super.finishUpdate is printed and not rethrown. Other exceptions still
     * propagate.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (NullPointerException ex) {
            // Ignore the NullPointerException thrown by the superclass
            ex.printStackTrace();
        }
    }
}
