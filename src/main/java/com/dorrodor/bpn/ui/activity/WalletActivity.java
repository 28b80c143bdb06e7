/*
 * Shows the driver's wallet. It asks WalletPresenter for the wallet when data loads, and again
 * whenever a RechargeWalletEvent arrives on the main thread. showWallet fills in the balance, the
 * deposit total and the deposit details. Clicks open the consumption screen, a deposit detail
 * dialog, or the recharge screen, which receives the current balance string.
 */
package com.dorrodor.bpn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.CashPledgeEntity;
import com.dorrodor.bpn.entity.DriverWallet;
import com.dorrodor.bpn.event.RechargeWalletEvent;
import com.dorrodor.bpn.mvp.WalletPresenter;
import com.dorrodor.bpn.widget.dialog.OrderMoneyDialog;
import com.priderex.base.base.swipeback.app.SwipeBackBaseMvpActivity;
import com.priderex.base.mvp.BasePresenter2;
import com.priderex.base.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletActivity extends SwipeBackBaseMvpActivity implements WalletPresenter.WalletView {

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.tvRechargeAmount)
    TextView mTvRechargeAmount;
    @BindView(R.id.mTvMoneyYJ)
    TextView mTvMoneyYJ;
    @BindView(R.id.mActionDetail)
    QMUIRoundButton mActionDetail;

    /**
     * Deposit entries from the last wallet. It is null until one arrives, and the detail dialog is
     * built only when it holds at least one entry.
     */
    private List<CashPledgeEntity> cashPledges;
    /**
     * Always two decimals and at least one integer digit: 5 becomes "5.00" and 1234.5 becomes
     * "1234.50".
     */
    private DecimalFormat moneyFormat = new DecimalFormat("######0.00");

    /**
     * Default shown and passed on until the first wallet arrives. Later it holds the server
     * value's toString, not a moneyFormat result.
     */
    private String balance = "0.00";
    private double earnestTotal = 0.00;

    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected void initTitleBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("我的钱包");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Loads the wallet once on creation. The result comes back in showWallet or showError.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        ((WalletPresenter) mPresenter).loadWallet();
    }

    @Override
    public void showError(String error) {
        ToastUtils.show(error);
    }

    @OnClick({R.id.mActionDetail, R.id.tvRecharge, R.id.actionConsumption})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actionConsumption:
                //消费详情
                startActivity(ConsumeInfoActivity.class);
                break;
            case R.id.mActionDetail:
                //押金明细
                MobclickAgent.onEvent(mContext, "action_cost_detail");
                // The dialog is created only with a non-null, non-empty list; otherwise a "no
                // deposit" toast is shown.
                if (cashPledges != null && cashPledges.size() > 0) {
                    new OrderMoneyDialog(mContext, cashPledges, earnestTotal);
                } else {
                    ToastUtils.show("暂无押金");
                }
                break;
            case R.id.tvRecharge: {
                //充值
                MobclickAgent.onEvent(mContext, "action_charge");
                // The recharge screen gets the last shown balance under the key "balance", or
                // "0.00" before any wallet has loaded.
                Bundle bundle = new Bundle();
                bundle.putString("balance", balance);
                startActivity(RechargeWalletActivityActivity.class, bundle);
            }
            break;
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * After a recharge finishes, the wallet is requested again so the balance and deposits
     * refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rechargeWalletEvent(RechargeWalletEvent event) {
        //充值结束之后, 重新请求一次钱包数据
        ((WalletPresenter) mPresenter).loadWallet();
    }

    protected WalletPresenter newPresenter() {
        return new WalletPresenter();
    }

    @Override
    public void showWallet(DriverWallet driverWallet) {
        // A null wallet or null balance leaves every field and view as it was. Otherwise all
        // values are replaced together, including cashPledges, which may become null.
        if (driverWallet != null && driverWallet.balance != null) {
            balance = driverWallet.balance.toString();
            //钱包余额
            mTvRechargeAmount.setText(balance);

            earnestTotal = driverWallet.earnestTotalMoney;
            //押金金额
            mTvMoneyYJ.setText("¥" + moneyFormat.format(earnestTotal));
            //押金明细
            cashPledges = driverWallet.earnestAndLicsenNumberDtoList;
            //服务器控制明细按钮显示/隐藏
            mActionDetail.setVisibility(driverWallet.showDetailButton ? View.VISIBLE : View.GONE);
        }
    }
}
