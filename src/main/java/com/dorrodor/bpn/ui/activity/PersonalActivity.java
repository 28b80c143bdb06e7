/*
 * Shows the signed-in user's profile, with rows leading to wallet, company, contract, rule lookup,
 * password, about and agreement screens. loadUserInfo first fills the name and avatar from the
 * user cached in PrefUtil, then asks PersonInfoPresenter for fresh data. That data returns through
 * showPersonInfo, which sets the wallet balance and the company row. Both RefreshEvent, posted by
 * LoginActivity after a successful login, and RechargeWalletEvent rerun loadUserInfo, so the
 * cached part and the remote part are both reloaded.
 */
package com.dorrodor.bpn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.PersonInfoEntity;
import com.dorrodor.bpn.entity.UserEntity;
import com.dorrodor.bpn.event.RechargeWalletEvent;
import com.dorrodor.bpn.event.RefreshEvent;
import com.dorrodor.bpn.mvp.PersonInfoPresenter;
import com.dorrodor.bpn.util.ImageLoader;
import com.dorrodor.bpn.util.LogUtil;
import com.dorrodor.bpn.util.PrefUtil;
import com.dorrodor.bpn.util.ToastUtil;
import com.dorrodor.bpn.widget.custom.CircleImageView;
import com.dorrodor.bpn.widget.custom.ItemEditView;
import com.priderex.base.base.swipeback.app.SwipeBackBaseMvpActivity;
import com.priderex.base.mvp.BasePresenter2;
import com.priderex.obdbluetooth.utils.MoneyUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalActivity extends SwipeBackBaseMvpActivity implements PersonInfoPresenter.PersonInfoView {

    private static final String TAG = "PersonalActivity";

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.mAvatarImg)
    CircleImageView mAvatarImg;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mRowWallet)
    ItemEditView mRowWallet;
    @BindView(R.id.mRowContract)
    ItemEditView mRowContract;
    @BindView(R.id.mRowCompany)
    ItemEditView mRowCompany;
    @BindView(R.id.mRowBreakRules)
    ItemEditView mRowBreakRules;
    @BindView(R.id.mRowChangePW)
    ItemEditView mRowChangePW;
    @BindView(R.id.mRowAboutUs)
    ItemEditView mRowAboutUs;
    @BindView(R.id.mRowProtocol)
    ItemEditView mRowProtocol;

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return createPersonalPresenter();
    }

    /**
     * Kept as its own factory because loadUserInfo casts mPresenter to PersonInfoPresenter, so any
     * override must still return that type.
     */
    protected PersonInfoPresenter createPersonalPresenter() {
        return new PersonInfoPresenter();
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
        mTopBar.setTitle("我的");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A zero balance is shown until showPersonInfo delivers the real one. It stays if the
        // presenter reports an error or returns null.
        mRowWallet.setRightLabel("¥0.00");//默认0.00元

        loadUserInfo();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Reads the cached user synchronously before the remote request. The presenter call runs even
     * when no user is cached, in which case the name and avatar keep their previous values.
     */
    private void loadUserInfo() {
        UserEntity userEntity = PrefUtil.getUser();
        if (userEntity != null) {
            String userName = userEntity.userName;
            String mobile = userEntity.mobile;
            String imagePath = userEntity.imagePath;
            String fleetName = userEntity.fleetName;

            // The mobile number stands in for the name when userName is null or empty; for
            // example, a user who never set a name is shown by phone number.
            if (TextUtils.isEmpty(userName)) {
                mTvName.setText(mobile);
            } else {
                mTvName.setText(userName);
            }

            // The avatar is loaded only when a path exists, with default_avatar passed as the
            // drawable argument. Without a path the view keeps its current image.
            if (!TextUtils.isEmpty(imagePath)) {
                ImageLoader.load(mContext, imagePath, mAvatarImg, R.drawable.default_avatar);
            }

            if (!TextUtils.isEmpty(fleetName)) {
            }
        }

        ((PersonInfoPresenter) mPresenter).loadPersonInfo();
    }

    /**
     * Every listed id routes here. The contract and rule lookup rows also record a MobclickAgent
     * analytics event before opening their screen.
     */
    @OnClick({R.id.mActionEdit, R.id.mRowWallet, R.id.mRowCompany, R.id.mRowContract, R.id.mRowBreakRules, R.id.mRowChangePW, R.id.mRowAboutUs, R.id.mRowProtocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mActionEdit://个人信息
                startActivity(new Intent(mContext, PersonalInformationActivity.class));
                break;
            case R.id.mRowWallet://我的钱包
                startActivity(new Intent(mContext, WalletActivity.class));
                break;
            case R.id.mRowCompany://公司信息
                startActivity(new Intent(mContext, CompanyActivity.class));
                break;
            case R.id.mRowContract://合同
                MobclickAgent.onEvent(mContext, "action_contract_detail");
                startActivity(new Intent(mContext, ContractActivity.class));
                break;
            case R.id.mRowBreakRules://违章查询
                MobclickAgent.onEvent(mContext, "action_car_breakRulesQuery");
                startActivity(new Intent(mContext, QueryRulesActivity.class));
                break;
            case R.id.mRowChangePW://修改密码
                startActivity(new Intent(mContext, ChangePWActivity.class));
                break;
            case R.id.mRowAboutUs://关于我们
                startActivity(new Intent(mContext, AboutUsActivity.class));
                break;
            case R.id.mRowProtocol://用户协议
                // The agreement page opens in WebViewActivity through the "key_url" and
                // "key_title" extras, the same keys LoginActivity uses.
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

    @Override
    public void showError(String msg) {
        ToastUtil.show(mContext, msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RefreshEvent event) {
        LogUtil.getInstance().log(TAG, "Subscribe - refreshData");
        loadUserInfo();
    }

    /**
     * A wallet recharge reloads the whole user info, not just the balance row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rechargeWalletEvent(RechargeWalletEvent event) {
        LogUtil.getInstance().log(TAG, "Subscribe - rechargeWalletEvent");
        loadUserInfo();
    }

    /**
     * A null entity leaves the labels as they were. The balance is formatted by MoneyUtils and
     * prefixed with the yuan sign.
     */
    @Override
    public void showPersonInfo(PersonInfoEntity personInfoEntity) {
        if (personInfoEntity != null) {
            double walletBalance = personInfoEntity.walletBalance;
            int bindCompanyCout = personInfoEntity.bindCompanyCout;
            mRowWallet.setRightLabel("¥" + MoneyUtils.format(walletBalance));

            // With zero bound companies the row shows a red icon and a call-to-action label. Any
            // other count clears both; for example, 2 gives no red icon and an empty label.
            mRowCompany.setShowIconRed(bindCompanyCout == 0);

            if (bindCompanyCout == 0) {
                mRowCompany.setRightLabel("去挂靠");
            } else {
                mRowCompany.setRightLabel("");
            }
        }
    }
}
