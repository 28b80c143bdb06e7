/*
 * Signs a user in by phone number and password through a LoginPresenter. On success it stores the
 * returned user, token and login cache in preferences, then closes. The "remember_pw" preference
 * links three things: the checkbox state, the prefilled password field, and what showUser writes
 * back. initView reads that preference, initListener writes it on each toggle, and showUser checks
 * it to decide whether to cache the password or blank it. login() keeps the submitted values in
 * fields so that showUser, called later by the presenter, caches exactly what was sent. A
 * RegisterSuccessEvent refills the phone field from the cache.
 */
package com.dorrodor.bpn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.UserEntity;
import com.dorrodor.bpn.event.RefreshEvent;
import com.dorrodor.bpn.event.RegisterSuccessEvent;
import com.dorrodor.bpn.mvp.LoginPresenter;
import com.dorrodor.bpn.util.KeyboardUtil;
import com.dorrodor.bpn.util.LogUtil;
import com.dorrodor.bpn.util.PhoneValidator;
import com.dorrodor.bpn.util.PrefUtil;
import com.dorrodor.bpn.util.ToastUtil;
import com.priderex.base.base.swipeback.app.SwipeBackBaseMvpActivity;
import com.priderex.base.mvp.BasePresenter2;
import com.priderex.base.utils.LogUtils;
import com.priderex.base.utils.PreferenceUtils;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends SwipeBackBaseMvpActivity implements LoginPresenter.LoginView {

    private static final String TAG = "LoginActivity";

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.mETPhone)
    AutoCompleteTextView mETPhone;
    @BindView(R.id.mETPassWord)
    EditText mETPassWord;
    @BindView(R.id.mCBPW)
    AppCompatCheckBox mCBPW;
    @BindView(R.id.mCBShowPw)
    AppCompatCheckBox mCBShowPw;

    /**
     * Set by login() and read back by showUser() when the presenter reports success. They hold the
     * last submitted values, not the live text of the fields.
     */
    private String phoneNumber;
    private String password;

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return createLoginPresenter();
    }

    /**
     * Kept as its own factory because login() casts mPresenter to LoginPresenter, so any override
     * must still return that type.
     */
    protected LoginPresenter createLoginPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initTitleBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // The right button opens registration. A successful registration comes back to this screen
        // as the RegisterSuccessEvent handled by remeberPhone.
        mTopBar.addRightTextButton("注册", QMUIViewHelper.generateViewId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, RegisterActivity.class));
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("百跑");
    }

    @Override
    protected void initView() {
        // Shows the saved remember-password choice. The same key decides in showUser whether the
        // password is cached.
        mCBPW.setChecked(PreferenceUtils.getBoolean("remember_pw"));

        mCBShowPw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked shows the password as plain text, and unchecked masks it again.
                if (isChecked) {
                    mETPassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mETPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @Override
    protected void initListener() {
        mCBPW.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Saved on each toggle, so showUser reads the choice current at success time
                // rather than one captured when login was pressed.
                PreferenceUtils.putBoolean("remember_pw", isChecked);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Prefills from the cache that showUser writes. The password cache holds an empty string
        // when remember was off at the last successful login.
        mETPhone.setText(PrefUtil.getString("login_cache_phone"));
        mETPassWord.setText(PrefUtil.getString("login_cache_password"));
    }

    @OnClick({R.id.mActionForget, R.id.mActionLogin, R.id.mActionProtocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mActionForget://忘记密码
                startActivity(new Intent(this, ForgetPWActivity.class));
                break;
            case R.id.mActionLogin://登录
                login();
                break;
            case R.id.mActionProtocol://用户协议
                Intent intent = new Intent(mContext, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key_url", "http://api.agreement.example/base/baipao_app_agreement");
                bundle.putString("key_title", "星海用户协议");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void login() {
        // Both values are trimmed before validation and kept in fields for showUser.
        phoneNumber = mETPhone.getText().toString().trim();
        password = mETPassWord.getText().toString().trim();

        // The phone is checked first and an invalid one returns early, so only one toast appears;
        // for example, a blank phone with a blank password shows only the mobile message.
        if (!PhoneValidator.isValidMobile(phoneNumber)) {
            ToastUtil.show(mContext, R.string.please_enter_valid_mobile);
            return;
        }

        // An empty password after trimming only shows a toast. Otherwise the request goes to the
        // presenter, which answers through showUser or showError.
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(mContext, R.string.please_enter_password);
        } else {
            ((LoginPresenter) mPresenter).login(phoneNumber, password);
        }
    }

    /**
     * Success callback from the presenter. The user and token are saved before RefreshEvent is
     * posted, so subscribers such as PersonalActivity.refreshData read the new user from PrefUtil.
     */
    @Override
    public void showUser(UserEntity users) {
        ToastUtil.show(mContext, "登录成功");

        //友盟设别名
        setUmengAlias(users.userId);

        //保存个人信息和token
        PrefUtil.saveUser(users);
        PrefUtil.saveToken(users.token);

        //保存账号密码
        PrefUtil.putString("login_cache_phone", phoneNumber);
        // The phone and user id are cached whatever the remember choice is.
        PrefUtil.putString("login_user_id", users.userId);
        // When remember is off, the password cache is overwritten with an empty string, so a
        // password remembered earlier does not survive this login.
        if (PreferenceUtils.getBoolean("remember_pw")) {
            PrefUtil.putString("login_cache_password", password);
        } else {
            PrefUtil.putString("login_cache_password", "");
        }

        // Marks that a login has succeeded at least once; nothing here sets it back to false.
        PrefUtil.putBoolean("login_ever", true);

        //发送刷新事件
        EventBus.getDefault().post(new RefreshEvent());

        //关闭掉登录页面
        finish();
    }

    @Override
    public void showError(String msg) {
        ToastUtil.show(mContext, msg);
    }

    /**
     * Runs on the main thread because it writes to a view. The null check covers delivery after
     * LoginActivity_ViewBinding.unbind() has cleared the view fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remeberPhone(RegisterSuccessEvent event) {
        LogUtil.getInstance().log(TAG, "Subscribe - RegisterSuccessEvent");
        if (mETPhone != null) {
            mETPhone.setText(PrefUtil.getString("login_cache_phone"));
        }
    }

    /**
     * Opts this activity into the base class's EventBus handling, which remeberPhone depends on.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Hides the soft keyboard on every touch, even touches inside the input fields, then
     * dispatches normally so clicks still reach their views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        KeyboardUtil.hideSoftInput(this);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Registers the user id as a push alias of type "driver_user_id". The callback only logs the
     * result, so a failed alias does not affect login.
     */
    private void setUmengAlias(String userId) {
        PushAgent.getInstance(this).setAlias(userId, "driver_user_id", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                LogUtils.log(TAG, "initUmengAlia isSuccess = " + isSuccess + "   message = " + message);
            }
        });
    }
}
