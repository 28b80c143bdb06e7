/*
 * Shows station history entries in a RecyclerView, each row with a name, an address, a navigation
 * action and a charge action shown only for some names. setStations swaps the list and redraws;
 * onCreateViewHolder inflates a row, starts a slide-up animation and lets ButterKnife fill the
 * holder fields; onBindViewHolder sets the texts and wires both actions to the one
 * StationActionListener, passing the tapped view as well. setListener has to be called before any
 * action is tapped, since the click handlers call the listener directly.
 */
package com.dorrodor.bpn.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.sql.entity.StationHisSql;

import java.util.ArrayList;
import java.util.List;

public class StationHisSearchAdapter extends RecyclerView.Adapter<StationHisSearchAdapter.ViewHolder> {

    private List<StationHisSql> stations = new ArrayList<>();
    private int selectedPosition = -1;
    private StationActionListener listener;

    @android.support.annotation.NonNull
    @Override
    public ViewHolder onCreateViewHolder(@android.support.annotation.NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(com.dorrodor.bpn.R.layout.model_recycler_item_search_his, parent, false);
        // The animation runs when a row is created, not when it is bound, so only newly inflated
        // rows slide in and recycled rows appear in place.
        playEnterAnimation(itemView);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@android.support.annotation.NonNull ViewHolder holder, final int position) {
        if (stations.size() > 0) {
            final StationHisSql station = stations.get(position);
            // The charge action shows only when the name contains a fixed substring; setting GONE
            // otherwise keeps a recycled row from carrying an earlier item's visibility. getName
            // must not return null here.
            holder.mActionCharge.setVisibility(station.getName().contains("巴斯巴") ? View.VISIBLE : View.GONE);
            holder.mTvName.setText(station.getName());
            holder.mTvAddress.setText(station.getAddress());
            // Both actions send the same position and station, so the view argument is the only
            // thing that tells the listener which action was tapped.
            holder.mActionNav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemAction(position, station, v);
                }
            });
            holder.mActionCharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemAction(position, station, v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    public void setStations(List<StationHisSql> stations) {
        // The list must not be null, because getItemCount calls size on it directly.
        this.stations = stations;
        this.notifyDataSetChanged();
    }

    /**
     * 列表进入动画
     */
    private void playEnterAnimation(View view) {
        // Each row starts shifted down by the full screen height and animates back to 0 over 700
        // ms with a deceleration factor of 3, so it rises fast and eases into place. The cast
        // requires the parent's context to be an Activity, or a ClassCastException is thrown.
        view.setTranslationY(com.arlib.floatingsearchview.util.Util.getScreenHeight((Activity) view.getContext()));
        view.animate()
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator(3.f))
                .setDuration(700)
                .start();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mTvName)
        TextView mTvName;
        @BindView(R.id.mTvAddress)
        TextView mTvAddress;
        @BindView(R.id.mActionNav)
        RelativeLayout mActionNav;
        @BindView(R.id.mActionCharge)
        RelativeLayout mActionCharge;


        public ViewHolder(@android.support.annotation.NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind fills the four annotated fields from views in itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface StationActionListener {

        void onItemAction(int position, StationHisSql station, View view);
    }

    public void setListener(StationActionListener listener) {
        this.listener = listener;
    }
}
