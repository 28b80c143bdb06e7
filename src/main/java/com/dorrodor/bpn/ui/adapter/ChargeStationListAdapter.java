/*
 * A RecyclerView adapter sized by a list of station name strings. It inflates the search result
 * row layout and binds the row views through ButterKnife, but writes no data into them, so rows
 * keep the layout's own content. setItems replaces the list by reference and redraws every row.
 */
package com.dorrodor.bpn.ui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrodor.bpn.R;

import java.util.ArrayList;
import java.util.List;

public class ChargeStationListAdapter extends RecyclerView.Adapter<ChargeStationListAdapter.ViewHolder> {

    /**
     * getItemCount reads its size with no null check, so this list must stay non-null.
     */
    private List<String> items = new ArrayList<>();
    private OnStationSelectListener listener;
    private int selectedPosition = -1;


    @Override
    public void onBindViewHolder(@NonNull ChargeStationListAdapter.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void setListener(OnStationSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ChargeStationListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Delegates to newViewHolder, which is public so other code can build holders the same
        // way.
        return newViewHolder(parent, viewType);
    }

    @NonNull
    public ChargeStationListAdapter.ViewHolder newViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Same row layout that ChargeListAdapter uses. attachToRoot is false because RecyclerView
        // attaches the row.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.model_recycler_item_search_result_e, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(@NonNull ChargeStationListAdapter.ViewHolder holder, int position) {
        // Nothing is bound here.
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Swaps the list by reference and redraws all rows. The argument must not be null, since
     * getItemCount calls size on it.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public interface OnStationSelectListener {
        /**
         * Listener contract that receives a position and a station name string.
         */
        void onStationSelected(int position, String stationName);
    }

    /**
     * Moves the view one screen height down, then animates it back up over 700 ms with
     * deceleration. The view's context must be an Activity for the cast to succeed.
     */
    private void slideIn(View view) {
        view.setTranslationY(com.arlib.floatingsearchview.util.Util.getScreenHeight((Activity) view.getContext()));
        view.animate()
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator(3.f))
                .setDuration(700)
                .start();
    }

    /**
     * The fields are package-private because ChargeStationListAdapter$ViewHolder_ViewBinding
     * assigns them directly during ButterKnife.bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mTvStationName)
        TextView mTvStationName;
        @BindView(R.id.mTvDistance)
        TextView mTvDistance;
        @BindView(R.id.mTvAddress)
        TextView mTvAddress;
        @BindView(R.id.mTvKC)
        TextView mTvKC;
        @BindView(R.id.mTvMC)
        TextView mTvMC;
        @BindView(R.id.mTvChargeFee)
        TextView mTvChargeFee;
        @BindView(R.id.mActionNav)
        LinearLayout mActionNav;
        @BindView(R.id.mActionCharge)
        LinearLayout mActionCharge;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
