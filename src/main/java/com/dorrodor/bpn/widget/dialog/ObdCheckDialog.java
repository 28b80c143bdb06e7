/*
 * Builds and shows right away an alert dialog listing five OBD check results as pass or fail rows.
 * The constructor turns two Bluetooth booleans and three integer statuses into CheckObdEntity
 * rows, where an integer status passes only when it equals 1. initList then binds those rows to
 * the RecyclerView in the dialog's view. Touching outside does not close the dialog, and the
 * positive button only dismisses it.
 */
package com.dorrodor.bpn.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.entity.CheckObdEntity;
import com.dorrodor.bpn.ui.adapter.CheckObdItemAdapter;
import com.dorrodor.bpn.ui.adapter.RecycleViewLineItemDecoration;
import com.priderex.base.utils.PixelUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * OBD检测结果对话框
 */
public class ObdCheckDialog {

    private Context context;
    private AlertDialog dialog;
    private RecyclerView recyclerView;
    private List<CheckObdEntity> checkItems = new ArrayList<>();

    public ObdCheckDialog(Context context, boolean bleOpen, boolean bleConnect, int obdConnect, int obdElectric, int obdVoltage) {
        this.context = context;

        dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.model_view_dialog_obd_check, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setView(view);
        dialog.setTitle("OBD检测结果");
        // This button only dismisses.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The view was attached with setView before show, so it can be searched right after
        // showing.
        dialog.show();

        recyclerView = view.findViewById(R.id.mRecyclerView);

        checkItems.clear();
        checkItems.add(new CheckObdEntity("1. 蓝牙开启", bleOpen));
        checkItems.add(new CheckObdEntity("2. 蓝牙连接成功", bleConnect));
        // Any status other than 1, for example 0 or 2, is shown as failing; the same applies to
        // the next two rows.
        checkItems.add(new CheckObdEntity("3. 设备在线", obdConnect == 1));
        checkItems.add(new CheckObdEntity("4. 小电瓶电压正常", obdElectric == 1));
        checkItems.add(new CheckObdEntity("5. 设备电路正常", obdVoltage == 1));

        // Must run after the rows are added, because the adapter is built from checkItems.
        initList();
    }

    private void initList() {
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        // The divider thickness passed to the decoration is 1 dp in pixels.
        int space = PixelUtil.dp2px(1.0F);
        recyclerView.addItemDecoration(new RecycleViewLineItemDecoration(space));
        CheckObdItemAdapter adapter = new CheckObdItemAdapter(context, checkItems);
        recyclerView.setAdapter(adapter);
    }

}
