/*
 * Hosts fragments as the pages of a QMUI pager; subclasses supply new fragments through getItem.
 * hydrate and populate look up an existing fragment by a tag built from the container id and
 * position, and either reattach it or add the new one; destroy detaches it. All of these queue
 * into one shared FragmentTransaction, which finishUpdate commits at once and then clears.
 * setPrimaryItem gives menu visibility and the user-visible hint to the page in front, and
 * populate turns both off on any other page it shows.
 */
package com.dorrodor.bpn.ui.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.qmuiteam.qmui.widget.QMUIPagerAdapter;

public abstract class MFragmentPagerAdapter extends QMUIPagerAdapter {
    private final FragmentManager fragmentManager;
    /**
     * Opened lazily by whichever callback runs first in an update pass and committed in
     * finishUpdate; null between passes.
     */
    private FragmentTransaction transaction = null;
    private Fragment currentFragment = null;

    public MFragmentPagerAdapter(@NonNull FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == ((Fragment) object).getView();
    }

    @SuppressLint("CommitTransaction")
    @NonNull
    @Override
    protected Object hydrate(@NonNull ViewGroup container, int position) {
        final String tag = makeFragmentTag(container.getId(), position);

        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        // A fragment still in the manager under this tag, such as one that was only detached, is
        // returned instead of making a new one with getItem.
        Fragment activeFragment = fragmentManager.findFragmentByTag(tag);
        if (activeFragment != null) {
            return activeFragment;
        }

        return getItem(position);
    }

    @SuppressLint("CommitTransaction")
    @Override
    protected void populate(@NonNull ViewGroup container, @NonNull Object object, int position) {
        final String tag = makeFragmentTag(container.getId(), position);
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        Fragment activeFragment = fragmentManager.findFragmentByTag(tag);
        if (activeFragment != null) {
            transaction.attach(activeFragment);
            // A reattached fragment whose view has zero width is asked to lay out again.
            if (activeFragment.getView() != null && activeFragment.getView().getWidth() == 0) {
                activeFragment.getView().requestLayout();
            }
        } else {
            activeFragment = (Fragment) object;
            transaction.add(container.getId(), activeFragment, tag);
        }

        // Only the fragment that is already primary keeps its menu and hint on here.
        if (activeFragment != currentFragment) {
            activeFragment.setMenuVisibility(false);
            activeFragment.setUserVisibleHint(false);
        }
    }

    @SuppressLint("CommitTransaction")
    @Override
    protected void destroy(@NonNull ViewGroup container, int position, @NonNull Object o) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // Detach keeps the fragment in the manager under its tag, so hydrate finds it again when
        // the page comes back.
        transaction.detach((Fragment) o);
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        // The container id is part of every tag, so a pager without an id is rejected before any
        // fragment work.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (transaction != null) {
            // Runs the queued adds, attaches and detaches at once. It is allowed even after state
            // has been saved, and in that case those changes are not in the saved state.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentFragment = fragment;
        }
    }

    private String makeFragmentTag(int viewId, long position) {
        // For example, container id 10 and position 2 give "QMUIFragmentPagerAdapter:10:2". The
        // same inputs always give the same tag, so a page maps to the same fragment each time.
        return "QMUIFragmentPagerAdapter:" + viewId + ":" + position;
    }
}
