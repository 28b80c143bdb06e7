/*
 * Offers payment routes for one order, whose id is read from the launching intent by getIntent and
 * used on every tap. Tapping the WeChat row opens a WeChat mini program with the order id in its
 * path. Tapping the NH row asks PayCallbackPresenter for a callback record, and showPayCallback
 * passes that record's token to BankPayUtil. The page closes itself when a TextEvent arrives on
 * the main thread.
 */
package com.dorrodor.bpn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.PayCallBackInfoEntity;
import com.dorrodor.bpn.event.TextEvent;
import com.dorrodor.bpn.mvp.PayCallbackPresenter;
import com.dorrodor.bpn.util.BankPayUtil;
import com.dorrodor.bpn.util.ColorUtil;
import com.dorrodor.bpn.util.LogUtil;
import com.priderex.base.base.swipeback.app.SwipeBackBaseMvpActivity;
import com.priderex.base.mvp.BasePresenter2;
import com.priderex.base.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName: ChangePayWayActivity
 * @Description: 切换支付方式
 */

public class ChangePayWayActivity extends SwipeBackBaseMvpActivity implements PayCallbackPresenter.PayCallbackView {
    //日志标签
    private static final String TAG = "ChangePayWayActivity";

    /**
     * Filled in by ChangePayWayActivity_ViewBinding from the layout ids; all three rows send their
     * clicks to onViewClicked.
     */
    @BindView(R.id.mActionWX)
    LinearLayout mActionWX;
    @BindView(R.id.mActionZFB)
    LinearLayout mActionZFB;
    @BindView(R.id.mActionNH)
    LinearLayout mActionNH;
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;//标题

    /**
     * Set only in getIntent. If the extra is absent it stays null, and the string concatenations
     * below then write the text null.
     */
    private String orderId;//支付orderID
    /**
     * Overwritten by each callback reply; it is passed straight to BankPayUtil.pay and not read
     * anywhere else.
     */
    private String tokenId; //农行支付tokenId

    /**
     * Delegates to createChangePayPresenter so a subclass can supply its own PayCallbackPresenter.
     * onViewClicked casts mPresenter to that type, so the returned object must be one.
     */
    @Override
    protected BasePresenter2 createPresenter() {
        return createChangePayPresenter();
    }

    /**
     * 功能：提供选择支付方式Presenter
     */
    protected PayCallbackPresenter createChangePayPresenter() {
        return new PayCallbackPresenter();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initTitleBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // The back button calls finish and then sets the exit animation, so the page slides out to
        // the right instead of using the default transition.
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("选择支付方式");
    }

    @Override
    protected void getIntent(Intent intent) {
        // With a null intent, orderId keeps its previous value.
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
        }
    }

    @Override
    protected void initListener() {
    }


    /**
     * 功能：监听点击事件
     */
    @OnClick({R.id.mActionWX, R.id.mActionZFB, R.id.mActionNH})
    public void onViewClicked(View view) {
        LogUtil.getInstance().debug(TAG, "mOrderId - " + orderId);
        switch (view.getId()) {
            case R.id.mActionWX: //微信
                // WeChat is checked for first; without it the user only sees a toast and no
                // request is built.
                if (ColorUtil.isWxInstalled(mContext)) {
                    // Counts the tap in Umeng analytics before the mini program is launched.
                    MobclickAgent.onEvent(mContext,"action_pay_wechat");
                    //获取到微信的实例
                    IWXAPI wxAPI = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER");
                    // The mini program receives the order through the path query. For example,
                    // orderId "A1" gives "/pages/payment?orderId=A1".
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    //被跳转的小程序原始id
                    req.userName = "WX_PAY_MINI_PROGRAM_ID_PLACEHOLDER";
                    //传递给此小程序App路径
                    req.path = "/pages/payment?orderId=" + orderId;
                    //0 -- 正式版 1-- 测试 2--体验
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                    wxAPI.sendReq(req);
                } else {
                    ToastUtils.show("未安装微信，请下载安装");
                }
                break;
            case R.id.mActionZFB: //支付宝
                break;
            // The reply arrives asynchronously, in showPayCallback on success or in showError on
            // failure.
            case R.id.mActionNH: //农行支付
                ((PayCallbackPresenter) mPresenter).loadPayCallback(orderId);
                break;
            default:
                break;
        }
    }

    /**
     * 功能：展示农行支付回调数据
     */
    @Override
    public void showPayCallback(PayCallBackInfoEntity payCallBackInfo) {
        LogUtil.getInstance().debug(TAG, "S" + (payCallBackInfo != null));
        // A null reply is ignored without any message to the user.
        if (payCallBackInfo != null) {
            tokenId = payCallBackInfo.token;
            LogUtil.getInstance().debug(TAG, "mTokenId received - " + (tokenId != null));
            // The bank app is checked for before paying; otherwise a long toast is shown and the
            // token stays unused.
            if (BankPayUtil.isInstalled(this)) {
                BankPayUtil.pay(this, tokenId);
            } else {
                Toast.makeText(this, "没安装农行掌银，或已安装农行掌银版本不支持", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_payway;
    }

    /**
     * 功能：收到支付状态事件后关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPayOrderStatus(TextEvent event) {
        // Any TextEvent closes the page, whatever its content. MAIN thread mode lets finish and
        // the transition run on the UI thread.
        LogUtil.getInstance().debug(TAG, "queryOrderPayStatus - event");
        finish();
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
