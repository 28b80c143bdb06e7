/*
 * Lets the user top up a wallet by picking a preset amount or typing one, then choosing WeChat Pay
 * or Alipay. Preset buttons and the amount field are kept in step: a tap writes the amount into
 * the field, and the field's text watcher marks the matching preset. Pressing recharge sends the
 * amount to RechargeWalletPresenter. Its order reply reaches getRechargeOrder, which requests
 * payment data for the checked pay type. WeChat data comes back in rechargeOrderWxpay and the
 * outcome arrives as a NotifyEvent; Alipay is paid on a worker thread and reported to mHandler.
 * Both paths post a RechargeWalletEvent and close the screen, Alipay only when its status shows
 * success.
 */
package com.dorrodor.bpn.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.PayResult;
import com.dorrodor.bpn.entity.RechargeButton;
import com.dorrodor.bpn.entity.RechargeOrder;
import com.dorrodor.bpn.entity.WeiXinPay;
import com.dorrodor.bpn.event.NotifyEvent;
import com.dorrodor.bpn.event.RechargeWalletEvent;
import com.dorrodor.bpn.mvp.RechargeWalletPresenter;
import com.dorrodor.bpn.ui.adapter.RechargeWalletAdapter;
import com.dorrodor.bpn.util.KeyboardUtil;
import com.priderex.base.base.swipeback.app.SwipeBackBaseMvpActivity;
import com.priderex.base.utils.LogUtil;
import com.priderex.base.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值
 */

