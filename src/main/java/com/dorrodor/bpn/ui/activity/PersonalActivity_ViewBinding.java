/*
 * Binds the personal page's views to PersonalActivity: the constructor looks up each required view
 * by id, casts it into the activity's field and sets a click listener that calls onViewClicked
 * with the clicked view. The listener views are also kept in this object's own fields, so unbind()
 * can detach them later. unbind() reverses the work: it nulls the activity's fields, removes every
 * listener and drops its references. Construction has to happen after the content view exists, and
 * unbind() may be called only once.
 */
package com.dorrodor.bpn.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.widget.custom.CircleImageView;
import com.dorrodor.bpn.widget.custom.ItemEditView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PersonalActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind(); a null value is how unbind() detects a second
     * call.
     */
    private PersonalActivity target;

    /**
     * Views that got a click listener, kept so unbind() can remove each listener without looking
     * the view up again.
     */
    private View viewRowWallet;
    private View viewRowContract;
    private View viewRowBreakRules;
    private View viewRowCompany;
    private View viewRowChangePW;
    private View viewRowProtocol;
    private View viewRowAboutUs;
    /**
     * The edit action only gets a listener, so this field is the only reference kept to it.
     */
    private View viewActionEdit;

    @UiThread
    public PersonalActivity_ViewBinding(PersonalActivity target) {
        // Uses the window's decor view as the search root, so any id in the whole activity layout
        // can be found; the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
        this.target = target;

        View view;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
        target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.mAvatarImg, "field 'mAvatarImg'", CircleImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
        // The view is fetched once and then cast, because the same instance both fills the
        // activity field and receives the click listener.
        view = Utils.findRequiredView(source, R.id.mRowWallet, "field 'mRowWallet' and method 'onViewClicked'");
        target.mRowWallet = Utils.castView(view, R.id.mRowWallet, "field 'mRowWallet'", ItemEditView.class);
        viewRowWallet = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on a row
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });
        view = Utils.findRequiredView(source, R.id.mRowContract, "field 'mRowContract' and method 'onViewClicked'");
        target.mRowContract = Utils.castView(view, R.id.mRowContract, "field 'mRowContract'", ItemEditView.class);
        viewRowContract = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });
        view = Utils.findRequiredView(source, R.id.mRowBreakRules, "field 'mRowBreakRules' and method 'onViewClicked'");
        target.mRowBreakRules = Utils.castView(view, R.id.mRowBreakRules, "field 'mRowBreakRules'", ItemEditView.class);
        viewRowBreakRules = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });
        view = Utils.findRequiredView(source, R.id.mRowCompany, "field 'mRowCompany' and method 'onViewClicked'");
        target.mRowCompany = Utils.castView(view, R.id.mRowCompany, "field 'mRowCompany'", ItemEditView.class);
        viewRowCompany = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });
        view = Utils.findRequiredView(source, R.id.mRowChangePW, "field 'mRowChangePW' and method 'onViewClicked'");
        target.mRowChangePW = Utils.castView(view, R.id.mRowChangePW, "field 'mRowChangePW'", ItemEditView.class);
        viewRowChangePW = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });
        view = Utils.findRequiredView(source, R.id.mRowProtocol, "field 'mRowProtocol' and method 'onViewClicked'");
        target.mRowProtocol = Utils.castView(view, R.id.mRowProtocol, "field 'mRowProtocol'", ItemEditView.class);
        viewRowProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });
        view = Utils.findRequiredView(source, R.id.mRowAboutUs, "field 'mRowAboutUs' and method 'onViewClicked'");
        target.mRowAboutUs = Utils.castView(view, R.id.mRowAboutUs, "field 'mRowAboutUs'", ItemEditView.class);
        viewRowAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });
        // Only the click handler is bound here; the activity has no field for this view, so
        // unbind() clears just its listener.
        view = Utils.findRequiredView(source, R.id.mActionEdit, "method 'onViewClicked'");
        viewActionEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalActivity target = this.target;
        // A second unbind() call throws, because the first one already nulled the target.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        // The target reference is dropped before its fields are cleared; the local copy keeps it
        // reachable for the rest of the method.
        this.target = null;
        target.mTopBar = null;
        target.mAvatarImg = null;
        target.mTvName = null;
        target.mRowWallet = null;
        target.mRowContract = null;
        target.mRowBreakRules = null;
        target.mRowCompany = null;
        target.mRowChangePW = null;
        target.mRowProtocol = null;
        target.mRowAboutUs = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer keep it alive after unbind().
        viewRowWallet.setOnClickListener(null);
        viewRowWallet = null;
        viewRowContract.setOnClickListener(null);
        viewRowContract = null;
        viewRowBreakRules.setOnClickListener(null);
        viewRowBreakRules = null;
        viewRowCompany.setOnClickListener(null);
        viewRowCompany = null;
        viewRowChangePW.setOnClickListener(null);
        viewRowChangePW = null;
        viewRowProtocol.setOnClickListener(null);
        viewRowProtocol = null;
        viewRowAboutUs.setOnClickListener(null);
        viewRowAboutUs = null;
        viewActionEdit.setOnClickListener(null);
        viewActionEdit = null;
    }
}
