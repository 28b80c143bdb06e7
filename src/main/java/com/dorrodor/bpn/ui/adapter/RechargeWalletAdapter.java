/*
 * Binds each RechargeButton to a recharge amount tile: the money value as text, an image picked by
 * its checked state, and an optional description line. BaseQuickAdapter holds the list and calls
 * convert for each row it binds.
 */
package com.dorrodor.bpn.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.RechargeButton;
import com.dorrodor.bpn.util.ImageLoader;

import java.util.List;

/**
 * <pre>
 * desc   : 选择充值金额列表
 * </pre>
 */
public class RechargeWalletAdapter extends BaseQuickAdapter<RechargeButton, BaseViewHolder> {

    public RechargeWalletAdapter(List<RechargeButton> buttonList) {
        super(R.layout.adapter_wallet_recharge, buttonList);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeButton item) {

        TextView tvRecharge = helper.getView(R.id.tvRecharge);
        TextView tvDesc = helper.getView(R.id.tvDesc);
        ImageView ivPic = helper.getView(R.id.ivPic);
        tvRecharge.setText(String.valueOf(item.money));
        // hasChecked 0 loads nor_url and 1 loads pre_url; any other value loads nothing, so the
        // image view keeps whatever picture it last showed.
        switch (item.hasChecked) {
            case 0:
                ImageLoader.load(mContext, item.nor_url, ivPic);
                break;
            case 1:
                ImageLoader.load(mContext, item.pre_url, ivPic);
                break;
            default:
                break;
        }
        // An empty or null activity_one hides the description with GONE so it takes no space; a
        // non-empty value sets the text and shows it again, which matters because a recycled tile
        // may have been hidden.
        if (TextUtils.isEmpty(item.activity_one)) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setText(item.activity_one);
            tvDesc.setVisibility(View.VISIBLE);
        }
    }
}
