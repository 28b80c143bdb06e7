/*
 * Shows OrderMoneyDetailEntity rows, each a label and a money text, in model_recycler_om_detail
 * items. The list comes from the constructor and can be replaced with setData, which redraws every
 * row. getItemCount reports zero for a null list, so rows are bound only while the list holds
 * entries.
 */
package com.dorrodor.bpn.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.OrderMoneyDetailEntity;

import java.util.List;

public class OrderMoneyDetailAdapter extends RecyclerView.Adapter<OrderMoneyDetailAdapter.ViewHolder> {

    private Context context;
    private List<OrderMoneyDetailEntity> entities;

    /**
     * context is used only to get the LayoutInflater. The list is kept by reference, so changes
     * made to it elsewhere show only after a notify call.
     */
    public OrderMoneyDetailAdapter(Context context, List<OrderMoneyDetailEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mLabel)
        TextView mLabel;
        @BindView(R.id.mRLabel)
        TextView mRLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            // This fills the @BindView fields through the matching ViewBinding class. That must
            // happen before onBindViewHolder touches mLabel or mRLabel.
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.model_recycler_om_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // This is a defensive return for a null or empty list. getItemCount already yields zero in
        // those cases.
        if (entities == null || entities.size() <= 0) {
            return;
        }
        OrderMoneyDetailEntity entity = entities.get(position);
        holder.mLabel.setText(entity.label);
        // entity.money is shown exactly as stored. Unlike the charge adapter, no currency sign or
        // formatting is added here.
        holder.mRLabel.setText(entity.money);
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    /**
     * This swaps the whole list. notifyDataSetChanged rebinds every visible row without item
     * animations.
     */
    public void setData(List<OrderMoneyDetailEntity> entities){
        this.entities = entities;
        notifyDataSetChanged();
    }


}
