/*
 * Lists labelled icons in a RecyclerView, pairing labels[i] with the drawable id iconIds[i]. The
 * row count follows labels alone, so iconIds must hold at least as many entries. onBindViewHolder
 * sets the label, forwards taps on the row's action area to the optional OnEgItemClickListener
 * with the position, and loads the icon through GlideHelper using the context given to the
 * constructor.
 */
package com.dorrodor.bpn.ui.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrodor.bpn.R;
import com.priderex.base.glide.GlideHelper;

public class UploadPicEgItemAdapter extends RecyclerView.Adapter<UploadPicEgItemAdapter.ViewHolder> {

    public OnEgItemClickListener listener;
    private Context context;
    private String[] labels;
    private int[] iconIds;

    public UploadPicEgItemAdapter(Context context, String[] labels, int[] iconIds) {
        this.context = context;
        this.labels = labels;
        this.iconIds = iconIds;
    }

    @android.support.annotation.NonNull
    @Override
    public ViewHolder onCreateViewHolder(@android.support.annotation.NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_upload_pic_eg, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@android.support.annotation.NonNull ViewHolder holder, final int position) {
        if (labels != null && labels.length > 0) {
            String label = labels[position];
            holder.mTvLabel.setText(label);
            // A new listener on each bind keeps the captured position matching the item the
            // recycled holder now shows.
            holder.mAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps do nothing.
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            // With 3 labels and 2 icon ids, binding position 2 throws
            // ArrayIndexOutOfBoundsException here.
            GlideHelper.with(context).load(iconIds[position]).into(holder.mIvIcon);
        }
    }

    @Override
    public int getItemCount() {
        // A null labels array counts as no rows, which also keeps onBindViewHolder from being
        // called.
        return labels == null ? 0 : labels.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mTvLabel)
        TextView mTvLabel;
        @BindView(R.id.mIvIcon)
        ImageView mIvIcon;
        @BindView(R.id.mAction)
        ConstraintLayout mAction;


        public ViewHolder(@android.support.annotation.NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public interface OnEgItemClickListener {

        void onItemClick(int position);
    }

    public void setListener(OnEgItemClickListener listener) {
        this.listener = listener;
    }
}
