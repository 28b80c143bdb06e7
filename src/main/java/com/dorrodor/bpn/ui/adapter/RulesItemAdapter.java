/*
 * Fills one row per RulesBreakEntity with its licence number, handling status and rule-break
 * details, each copied as text into a TextView of the item layout. BaseQuickAdapter holds the
 * list, which may be null, and calls convert for each row it binds.
 */
package com.dorrodor.bpn.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.RulesBreakEntity;

import java.util.List;

/**
 * <pre>
 * desc   : 列表信息详情
 * </pre>
 */
public class RulesItemAdapter extends BaseQuickAdapter<RulesBreakEntity, BaseViewHolder> {

    public RulesItemAdapter(@Nullable List<RulesBreakEntity> data) {
        super(R.layout.recycler_item_query_rules, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RulesBreakEntity item) {

        TextView mTvCarNo = helper.getView(R.id.mTvCarNo);
        TextView mTvStatus = helper.getView(R.id.mTvStatus);
        TextView mTvSubtractScore = helper.getView(R.id.mTvSubtractScore);
        TextView mTvFineMoney = helper.getView(R.id.mTvFineMoney);
        TextView mTvTime = helper.getView(R.id.mTvTime);
        TextView mTvDistance = helper.getView(R.id.mTvDistance);
        TextView mTvType = helper.getView(R.id.mTvType);
        TextView mTvProject = helper.getView(R.id.mTvProject);
        mTvCarNo.setText(item.licenceNumber);
        // manageState "0" and "1" map to the two fixed status labels; a null, empty or other value
        // leaves the status view with whatever text it last had.
        String manageState = item.manageState;
        if (!TextUtils.isEmpty(manageState)) {
            switch (manageState) {
                case "0":
                    mTvStatus.setText("未处理");
                    break;
                case "1":
                    mTvStatus.setText("已处理");
                    break;
                default:
                    break;
            }
        }
        // These string fields go straight to setText; a null value shows as empty text in a
        // TextView.
        mTvSubtractScore.setText(item.breakRuleDeduct);
        mTvFineMoney.setText(item.breakRuleAmout);
        mTvTime.setText(item.breakRuleTime);
        mTvDistance.setText(item.breakRuleSites);
        mTvType.setText(item.breakRuleContent);
        mTvProject.setText(item.breakRuleContent);
    }
}
