/*
 * Shows a payment result screen and, on resume, reads a bank result string from the intent extra
 * "from_bankabc_param". The string is split on "&" into a serial number, a return code and a
 * message. A TextEvent is posted whenever the extra is non-empty, whatever the code or the number
 * of parts. The extra is removed once read, so later resumes return early and post nothing.
 */
package com.dorrodor.bpn.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.base.BaseActivity;
import com.dorrodor.bpn.event.TextEvent;
import com.dorrodor.bpn.util.LogUtil;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.greenrobot.eventbus.EventBus;

public class PayFinishedActivity extends BaseActivity {

    private static final String TAG = "PayFinishedActivity";

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_finished;
    }

    @Override
    protected void initViews() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("支付结果");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives null, which TextUtils.isEmpty treats like an empty string, so
            // both return before any parsing.
            String bankABCParam = intent.getStringExtra("from_bankabc_param");

            LogUtil.getInstance().log(TAG, "bankABCParam - " + bankABCParam);
            // the bank's result is handled once, not again on each return to this screen
            if (TextUtils.isEmpty(bankABCParam)) return;
            intent.removeExtra("from_bankabc_param");

            // For example, "A1&0000&ok" gives serial "A1", code "0000" and message "ok". split
            // drops trailing empty parts, so "A1&0000&" yields only two parts; that skips the
            // switch but the event is still posted.
            String[] bankABCParamArray = bankABCParam.split("&");
            if (bankABCParamArray.length >= 3) {
                String merchantSerialNum = bankABCParamArray[0];
                String bankABCReturnCode = bankABCParamArray[1];
                String bankABCMessage = bankABCParamArray[2];
                switch (bankABCReturnCode) {
                    case "0000":
                        break;
                    case "9999":

                        break;
                    case "AP0000":

                        break;
                    case "AP0001":

                        break;
                    case "PA500401":

                        break;
                    default:
                        break;
                }
            }

            //无论返回码如何都发送事件
            EventBus.getDefault().post(new TextEvent());
        }
    }
}