public class RechargeWalletActivityActivity extends SwipeBackBaseMvpActivity<RechargeWalletPresenter>
        implements RechargeWalletPresenter.View {

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvAmount)
    TextView mTvAmount;
    @BindView(R.id.etAmount)
    EditText mEtAmount;
    @BindView(R.id.rlPayType1)
    RelativeLayout mRlPayType1;
    @BindView(R.id.cbPayType1)
    CheckBox mCbPayType1;
    @BindView(R.id.rlPayType2)
    RelativeLayout mRlPayType2;
    @BindView(R.id.cbPayType2)
    CheckBox mCbPayType2;
    @BindView(R.id.rlPayType3)
    RelativeLayout mRlPayType3;
    @BindView(R.id.cbPayType3)
    CheckBox mCbPayType3;
    @BindView(R.id.actionRecharge)
    QMUIRoundButton mActionRecharge;


    /**
     * Preset amounts for the grid; initRechargeButton fills it before initRecycleView hands it to
     * the adapter.
     */
    private List<RechargeButton> mList = new ArrayList<>();
    private RechargeWalletAdapter mAdapter;
    /**
     * Last preset tapped; the recharge action reads the amount from the text field, not from here.
     */
    private RechargeButton mRechargeButton;
    /**
     * Message code that marks an Alipay result in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * getIntent replaces this with the "balance" extra, and initData shows it in mTvAmount.
     */
    private String mBalance = "0.00";
    /**
     * Created in getRechargeOrder before the WeChat payment data is requested; rechargeOrderWxpay
     * reuses it to register the app id and send the request.
     */
    private IWXAPI mWXAPI;


    @Override
    protected RechargeWalletPresenter createPresenter() {
        return new RechargeWalletPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_recharge;
    }

    /**
     * 是否使用 EventBus
     */
    @Override
    protected boolean useEventBus() {
        return true;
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
        mTopBar.setTitle("充值");
    }

    @Override
    protected void getIntent(Intent intent) {
        if (intent != null) {
            mBalance = intent.getStringExtra("balance");
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

        mEtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();

                // Clearing the field returns here and leaves the preset marks as they were.
                if (TextUtils.isEmpty(input)) {
                    return;
                }

                try {
                    // Text that does not parse as an int, including numbers beyond the int range,
                    // throws and is caught below, so the marks stay unchanged.
                    int inputMoney = Integer.parseInt(input);
                    // Example: typing 0 empties the field, which re-enters this watcher with empty
                    // text and returns; typing 12000 rewrites the field to 10000, which re-enters
                    // and unchecks every preset because none equals 10000.
                    if (inputMoney == 0) {
                        mEtAmount.setText("");
                    } else if (inputMoney > 10000) {
                        // 不能超过10000元
                        mEtAmount.setText("10000");
                    }

                    // Marks only the preset whose amount equals the typed value; for example, 2000
                    // checks the 2000 button and unchecks the rest, then the grid is redrawn.
                    List<RechargeButton> buttons = mAdapter.getData();
                    for (int i =0; i < buttons.size(); i++) {
                        RechargeButton button = buttons.get(i);
                        if (inputMoney == button.money) {
                            buttons.get(i).hasChecked = 1;
                        } else {
                            buttons.get(i).hasChecked = 0;
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The list must be filled before initRecycleView builds the adapter from it.
        initRechargeButton();
        initRecycleView();
        mTvAmount.setText(mBalance);
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(message);
    }

    //初始化充值的金额的数据
    private void initRechargeButton() {
        // Six presets in a two-column grid make three rows.
        RechargeButton button500 = new RechargeButton();
        RechargeButton button1000 = new RechargeButton();
        RechargeButton button2000 = new RechargeButton();
        RechargeButton button3000 = new RechargeButton();
        RechargeButton button5000 = new RechargeButton();
        RechargeButton button6000 = new RechargeButton();

        button500.money = 500;
        button1000.money = 1000;
        button2000.money = 2000;
        button3000.money = 3000;
        button5000.money = 5000;
        button6000.money = 6000;

        mList.add(button500);
        mList.add(button1000);
        mList.add(button2000);
        mList.add(button3000);
        mList.add(button5000);
        mList.add(button6000);
    }

    private void initRecycleView() {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        mAdapter = new RechargeWalletAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unchecks every preset, checks the tapped one and copies its amount into the
                // field; that setText also runs the text watcher, which arrives at the same marks.
                mRechargeButton = (RechargeButton) adapter.getItem(position);

                List<RechargeButton> buttons = adapter.getData();
                for (int i = 0; i < buttons.size(); i++) {
                    buttons.get(i).hasChecked = 0;
                }
                mRechargeButton.hasChecked = 1;
                mEtAmount.setText(String.valueOf(mRechargeButton.money));
                adapter.notifyDataSetChanged();
            }
        });

    }

    @OnClick({R.id.rlPayType1, R.id.rlPayType2, R.id.rlPayType3, R.id.actionRecharge})
    public void onViewClicked(View view) {
        // The three pay-type rows act as one radio group: each case checks its own box, unchecks
        // the other two and gives only its own row the green background.
        switch (view.getId()) {
            case R.id.rlPayType1:
                //微信支付
                mCbPayType1.setChecked(true);
                mCbPayType2.setChecked(false);
                mCbPayType3.setChecked(false);

                mRlPayType1.setBackground(getResources().getDrawable(R.drawable.pre_pay_shape_rect_green));
                mRlPayType2.setBackground(getResources().getDrawable(R.drawable.pre_pay_shape_rect_gray));
                mRlPayType3.setBackground(getResources().getDrawable(R.drawable.pre_pay_shape_rect_gray));

                break;

            case R.id.rlPayType2:
                //支付宝支付
                mCbPayType1.setChecked(false);
                mCbPayType2.setChecked(true);
                mCbPayType3.setChecked(false);

                mRlPayType1.setBackground(getResources().getDrawable(R.drawable.pre_pay_shape_rect_gray));
                mRlPayType2.setBackground(getResources().getDrawable(R.drawable.pre_pay_shape_rect_green));
                mRlPayType3.setBackground(getResources().getDrawable(R.drawable.pre_pay_shape_rect_gray));

                break;

            case R.id.rlPayType3:
                mCbPayType1.setChecked(false);
                mCbPayType2.setChecked(false);
                mCbPayType3.setChecked(true);

                mRlPayType1.setBackground(getResources().getDrawable(R.drawable.pre_pay_shape_rect_gray));
                mRlPayType2.setBackground(getResources().getDrawable(R.drawable.pre_pay_shape_rect_gray));
                mRlPayType3.setBackground(getResources().getDrawable(R.drawable.pre_pay_shape_rect_green));

                break;

            case R.id.actionRecharge:
                // Only emptiness is checked here; the trimmed text goes out as payMoneyReal.
                String money = mEtAmount.getText().toString().trim();

                if (TextUtils.isEmpty(money)) {
                    ToastUtils.show("请输入充值金额");
                    return;
                }


                RechargeOrder order = new RechargeOrder();
                order.payMoneyReal = money;
                // The server's order reply arrives in getRechargeOrder.
                mPresenter.getRechargeOrder(order);
                break;
        }

    }

    @Override
    public void getRechargeOrder(RechargeOrder result) {
        // A null order does nothing; otherwise the checked pay type decides which payment request
        // goes to the presenter, and with no box checked none is made.
        if (result != null) {
            if (mCbPayType1.isChecked()) {
                // 微信充值
                if (!isWeixinAvilible()) {
                    ToastUtils.show("未安装微信客户端");
                    return;
                }
                // 通过WXAPIFactory工厂，获取IWXAPI的实例
                mWXAPI = WXAPIFactory.createWXAPI(RechargeWalletActivityActivity.this, null);
                // Compares the API level the installed client supports with the minimum needed for
                // payment.
                boolean isPaySupported = mWXAPI.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
                // 判断版本是否支持微信支付
                if (!isPaySupported) {
                    ToastUtils.show("请更新微信客户端");
                    return;
                }
                // 微信支付
                mPresenter.rechargeOrderWxpay(result.orderId);

            } else if (mCbPayType2.isChecked()) {
                // 支付宝充值
                mPresenter.rechargeOrderAlipay(result.orderId);
            } else if (mCbPayType3.isChecked()) {
            }

        }

    }

    /**
     * 判断微信是否安装
     */
    public boolean isWeixinAvilible() {
        // Scans every installed package for the WeChat client's package name; a null package list
        // counts as not installed.
        final PackageManager packageManager = mContext.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void rechargeOrderAlipay(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its result
        // map back to mHandler under SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeWalletActivityActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogUtil.d("PayTask alipay --> ", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void rechargeOrderWxpay(WeiXinPay result) {
        // Copies the server-supplied WeChat payment fields into the request; mWXAPI is the
        // instance made in getRechargeOrder, so that call must have run first.
        PayReq request = new PayReq();
        if (result != null) {
            request.appId = result.getAppid();
            mWXAPI.registerApp(result.getAppid());
            request.partnerId = result.getPartnerid();
            request.prepayId = result.getPrepayid();
            request.packageValue = result.getPackage();
            request.nonceStr = result.getNoncestr();
            request.timeStamp = result.getTimestamp();
            request.sign = result.getSign();
        }
        // A false return means the request was not handed to the WeChat client.
        boolean sendReq = mWXAPI.sendReq(request);
        if (!sendReq) {
            ToastUtils.show("打开微信失败");
        }
    }

    // 微信回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayEvent(NotifyEvent event) {
        // 刷新充值
        EventBus.getDefault().post(new RechargeWalletEvent());
        // The event's contents are not read: every NotifyEvent received here posts the refresh
        // event and closes the screen.
        RechargeWalletActivityActivity.this.finish();
    }

    /**
     * Built with the default constructor while the activity is created on the main thread, so
     * handleMessage runs there and may show toasts and finish the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getMemo();// 同步返回需要验证的信息
                    // Only the exact status string tested below closes the screen; any other
                    // status, including null, logs the memo and status and stays here.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.show("支付宝支付成功");
                        // 刷新充值
                        EventBus.getDefault().post(new RechargeWalletEvent());

                        RechargeWalletActivityActivity.this.finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        LogUtil.d(" PayResult payResult --> ", "支付宝支付失败：" + resultInfo + "===" + resultStatus);
                        ToastUtils.show("支付宝支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch on the screen hides the soft keyboard before normal dispatch, so tapping a
        // preset or a pay type also closes it.
        KeyboardUtil.hideKeyboard(this);
        return super.dispatchTouchEvent(ev);
    }
}
