/*
 * Binds HomePageInfoEntity rows into the model_recycler_mi_order card layout of a BaseQuickAdapter
 * list. convert casts each item and passes it to convertOrder. convertOrder reads the nested
 * userContractDto and fills in the plate, vehicle info, date range, period count, unpaid total and
 * hint. Three boolean flags on that contract decide the label and visibility of the two buttons.
 * Both buttons are registered with the holder so their taps reach the adapter's child-click
 * listener instead of the row click.
 */
package com.dorrodor.bpn.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.HomePageInfoEntity;
import com.dorrodor.bpn.entity.OrderInfoEntity;
import com.priderex.obdbluetooth.helper.DateHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.text.DecimalFormat;
import java.util.List;

public class MainItemOrderAdapter extends BaseQuickAdapter {

    /**
     * The list is raw. Every element must be a HomePageInfoEntity, or the cast in convert throws
     * ClassCastException when the row is bound.
     */
    public MainItemOrderAdapter(@Nullable List data) {
        super(R.layout.model_recycler_mi_order, data);
    }

    protected void convertOrder(BaseViewHolder helper, HomePageInfoEntity item) {
        // The click registration runs before the null check, so both buttons stay registered even
        // for items without contract data.
        helper.addOnClickListener(R.id.mAction);
        helper.addOnClickListener(R.id.mActionDetail);
        TextView vCarNo = helper.getView(R.id.mTvCarNo);
        TextView vCarAttribute = helper.getView(R.id.mTvCarAttribute);
        TextView vTime = helper.getView(R.id.mTvTime);
        TextView vTimeCount = helper.getView(R.id.mTvTimeCount);
        TextView vMoney = helper.getView(R.id.mTvMoney);
        QMUIRoundButton vAction = helper.getView(R.id.mAction);
        QMUIRoundButton vActionDetail = helper.getView(R.id.mActionDetail);
        TextView vMessage = helper.getView(R.id.mTvMessage);

        // When userContractDto is null nothing below is set. A recycled row then keeps whatever
        // text and button state the previous item left in it.
        OrderInfoEntity orderInfoEntity = item.userContractDto;
        if (orderInfoEntity != null) {
            vCarNo.setText(orderInfoEntity.licenceNumber);
            vCarAttribute.setText(orderInfoEntity.vehManageInfo);
            vTime.setText(DateHelper.formatDate(orderInfoEntity.startTime) + " - " + DateHelper.formatDate(orderInfoEntity.endTime));
            // For example, maxPeriod 3 and sumPeriod 12 produce "当前第3期 (共12期)".
            vTimeCount.setText("当前第" + orderInfoEntity.maxPeriod + "期 (共" + orderInfoEntity.sumPeriod + "期)");

            boolean pay = orderInfoEntity.showRechargeButton;
            boolean uploadSign = orderInfoEntity.showUpVoucherButton;

            boolean showDetail = orderInfoEntity.showFinanceDetailButton;
            // If both pay and uploadSign are true, the second setText wins and the button shows
            // the upload label. If neither is true, the text is left as it was and the button is
            // hidden below.
            if (pay) {
                vAction.setText("支付");
            }
            if (uploadSign) {
                vAction.setText("上传支付凭证");
            }
            if (!pay && !uploadSign) {
                vAction.setVisibility(View.GONE);
            } else {
                vAction.setVisibility(View.VISIBLE);
            }

            // The visibility is set on every bind, in both directions, so a recycled row never
            // keeps the previous item's detail-button state.
            vActionDetail.setVisibility(showDetail ? View.VISIBLE : View.GONE);

            // The pattern always gives two decimals and at least one integer digit. For example, 5
            // becomes "¥5.00" and 0.5 becomes "¥0.50".
            vMoney.setText("¥" + moneyFormat.format(orderInfoEntity.unPayTotalMoney));
            vMessage.setText(orderInfoEntity.hint);
        }
    }

    /**
     * This is one formatter per adapter instance, shared by every row bound through convertOrder.
     */
    private DecimalFormat moneyFormat = new DecimalFormat("######0.00");

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        convertOrder(helper, (HomePageInfoEntity) o);
    }
}
