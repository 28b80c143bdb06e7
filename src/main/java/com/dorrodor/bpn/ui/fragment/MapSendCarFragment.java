/*
 * Gives BaseFragment the fragment_map_send layout to show; the data, view, listener and error
 * hooks are all empty, so the screen only displays that layout.
 */
package com.dorrodor.bpn.ui.fragment;

import android.os.Bundle;

import com.dorrodor.bpn.R;
import com.priderex.base.base.BaseFragment;
import com.priderex.base.mvp.BasePresenter;

public class MapSendCarFragment extends BaseFragment {
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map_send;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created here, so this screen has no presenter logic.
        return null;
    }

    @Override
    public void showError(String msg) {

    }
}
