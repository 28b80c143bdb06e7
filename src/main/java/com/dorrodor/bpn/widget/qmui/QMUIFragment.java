package com.dorrodor.bpn.widget.qmui;

import android.support.v4.app.Fragment;

/**
 * A page of QMUIFragmentPagerAdapter.
 */
public abstract class QMUIFragment extends Fragment {
}
