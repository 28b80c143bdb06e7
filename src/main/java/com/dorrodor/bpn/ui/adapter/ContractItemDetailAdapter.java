/*
 * Renders a contract's payment schedule, one row per period bill, showing status, amounts due and
 * paid, due and actual pay times, and the period's start and end. currentPeriod is set at
 * construction or by setCurrentPeriod and marks the row that is now due; convertDetail styles that
 * row apart from the other unpaid rows. Amounts show two decimals, through BigDecimal rounding or
 * the shared DecimalFormat. setCurrentPeriod changes only the field, so rows already bound keep
 * their look until they are bound again.
 */
package com.dorrodor.bpn.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.ContractDetailEntity;
import com.dorrodor.bpn.util.ColorUtil;
import com.priderex.obdbluetooth.helper.TimeHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class ContractItemDetailAdapter extends BaseQuickAdapter {

    public ContractItemDetailAdapter(@Nullable List<ContractDetailEntity.ListBean> data, int period) {
        super(R.layout.recycler_item_detail_contract, data);

        this.currentPeriod = period;
    }

    /**
     * Compared with each row's period. The default is 0, though the constructor always overwrites
     * it.
     */
    private int currentPeriod = 0;
    /**
     * Gives at least one integer digit and exactly two decimals; for example, 1234.5 formats as
     * 1234.50.
     */
    private DecimalFormat moneyFormat = new DecimalFormat(
            "######0.00");

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertDetail(helper, (ContractDetailEntity.ListBean) item);
    }

    protected void convertDetail(BaseViewHolder helper, ContractDetailEntity.ListBean model) {


        LinearLayout llPayContainer = helper.getView(R.id.mLlPay);
        TextView tvPeriods = helper.getView(R.id.mTvContractPeriods);
        TextView tvStatus = helper.getView(R.id.mTvStatus);
        TextView tvMoneyPay = helper.getView(R.id.mTvMoneyPay);
        TextView tvHasPayTime = helper.getView(R.id.mTvCutPaymentTime);
        TextView tvPracticalMoney = helper.getView(R.id.mTvPracticalMoney);
        TextView tvPracticalTime = helper.getView(R.id.mTvPracticalTime);
        TextView tvSTime = helper.getView(R.id.mTvSTime);
        TextView tvETime = helper.getView(R.id.mTvETime);
        TextView tvCurrentPayMoney = helper.getView(R.id.mTvCurrentPracticalMoney);
        TextView tvMsgCurrent = helper.getView(R.id.mTvMoneyWait);

        TextView tvType = helper.getView(R.id.mTvType);
        tvType.setText(model.itemType);


        int period = model.period;
        double money = model.money;
        String payTime = TimeHelper.formatTime(model.payTime);
        double payedMoney = model.payedMoney;
        String actualPayTime = TimeHelper.formatTime(model.actualPayTime);
        String startTime = TimeHelper.formatTime(model.startTime);
        String endTime = TimeHelper.formatTime(model.endTime);


        tvPeriods.setText(period + "");
        String receptBillStatus = model.receptBillStatus;

        if (!TextUtils.isEmpty(receptBillStatus)) {
            switch (receptBillStatus) {
                // An unpaid bill gets the yellow style only on the row whose period equals
                // currentPeriod, and that row shows the pay block with the remaining amount when
                // something is already paid. Other unpaid periods are green with the pay block
                // hidden.
                case "no":
                    if (currentPeriod == period) {
                        tvStatus.setText("待支付");
                        tvStatus.setTextColor(ColorUtil.getColor(R.color.color_text_yellow));
                        if (payedMoney > 0) {
                            llPayContainer.setVisibility(View.VISIBLE);
                            // Owed amount = money − payedMoney, rounded half-down to two places
                            // and turned back into a double. For example, 1000 and 300.5 give
                            // 699.5, which prints as "699.5" without a trailing zero.
                            BigDecimal b = new BigDecimal(money);
                            double owedMoney = b.subtract(new BigDecimal(payedMoney)).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();

                            String msgCurrent = "/待支付¥" + owedMoney;
                            tvCurrentPayMoney.setText(msgCurrent);
                            tvCurrentPayMoney.setVisibility(View.VISIBLE);
                        } else {
                            llPayContainer.setVisibility(View.GONE);

                        }
                    } else {
                        tvStatus.setText("待支付");
                        tvStatus.setTextColor(ColorUtil.getColor(R.color.color_text_green));
                        llPayContainer.setVisibility(View.GONE);
                    }
                    break;
                // Paid bill: the pay block shows, and the owed-amount text is hidden.
                case "yes":
                    tvCurrentPayMoney.setVisibility(View.GONE);
                    llPayContainer.setVisibility(View.VISIBLE);
                    tvStatus.setText("已支付");
                    tvStatus.setTextColor(ColorUtil.getColor(R.color.color_text_black));
                    break;
                // Any other non-empty status leaves the status view and pay block as they were
                // last set on this holder.
                default:
                    break;
            }
        } else {
            // An empty status clears the status and owed texts but leaves every visibility
            // unchanged.
            tvStatus.setText("");
            tvCurrentPayMoney.setText("");
        }

        // new BigDecimal(double) keeps the exact binary value, and half-down rounding applies to
        // that value. The scale of 2 is kept in toString, so 99.5 shows as ¥99.50.
        BigDecimal b = new BigDecimal(money);
        BigDecimal vl = b.setScale(2, BigDecimal.ROUND_HALF_DOWN);

        String strMoneyPay = "¥" + vl;
        //支付现金
        tvMoneyPay.setText(strMoneyPay);

        tvHasPayTime.setText(payTime);

        // The paid amount goes through the DecimalFormat instead, so 0 shows as ¥0.00.
        tvPracticalMoney.setText("¥" + moneyFormat.format(payedMoney));

        tvPracticalTime.setText(actualPayTime);

        tvSTime.setText(startTime);

        tvETime.setText(endTime);

        // The unpaid amount is rounded half-down to two places, in the same way as the bill amount
        // above.
        BigDecimal bigDecimal = new BigDecimal(model.unpayMoney);
        BigDecimal vlU = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_DOWN);
        tvMsgCurrent.setText("¥" + vlU);
    }

    public void setCurrentPeriod(int period) {
        this.currentPeriod = period;
    }
}
