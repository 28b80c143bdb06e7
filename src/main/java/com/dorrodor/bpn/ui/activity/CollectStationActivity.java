/*
 * Shows the user's favourite charging stations and lets each row unfavourite the station, start
 * charging through a WeChat mini program, or navigate with one of two map apps. initData asks
 * FavoritePresenter for the favourites, and showFavorites replaces the adapter data. An
 * unfavourite request goes through the presenter; its reply reaches showUnfavoriteResult, which
 * posts a MarkerEvent, shows a short tip and queries the list again. initListeners dereferences
 * the adapter created in initWidgets, so initWidgets must run first.
 */
package com.dorrodor.bpn.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrodor.bpn.R;
import com.dorrodor.bpn.base.BaseMvpActivity;
import com.dorrodor.bpn.entity.ChargeStationEntity;
import com.dorrodor.bpn.event.MarkerEvent;
import com.dorrodor.bpn.mvp.FavoritePresenter;
import com.dorrodor.bpn.ui.adapter.ChargeListAdapter;
import com.dorrodor.bpn.util.ColorUtil;
import com.dorrodor.bpn.util.DensityUtil;
import com.dorrodor.bpn.util.MapNavUtil;
import com.dorrodor.bpn.widget.custom.RecyclerItemVLine;
import com.priderex.base.mvp.BasePresenter2;
import com.priderex.base.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName: CollectStationActivity
 * @Description: 功能：我的收藏
 */

public class CollectStationActivity extends BaseMvpActivity implements FavoritePresenter.FavoriteView {
    /**
     * Filled in by CollectStationActivity_ViewBinding; both are used from initViews and
     * initWidgets onward.
     */
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Only the adapter's starting list; showFavorites hands the adapter the presenter's list, and
     * this field is never updated afterwards.
     */
    private List<ChargeStationEntity> stations = new ArrayList<>();
    private ChargeListAdapter adapter;

    @Override
    protected BasePresenter2 createPresenter() {
        // Returns a FavoritePresenter; the casts of presenter in this class depend on that.
        return createCollectPresenter();
    }

    @Override
    protected void initViews() {
        // Same back behaviour as the other pages: finish, then slide out to the right.
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("我的收藏");
    }

    @Override
    protected void initWidgets() {
        // Created here rather than in initListeners, because the listener set there needs the
        // adapter to exist.
        adapter = new ChargeListAdapter(stations);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        // Row spacing is 15 dp converted to pixels, so it looks the same across screen densities.
        mRecyclerView.addItemDecoration(new RecyclerItemVLine(DensityUtil.dpToPx(15.0F)));
        //空布局
        adapter.setEmptyView(View.inflate(activityContext, R.layout.model_empty_view_e, null));
    }

    @Override
    protected void initListeners() {
        // One child-click listener serves all three row buttons; the station is fetched by the
        // clicked position, and the switch below chooses the action by view id.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //充电站信息
                final ChargeStationEntity station = (ChargeStationEntity) adapter.getItem(position);
                switch (view.getId()) {
                    // Only station_id is sent; the list is queried again later in
                    // showUnfavoriteResult.
                    case R.id.mActionCollectIv:  //取消收藏
                        ((FavoritePresenter) presenter).unfavoriteStation(station.station_id);
                        break;

                    case R.id.mActionCharge: //充电
                        // Uses the same Umeng event id as the WeChat row in ChangePayWayActivity,
                        // so both taps are counted under one name.
                        MobclickAgent.onEvent(activityContext, "action_pay_wechat");
                        //获取到微信的实例
                        IWXAPI wxAPI = WXAPIFactory.createWXAPI(activityContext, "WX_APP_ID_PLACEHOLDER");
                        // No path is set on this request, so no station data is passed to the mini
                        // program.
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        //被跳转的小程序原始id
                        req.userName = "WX_CHARGE_MINI_PROGRAM_ID_PLACEHOLDER";
                        //0 -- 正式版 1-- 测试 2--体验
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                        wxAPI.sendReq(req);
                        break;

                    case R.id.mActionNav: //导航
                        // The menu position decides the app: the switch below treats which 0 as
                        // the first entry and which 1 as the second.
                        final String[] items = new String[]{"高德地图", "百度地图"};
                        new QMUIDialog.MenuDialogBuilder(activityContext)
                                .addItems(items, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case 0: //高德
                                                // The app is checked for by package name before
                                                // launching. Latitude and longitude are passed as
                                                // strings built by concatenation.
                                                if (MapNavUtil.isAppInstalled("com.autonavi.minimap")) {
                                                    MapNavUtil.navigateAmap(activityContext, "test", null, station.latitude + "", station.longitude + "", "0", "0");
                                                } else {
                                                    ToastUtils.show("未安装高德地图，请下载安装");
                                                }
                                                break;

                                            case 1: //百度
                                                if (MapNavUtil.isAppInstalled("com.baidu.BaiduMap")) {
                                                    try {
                                                        // Coordinates are converted by MapNavUtil before
                                                        // use; element 0 goes first after location= and
                                                        // element 1 second.
                                                        double[] outDouble = MapNavUtil.toBaiduCoordinates(station.latitude, station.longitude);
                                                        // Intent.getIntent parses this intent: URI into an
                                                        // explicit Intent for the map package. A malformed
                                                        // URI throws URISyntaxException, which is caught so
                                                        // the dialog is still dismissed.
                                                        Intent intent = Intent.getIntent("intent://map/navi?location=" + outDouble[0] + "," + outDouble[1] + "&type=TIME&src=thirdapp.navi.hndist.sydt#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                                                        startActivity(intent);
                                                    } catch (URISyntaxException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    ToastUtils.show("未安装百度地图，请下载安装");
                                                }
                                                break;
                                        }
                                        // Runs after either choice, including after a missing-app
                                        // toast or a caught exception.
                                        dialog.dismiss();
                                    }
                                })
                                .create(R.style.DialogTheme2)
                                .show();
                        break;
                }
            }
        });
    }

    /**
     * First load of the list; later loads are triggered by showUnfavoriteResult.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        ((FavoritePresenter) presenter).queryFavorites();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_collect;
    }

    /**
     * 功能：提供收藏Presenter
     */
    protected FavoritePresenter createCollectPresenter() {
        return new FavoritePresenter();
    }

    /**
     * 功能：展示全部收藏数据
     */
    @Override
    public void showFavorites(List<ChargeStationEntity> data) {
        // Null and empty replies are treated alike: the adapter is cleared so the empty view from
        // initWidgets appears.
        if (data != null && data.size() > 0) {
            adapter.setNewData(data);
        } else {
            adapter.setNewData(null);
        }
    }

    /**
     * 功能：展示取消收藏后的结果
     */
    @Override
    public void showUnfavoriteResult(String result) {
        /* 功能：发送收藏状态改变事件 */
        EventBus.getDefault().post(new MarkerEvent());
        //取消收藏提示
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(activityContext)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING)
                .setTipWord("已取消收藏")
                .create();
        tipDialog.show();
        // The tip closes itself after 1500 ms; the query below does not wait for it.
        ColorUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipDialog.dismiss();
            }
        }, 1500);
        // The favorites list is queried again, so each reply shows what the server holds, whichever
        // rows were tapped meanwhile.
        ((FavoritePresenter) presenter).queryFavorites();
    }

    /**
     * Left empty because this page never calls a favouriting method, only unfavoriteStation and
     * queryFavorites.
     */
    @Override
    public void showFavoriteResult(String result) {

    }

}
