/*
 * Serves a fixed list of BaseFragment pages to a ViewPager through FragmentPagerAdapter, and
 * remembers which page is currently primary. The constructor starts with the first fragment as
 * primary, so the list must be non-null and non-empty. Each setPrimaryItem call updates that page
 * for getPrimaryFragment.
 */
package com.dorrodor.bpn.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dorrodor.bpn.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments = new ArrayList<>();
    
    private BaseFragment primaryFragment;

    public MainFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        
        // The caller's list is kept by reference, so later changes to it affect getItem and
        // getCount.
        this.fragments = fragments;

        primaryFragment = this.fragments.get(0);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The cast needs every page object to be a BaseFragment; the objects are fragments that
        // came from getItem, which returns entries of this list.
        primaryFragment = (BaseFragment) object;
    }

    public BaseFragment getPrimaryFragment() {
        return primaryFragment;
    }
}
