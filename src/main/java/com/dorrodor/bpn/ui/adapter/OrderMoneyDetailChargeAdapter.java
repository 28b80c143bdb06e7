/*
 * Lists unpaid PayEntity items, each with a name, an amount and a tappable area. A tap passes the
 * row position and entity to the OnChargeClickListener set through setChargeClickListener. setData
 * replaces the list and redraws all rows. A null list yields zero rows.
 */
package com.dorrodor.bpn.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.PayEntity;

import java.text.DecimalFormat;
import java.util.List;

public class OrderMoneyDetailChargeAdapter extends RecyclerView.Adapter<OrderMoneyDetailChargeAdapter.ViewHolder> {

    private Context context;
    private List<PayEntity> payList;
    /**
     * For example, an unPayMoney of 12.3 displays as "¥12.30", and 0 as "¥0.00".
     */
    private DecimalFormat moneyFormat = new DecimalFormat("######0.00");

    public OrderMoneyDetailChargeAdapter(Context context, List<PayEntity> payList) {
        this.context = context;
        this.payList = payList;
    }

    public interface OnChargeClickListener {
        /**
         * Receives the adapter position captured at bind time together with the entity shown in
         * that row.
         */
        void onChargeClick(int position, PayEntity entity);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mLabel)
        TextView mLabel;
        @BindView(R.id.mTvMoney)
        TextView mTvMoney;
        @BindView(R.id.mAction)
        ConstraintLayout mAction;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.model_recycler_om_detail_charge, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (payList == null || payList.size() <= 0) {
            return;
        }
        PayEntity payEntity = payList.get(position);
        // A colon is appended to the item name, so a name X is shown as "X:".
        holder.mLabel.setText(payEntity.unPayItemName + ":");
        holder.mTvMoney.setText("¥" + moneyFormat.format(payEntity.unPayMoney));
        // A new click listener is set on each bind and replaces the one from the item this
        // recycled holder showed before. position and payEntity are fixed at bind time.
        holder.mAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after the rows were
                // bound still receives taps. While it is null, taps do nothing.
                if (listener != null) {
                    listener.onChargeClick(position, payEntity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return payList == null ? 0 : payList.size();
    }

    public void setData(List<PayEntity> payList) {
        this.payList = payList;
        notifyDataSetChanged();
    }

    /**
     * This field is public, so callers can also assign it directly instead of using
     * setChargeClickListener.
     */
    public OnChargeClickListener listener;

    public void setChargeClickListener(OnChargeClickListener listener) {
        this.listener = listener;
    }

}
