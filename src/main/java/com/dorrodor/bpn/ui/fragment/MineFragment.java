/*
 * Shows the signed-in user's profile page: name, avatar, wallet balance, company-binding state,
 * and rows that open other screens. initData shows a zero placeholder balance and calls
 * refreshUserInfo. refreshUserInfo fills in the name and avatar from the stored user and asks
 * PersonInfoPresenter for fresh details, which showPersonInfo then writes into the wallet and
 * company rows. EventBus refresh and wallet-recharge events rerun refreshUserInfo on the main
 * thread. Clicks on the bound rows are dispatched by view id to matching activities, and two of
 * them also record an analytics event.
 */
package com.dorrodor.bpn.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.base.BaseFragment;
import com.dorrodor.bpn.base.BaseLazyMVPFragment;
import com.dorrodor.bpn.entity.PersonInfoEntity;
import com.dorrodor.bpn.entity.UserEntity;
import com.dorrodor.bpn.event.RechargeWalletEvent;
import com.dorrodor.bpn.event.RefreshEvent;
import com.dorrodor.bpn.mvp.PersonInfoPresenter;
import com.dorrodor.bpn.ui.activity.AboutUsActivity;
import com.dorrodor.bpn.ui.activity.ChangePWActivity;
import com.dorrodor.bpn.ui.activity.CompanyActivity;
import com.dorrodor.bpn.ui.activity.ContractActivity;
import com.dorrodor.bpn.ui.activity.PersonalInformationActivity;
import com.dorrodor.bpn.ui.activity.QueryRulesActivity;
import com.dorrodor.bpn.ui.activity.WalletActivity;
import com.dorrodor.bpn.ui.activity.WebViewActivity;
import com.dorrodor.bpn.util.ImageLoader;
import com.dorrodor.bpn.util.PrefUtil;
import com.dorrodor.bpn.util.LogUtil;
import com.dorrodor.bpn.widget.custom.CircleImageView;
import com.dorrodor.bpn.widget.custom.ItemEditView;
import com.priderex.base.utils.ToastUtils;
import com.priderex.obdbluetooth.utils.MoneyUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MineFragment extends BaseLazyMVPFragment implements PersonInfoPresenter.PersonInfoView {
    /**
     * Log tag used by the EventBus handlers.
     */
    private static final String TAG = "PersonalActivity";
    @BindView(R.id.mAvatarImg)
    CircleImageView mAvatarImg;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mRowWallet)
    ItemEditView mRowWallet;
    @BindView(R.id.mRowBreakRules)
    ItemEditView mRowBreakRules;
    @BindView(R.id.mRowCompany)
    ItemEditView mRowCompany;
    @BindView(R.id.mRowContract)
    ItemEditView mRowContract;
    @BindView(R.id.mRowChangePW)
    ItemEditView mRowChangePW;
    @BindView(R.id.mRowAboutUs)
    ItemEditView mRowAboutUs;
    @BindView(R.id.mRowProtocol)
    ItemEditView mRowProtocol;
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;

    public static BaseFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected PersonInfoPresenter createPresenter() {
        return new PersonInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initWidgets() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Placeholder shown until showPersonInfo delivers the real balance.
        mRowWallet.setRightLabel("¥0.00");
        refreshUserInfo();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onVisibleChanged(boolean visible) {

    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Shows the stored values at once, then asks the presenter for the server copy. With no stored
     * user, the name and avatar are left as they were, but the request is still made.
     */
    private void refreshUserInfo() {
        UserEntity userEntity = PrefUtil.getUser();
        if (userEntity != null) {
            String userName = userEntity.userName;
            String mobile = userEntity.mobile;
            String imagePath = userEntity.imagePath;
            // An empty or null userName falls back to the mobile number.
            if (TextUtils.isEmpty(userName))
                mTvName.setText(mobile);
            else
                mTvName.setText(userName);

            // The avatar is loaded only when a path exists, with default_avatar passed along.
            if (!TextUtils.isEmpty(imagePath))
                ImageLoader.load(getContext(), imagePath, mAvatarImg, R.drawable.default_avatar);

        }

        ((PersonInfoPresenter) presenter).loadPersonInfo();
    }

    /**
     * Only these eight ids are bound, so the default branch is never reached through this
     * annotation.
     */
    @OnClick({R.id.mActionEdit, R.id.mRowWallet, R.id.mRowCompany, R.id.mRowContract, R.id.mRowBreakRules, R.id
            .mRowChangePW, R.id.mRowAboutUs, R.id.mRowProtocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //编辑个人信息
            case R.id.mActionEdit:
                startActivity(new Intent(getContext(), PersonalInformationActivity.class));
                break;
            //跳转到打开个人钱包页面
            case R.id.mRowWallet:
                startActivity(new Intent(getContext(), WalletActivity.class));
                break;
            //跳转到挂靠
            case R.id.mRowCompany:
                startActivity(new Intent(getContext(), CompanyActivity.class));
                break;
            //跳转到合同
            case R.id.mRowContract:
                // The contract and break-rules rows record a named analytics event before opening
                // their screen.
                MobclickAgent.onEvent(getContext(),"action_contract_detail");
                startActivity(new Intent(getContext(), ContractActivity.class));
                break;
            //跳转到违章查询
            case R.id.mRowBreakRules:
                MobclickAgent.onEvent(getContext(),"action_car_breakRulesQuery");
                startActivity(new Intent(getContext(), QueryRulesActivity.class));
                break;

            //跳转到修改密码页面
            case R.id.mRowChangePW:
                startActivity(new Intent(getContext(), ChangePWActivity.class));

                break;
            //跳转到关于我们
            case R.id.mRowAboutUs:
                startActivity(new Intent(getContext(), AboutUsActivity.class));
                break;
            //跳转到用户协议
            case R.id.mRowProtocol:
                // Opens the user agreement in WebViewActivity, passing the URL and title as extras
                // under key_url and key_title.
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key_url", "http://api.vendor.example/base/app_agreement");
                bundle.putString("key_title", "示例用户协议");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Both subscribers run on the main thread because refreshUserInfo updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RefreshEvent data) {
        LogUtil.getInstance().debug(TAG, "Subscribe - refreshData");
        refreshUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rechargeWalletEvent(RechargeWalletEvent data) {
        LogUtil.getInstance().debug(TAG, "Subscribe - rechargeWalletEvent");
        refreshUserInfo();
    }


    @Override
    public void showPersonInfo(PersonInfoEntity personInfoVM) {
        // A null result leaves the labels as they were.
        if (personInfoVM != null) {
            double walletBalance = personInfoVM.walletBalance;
            int bindCompanyCount = personInfoVM.bindCompanyCout;
            // Two fixed decimals, like the "¥0.00" placeholder: 12.5 shows as "¥12.50".
            mRowWallet.setRightLabel("¥" + MoneyUtils.format(walletBalance));

            // Shows the red marker only while no company is bound.
            mRowCompany.setShowIconRed(bindCompanyCount==0);

            // The label is cleared once a company is bound. Zero shows the prompt.
            if (bindCompanyCount>0)
                mRowCompany.setRightLabel("");
            else
                mRowCompany.setRightLabel("去挂靠");
        }
    }
}
