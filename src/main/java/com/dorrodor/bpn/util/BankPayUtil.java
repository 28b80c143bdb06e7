/*
 * Launches the bank app's home activity with a pay command carrying the order token and the
 * callback activity that the bank app returns to.
 */
package com.dorrodor.bpn.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

/**
 * 描述：农行掌银支付：带 token 调起掌银，支付后掌银带 "from_bankabc_param" 回到 PayFinishedActivity
 */
public class BankPayUtil {

    private static final String ABC_PACKAGE = "com.android.bankabc";
    private static final String ABC_HOME_ACTIVITY = "com.android.bankabc.homepage.HomeActivity";
    private static final String CALLBACK_ACTIVITY = "com.dorrodor.bpn.ui.activity.PayFinishedActivity";

    public static boolean isInstalled(Activity activity) {
        // Callers check this before pay(), since pay() targets an explicit component in that
        // package.
        return AppUtils.isInstalled(activity, ABC_PACKAGE);
    }

    public static void pay(Activity activity, String tokenId) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // An explicit component is used, so startActivity throws ActivityNotFoundException if the
        // package or activity is missing.
        intent.setComponent(new ComponentName(ABC_PACKAGE, ABC_HOME_ACTIVITY));
        Bundle bundle = new Bundle();
        bundle.putString("method", "jumpToPay");
        // Builds one query-style string, for example tokenID=T1&appID=<this
        // package>&callbackID=com.dorrodor.bpn.ui.activity.PayFinishedActivity.
        bundle.putString("param", "tokenID=" + tokenId + "&appID=" + activity.getPackageName()
                + "&callbackID=" + CALLBACK_ACTIVITY);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
