/*
 * Starts the Umeng SDK when the process starts and registers the device for push, logging the
 * device token or the failure reason. A custom handler keeps Umeng's own notification display and
 * passes each notification message to saveNotification. saveNotification writes an unread
 * DriNotificationSql row through DaoManager, then broadcasts the raw message so open screens can
 * react.
 */
package com.dorrodor.bpn;

import android.content.Context;
import android.content.Intent;

import com.dorrodor.bpn.base.AppConstants;
import com.dorrodor.bpn.sql.DaoManager;
import com.dorrodor.bpn.sql.entity.DriNotificationSql;
import com.dorrodor.bpn.util.LogUtil;
import com.priderex.base.app.BaseApplication;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用入口：初始化友盟推送；收到的推送存为未读消息（DriNotificationSql），并广播 PUSH_MESSAGE_ACTION
 */
public class DriverApplication extends BaseApplication {

    private static final String TAG = "DriverApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.init(this, "UMENG_APP_KEY_PLACEHOLDER", "Umeng", UMConfigure.DEVICE_TYPE_PHONE,
                "UMENG_MESSAGE_SECRET_PLACEHOLDER");
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                // The super call keeps Umeng's default notification display; saving runs after it
                // in the same callback.
                super.dealWithNotificationMessage(context, msg);
                saveNotification(context, msg);
            }
        });
        // Registration finishes asynchronously; only these callbacks see the result, and nothing
        // here waits for the token.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.getInstance().log(TAG, "push register - " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtil.getInstance().log(TAG, "push register failed - " + s + " " + s1);
            }
        });
    }

    private static void saveNotification(Context context, UMessage msg) {
        // Messages without extras are still saved, with type and pushUrl stored as null instead of
        // throwing.
        String type = msg.extra == null ? null : msg.extra.get("type");
        String pushUrl = msg.extra == null ? null : msg.extra.get("pushUrl");
        // The time is taken on the device when the message arrives. The pattern is zero-padded and
        // ordered from year to second, so string order equals time order.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        // A null id lets greenDAO assign the autoincrement key; the final 0 stores the message as
        // unread.
        DaoManager.getInstance().getDaoSession().getDriNotificationSqlDao()
                .insert(new DriNotificationSql(null, type, pushUrl, msg.title, msg.text, time, 0));

        // The broadcast is sent after the insert, so a receiver that re-reads the table already
        // sees the new row.
        Intent intent = new Intent(AppConstants.PushKeys.PUSH_MESSAGE_ACTION);
        intent.putExtra(AppConstants.PushKeys.MESSAGE_KEY, msg.getRaw().toString());
        context.sendBroadcast(intent);
    }
}
