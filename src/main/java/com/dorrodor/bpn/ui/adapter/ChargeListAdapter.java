/*
 * Binds ChargeStationEntity items into search result rows through BaseQuickAdapter. Each row shows
 * the name, distance and address, fast and slow charger counts, a charge fee and a service fee
 * text, the owning companies and a collect icon. Taps on three child views are registered so the
 * adapter's child click handling receives them. For each fee pair, a value equal to 9999 is left
 * out of the text. The pair then becomes a single price, a valley~peak range, or a plain text with
 * no number.
 */
package com.dorrodor.bpn.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.ChargeStationEntity;

import java.text.DecimalFormat;
import java.util.List;

public class ChargeListAdapter extends BaseQuickAdapter<ChargeStationEntity, BaseViewHolder> {
    /**
     * Always two decimals and at least one integer digit: 3.456 formats as 3.46, and 0.5 as 0.50.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("######0.00");

    /**
     * Takes a raw List whose items are used as ChargeStationEntity in convert. The row layout is
     * fixed here.
     */
    public ChargeListAdapter(List list) {
        super(R.layout.model_recycler_item_search_result_e, list);
    }


    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(BaseViewHolder helper, ChargeStationEntity item) {
        bindStation(helper, item);
    }

    @SuppressLint("SetTextI18n")
    protected void bindStation(BaseViewHolder helper, ChargeStationEntity station) {
        // Registers these ids on every bind so the adapter's item-child click listener gets taps
        // on them.
        helper.addOnClickListener(R.id.mActionNav);
        helper.addOnClickListener(R.id.mActionCharge);
        helper.addOnClickListener(R.id.mActionCollectIv);
        TextView mTvStationName = helper.getView(R.id.mTvStationName);
        TextView mTvDistance = helper.getView(R.id.mTvDistance);
        TextView mTvKC = helper.getView(R.id.mTvKC);
        TextView mTvMC = helper.getView(R.id.mTvMC);
        TextView mTvChargeFee = helper.getView(R.id.mTvChargeFee);
        TextView mTvServiceFee = helper.getView(R.id.mTvServiceFee);
        TextView mTvCompany = helper.getView(R.id.mTvCompany);
        LinearLayout mActionCharge = helper.getView(R.id.mActionCharge);
        ImageView mActionCollectIv = helper.getView(R.id.mActionCollect);

        String name = station.name;

        // The charge action is visible only when the name contains that text. name must be
        // non-null, or contains throws.
        mActionCharge.setVisibility(name.contains("巴斯巴") ? View.VISIBLE : View.GONE);
        mTvStationName.setText(name);

        // Example: dist 1.234 and address A give "距离1.23km | A".
        mTvDistance.setText("距离" + decimalFormat.format(station.dist) + "km | " + station.address);
        mTvKC.setText(station.fast_charge_number + "");
        mTvMC.setText(station.slow_charge_number + "");
        // Each fee is compared with 9999 exactly. Any other value, including 0, is shown as a
        // price.
        double charge_fee_valley = station.charge_fee_valley, //谷值
                charge_fee_peak = station.charge_fee_peak, //峰值
                service_fee_valley = station.service_fee_valley, //谷
                service_fee_peak = station.service_fee_peak;//峰

        //充电费
        if (charge_fee_valley != 9999 && charge_fee_peak == 9999) {
            // Only the valley price is usable. Valley 1.2 with peak 9999 shows 1.20.
            mTvChargeFee.setText("充电费：" + decimalFormat.format(charge_fee_valley) + "元/度(仅供参考,实际价格以场地方为准)");
        } else if (charge_fee_valley == 9999 && charge_fee_peak != 9999) {
            mTvChargeFee.setText("充电费：" + decimalFormat.format(charge_fee_peak) + "元/度(仅供参考,实际价格以场地方为准)");
        } else if (charge_fee_valley != 9999 && charge_fee_peak != 9999) {
            // Both prices are usable. Equal values show one price; otherwise the text is a range,
            // so 0.8 and 1.5 give 0.80~1.50.
            if (charge_fee_valley == charge_fee_peak) {
                mTvChargeFee.setText("充电费：" + decimalFormat.format(charge_fee_valley) + "元/度(仅供参考,实际价格以场地方为准)");
            } else {
                mTvChargeFee.setText("充电费：" + decimalFormat.format(charge_fee_valley) + "~" + decimalFormat.format(charge_fee_peak) + "元/度(仅供参考,实际价格以场地方为准)");
            }
        } else {
            // Both prices are 9999, so the text carries no number.
            mTvChargeFee.setText("充电费：以场地方为准");
        }
        // The service fee goes through the same four cases as the charge fee.
        if (service_fee_valley != 9999 && service_fee_peak == 9999) {
            mTvServiceFee.setText("服务费：" + decimalFormat.format(service_fee_valley) + "元/度(仅供参考,实际价格以场地方为准)");
        } else if (service_fee_valley == 9999 && service_fee_peak != 9999) {
            mTvServiceFee.setText("服务费：" + decimalFormat.format(service_fee_peak) + "元/度(仅供参考,实际价格以场地方为准)");
        } else if (service_fee_valley != 9999 && service_fee_peak != 9999) {
            if (service_fee_valley == service_fee_peak) {
                mTvServiceFee.setText("服务费：" + decimalFormat.format(service_fee_valley) + "元/度(仅供参考,实际价格以场地方为准)");
            } else {
                mTvServiceFee.setText("服务费：" + decimalFormat.format(service_fee_valley) + "~" + decimalFormat.format(service_fee_peak) + "元/度(仅供参考,实际价格以场地方为准)");
            }
        } else {
            mTvServiceFee.setText("服务费：以场地方为准");
        }

        // String concatenation prints "null" if companies is null.
        mTvCompany.setText("所属公司：" + station.companies);

        //判断是否已收藏该站点
        if (station.is_collect == 1) {
            // is_collect equal to 1 picks the filled icon. Any other value, including 0, picks the
            // unfilled one.
            mActionCollectIv.setImageResource(R.drawable.icon_collect);
        } else {
            mActionCollectIv.setImageResource(R.drawable.icon_collect_un);
        }


    }

    /**
     * Moves the view one screen height down, then animates it back up to its place over 700 ms
     * while decelerating. The view's context must be an Activity, or the cast fails.
     */
    private void slideIn(View view) {
        view.setTranslationY(com.arlib.floatingsearchview.util.Util.getScreenHeight((Activity) view.getContext()));
        view.animate()
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator(3.f))
                .setDuration(700)
                .start();
    }
}
