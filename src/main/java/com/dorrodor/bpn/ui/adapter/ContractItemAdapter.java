/*
 * Renders one row per contract: contract number, a colored status label, a period summary, and
 * start and end dates formatted by TimeHelper. convert casts each item to ContractEntity and
 * passes it to convertContract. convertContract derives the status text, its color and an internal
 * mark from contractState, then uses the mark to choose how the period line is built.
 */
package com.dorrodor.bpn.ui.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.ContractEntity;
import com.dorrodor.bpn.util.ColorUtil;
import com.priderex.obdbluetooth.helper.TimeHelper;

import java.util.List;

public class ContractItemAdapter extends BaseQuickAdapter {
    public ContractItemAdapter(@Nullable List data) {
        super(R.layout.recycler_item_contract, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertContract(helper, (ContractEntity) item);
    }

    protected void convertContract(BaseViewHolder helper, ContractEntity model) {

        TextView tvContractNO = helper.getView(R.id.mTvContractNo);
        TextView tvStatus = helper.getView(R.id.mTvStatus);
        TextView tvPeriod = helper.getView(R.id.mTvContractPeriods);
        TextView tvRent = helper.getView(R.id.mTvFineMoney);
        TextView tvCreateTime = helper.getView(R.id.mTvTime);

        tvContractNO.setText(model.contractNumber);

        String status = "";
        String contractState = model.contractState;
        // mark is 0 for done and for an empty state, 1 to 4 for the other listed states, and -1
        // for unknown codes. Only 2 (doing) changes later output.
        int mark = 0;
        // With an empty state the label is empty, and the text color stays as last set on this
        // view.
        if (!TextUtils.isEmpty(contractState)) {
            switch (contractState) {
                case "done":
                    status = "已完成";
                    tvStatus.setTextColor(ColorUtil.getColor(R.color.color_text_grey));
                    break;

                case "non_execution":
                    mark = 1;
                    tvStatus.setTextColor(ColorUtil.getColor(R.color.color_text_grey));
                    status = "未执行";
                    break;

                case "doing":
                    mark = 2;
                    tvStatus.setTextColor(ColorUtil.getColor(R.color.color_text_green));
                    status = "执行中";
                    break;
                case "stop":
                    mark = 3;
                    tvStatus.setTextColor(ColorUtil.getColor(R.color.color_text_yellow));
                    status = "已终止";
                    break;
                case "settling":
                    mark = 4;
                    tvStatus.setTextColor(ColorUtil.getColor(R.color.color_text_yellow));
                    status = "结算中";
                    break;
                // Any unlisted code, for example "sublet", gets the grey unknown label here,
                // unlike CompanyAdapter, which leaves such codes blank.
                default:
                    tvStatus.setTextColor(ColorUtil.getColor(R.color.color_text_grey));
                    mark = -1;
                    status = "未知";
                    break;
            }
        }
        tvStatus.setText(status);

        String payedPeriod = model.sumPeriod;
        // For a contract in progress, the line is built as HTML so that maxPeriod shows in green;
        // for example, sumPeriod "12" and maxPeriod 3 show a total of 12 and the current period 3
        // highlighted. Every other state gets plain text with the same two numbers and different
        // wording.
        if (mark == 2){
            tvPeriod.setText(Html.fromHtml("共"+payedPeriod+"期/当前第<font color='#009A4C'>"+model.maxPeriod+"</font>期"));
        }else{
            tvPeriod.setText("共"+payedPeriod+"期数/已支付"+model.maxPeriod+"期");

        }
        // The view held as tvRent shows the formatted start time, and tvCreateTime below shows the
        // end time.
        tvRent.setText(TimeHelper.formatTime(model.startTime));


        //租期
        tvCreateTime.setText(TimeHelper.formatTime(model.endTime));
    }

}
