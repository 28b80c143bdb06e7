/*
 * Shows the fixed no-order layout as a row; it has no fields and takes no data, so the layout
 * resource alone decides what appears.
 */
package com.dorrodor.bpn.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.base.BaseRowView;

/**
 *
 * 现在无订单
 *
 */
public class RentViewNoOder extends BaseRowView {


    @Override
    public int initViewId() {
        return R.layout.model_view_rent_no_order;
    }

    public RentViewNoOder(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView(AttributeSet attrs, int defStyle) {

    }



}
