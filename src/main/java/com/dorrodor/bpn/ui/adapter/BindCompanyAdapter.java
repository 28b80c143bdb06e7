/*
 * Shows a RecyclerView list of drivers from CompanyEntity items: name, phone, id number, fleet,
 * company, a label for the contract state, and a checkbox that starts ticked when driverAppId is
 * non-empty. Tapping a row's content view flips that checkbox and reports the bound position and
 * new state to the registered OnCompanyCheckListener. With no listener set, the tap does nothing.
 * The list is held by reference, so setEntities swaps it and redraws every row, and a null list
 * counts as empty.
 */
package com.dorrodor.bpn.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.CompanyEntity;

import java.util.ArrayList;
import java.util.List;

//司机签约列表
public class BindCompanyAdapter extends RecyclerView.Adapter<BindCompanyAdapter.ViewHolder> {

    /**
     * The constructor replaces this empty list with its argument, which may be null. getItemCount
     * treats null as zero rows.
     */
    private List<CompanyEntity> entities = new ArrayList<>();
    private Context context;

    public BindCompanyAdapter(Context context, List<CompanyEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @NonNull
    @Override
    public BindCompanyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot false, because RecyclerView attaches
        // the row itself.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.model_recycler_bind_company, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BindCompanyAdapter.ViewHolder holder, final int position) {
        CompanyEntity entity = entities.get(position);
        // A null entry returns early, so none of the row's texts, checkbox or click listener are
        // updated for it.
        if (entity == null) return;
        String driverName = entity.driverName;
        String driverMobile = entity.driverMobile;
        String idNo = entity.idNo;
        String fleetName = entity.fleetName;
        String companyName = entity.companyName;

        holder.mTvName.setText(driverName);
        holder.mTvPhone.setText(driverMobile);
        holder.mTvCardNo.setText(idNo);
        holder.mTvFleet.setText(fleetName);
        holder.mTvCompany.setText(companyName);

        String toShow = "";
        String contractState = entity.contractState;
        // A null or empty state also shows empty text, so a reused row drops its old status.
        if (!TextUtils.isEmpty(contractState)) {
            // Maps each known state code to its label. An unknown code matches no case and leaves
            // toShow empty, so a code such as "paused" shows a blank status.
            switch (contractState) {
                case "non_execution":
                    toShow = "合同未执行";
                    break;
                case "doing":
                    toShow = "合同执行中";
                    break;
                case "done":
                    toShow = "合同已完成";
                    break;
                case "suspend":
                    toShow = "合同挂起";
                    break;
                case "stop":
                    toShow = "合同已终止";
                    break;
                case "sublet":
                    toShow = "合同转租中";
                    break;
                case "settling":
                    toShow = "合同结算中";
                    break;
            }
        }
        holder.mTvStatus.setText(toShow);

        String driverAppId = entity.driverAppId;
        // A one-element array lets the anonymous click listener read and change the flag after
        // this method returns. Each bind creates a new array, so the flag belongs only to the
        // current binding of this holder.
        final boolean[] checked = {false};

        if (!TextUtils.isEmpty(driverAppId)) {
            checked[0] = true;
        } else {
            checked[0] = false;
        }

        holder.mCB.setChecked(checked[0]);

        // Replaces any listener left from an earlier bind of this recycled holder. position is
        // captured now, and that value is what the listener receives on a later tap.
        holder.mContentViewC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so calling setListener after rows are
                // bound still takes effect.
                if (listener != null) {
                    // Toggling changes only this flag and the checkbox; entity.driverAppId stays
                    // as it was. A rebind therefore resets the checkbox from driverAppId again.
                    if (!checked[0]) {
                        checked[0] = true;
                    } else {
                        checked[0] = false;
                    }
                    holder.mCB.setChecked(checked[0]);
                    listener.onCompanyChecked(position, checked[0]);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    /**
     * Swaps the list by reference and redraws all rows. Passing null shows an empty list.
     */
    public void setEntities(List<CompanyEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    /**
     * The fields are package-private because BindCompanyAdapter$ViewHolder_ViewBinding assigns
     * them directly when ButterKnife.bind runs.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mTvName)
        TextView mTvName;
        @BindView(R.id.mTvPhone)
        TextView mTvPhone;
        @BindView(R.id.mCB)
        CheckBox mCB;
        @BindView(R.id.mTvCardNo)
        TextView mTvCardNo;
        @BindView(R.id.mTvCompany)
        TextView mTvCompany;
        @BindView(R.id.mTvFleet)
        TextView mTvFleet;
        @BindView(R.id.mTvStatus)
        TextView mTvStatus;
        @BindView(R.id.mContentViewC)
        ConstraintLayout mContentViewC;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * May be null; row taps are ignored while it is.
     */
    public OnCompanyCheckListener listener;

    public void setListener(OnCompanyCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the position captured at bind time and the checkbox state after the toggle.
     */
    public interface OnCompanyCheckListener {
        void onCompanyChecked(int position, boolean isChecked);
    }
}
