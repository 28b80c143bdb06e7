/*
 * Runs a station search screen: a submitted query builds a paged request that the presenter sends,
 * and the presenter calls back showStationPage, which replaces or appends rows in the result list.
 * A local greenDAO table keeps stations the user acted on. It is read into a second list that
 * replaces the results on screen when the screen loads or the query text changes, as long as the
 * table has rows. Row buttons open a mini program through the WeChat open SDK, toggle a favorite
 * through the presenter, or open a menu that starts one of two navigation apps. Load-more requests
 * reuse the stored keyword and advance pageIndex until it reaches pageCount.
 */
package com.dorrodor.bpn.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrodor.bpn.R;
import com.dorrodor.bpn.base.BaseMvpActivity;
import com.dorrodor.bpn.entity.ChargeStationEntity;
import com.dorrodor.bpn.mvp.ChargeStationPresenter;
import com.dorrodor.bpn.sql.DaoManager;
import com.dorrodor.bpn.sql.entity.StationHisSql;
import com.dorrodor.bpn.sql.greendao.StationHisSqlDao;
import com.dorrodor.bpn.ui.adapter.ChargeListAdapter;
import com.dorrodor.bpn.ui.adapter.StationHisSearchAdapter;
import com.dorrodor.bpn.util.ColorUtil;
import com.dorrodor.bpn.util.DensityUtil;
import com.dorrodor.bpn.util.LogUtil;
import com.dorrodor.bpn.util.MapNavUtil;
import com.dorrodor.bpn.util.PrefUtil;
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
import java.util.Collections;
import java.util.List;

/**
 * Acts both as the load-more listener of the result adapter and as the view the presenter reports
 * to; every cast of presenter to ChargeStationPresenter relies on createPresenter returning that
 * type.
 */
