/*
 * Shows images given as path strings, each row loaded through GlideHelper and having a tap area
 * and a remove button. The two listeners are optional and independent: a tap on the row reports
 * its position to itemClickListener, a tap on the remove button reports it to removeListener. The
 * adapter never edits paths itself; setPaths replaces the list and redraws every row, which also
 * refreshes the positions captured by the click handlers.
 */
package com.dorrodor.bpn.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrodor.bpn.R;
import com.priderex.base.glide.GlideHelper;

import java.util.List;

/**
 * <pre>
 *     desc   : 上传图片展示适配器
 * </pre>
 */
public class UploadPicItemAdapter extends RecyclerView.Adapter<UploadPicItemAdapter.ViewHolder> {

    public OnPicItemClickListener itemClickListener;
    public OnPicRemoveListener removeListener;
    private Context context;
    /**
     * Held by reference and may be null; null counts as zero rows.
     */
    private List<String> paths;

    public UploadPicItemAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @android.support.annotation.NonNull
    @Override
    public ViewHolder onCreateViewHolder(@android.support.annotation.NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_img, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@android.support.annotation.NonNull ViewHolder holder, final int position) {
        if (paths != null && paths.size() > 0) {
            // Both handlers capture the position from this bind, so they stay correct only until
            // the list changes without a full redraw.
            holder.mAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing listener makes the corresponding tap do nothing.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            holder.mActionRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (removeListener != null) {
                        removeListener.onRemove(position);
                    }
                }
            });
            // The path string is passed unchanged to the image loader, which resolves it.
            GlideHelper.with(context).load(paths.get(position)).into(holder.mIvIcon);
        }
    }

    @Override
    public int getItemCount() {
        return paths == null ? 0 : paths.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mIvIcon)
        ImageView mIvIcon;
        @BindView(R.id.mActionRemove)
        ImageView mActionRemove;
        @BindView(R.id.mAction)
        RelativeLayout mAction;


        public ViewHolder(@android.support.annotation.NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public interface OnPicItemClickListener {

        void onItemClick(int position);
    }

    public interface OnPicRemoveListener {

        void onRemove(int position);
    }

    public void setItemClickListener(OnPicItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setRemoveListener(OnPicRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so after an entry is removed the remaining
     * rows report their new positions.
     */
    public void setPaths(List<String> paths) {
        this.paths = paths;
        this.notifyDataSetChanged();
    }
}
