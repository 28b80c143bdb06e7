/*
 * Shows PhoneEntity rows in model_recycler_phone items, each an icon taken from a resource id and
 * a name label. convert casts every item to PhoneEntity and passes it to convertPhone.
 */
package com.dorrodor.bpn.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.PhoneEntity;

import java.util.List;

public class PhoneAdapter extends BaseQuickAdapter {

    /**
     * Every element of data must be a PhoneEntity, or convert throws ClassCastException.
     */
    public PhoneAdapter(@Nullable List data) {
        super(R.layout.model_recycler_phone, data);
    }

    protected void convertPhone(BaseViewHolder helper, PhoneEntity item) {
        ImageView mIv = helper.getView(R.id.mIv);
        TextView vLabel = helper.getView(R.id.mTvLabel);
        // item.resourceId must be a drawable resource id, because setImageResource loads it
        // directly.
        mIv.setImageResource(item.resourceId);
        vLabel.setText(item.name);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        convertPhone(helper, (PhoneEntity) o);
    }
}
