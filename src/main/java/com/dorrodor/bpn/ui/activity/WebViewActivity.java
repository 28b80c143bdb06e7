/*
 * Shows a web page with a back button, a title taken from the key_title extra and a progress bar,
 * loading the key_url extra. initViews creates the WebView in code and places it in the QMUI
 * container. initData then loads the URL into it, so it needs initViews to have run first.
 */
package com.dorrodor.bpn.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer;

/**
 * 网页：打开 key_url，标题为 key_title
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.webview_container)
    QMUIWebViewContainer mWebViewContainer;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initViews() {
        mTopBarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        mTopBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBarLayout.setTitle(getIntent().getStringExtra("key_title"));

        mWebView = new WebView(this);
        // With a WebViewClient set, links the page follows load inside this WebView instead of
        // being handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar stays visible while progress is under 100 and hides at 100: a value of
                // 80 shows it, and 100 removes it.
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        mWebViewContainer.addWebView(mWebView, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mWebView.loadUrl(getIntent().getStringExtra("key_url"));
    }
}
