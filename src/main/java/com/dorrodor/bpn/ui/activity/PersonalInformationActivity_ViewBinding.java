/*
 * Binds PersonalInformationActivity's title bar, avatar, name, sex and logout views from its
 * layout, and gives the avatar, sex row and logout button a click listener that calls
 * onViewClicked. The three listener views are also stored here, so unbind() can remove their
 * listeners after it nulls the activity's fields; unbind() may be called only once.
 */
package com.dorrodor.bpn.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.widget.custom.CircleImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind(), which makes a second call throw.
     */
    private PersonalInformationActivity target;

    /**
     * Views that got a listener, kept so unbind() can detach them.
     */
    private View viewActionPic;
    private View viewActionSex;
    private View viewActionLoginOut;

    @UiThread
    public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
        // Searches the decor view, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target, View source) {
        this.target = target;

        View view;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
        // The avatar field is bound to the mActionPic view, so the image itself is the tap target
        // that opens the photo menu.
        view = Utils.findRequiredView(source, R.id.mActionPic, "field 'mAvatarImg' and method 'onViewClicked'");
        target.mAvatarImg = Utils.castView(view, R.id.mActionPic, "field 'mAvatarImg'", CircleImageView.class);
        viewActionPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });
        // These two text views are display only and get no listener.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
        target.mTvSex = Utils.findRequiredViewAsType(source, R.id.mTvSex, "field 'mTvSex'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mActionSex, "field 'mActionSex' and method 'onViewClicked'");
        target.mActionSex = Utils.castView(view, R.id.mActionSex, "field 'mActionSex'", LinearLayout.class);
        viewActionSex = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });
        view = Utils.findRequiredView(source, R.id.mActionLoginOut, "field 'mActionLoginOut' and method 'onViewClicked'");
        target.mActionLoginOut = Utils.castView(view, R.id.mActionLoginOut, "field 'mActionLoginOut'", QMUIRoundButton.class);
        viewActionLoginOut = view;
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
        PersonalInformationActivity target = this.target;
        // A repeated unbind() throws, since the target was cleared on the first call.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;
        target.mTopBar = null;
        target.mAvatarImg = null;
        target.mTvName = null;
        target.mTvSex = null;
        target.mActionSex = null;
        target.mActionLoginOut = null;

        // Removing the listeners releases the anonymous classes holding the activity.
        viewActionPic.setOnClickListener(null);
        viewActionPic = null;
        viewActionSex.setOnClickListener(null);
        viewActionSex = null;
        viewActionLoginOut.setOnClickListener(null);
        viewActionLoginOut = null;
    }
}
