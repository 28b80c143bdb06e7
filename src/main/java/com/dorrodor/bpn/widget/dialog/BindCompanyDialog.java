/*
 * A DialogFragment that lists companies and, on confirm, returns the driver IDs of all of them
 * through a callback. newInstance stores the list as a Serializable argument, onCreate reads it
 * back into companies, and onCreateDialog builds a title-less window with a transparent
 * background, 80% of the screen wide, whose RecyclerView shows that same list. The confirm button
 * calls the callback set by setCallback if there is one, then dismisses. Touching outside does not
 * cancel the dialog.
 */
package com.dorrodor.bpn.widget.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.CompanyEntity;
import com.dorrodor.bpn.ui.adapter.BindCompanyAdapter;
import com.dorrodor.bpn.util.DensityUtil;
import com.dorrodor.bpn.widget.custom.RecyclerItemLine;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BindCompanyDialog extends DialogFragment {

    /**
     * Bundle key shared by newInstance, which writes it, and onCreate, which reads it.
     */
    private static final String EXTRA_COMPANY_LIST = "CompanyEntityList";
    /**
     * Starts as an empty list, so the adapter and the confirm loop still have a list when no
     * arguments were set.
     */
    private List<CompanyEntity> companies = new ArrayList<>();
    private BindCompanyAdapter adapter;

    private OnConfirmListener callback;

    public static BindCompanyDialog newInstance(List<CompanyEntity> companyEntityList) {
        Bundle bundle = new Bundle();
        // The cast requires the caller's list to be Serializable, such as an ArrayList; any other
        // list type fails here with a ClassCastException.
        bundle.putSerializable(EXTRA_COMPANY_LIST, (Serializable) companyEntityList);
        BindCompanyDialog dialog = new BindCompanyDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Fragment arguments are kept when the fragment is re-created, so the list is read
            // back the same way after a configuration change.
            companies = (List<CompanyEntity>) args.getSerializable(EXTRA_COMPANY_LIST);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = View.inflate(getActivity(), R.layout.dialog_bind_company, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        QMUIRoundButton btnAction = view.findViewById(R.id.btnActionOk);
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, the button only dismisses.
                if (callback != null) {
                    List<String> driverList = new ArrayList<>();
                    List<String> vinList = new ArrayList<>();

                    // Collects driverId from every company, in list order. For example, three
                    // companies give a three-element driverIds array.
                    for (int i = 0; i < companies.size(); i++) {
                        driverList.add(companies.get(i).driverId);
                    }

                    String[] driverArr = driverList.toArray(new String[driverList.size()]);
                    // Nothing is added to vinList, so onConfirm receives a zero-length vins array.
                    String[] vinArr = vinList.toArray(new String[vinList.size()]);
                    callback.onConfirm(driverArr, vinArr);
                }
                // Dismiss runs after the callback, so the callback still runs while the dialog is
                // attached.
                dismiss();
            }
        });

        // 设置布局
        setupRecyclerView(recyclerView);
        dialog.setContentView(view);
        // 设置按空白处不能取消
        dialog.setCanceledOnTouchOutside(false);
        // With a transparent window background, only the inflated layout's own background is
        // drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width is 80% of the display width, truncated to int. For example, a 1080 px wide screen
        // gives an 864 px dialog.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.80);
        dialog.getWindow().setAttributes(lp);

        return dialog;
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 15 dp is converted to pixels before it is passed to RecyclerItemLine.
        recyclerView.addItemDecoration(new RecyclerItemLine(DensityUtil.dp2px(15.0F)));
        // The adapter is given the same companies list that the confirm button reads.
        adapter = new BindCompanyAdapter(getActivity(), companies);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new BindCompanyAdapter.OnCompanyCheckListener() {
            @Override
            public void onCompanyChecked(int pos, boolean selected) {

            }
        });
    }

    /**
     * Shows the dialog and returns this, so setCallback can be chained after it. The click handler
     * reads the callback field only when clicked, so a callback set after show still takes effect.
     */
    public BindCompanyDialog showDialog(FragmentManager fragmentManager, String tag) {
        show(fragmentManager, tag);
        return this;
    }

    public BindCompanyDialog setCallback(OnConfirmListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * onConfirm receives the driver IDs in the same order as the company list.
     */
    public interface OnConfirmListener {

        void onConfirm(String[] driverIds, String[] vins);

        void onCancel();
    }

}
