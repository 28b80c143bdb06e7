/*
 * Resets a forgotten password in two requests through ResetPasswordPresenter, reusing the
 * registration layout with the confirm button relabelled. The code button checks the phone and
 * asks for an SMS code; showResult then starts a 60-second countdown that locks the button. The
 * confirm button runs resetPassword. On success, showUser caches the phone number, posts
 * RegisterSuccessEvent on EventBus and closes the screen. Errors from either request arrive in
 * showError as a toast. Views are found by id in initTitleBar and initView, and initListener
 * relies on mBtCode already being found.
 */
package com.dorrodor.bpn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.UserEntity;
import com.dorrodor.bpn.event.RegisterSuccessEvent;
import com.dorrodor.bpn.mvp.ResetPasswordPresenter;
import com.dorrodor.bpn.util.ColorUtil;
import com.dorrodor.bpn.util.PhoneValidator;
import com.dorrodor.bpn.util.PrefUtil;
import com.dorrodor.bpn.util.ToastUtil;
import com.priderex.base.base.swipeback.app.SwipeBackBaseMvpActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * 忘记密码：手机号获取短信验证码，输入新密码重置
 */
public class ForgetPWActivity extends SwipeBackBaseMvpActivity<ResetPasswordPresenter> implements ResetPasswordPresenter.ResetPasswordView {

    private QMUITopBarLayout mTopBar;
    private EditText mETPhone;
    private EditText mETCode;
    private EditText mETPW1;
    private EditText mETPW2;
    private Button mBtCode;

    /**
     * Phone number of the latest code request or reset attempt. showUser writes it to preferences,
     * so it must hold the number that was actually reset.
     */
    private String mPhone;
    /**
     * Kept so onDestroy can stop the countdown.
     */
    private CountDownTimer mTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected ResetPasswordPresenter createPresenter() {
        return new ResetPasswordPresenter();
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initTitleBar() {
        mTopBar = findViewById(R.id.topbar);
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("忘记密码");
    }

    @Override
    protected void initView() {
        mETPhone = findViewById(R.id.mETPhone);
        mETCode = findViewById(R.id.mETCode);
        mETPW1 = findViewById(R.id.mETPW1);
        mETPW2 = findViewById(R.id.mETPW2);
        mBtCode = findViewById(R.id.mBtCode);
        ((Button) findViewById(R.id.mActionOK)).setText("重置密码");
        // Pre-fills the phone with the number cached under login_cache_phone, the same key
        // showUser writes after a successful reset.
        mETPhone.setText(PrefUtil.getString("login_cache_phone"));
    }

    @Override
    protected void initListener() {
        mBtCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhone = mETPhone.getText().toString().trim();
                // An invalid number stops the code request here, so nothing is sent and the
                // countdown never starts.
                if (!PhoneValidator.isValidMobile(mPhone)) {
                    ToastUtil.show(mContext, R.string.please_enter_valid_mobile);
                    return;
                }
                mPresenter.sendVerifyCode(mPhone);
            }
        });
        findViewById(R.id.mActionOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    private void resetPassword() {
        String phone = mETPhone.getText().toString().trim();
        String code = mETCode.getText().toString().trim();
        String pw1 = mETPW1.getText().toString().trim();
        String pw2 = mETPW2.getText().toString().trim();
        // Checks run in order and stop at the first failure: valid phone, non-empty code,
        // non-empty passwords, then matching passwords.
        if (!PhoneValidator.isValidMobile(phone)) {
            ToastUtil.show(mContext, R.string.please_enter_valid_mobile);
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.show(mContext, "验证码不能为空");
        } else if (TextUtils.isEmpty(pw1) || TextUtils.isEmpty(pw2)) {
            ToastUtil.show(mContext, "密码不能为空");
        } else if (!pw1.equals(pw2)) {
            ToastUtil.show(mContext, "两次输入的密码不一致");
        } else {
            // mPhone is updated only when the request is sent, so showUser caches the number that
            // went to the server even if the field was edited after a code request.
            mPhone = phone;
            mPresenter.resetPassword(phone, code, pw1);
        }
    }

    private void countDownTime() {
        // Counts down 60,000 ms in 1,000 ms steps. The label shows whole seconds left by integer
        // division, so 59,400 ms left shows 已发送(59).
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                mBtCode.setClickable(false);
                mBtCode.setText("已发送(" + (l / 1000) + ")");
                mBtCode.setTextColor(ColorUtil.getColor(R.color.color_text_grey));
            }

            @Override
            public void onFinish() {
                // At the end the button becomes clickable again with its white text restored.
                mBtCode.setClickable(true);
                mBtCode.setText("重新获取");
                mBtCode.setTextColor(ColorUtil.getColor(R.color.white));
            }
        }.start();
    }

    @Override
    public void showResult(Object entity) {
        // Reaching this callback means the code request succeeded, and this is the only place the
        // countdown starts.
        ToastUtil.show(mContext, "您会收到一条带有验证码的短信,请输入验证码");
        countDownTime();
    }

    @Override
    public void showUser(UserEntity entity) {
        ToastUtil.show(mContext, "密码重置成功");
        PrefUtil.putString("login_cache_phone", mPhone);
        EventBus.getDefault().post(new RegisterSuccessEvent());
        finish();
    }

    @Override
    public void showError(String msg) {
        ToastUtil.show(mContext, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from touching the button after the activity is gone.
        if (mTimer != null)
            mTimer.cancel();
    }
}
