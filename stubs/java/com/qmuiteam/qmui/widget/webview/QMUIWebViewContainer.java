package com.qmuiteam.qmui.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Stand-in for QMUI's QMUIWebViewContainer (QMUI 1.x on the support library is not served): a frame
 * that hosts the page's WebView at its full size.
 */
public class QMUIWebViewContainer extends FrameLayout {

    public QMUIWebViewContainer(Context context) {
        super(context);
    }

    public QMUIWebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Window insets are not handed to the page here, so the flag has no effect. */
    public void addWebView(WebView webView, boolean needDispatchSafeAreaInset) {
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
