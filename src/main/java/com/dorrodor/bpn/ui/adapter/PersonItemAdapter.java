/*
 * Shows a fixed array of strings as tappable rows and reports the tapped index to an
 * OnItemClickListener. The array is taken once in the constructor and cannot be replaced.
 * getItemCount returns zero for a null array. Each bind sets the label and a fresh click listener
 * that reads the current itemClickListener when tapped.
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

public class PersonItemAdapter extends RecyclerView.Adapter<PersonItemAdapter.ViewHolder> {

    private Context context;
    /**
     * The array is kept by reference. Editing its elements changes the labels only when rows are
     * next rebound.
     */
    private String[] items;

    public PersonItemAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public interface OnItemClickListener {
        /**
         * The index passed is the array index the row was bound with.
         */
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mTvLabel)
        TextView mTvLabel;
        @BindView(R.id.mAction)
        ConstraintLayout mAction;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context, so the context field is not used for
        // inflation here.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // This return only guards an empty or null array, which getItemCount already maps to zero
        // rows.
        if (items == null || items.length <= 0) {
            return;
        }
        holder.mTvLabel.setText(items[position]);
        // The tap target is mAction rather than the whole item view. The position is captured when
        // the row is bound.
        holder.mAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.length;
    }

    public OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
