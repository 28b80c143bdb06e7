/*
 * A QMUIPagerAdapter that shows a QMUIFragment on each page. hydrate, populate and destroy all add
 * their work to one shared FragmentTransaction, opened on first need. finishUpdate commits that
 * transaction synchronously and clears it, so those calls must fall between startUpdate and
 * finishUpdate to take effect. Fragments are tagged by container id and position; detached pages
 * stay in the FragmentManager and are found again by tag. setPrimaryItem tracks the visible
 * fragment and switches the menu and user-visible flags between pages.
 */
package com.dorrodor.bpn.ui.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.dorrodor.bpn.widget.qmui.QMUIFragment;
import com.qmuiteam.qmui.widget.QMUIPagerAdapter;

public abstract class QMUIFragmentPagerAdapter extends QMUIPagerAdapter {
    private final FragmentManager fragmentManager;
    /**
     * This transaction is shared by hydrate, populate and destroy. It is null outside an update
     * pass and is reset by finishUpdate.
     */
    private FragmentTransaction curTransaction = null;
    /**
     * This is the page last marked visible by setPrimaryItem. populate compares against it so it
     * does not hide that page.
     */
    private Fragment currentFragment = null;

    public QMUIFragmentPagerAdapter(@NonNull FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract QMUIFragment createFragment(int position);

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object is a Fragment, so the pager view belongs to the page when it is that
        // fragment's root view.
        return view == ((Fragment) object).getView();
    }

    @SuppressLint("CommitTransaction")
    @NonNull
    @Override
    protected Object hydrate(@NonNull final ViewGroup view, final int position) {
        // The tag depends on the container id, so several pagers can coexist. For example, id 5
        // and position 2 give "QMUIFragmentPagerAdapter:5:2".
        final String name = makeFragmentName(view.getId(), position);
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        // Reusing a fragment already in the manager keeps its state across destroy and re-create
        // cycles.
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            return fragment;
        }
        fragment = createFragment(position);
        return fragment;
    }

    @SuppressLint("CommitTransaction")
    @Override
    protected void populate(@NonNull final ViewGroup view, @NonNull final Object object, final int position) {
        Fragment fragment;
        final String name = makeFragmentName(view.getId(), position);
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        fragment = fragmentManager.findFragmentByTag(name);
        // An existing fragment was only detached by destroy, so attaching it brings its view back
        // instead of creating a new one.
        if (fragment != null) {
            curTransaction.attach(fragment);
            // A re-attached view with zero width asks for a new layout pass so it is measured
            // again.
            if (fragment.getView() != null && fragment.getView().getWidth() == 0) {
                fragment.getView().requestLayout();
            }
        } else {
            fragment = (Fragment) object;
            // The tag is used both to add the fragment and to find it again later.
            curTransaction.add(view.getId(), fragment, name);
        }

        // Pages other than the current one start with menu and user-visible flags off.
        // setPrimaryItem turns them on for the shown page.
        if (fragment != currentFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
    }

    @SuppressLint("CommitTransaction")
    @Override
    protected void destroy(@NonNull ViewGroup view, int position, @NonNull Object object) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        // Detaching keeps the fragment in the manager under its tag, so hydrate and populate can
        // find and re-attach it later.
        curTransaction.detach((Fragment) object);
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        // A container without an id cannot produce stable fragment tags, so the pager refuses to
        // run without one.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (curTransaction != null) {
            // commitNowAllowingStateLoss applies the pending attach, add and detach steps at once,
            // even after state was saved. Clearing the field makes the next update pass open a new
            // transaction.
            curTransaction.commitNowAllowingStateLoss();
            curTransaction = null;
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // Only a change of page flips the flags. The old page loses its menu and visible hint
        // before the new page gains them.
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



    private String makeFragmentName(int viewId, long id) {
        return "QMUIFragmentPagerAdapter:" + viewId + ":" + id;
    }
}
