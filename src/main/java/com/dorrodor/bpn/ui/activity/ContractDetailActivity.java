/*
 * Shows one contract's details: its number, licence number, total and current period, a colored
 * state label, the per-period rows, and the deposit and initial-payment status. initData takes the
 * "contract_id" extra from the launching intent and asks the ContractDetailPresenter for that
 * contract. showContractDetail then fills the views from the returned entity in one pass. The list
 * adapter is built empty in initView and gets its rows and the current period only when details
 * arrive.
 */
package com.dorrodor.bpn.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.ContractDetailEntity;
import com.dorrodor.bpn.mvp.ContractDetailPresenter;
import com.dorrodor.bpn.ui.adapter.ContractItemDetailAdapter;
import com.dorrodor.bpn.util.ColorUtil;
import com.dorrodor.bpn.util.DensityUtil;
import com.dorrodor.bpn.util.ToastUtil;
import com.dorrodor.bpn.widget.custom.RecycleViewLineItemDecorationES;
import com.priderex.base.base.swipeback.app.SwipeBackBaseMvpActivity;
import com.priderex.base.mvp.BasePresenter2;
import com.priderex.obdbluetooth.helper.TimeHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ContractDetailActivity extends SwipeBackBaseMvpActivity implements ContractDetailPresenter.ContractDetailView {

    @BindView(R.id.mTvContractNo)
    TextView mTvContractNo;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mTvStatus)
    TextView mTvStatus;
    @BindView(R.id.mTvCarNo)
    TextView mTvCarNo;
    @BindView(R.id.mTvPeriods)
    TextView mTvPeriods;
    @BindView(R.id.mTvCurrentPeriod)
    TextView mTvCurrentPeriod;
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.mTvYJ)
    TextView mTvYJ;
    @BindView(R.id.mTvYJStatus)
    TextView mTvYJStatus;
    @BindView(R.id.mTvYJTime)
    TextView mTvYJTime;
    @BindView(R.id.mLLYJ)
    LinearLayout mLLYJ;
    @BindView(R.id.tvInitialPayment)
    TextView mTvInitialPayment;
    @BindView(R.id.mTvSFKStatus)
    TextView mTvSFKStatus;
    @BindView(R.id.mTvSFKTime)
    TextView mTvSFKTime;
    @BindView(R.id.mLLSFK)
    LinearLayout mLLSFK;

    private ContractItemDetailAdapter adapter;
    /**
     * Current period, taken from maxPeriod. It is 0 when initView builds the adapter;
     * showContractDetail passes the real value later through setCurrentPeriod.
     */
    private int period;
    /**
     * Gives exactly two decimals and at least one integer digit, so 3000 prints as "3000.00" and
     * 0.5 as "0.50".
     */
    private DecimalFormat moneyFormat = new DecimalFormat("######0.00");
    /**
     * Starts empty for the adapter; showContractDetail replaces this reference with the entity's
     * list.
     */
    private List<ContractDetailEntity.ListBean> details = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract_detail;
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        RecycleViewLineItemDecorationES decoration = new RecycleViewLineItemDecorationES(DensityUtil.dip2px(15));
        mRecyclerView.addItemDecoration(decoration);
        // Built before any data arrives, so it starts with no rows and period 0.
        adapter = new ContractItemDetailAdapter(details, period);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initTitleBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("合同详情");
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    protected ContractDetailPresenter createDetailPresenter() {
        return new ContractDetailPresenter();
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return createDetailPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This is the launching intent from Activity, not the empty getIntent(Intent) hook above.
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields null, which is passed to the presenter unchanged.
            String contractId = intent.getStringExtra("contract_id");
            ((ContractDetailPresenter) mPresenter).queryContractDetail(contractId);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showContractDetail(ContractDetailEntity contractDetailEntity) {
        // A null entity leaves every view as it was.
        if (contractDetailEntity != null) {
            details = contractDetailEntity.list;
            String contractNumber = contractDetailEntity.contractNumber;
            String licenceNumber = contractDetailEntity.licenceNumber;
            int sumPeriod = contractDetailEntity.sumPeriod;
            period = contractDetailEntity.maxPeriod;
            mTvContractNo.setText(contractNumber);
            mTvCarNo.setText(licenceNumber);
            // Numbers are shown as plain integers: with 12 periods in total and maxPeriod 3, the
            // two views read "12" and "3".
            mTvPeriods.setText(sumPeriod + "");
            mTvCurrentPeriod.setText(period + "");
            String contractState = contractDetailEntity.contractState;
            String status = "";
            // A null or empty state leaves the label blank and keeps its previous color. Any state
            // not listed shows the unknown label in grey.
            if (!TextUtils.isEmpty(contractState)) {
                switch (contractState) {
                    case "done":
                        status = "已完成";
                        mTvStatus.setTextColor(ColorUtil.getColor(R.color.color_text_grey));
                        break;
                    case "non_execution":
                        mTvStatus.setTextColor(ColorUtil.getColor(R.color.color_text_grey));
                        status = "未执行";
                        break;
                    case "doing":
                        mTvStatus.setTextColor(ColorUtil.getColor(R.color.color_text_green));
                        status = "执行中";
                        break;
                    case "stop":
                        mTvStatus.setTextColor(ColorUtil.getColor(R.color.color_text_yellow));
                        status = "已终止";
                        break;
                    case "settling":
                        mTvStatus.setTextColor(ColorUtil.getColor(R.color.color_text_yellow));
                        status = "结算中";
                        break;
                    default:
                        mTvStatus.setTextColor(ColorUtil.getColor(R.color.color_text_grey));
                        status = "未知";
                        break;
                }
            }
            mTvStatus.setText(status);
            // The period is set before the rows, so it is already in place when setNewData
            // refreshes the list.
            adapter.setCurrentPeriod(period);
            adapter.setNewData(details);
            //待缴保证金
            double cashPledge = contractDetailEntity.cashPledge;
            double payedCashPledge = contractDetailEntity.payedCashPledge;
            // The deposit prints the raw double, so 500 shows as "¥500.0" rather than with two
            // decimals.
            mTvYJ.setText("¥" + cashPledge);
            // The paid row and its time appear only once some deposit is paid; otherwise the whole
            // row is hidden.
            if (payedCashPledge > 0) {
                mLLYJ.setVisibility(View.VISIBLE);
                mTvYJTime.setText(TimeHelper.formatTime(contractDetailEntity.payedCashPledgeTime) + "");
                // Overpayment, or less than a cent short, counts as fully paid. With a deposit of
                // 500 and 200 paid, the row shows "已缴¥200.0/还需缴纳¥300.0".
                if (Math.round((payedCashPledge - cashPledge) * 100) >= 0) {
                    mTvYJStatus.setText("已缴¥" + payedCashPledge);
                } else {
                    mTvYJStatus.setText("已缴¥" + payedCashPledge + "/还需缴纳¥" + (cashPledge - payedCashPledge));
                }
            } else {
                mLLYJ.setVisibility(View.GONE);
            }
            //首付款待缴
            double initialPayment = contractDetailEntity.initialPayment;
            double initialPaymentPayed = contractDetailEntity.initialPaymentPayed;
            // With nothing paid, the status reads unpaid. The total line below is set in every
            // case.
            if (initialPaymentPayed > 0) {
                // Computed once and used both for the settled test and for the amount still due.
                double remaining = initialPayment - initialPaymentPayed;
                // Overpayment, or less than a cent due, counts as settled. With 3000 due and 1000
                // paid, it shows "已缴¥1000.00/还需缴纳¥2000.00".
                if (Math.round(remaining * 100) <= 0) {
                    mTvSFKStatus.setText("已缴¥" + moneyFormat.format(initialPaymentPayed));
                } else {
                    mTvSFKStatus.setText("已缴¥" + moneyFormat.format(initialPaymentPayed) + "/还需缴纳¥" + moneyFormat.format(remaining));
                }
            } else {
                mTvSFKStatus.setText("未缴纳");
            }
            // Formatted to two decimals like the status amounts, so 3000 becomes "¥3000.00".
            mTvInitialPayment.setText("¥" + moneyFormat.format(initialPayment));
        }
    }

    @Override
    public void showError(String msg) {
        // Errors appear only as a toast, and the views keep whatever they showed before.
        ToastUtil.showToast(mContext, msg);
    }
}
