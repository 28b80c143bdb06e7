/*
 * Registration screen: a tap on the code button validates the phone number locally, asks the
 * presenter to check it and, once that check reports back, locks the button for 60 seconds and
 * requests an SMS code. A tap on the confirm button requires every field to be filled and the two
 * passwords to match before the registration is posted. On success the phone is saved under
 * login_cache_phone, a RegisterSuccessEvent goes out on the default EventBus and the screen
 * closes. Presenter errors are shown as toasts.
 */
package com.dorrodor.bpn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.UserEntity;
import com.dorrodor.bpn.event.RegisterSuccessEvent;
import com.dorrodor.bpn.mvp.RegisterPresenter;
import com.dorrodor.bpn.util.ColorUtil;
import com.dorrodor.bpn.util.PhoneValidator;
import com.dorrodor.bpn.util.PrefUtil;
import com.dorrodor.bpn.util.ToastUtil;
import com.priderex.base.base.swipeback.app.SwipeBackBaseMvpActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends SwipeBackBaseMvpActivity<RegisterPresenter> implements RegisterPresenter.View {
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.mETPhone)
    AutoCompleteTextView mETPhone;
    @BindView(R.id.mETCode)
    EditText mETCode;
    @BindView(R.id.mETPW1)
    AutoCompleteTextView mETPW1;
    @BindView(R.id.mETPW2)
    AutoCompleteTextView mETPW2;
    @BindView(R.id.mBtCode)
    QMUIRoundButton mBtCode;

    /**
     * Written on each tap of the code button, valid or not, and read in getRegisterCheckPhone, so
     * the code is sent to the number that was checked even if the field is edited meanwhile.
     */
    private String mPhone;
    private CountDownTimer mTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void getIntent(Intent intent) {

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

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void initTitleBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // finish comes before overridePendingTransition so that the slide-out animation applies to
        // this activity's exit.
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("注册");
    }

    private void countDownTime() {
        // Runs 60 s in 1 s steps. l is the remaining milliseconds, so 59,400 ms left shows 59.
        // A second answer to a double tap replaces the running timer.
        if (mTimer != null)
            mTimer.cancel();
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Clickability is removed on each tick rather than before start, so the button
                // stays tappable until the first tick is delivered.
                mBtCode.setClickable(false);
                mBtCode.setText("已发送(" + (l / 1000) + ")");
                mBtCode.setTextColor(ColorUtil.getColor(R.color.color_text_grey));
            }

            @Override
            public void onFinish() {
                // Runs only when the full 60 s elapse; a cancel, from a new countdown or from
                // onDestroy, skips it.
                mBtCode.setClickable(true);
                mBtCode.setText("重新获取");
                mBtCode.setTextColor(ColorUtil.getColor(R.color.white));
            }
        }.start();
    }

    private void checkPhone() {
        // The trimmed text is stored even when it fails validation; the early return only skips
        // the presenter call.
        mPhone = mETPhone.getText().toString().trim();
        if (!PhoneValidator.isValid(mPhone)) {
            ToastUtil.show(mContext, R.string.please_enter_valid_mobile);
            return;
        }
        mPresenter.getRegisterCheckPhone(mPhone);
    }

    private void finishRegister() {
        // The phone is read from the field again rather than from mPhone, so registration uses
        // whatever is typed now.
        String phone = mETPhone.getText().toString().trim();
        String code = mETCode.getText().toString().trim();
        String pw1 = mETPW1.getText().toString().trim();
        String pw2 = mETPW2.getText().toString().trim();
        // Checks run in this order and only the first failure is shown; passwords are compared
        // after trimming, so "abc " and "abc" count as equal.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(mContext, "手机号不能为空");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.show(mContext, "验证码不能为空");
        } else if (TextUtils.isEmpty(pw1) || TextUtils.isEmpty(pw2)) {
            ToastUtil.show(mContext, "密码不能为空");
        } else if (!pw1.equals(pw2)) {
            ToastUtil.show(mContext, "两次输入的密码不一致");
        } else {//注册
            mPresenter.getRegisterPost(phone, code, pw1);
        }
    }

    @Override
    public void getRegisterCodeAuth(Object object) {
        ToastUtil.show(mContext, "您会收到一条带有验证码的短信,请输入验证码");
    }

    @Override
    public void getRegisterCheckPhone(Object object) {
        // Reached only after the presenter's check succeeds, so an invalid or rejected number
        // never starts the countdown.
        countDownTime();
        mPresenter.getRegisterCodeAuth(mPhone);
    }

    @Override
    public void getRegisterPost(UserEntity data) {
        ToastUtil.show(mContext, "注册成功");
        // Stores the field's current text, the same phone sent to getRegisterPost unless the field
        // changed while the request ran.
        PrefUtil.put("login_cache_phone", mETPhone.getText().toString().trim());
        EventBus.getDefault().post(new RegisterSuccessEvent());
        finish();
    }

    @Override
    public void showError(String message) {
        ToastUtil.show(mContext, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks and onFinish from writing to mBtCode after the screen is
        // gone.
        if (mTimer != null)
            mTimer.cancel();
    }

    @OnClick({R.id.mBtCode, R.id.mActionOK})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBtCode:
                //校验手机号 /用户注册短信验证码
                checkPhone();

                break;
            case R.id.mActionOK:
                //注册
                finishRegister();
                break;
        }
    }
}
