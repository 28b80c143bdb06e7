/*
 * Lists transaction history with two row kinds: view type 0 is a year-month header and type 1 is a
 * single transaction. The constructor maps each type to its layout. The base adapter picks the
 * type from each item's MultiItemEntity item type, then calls convert, which hands off to
 * convertItem. Type 0 items must be TransationFlowYM and type 1 items must be TransationFlow, or
 * the casts fail.
 */
package com.dorrodor.bpn.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.TransationFlow;
import com.dorrodor.bpn.entity.TransationFlowYM;
import com.priderex.base.utils.PixelUtil;

import java.util.List;

public class ConsumeAllAdapter extends BaseMultiItemQuickAdapter {
    public ConsumeAllAdapter(@Nullable List data) {
        super(data);
        addItemType(0, R.layout.adapter_consume_all_ym);
        addItemType(1, R.layout.adapter_consume_all);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, (MultiItemEntity) item);
    }

    protected void convertItem(BaseViewHolder helper, MultiItemEntity item) {
        // Switches on the holder's view type rather than the item. The two match because the base
        // adapter creates the holder from the same item type. Any other type is left untouched.
        switch (helper.getItemViewType()) {
            case 0:
                TransationFlowYM model_ym = (TransationFlowYM) item;
                TextView tvYM = helper.getView(R.id.tvYM);
                tvYM.setText(model_ym.ym);
                break;

            case 1:
                TransationFlow model = (TransationFlow) item;

                TextView tvType = helper.getView(R.id.tvType);
                TextView tvTime = helper.getView(R.id.tvTime);
                TextView tvMoney = helper.getView(R.id.tvMoney);
                TextView tvOther = helper.getView(R.id.tvOther);

                String flowType = model.flowType;

                // With an empty or unlisted flow type, the default of no sign and green is kept.
                // An income flow gets a leading plus and green; a spending flow gets a leading
                // minus and yellow.
                String pre = "";
                int normalColor = PixelUtil.getColor(R.color.color_text_green);
                if (!TextUtils.isEmpty(flowType)) {
                    switch (flowType) {
                        case "income":
                            pre = "+";
                            normalColor = PixelUtil.getColor(R.color.color_text_green);
                            break;
                        case "spending":
                            pre = "-";
                            normalColor = PixelUtil.getColor(R.color.color_text_yellow);
                            break;
                    }
                }

                tvType.setText(model.transName);
                tvTime.setText(model.createTime);
                // The sign is joined to money by string concatenation, so the amount appears in
                // the default string form of its field.
                tvMoney.setText(pre + model.money);
                tvMoney.setTextColor(normalColor);
                // The contract line is cleared when there is no contract number, so a recycled row
                // does not keep the previous transaction's text.
                if (!TextUtils.isEmpty(model.contractNumber)) {
                    tvOther.setText("合同编号：" + model.contractNumber + " 期数：" + model.period);
                } else {
                    tvOther.setText("");
                }

                break;
        }
    }

}
