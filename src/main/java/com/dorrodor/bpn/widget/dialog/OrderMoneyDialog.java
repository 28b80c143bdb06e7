/*
 * Shows an order's fee breakdown in an alert dialog, with one constructor for each layout. The
 * first shows fixed deposit, down-payment and monthly-rent rows; the second shows a list of
 * charges plus an action button; the third shows one row per pledge, labelled by licence number.
 * Each constructor shows the dialog first, then finds the RecyclerView, creates the matching
 * adapter and fills it. Each constructor writes its total as "¥" plus the amount with two
 * decimals. setActionListener and setChargeClickListener depend on fields that only the charges
 * constructor assigns.
 */
package com.dorrodor.bpn.widget.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.CashPledgeEntity;
import com.dorrodor.bpn.entity.OrderMoneyDetailEntity;
import com.dorrodor.bpn.entity.PayEntity;
import com.dorrodor.bpn.ui.adapter.OrderMoneyDetailAdapter;
import com.dorrodor.bpn.ui.adapter.OrderMoneyDetailChargeAdapter;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单费用明细
 */
public class OrderMoneyDialog {

    private Context context;
    private AlertDialog dialog;
    private RecyclerView recyclerView;
    private TextView moneyView;
    private OrderMoneyDetailAdapter detailAdapter;
    private List<OrderMoneyDetailEntity> detailItems = new ArrayList<>();
    private OrderMoneyDetailChargeAdapter chargeAdapter;
    private List<PayEntity> payItems = new ArrayList<>();
    private QMUIRoundButton actionButton;
    /**
     * Formats with at least one integer digit and exactly two decimals. For example, 0.5 becomes
     * "0.50" and 1234 becomes "1234.00".
     */
    private DecimalFormat moneyFormat = new DecimalFormat("######0.00");

    public OrderMoneyDialog(Context context, double money, double rent, double deposit, double downMoney) {
        this.context = context;
        dialog = new AlertDialog.Builder(this.context).create();
        View view = View.inflate(this.context, R.layout.model_view_dialog_om_detail, null);
        dialog.setView(view);
        dialog.show();

        recyclerView = view.findViewById(R.id.mRecyclerView);
        // Must come before detailAdapter.setData below, because it is what creates detailAdapter.
        initDetailList();

        moneyView = view.findViewById(R.id.mTvMoney);
        moneyView.setText("¥" + moneyFormat.format(money));

        // detailItems is also the list the adapter was created with. Rows appear in this order:
        // deposit, down payment, monthly rent.
        detailItems.clear();
        detailItems.add(new OrderMoneyDetailEntity("押金：", "¥" + moneyFormat.format(deposit)));
        detailItems.add(new OrderMoneyDetailEntity("首付款：", "¥" + moneyFormat.format(downMoney)));
        detailItems.add(new OrderMoneyDetailEntity("月租：", "¥" + moneyFormat.format(rent)));
        detailAdapter.setData(detailItems);

    }

    public OrderMoneyDialog(Context context, double money, List<PayEntity> charges) {
        this.context = context;
        dialog = new AlertDialog.Builder(this.context).create();
        View view = View.inflate(this.context, R.layout.model_view_dialog_om_detail_charge, null);
        dialog.setView(view);
        dialog.show();

        recyclerView = view.findViewById(R.id.mRecyclerView);
        // Creates chargeAdapter over payItems, which starts empty.
        initChargeList();

        moneyView = view.findViewById(R.id.mTvMoney);
        // mActionZF is looked up only in this constructor, so the action button exists only for
        // the charges layout.
        actionButton = view.findViewById(R.id.mActionZF);
        moneyView.setText("¥" + moneyFormat.format(money));

        // A null or empty charges list leaves the adapter showing the empty payItems.
        if (charges != null && charges.size() > 0) {
            chargeAdapter.setData(charges);
        }
    }

    public OrderMoneyDialog(Context context, List<CashPledgeEntity> pledgeList, double money) {
        this.context = context;
        dialog = new AlertDialog.Builder(this.context).create();
        View view = View.inflate(this.context, R.layout.model_view_dialog_om_detail, null);
        dialog.setView(view);
        dialog.show();

        recyclerView = view.findViewById(R.id.mRecyclerView);
        initDetailList();

        moneyView = view.findViewById(R.id.mTvMoney);
        moneyView.setText("¥" + moneyFormat.format(money));

        detailItems.clear();
        // pledgeList must not be null. Each pledge becomes one row, with its licenseNumber as the
        // label and its money formatted, so two pledges give two rows.
        for (int i = 0; i < pledgeList.size(); i++) {
            detailItems.add(new OrderMoneyDetailEntity(pledgeList.get(i).licenseNumber, "¥" + moneyFormat.format(pledgeList.get(i).money)));
        }
        detailAdapter.setData(detailItems);

    }

    /**
     * Requires the charges constructor, the only one that assigns actionButton.
     */
    public OrderMoneyDialog setActionListener(View.OnClickListener listener) {
        actionButton.setOnClickListener(listener);
        return this;
    }

    /**
     * Requires the charges constructor, the only one that creates chargeAdapter.
     */
    public OrderMoneyDialog setChargeClickListener(OrderMoneyDetailChargeAdapter.OnChargeClickListener listener) {
        chargeAdapter.setChargeClickListener(listener);
        return this;
    }

    private void initChargeList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        chargeAdapter = new OrderMoneyDetailChargeAdapter(context, payItems);
        recyclerView.setAdapter(chargeAdapter);
    }

    private void initDetailList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        detailAdapter = new OrderMoneyDetailAdapter(context, detailItems);
        recyclerView.setAdapter(detailAdapter);
    }

    /**
     * Safe to call more than once; dismissing an already closed dialog has no further effect.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }

    }

}
