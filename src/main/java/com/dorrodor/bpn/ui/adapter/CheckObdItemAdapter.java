/*
 * Shows a list of CheckObdEntity results. Each row holds a text label and a checkbox whose button
 * image reflects whether the entity passed. Creation and binding go through the public
 * newViewHolder and bindItem, which the RecyclerView callbacks delegate to. A null list counts as
 * empty.
 */
package com.dorrodor.bpn.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.CheckObdEntity;

import java.util.List;

public class CheckObdItemAdapter extends RecyclerView.Adapter<CheckObdItemAdapter.ViewHolder> {
    private Context context;
    private List<CheckObdEntity> entities;


    public CheckObdItemAdapter(Context context, List<CheckObdEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @NonNull
    @Override
    public CheckObdItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @NonNull
    public ViewHolder newViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor, not the parent's. attachToRoot is
        // false because RecyclerView attaches the row.
        View inflate = LayoutInflater.from(context).inflate(R.layout.model_recyclerview_check_obd_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckObdItemAdapter.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(@NonNull CheckObdItemAdapter.ViewHolder holder, int position) {
        // Returns early on a null or empty list. getItemCount reports 0 in both cases, so
        // RecyclerView normally does not bind then.
        if (entities == null || entities.size() <= 0) return;
        CheckObdEntity entity = entities.get(position);
        holder.mLabel.setText(entity.mText);
        // Only the button image changes with mIsPass. The checkbox's checked state is never set
        // here.
        if (entity.mIsPass) {
            holder.checkBox.setButtonDrawable(R.mipmap.check_obd_yes);
        } else {
            holder.checkBox.setButtonDrawable(R.mipmap.check_obd_no);
        }
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mLabel)
        TextView mLabel;
        @BindView(R.id.checkBox)
        AppCompatCheckBox checkBox;

        /**
         * ButterKnife.bind fills mLabel and checkBox through
         * CheckObdItemAdapter$ViewHolder_ViewBinding. Both fields are read only after this
         * constructor returns.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
