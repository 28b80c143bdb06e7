/*
 * Shows a list of driver records in a RecyclerView, one row each with name, phone, id number,
 * fleet, company, contract status and a check box. onCreateViewHolder inflates the rows, and
 * onBindViewHolder fills them through bindItem. setEntities replaces the list and redraws every
 * row. A tap on a row flips its check box and reports the position and new state to the listener
 * set with setOnItemCheckListener; with no listener, taps do nothing.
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

public class CompanyAdapter extends RecyclerView.Adapter {

    /**
     * The constructor and setEntities replace this reference without copying it. It may be null,
     * and then getItemCount reports zero.
     */
    private List<CompanyEntity> entities = new ArrayList<>();
    private Context mContext;
    public CompanyAdapter(Context context, List<CompanyEntity> list) {
        this.mContext = context;
        this.entities = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself, while the parent's
        // layout params still apply to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_recycler_company, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        bindItem(h, position);
    }

    /**
     * position must be within entities. A null entry returns early, so the row keeps the text,
     * check state and click listener of whatever it last showed.
     */
    public void bindItem(@NonNull final ViewHolder holder, final int position) {
        final CompanyEntity entity = entities.get(position);
        if (entity == null)
            return;

        final String mName = entity.driverName;
        String mPhone = entity.driverMobile;
        String mCard = entity.idNo;
        String mFleet = entity.fleetName;
        String mCompany = entity.companyName;

        holder.mTvName.setText(mName);
        holder.mTvPhone.setText(mPhone);
        holder.mTvCardNo.setText(mCard);
        holder.mTvFleet.setText(mFleet);
        holder.mTvCompany.setText(mCompany);

        // An unlisted or empty state shows an empty status, so a reused row drops its old one.
        String status = "";
        String contractState = entity.contractState;
        if (!TextUtils.isEmpty(contractState)) {
            // A switch on a String compares with equals, so the codes must match exactly,
            // including case.
            switch (contractState) {
                case "done":
                    status = "合同已完成";
                    break;

                case "non_execution":
                    status = "合同未执行";
                    break;

                case "doing":
                    status = "合同执行中";
                    break;
                case "stop":
                    status = "合同已终止";
                    break;
                case "suspend":
                    status = "合同挂起";
                    break;
                case "sublet":
                    status = "合同转租中";
                    break;
                case "settling":
                    status = "合同结算中";
                    break;
            }
        }
        holder.mTvStatus.setText(status);

        final String appId = entity.driverAppId;

        //默认是否选中
        final boolean[] flag = {false};
        if (!TextUtils.isEmpty(appId)) {
            flag[0] = true;
        } else {
            flag[0] = false;
        }

        holder.mCB.setChecked(flag[0]);
        // A new listener is set on every bind, replacing the one from the row's previous item, so
        // the captured position and flag belong to this bind.
        holder.mContentViewC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    // Toggle: for example, a row bound with an appId starts true, the first tap
                    // makes it false and reports (position, false), and a second tap reports
                    // (position, true).
                    if (!flag[0]) {
                        flag[0] = true;
                    } else {
                        flag[0] = false;
                    }
                    holder.mCB.setChecked(flag[0]);
                    // The flip lives only in this row's local flag. entity.driverAppId is not
                    // changed here, so a later rebind resets the box from the entity.
                    listener.onItemChecked(position, flag[0]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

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

    public void setEntities(List<CompanyEntity> entities) {
        // The new list is used by reference, and notifyDataSetChanged rebinds every row, so each
        // check box is reset from its entity.
        this.entities = entities;
        notifyDataSetChanged();
    }

    public interface OnItemCheckListener {
        void onItemChecked(int position, boolean isCheck);
    }

    /**
     * Public and nullable. It is read at tap time, so a listener set after binding still takes
     * effect for rows already shown.
     */
    public OnItemCheckListener listener;

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.listener = listener;
    }
}
