/*
 * Shows a coloured top bar with a back button and the title, plus a version line. Views are bound
 * by BaseActivity before initViews runs, and the version text is filled in initData.
 */
package com.dorrodor.bpn.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrodor.bpn.AppConfig;
import com.dorrodor.bpn.R;
import com.dorrodor.bpn.base.BaseActivity;
import com.dorrodor.bpn.util.AppUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 关于我们：应用名称和版本
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.mTvVersion)
    TextView mTvVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViews() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Called right after finish, so the closing activity slides out to the right
                // instead of using the default transition.
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("关于我们");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Example: versionName "1.2.0" and version code 12 give "版本 V1.2.0 (12)".
        mTvVersion.setText("版本 V" + AppConfig.versionName + " (" + AppUtils.getVersionCode(activityContext) + ")");
    }
}
