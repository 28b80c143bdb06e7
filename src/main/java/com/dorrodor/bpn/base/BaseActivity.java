/*
 * Fixes the creation order for activities. The layout from getLayoutId is set, ButterKnife binds
 * the view fields, and optional EventBus registration runs. Then initViews, initWidgets,
 * initListeners and initData run, in that order, with views already bound. onDestroy undoes the
 * registration and the bindings before the framework teardown.
 */
package com.dorrodor.bpn.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity 基类：setContentView → 绑定控件 → initViews → initWidgets → initListeners → initData
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context activityContext;
    private Unbinder unbinder;
    private boolean eventBusRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        activityContext = this;
        // Registration happens only when a subclass overrides isEventBusEnabled to return true.
        if (isEventBusEnabled()) {
            try {
                EventBus.getDefault().register(this);
                // The flag is set only after a successful register, so onDestroy unregisters only
                // what was really registered.
                eventBusRegistered = true;
            } catch (EventBusException e) {
                // 只发送事件、没有 @Subscribe 方法的页面无需注册
            }
        }
        initViews();
        initWidgets();
        initListeners();
        initData(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void initWidgets() {
    }

    protected void initListeners() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
        }
        // Unbinding sets the bound view fields to null; code that touches them after this point
        // gets a NullPointerException.
        unbinder.unbind();
        super.onDestroy();
    }
}
