/*
 * Changes the password from a screen with one old-password field and two new-password fields.
 * ButterKnife fills the four view fields and sends confirm-button taps to onViewClicked, which
 * checks the input and passes the old and new password to ChangePasswordPresenter. The presenter
 * answers through the ChangePasswordView callbacks. showChangePassword shows a success toast and
 * closes the screen. showError shows the message and leaves the input in place.
 */
package com.dorrodor.bpn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.ChangePWEntity;
import com.dorrodor.bpn.mvp.ChangePasswordPresenter;
import com.dorrodor.bpn.util.ToastUtil;
import com.priderex.base.base.swipeback.app.SwipeBackBaseMvpActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 修改密码：原密码、新密码、确认新密码
 */
public class ChangePWActivity extends SwipeBackBaseMvpActivity<ChangePasswordPresenter> implements ChangePasswordPresenter.ChangePasswordView {
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.mETOldPW)
    EditText mETOldPW;
    @BindView(R.id.mETPW1)
    EditText mETPW1;
    @BindView(R.id.mETPW2)
    EditText mETPW2;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pw;
    }

    @Override
    protected ChangePasswordPresenter createPresenter() {
        return new ChangePasswordPresenter();
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initTitleBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // The back button finishes with a slide-out-to-the-right exit animation, while the success
        // path in showChangePassword finishes without it.
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("修改密码");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick(R.id.mActionOK)
    public void onViewClicked(View view) {
        // All three values are trimmed, so a field holding only spaces counts as empty and
        // surrounding spaces never reach the presenter; for example ' 123' and '123 ' both become
        // '123' and match.
        String oldPw = mETOldPW.getText().toString().trim();
        String pw1 = mETPW1.getText().toString().trim();
        String pw2 = mETPW2.getText().toString().trim();
        // Checks run in order and stop at the first failure: any empty field, then a mismatch
        // between the two new entries. The old password is only checked for being non-empty here.
        if (TextUtils.isEmpty(oldPw) || TextUtils.isEmpty(pw1) || TextUtils.isEmpty(pw2)) {
            ToastUtil.show(mContext, "密码不能为空");
        } else if (!pw1.equals(pw2)) {
            ToastUtil.show(mContext, "两次输入的密码不一致");
        } else {
            mPresenter.changePassword(oldPw, pw1);
        }
    }

    @Override
    public void showChangePassword(ChangePWEntity bean) {
        ToastUtil.show(mContext, "密码修改成功");
        finish();
    }

    @Override
    public void showError(String msg) {
        ToastUtil.show(mContext, msg);
    }
}