public class SearchStationActivity extends BaseMvpActivity implements BaseQuickAdapter.RequestLoadMoreListener, ChargeStationPresenter.ChargeStationView {

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.mSearchView)
    SearchView mSearchView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mActionDelHis)
    RelativeLayout mActionDelHis;
    @BindView(R.id.mRecyclerViewHis)
    RecyclerView mRecyclerViewHis;
    @BindView(R.id.mLlHis)
    LinearLayout mLlHis;

    private ChargeListAdapter chargeAdapter;
    private StationHisSearchAdapter hisAdapter;
    /**
     * Set in initData; every history method reads it, so none of them may run before initData.
     */
    private StationHisSqlDao hisDao;

    /**
     * Handed to chargeAdapter at construction as its initial, empty row list.
     */
    private List<ChargeStationEntity> stations = new ArrayList<>();
    private double latitude, longitude;
    /**
     * Default city, replaced in initData by the launching intent's city extra.
     */
    private String city = "深圳市";
    /**
     * Set on every submit and reused unchanged by each later load-more page.
     */
    private String keyword;
    private static final String TAG = "SearchStationActivity";
    /**
     * pageCount starts at 0 and pageIndex at 1; each page reply overwrites both in
     * showStationPage.
     */
    int pageCount, pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_search;
    }

    /**
     * Delegates to newPresenter, which is protected so a subclass can supply another
     * ChargeStationPresenter.
     */
    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }


    @Override
    protected void initViews() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // The back button closes the screen and plays the slide-out animation in place of the
        // default transition.
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("搜索");
    }

    @Override
    protected void initWidgets() {
        // Keeps the search field expanded rather than collapsed to an icon.
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setQueryHint("请输入搜索内容");

        chargeAdapter = new ChargeListAdapter(stations);
        mRecyclerView.setAdapter(chargeAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        mRecyclerView.addItemDecoration(new RecyclerItemVLine(DensityUtil.dp2px(15.0F)));
        // Makes the adapter call onLoadMoreRequested when the list is scrolled to its end.
        chargeAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Shown by the adapter while it holds no rows, for example after onQueryTextChange empties
        // it.
        chargeAdapter.setEmptyView(View.inflate(activityContext, R.layout.model_empty_view, null));

        // History rows use the same layout manager and divider as results but a separate adapter
        // that refreshHistory fills.
        hisAdapter = new StationHisSearchAdapter();
        mRecyclerViewHis.setLayoutManager(new LinearLayoutManager(activityContext));
        mRecyclerViewHis.setAdapter(hisAdapter);
        mRecyclerViewHis.addItemDecoration(new RecyclerItemVLine(DensityUtil.dp2px(15.0F)));
    }

    @Override
    protected void initListeners() {
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                keyword = query;
                // An empty submit only shows a warning and sends no request.
                if (TextUtils.isEmpty(query)) {
                    ToastUtils.showShort("请输入搜索内容");
                } else {
                    // A new query restarts at page 1, so its reply replaces the rows rather than
                    // appending.
                    pageIndex = 1;
                    searchStations();
                }
                // Returning false lets SearchView also perform its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Any edit, even a single letter, empties the results and re-reads history, so the
                // history panel returns whenever the table has rows.
                chargeAdapter.setNewData(null);
                refreshHistory();
                return false;
            }
        });

        chargeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Final so the menu callback below can read the station's coordinates after this
                // method has returned.
                final ChargeStationEntity station = (ChargeStationEntity) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.mActionCharge:
                        // Without the WeChat app only a warning shows, but the station is still
                        // saved to history below.
                        if (ColorUtil.isWeChatInstalled(activityContext)) {
                            MobclickAgent.onEvent(activityContext, "action_pay_wechat");
                            // Creates the SDK handle and asks the WeChat app to open the release
                            // build of the mini program named by req.userName.
                            IWXAPI api = WXAPIFactory.createWXAPI(activityContext, "YOUR_WECHAT_APP_ID");
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = "YOUR_MINIPROGRAM_USERNAME";
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                            api.sendReq(req);

                        } else {
                            ToastUtils.showShort("未安装微信，请下载安装");
                        }
                        assert station != null;
                        saveHistory(station);
                        break;
                    case R.id.mActionCollectIv:
                        assert station != null;
                        // An is_collect of 1 routes to unfavoriteStation and any other value to
                        // favoriteStation. The matching result callback then sets is_collect to
                        // the opposite value.
                        if (station.is_collect == 1) {
                            ((ChargeStationPresenter) presenter).unfavoriteStation(station.station_id);
                        } else {
                            ((ChargeStationPresenter) presenter).favoriteStation(station.station_id);
                        }
                        break;
                    case R.id.mActionNav:
                        // Menu entries 0 and 1 map to the two cases of which in the click callback
                        // below.
                        String items[] = {"高德地图", "百度地图"};
                        QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(activityContext);
                        builder.addItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        // Each entry first checks that the target app's package is
                                        // installed and shows a warning otherwise.
                                        if (MapNavUtil.isAppInstalled("com.autonavi.minimap")) {
                                            MapNavUtil.openGaodeNavi(activityContext, "test", null, station.latitude + "", station.longitude + "", "0", "0");
                                        } else {
                                            ToastUtils.showShort("未安装高德地图，请下载安装");
                                        }
                                        break;
                                    case 1:
                                        if (MapNavUtil.isAppInstalled("com.baidu.BaiduMap")) {
                                            try {
                                                // toBaiduLocation returns a two-value array whose
                                                // entries go into the location query in order,
                                                // res[0] then res[1].
                                                double[] res = MapNavUtil.toBaiduLocation(station.latitude, station.longitude);
                                                // Intent.getIntent parses the whole intent: URI,
                                                // including scheme and package; a malformed string
                                                // throws URISyntaxException, which is printed, and
                                                // nothing is started.
                                                Intent intent = Intent.getIntent("intent://map/navi?location=" + res[0] + "," + res[1] + "&type=TIME&src=thirdapp.navi.hndist.sydt#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                                                startActivity(intent);
                                            } catch (URISyntaxException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            ToastUtils.showShort("未安装百度地图，请下载安装");
                                        }
                                        break;
                                }
                                // The menu closes after either choice, including the not-installed
                                // branches.
                                dialog.dismiss();
                            }
                        });
                        builder.create(R.style.DialogTheme2).show();
                        assert station != null;
                        // Runs as soon as the menu is shown, before and regardless of the user's
                        // choice, so opening the menu alone records the station.
                        saveHistory(station);
                        break;
                }
            }
        });

        // History rows offer the same charge and navigation actions, read coordinates through
        // getLat and getLnt, and save nothing, so tapping them never changes the history table.
        hisAdapter.setListener(new StationHisSearchAdapter.StationActionListener() {
            @Override
            public void onItemAction(int position, final StationHisSql station, View view) {
                switch (view.getId()) {
                    case R.id.mActionCharge:
                        if (ColorUtil.isWeChatInstalled(activityContext)) {
                            MobclickAgent.onEvent(activityContext, "action_pay_wechat");
                            IWXAPI api = WXAPIFactory.createWXAPI(activityContext, "YOUR_WECHAT_APP_ID");
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = "YOUR_MINIPROGRAM_USERNAME";
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                            api.sendReq(req);

                        } else {
                            ToastUtils.showShort("未安装微信，请下载安装");
                        }
                        break;
                    case R.id.mActionNav:
                        String items[] = {"高德地图", "百度地图"};
                        QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(activityContext);
                        builder.addItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        if (MapNavUtil.isAppInstalled("com.autonavi.minimap")) {
                                            MapNavUtil.openGaodeNavi(activityContext, "test", null, station.getLat() + "", station.getLnt() + "", "0", "0");
                                        } else {
                                            ToastUtils.showShort("未安装高德地图，请下载安装");
                                        }
                                        break;
                                    case 1:
                                        if (MapNavUtil.isAppInstalled("com.baidu.BaiduMap")) {
                                            try {
                                                double[] res = MapNavUtil.toBaiduLocation(station.getLat(), station.getLnt());
                                                Intent intent = Intent.getIntent("intent://map/navi?location=" + res[0] + "," + res[1] + "&type=TIME&src=thirdapp.navi.hndist.sydt#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                                                startActivity(intent);
                                            } catch (URISyntaxException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            ToastUtils.showShort("未安装百度地图，请下载安装");
                                        }
                                        break;
                                }
                                dialog.dismiss();
                            }
                        });
                        builder.create(R.style.DialogTheme2).show();
                        break;
                }
            }
        });
    }

    /**
     * Builds one page request from the current fields: PageIndex from pageIndex, distance sort,
     * the intent's position and city, the stored keyword and the logged-in user id from
     * preferences; the search field loses focus first.
     */
    private void searchStations() {
        mSearchView.clearFocus();
        ChargeStationEntity entity = new ChargeStationEntity();
        entity.PageIndex = pageIndex;
        entity.sort_type = "dist";
        entity.latitude = latitude;
        entity.longitude = longitude;
        entity.city = city;
        entity.keyWord = keyword;
        entity.user_id = PrefUtil.getString("login_user_id");
        ((ChargeStationPresenter) presenter).queryStations(entity);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Fetched before refreshHistory because every history method goes through hisDao.
        hisDao = DaoManager.getInstance().getDaoSession().getStationHisSqlDao();
        Intent intent = getIntent();
        if (intent != null) {
            // When the intent lacks a coordinate extra, the literal default passed here is used.
            latitude = intent.getDoubleExtra("lat", 22.550747);
            longitude = intent.getDoubleExtra("lnt", 114.05852);
            city = intent.getStringExtra("city");
        }

        refreshHistory();
    }

    private void refreshHistory() {
        // Example: two stored rows show the history panel and hide the results; zero rows do the
        // reverse.
        List<StationHisSql> hisList = loadHistory();
        LogUtil.getInstance().debug(TAG, "StationHisSql - " + hisList.size());
        // Every visibility change in this class shows one of the two panels and hides the other.
        if (hisList.size() > 0) {
            mLlHis.setVisibility(View.VISIBLE);
            // hisAdapter is updated only when rows exist; with none the panel is simply hidden.
            hisAdapter.setStations(hisList);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mLlHis.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    protected ChargeStationPresenter newPresenter() {
        return new ChargeStationPresenter();
    }

    @Override
    public void showStations(List<ChargeStationEntity> list) {

    }

    @Override
    public void showStationPage(List<ChargeStationEntity> list, int index, int count) {
        // A page reply always switches to the result list, hiding history.
        mLlHis.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // Stores the reply's page index and count; onLoadMoreRequested compares them to decide
        // whether to fetch more.
        pageIndex = index;
        pageCount = count;
        if (list != null && list.size() > 0) {
            mSearchView.clearFocus();
            // Example: index 1 replaces the rows with list; index 3 appends list after the rows
            // already shown.
            if (1 >= pageIndex) {
                chargeAdapter.setNewData(list);
            } else if (1 < pageIndex) {
                chargeAdapter.addData(list);
            }
            // Tells the adapter the pending load finished so it can trigger the next one.
            chargeAdapter.loadMoreComplete();
        } else {
            // A null or empty list leaves the rows as they are and shows a short no-results tip,
            // whose dismissal is posted with a 1000 ms delay.
            final QMUITipDialog tipDialog = new QMUITipDialog.Builder(activityContext
            ).setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING).setTipWord("暂无搜索结果").create();
            tipDialog.show();
            ColorUtil.postDelayed(new Runnable() {

                @Override
                public void run() {
                    tipDialog.dismiss();
                }
            }, 1000);
        }
    }

    @Override
    public void showFavoriteResult(String stationId) {
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(activityContext)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING)
                .setTipWord("收藏成功")
                .create();
        tipDialog.show();
        ColorUtil.postDelayed(new Runnable() {

            @Override
            public void run() {
                tipDialog.dismiss();
            }
        }, 1500);
        // Setting is_collect to 1 on the matching rows makes the next tap on them go to
        // unfavoriteStation.
        setCollect(stationId, 1);
    }

    @Override
    public void showUnfavoriteResult(String stationId) {
        final QMUITipDialog tipDialog;
        tipDialog = new QMUITipDialog.Builder(activityContext)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING)
                .setTipWord("已取消收藏")
                .create();
        tipDialog.show();
        ColorUtil.postDelayed(new Runnable() {

            @Override
            public void run() {
                tipDialog.dismiss();
            }
        }, 1500);
        // Setting is_collect to 0 makes the next tap on those rows go to favoriteStation again.
        setCollect(stationId, 0);
    }

    /**
     * Marks the rows of the station that the reply is for; rows cleared or tapped meanwhile are
     * left as they are.
     */
    private void setCollect(String stationId, int isCollect) {
        // Scans every row rather than stopping at the first match, so duplicate rows of one
        // station all change, and only changed rows are redrawn.
        List<ChargeStationEntity> rows = chargeAdapter.getData();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).station_id.equals(stationId)) {
                rows.get(i).is_collect = isCollect;
                chargeAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page check runs on a later pass of the main thread, after the adapter's callback has
        // returned.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: with pageIndex 2 and pageCount 3 it requests page 3; once
                // showStationPage stores index 3 of 3, the next call ends loading.
                if (pageIndex >= pageCount) {
                    chargeAdapter.loadMoreEnd();
                } else {
                    pageIndex++;
                    searchStations();
                }
            }
        }, 0);
    }

    /**
     * Bound to the delete-history button through the generated view binding.
     */
    @OnClick(R.id.mActionDelHis)
    public void onViewClicked() {
        clearHistory();
    }

    /**
     * Copies the station's id, name, address and coordinates into a new history row.
     */
    private void saveHistory(final ChargeStationEntity station) {
        LogUtil.getInstance().debug(TAG, "insert");
        StationHisSql history = new StationHisSql();
        history.setStationId(station.station_id);
        history.setName(station.name);
        history.setAddress(station.address);
        history.setLat(station.latitude);
        history.setLnt(station.longitude);
        // Deleting every earlier row for the station before inserting leaves exactly one row for
        // it; for example, two old rows for station A are removed and one fresh row is added.
        deleteHistoryByStationId(station.station_id);
        hisDao.insert(history);
    }

    private void deleteHistoryByStationId(String stationId) {
        // Reads the whole table and deletes each row whose station id matches.
        List<StationHisSql> hisList = loadHistory();
        StationHisSql hisDB;
        for (int i = 0; i < hisList.size(); i++) {
            hisDB = hisList.get(i);
            if (hisDB.getStationId().equals(stationId)) {
                // deleteHistoryById also hides the history panel, so saving a station that is
                // already in history switches the screen to the result list.
                deleteHistoryById(hisDB.getId());
            }
        }
    }

    private void clearHistory() {
        LogUtil.getInstance().debug(TAG, "del");
        // Only the table is emptied; hisAdapter keeps its old rows, but the panel holding them is
        // hidden.
        hisDao.deleteAll();
        mLlHis.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    private void deleteHistoryById(Long id) {
        LogUtil.getInstance().debug(TAG, "del");
        hisDao.deleteByKey(id);
        mLlHis.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    private List<StationHisSql> loadHistory() {
        LogUtil.getInstance().debug(TAG, "query");
        List<StationHisSql> hisList = hisDao.loadAll();
        // Reverses whatever order loadAll returns, so the row it lists last is shown first.
        Collections.reverse(hisList);
        return hisList;
    }

}
