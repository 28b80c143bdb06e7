/*
 * Receives the WeChat SDK's payment result. The SDK delivers it through handleIntent to onResp,
 * which posts a NotifyEvent on success or shows a toast on failure, and then closes the activity
 * in every case.
 */
package com.dorrodor.bpn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorrodor.bpn.event.NotifyEvent;
import com.priderex.base.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果：微信支付完成后由微信打开，成功时通知充值页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No app id is passed here; the api is used only to parse the result intent.
        api = WXAPIFactory.createWXAPI(this, null);
        // An intent the SDK cannot handle closes the activity at once, because onResp would never
        // be called.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the intent now being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only payment responses are acted on; any other response type just finishes the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Sent on the default EventBus, so only subscribers registered on that bus are
                // notified.
                EventBus.getDefault().post(new NotifyEvent());
            } else {
                ToastUtils.show("微信支付失败");
            }
        }
        finish();
    }
}
