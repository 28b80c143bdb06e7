/*
 * Base for composite row views. The only constructor inflates the subclass layout into this
 * FrameLayout, binds ButterKnife fields, then calls initView with no attributes and style 0.
 */
package com.dorrodor.bpn.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * 自定义组合控件基类：加载 initViewId() 布局并绑定控件
 */
public abstract class BaseRowView extends FrameLayout {

    protected Context mContext;

    public BaseRowView(Context context) {
        super(context);
        mContext = context;
        // initViewId and initView are called from the superclass constructor. Subclass field
        // initialisers have not run yet, so these methods must not rely on them.
        inflate(context, initViewId(), this);
        ButterKnife.bind(this);
        initView(null, 0);
    }

    public abstract int initViewId();

    protected abstract void initView(AttributeSet attrs, int defStyle);
}
