/*
 * Entry screen that asks for the runtime permissions handled by LauncherPermissions and opens
 * NewMainActivity once they are granted. onCreate and onRequestPermissionsResult hand control to
 * that helper. The package-private callbacks below are visible to it because it is in the same
 * package, and they carry each outcome: grant, rationale, denial or never ask again. The grant,
 * denial and never-ask-again paths all finish this activity, so back does not return here.
 */
package com.dorrodor.bpn.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.dorrodor.bpn.NewMainActivity;
import com.dorrodor.bpn.R;
import com.dorrodor.bpn.util.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import permissions.dispatcher.PermissionRequest;

/**
 * 启动页：取得 LauncherPermissions 的五项权限后进入主页
 */
public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherPermissions.checkAndRequestPermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LauncherPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void onPermissionGranted() {
        // Finishing right after starting the main screen keeps the launcher off the back stack.
        startActivity(new Intent(this, NewMainActivity.class));
        finish();
    }

    void onPermissionRationale(final PermissionRequest request) {
        // The dialog cannot be closed by back or an outside tap, so the user must pick one of the
        // two actions, and each one settles the pending request.
        new QMUIDialog.MessageDialogBuilder(this)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setTitle("权限申请")
                .setMessage("请授予电话、存储和定位权限，以便正常使用")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        request.cancel();
                    }
                })
                .addAction("授权", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // proceed lets the request continue to the system prompt; cancel above
                        // ends it without asking.
                        request.proceed();
                    }
                }).create(R.style.DialogTheme2).show();
    }

    void onPermissionDenied() {
        ToastUtil.show(this, "未授予所需权限，无法使用");
        finish();
    }

    /**
     * 系统不会再弹出申请，只能到应用设置中开启
     */
    void onPermissionNeverAskAgain() {
        ToastUtil.show(this, "请在设置中开启所需权限");
        // The package: URI built from this app's package name opens this app's own settings page
        // rather than the general app list.
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
        finish();
    }
}
