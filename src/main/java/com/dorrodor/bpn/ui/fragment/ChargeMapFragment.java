/*
 * Shows charging stations on a map as clustered markers, or as a paged, sortable list, around the
 * device's located position. A one-shot location fix (or a map location update followed by reverse
 * geocoding) goes through moveCameraTo, which stores the position and city in myLocation, asks the
 * presenter for nearby stations and animates the camera there. The presenter answers through
 * showStations, which rebuilds the cluster layer, and through showStationPage, which fills the
 * list. myLocation, sortType and pageIndex form the shared query state that loadStations reads.
 * isMapMode and isContentShown decide how favourite results and marker taps update the slide-up
 * station card.
 */
package com.dorrodor.bpn.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.AnimationSet;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrodor.bpn.R;
import com.dorrodor.bpn.base.BaseFragment;
import com.dorrodor.bpn.base.BaseLazyMVPFragment;
import com.dorrodor.bpn.entity.ChargeStationEntity;
import com.dorrodor.bpn.entity.MyLocationEntity;
import com.dorrodor.bpn.event.MarkerEvent;
import com.dorrodor.bpn.event.RefreshEvent;
import com.dorrodor.bpn.mvp.ChargeStationPresenter;
import com.dorrodor.bpn.ui.activity.CollectStationActivity;
import com.dorrodor.bpn.ui.activity.SearchStationActivity;
import com.dorrodor.bpn.ui.adapter.ChargeListAdapter;
import com.dorrodor.bpn.util.DensityUtil;
import com.dorrodor.bpn.util.ColorUtil;
import com.dorrodor.bpn.util.LogUtil;
import com.dorrodor.bpn.util.MapNavUtil;
import com.dorrodor.bpn.util.PrefUtil;
import com.dorrodor.bpn.util.ToastUtil;
import com.dorrodor.bpn.widget.cluster.ClusterClickListener;
import com.dorrodor.bpn.widget.cluster.ClusterItem;
import com.dorrodor.bpn.widget.cluster.ClusterManager;
import com.dorrodor.bpn.widget.cluster.ClusterMarkerListener;
import com.dorrodor.bpn.widget.custom.RecyclerItemVLine;
import com.dorrodor.bpn.widget.view.MapMarkerView;
import com.priderex.base.mvp.BasePresenter2;
import com.priderex.base.utils.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, the map's click, load and my-location listener, the list's refresh
 * and load-more listener, and the cluster layer's icon and click callback. All these callbacks
 * share the fields below, so their order of arrival decides which position and page a query uses.
 */
public class ChargeMapFragment extends BaseLazyMVPFragment implements SwipeRefreshLayout.OnRefreshListener, AMap.OnMapClickListener, AMap.OnMapLoadedListener, AMap.OnMyLocationChangeListener
        , BaseQuickAdapter.RequestLoadMoreListener, ChargeStationPresenter.ChargeStationView, ClusterMarkerListener, ClusterClickListener {
    private static final String TAG = "ChargeMapFragment";

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.mMapContent)
    RelativeLayout mMapContent;

    @BindView(R.id.mActionSearch)
    CardView mActionSearch;
    @BindView(R.id.mActionCollect)
    ImageView mActionCollect;
    @BindView(R.id.mActionLocation)
    ImageView mActionLocation;

    @BindView(R.id.mActionMap)
    TextView mActionMap;
    @BindView(R.id.mActionList)
    TextView mActionList;

    @BindView(R.id.mLlSort)
    LinearLayout mLlSort;
    @BindView(R.id.mActionSortDistance)
    TextView mActionSortDistance;
    @BindView(R.id.mActionSortFee)
    TextView mActionSortFee;

    @BindView(R.id.mContentView)
    FrameLayout mContentView;

    /**
     * Built over stationList in initViews; its item-child clicks drive navigation, favouriting and
     * charging.
     */
    private ChargeListAdapter listAdapter;
    /**
     * Slide-up card that shows selectedStation; it lives inside mContentView.
     */
    private MapMarkerView markerView;
    /**
     * The station whose single-item cluster was tapped last; favourite results in map mode write
     * is_collect back into this object.
     */
    private ChargeStationEntity selectedStation;

    private AMap aMap;
    private UiSettings uiSettings;

    private MyLocationStyle myLocationStyle;
    private Marker myPositionMarker;

    /**
     * Replaced on every non-empty showStations result, and cleared in onDestroy so its markers
     * leave the map.
     */
    private ClusterManager clusterManager;

    /**
     * Created in initLocation and nulled by destroyLocation; startLocation needs it to be set.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * Pulsing marker at the map-reported position, added once by showLocationMarker and then
     * reused.
     */
    private Marker locationMarker = null;

    /**
     * 1-based page of the list query; reset to 1 by resetAndLoad and overwritten by the page
     * number the presenter reports.
     */
    int pageIndex = 1;
    /**
     * Page count from the last list response; onLoadMoreRequested stops paging once pageIndex
     * reaches it.
     */
    int totalPages;
    /**
     * Sort key sent as sort_type: "dist" for distance or "valley_sum_fee" for fee, set by the sort
     * buttons.
     */
    String sortType = "dist";

    /**
     * Last located position and city, written only by moveCameraTo and read by loadStations and
     * the search launcher.
     */
    private MyLocationEntity myLocation = new MyLocationEntity();
    private List<ChargeStationEntity> stationList = new ArrayList<>();

    /**
     * True while the map is shown; favourite results then update the card in place instead of
     * reloading the list.
     */
    boolean isMapMode = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map_recharge;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    public static BaseFragment newInstance() {
        return new ChargeMapFragment();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initAMap();
    }

    @Override
    protected void initViews(View rootView) {
        // The adapter receives the same list instance as the stationList field.
        listAdapter = new ChargeListAdapter(stationList);
        mRecyclerView.setAdapter(listAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        // The item decoration gets a 15 dp value converted to pixels.
        mRecyclerView.addItemDecoration(new RecyclerItemVLine(DensityUtil.dp2px(15.0F)));

        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Binding load-more to the RecyclerView makes the adapter call onLoadMoreRequested when
        // the list is scrolled near its end.
        listAdapter.setOnLoadMoreListener(this, mRecyclerView);
        listAdapter.setEmptyView(View.inflate(activityContext, R.layout.model_empty_view_e, null));

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        markerView = new MapMarkerView(activityContext);
        // Any views from the layout are removed, so the card holds only the marker view, at index
        // 0.
        mContentView.removeAllViews();
        mContentView.addView(markerView, 0);
    }

    @Override
    protected void initListeners() {
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's station is final because the dialog listener below reads it
                // later.
                final ChargeStationEntity entity = (ChargeStationEntity) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.mActionNav:
                        // The index of each label matches the cases in onClick: 0 uses the AMap
                        // app, 1 uses the Baidu Map app.
                        String[] items = {"高德地图", "百度地图"};
                        new QMUIDialog.MenuDialogBuilder(activityContext).addItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        // Navigation is only attempted when the target app's
                                        // package is installed; otherwise a toast asks the user to
                                        // install it.
                                        if (MapNavUtil.isInstalled("com.autonavi.minimap")) {
                                            // Coordinates are passed as strings built by
                                            // concatenating the doubles with an empty string.
                                            MapNavUtil.navigate(activityContext, "test", null,
                                                    entity.latitude + "", entity.longitude + "", "0", "0");
                                        } else {
                                            ToastUtils.show("未安装高德地图，请下载安装");
                                        }
                                        break;
                                    case 1:
                                        if (MapNavUtil.isInstalled("com.baidu.BaiduMap")) {
                                            try {
                                                // Station coordinates are converted before building
                                                // the intent URI, which expects the other app's
                                                // coordinate system; convertTo[0] and convertTo[1]
                                                // go into the location parameter in that order.
                                                double[] convertTo = MapNavUtil.convertToBaidu(entity.latitude, entity.longitude);

                                                StringBuffer stringBuffer = new StringBuffer("intent://map/navi?location=");
                                                stringBuffer.append(convertTo[0] + "," + convertTo[1]);
                                                stringBuffer.append("&type=TIME&src=thirdapp.navi.hndist.sydt#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                                                Intent intent = Intent.getIntent(stringBuffer.toString());
                                                startActivity(intent);
                                            } catch (URISyntaxException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            ToastUtils.show("未安装百度地图，请下载安装");
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                // The dialog is dismissed whatever item was picked, including
                                // indexes outside 0 and 1.
                                dialog.dismiss();
                            }
                        }).create(R.style.DialogTheme2).show();
                        break;
                    case R.id.mActionCollectIv:
                        // is_collect equal to 1 means the station is already a favourite, so the
                        // tap removes it; any other value adds it.
                        if (entity.is_collect == 1) {
                            ((ChargeStationPresenter) presenter).unfavoriteStation(entity.station_id);
                        } else {
                            ((ChargeStationPresenter) presenter).favoriteStation(entity.station_id);
                        }
                        break;
                    case R.id.mActionCharge:
                        // With WeChat installed, an analytics event is logged and a release mini
                        // program is opened through the WeChat SDK; otherwise only a toast is
                        // shown.
                        if (ColorUtil.isWeChatInstalled(activityContext)) {
                            MobclickAgent.onEvent(activityContext, "action_pay_wechat");

                            IWXAPI api = WXAPIFactory.createWXAPI(activityContext, "YOUR_WECHAT_APP_ID");
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 测试版体验版和正式版
                            api.sendReq(req);
                        } else {
                            ToastUtils.show("未安装微信，请下载安装");
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Favourite toggles from the map card go to the same presenter calls as list rows; results
        // arrive in showFavoriteResult or showUnfavoriteResult.
        markerView.setOnCollectClickListener(new MapMarkerView.OnCollectClickListener() {
            @Override
            public void onCollect(int type, String station_id) {
                // 0 (not a favourite) adds the favourite and 1 removes it; other values are ignored.
                switch (type) {
                    case 0:
                        ((ChargeStationPresenter) presenter).favoriteStation(station_id);
                        break;
                    case 1:
                        ((ChargeStationPresenter) presenter).unfavoriteStation(station_id);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Overridable factory that createPresenter returns; callers cast the presenter back to
     * ChargeStationPresenter, so an override has to return that type or a subclass.
     */
    protected ChargeStationPresenter newPresenter() {
        return new ChargeStationPresenter();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.mActionCollect, R.id.mActionLocation, R.id.mActionMap, R.id.mActionList, R.id.mActionSearch, R.id.mActionSortDistance, R.id.mActionSortFee})
    public void onViewClicked(View view) {
        // Handles the view-bound buttons: search, favourites, relocation, the map/list switch and
        // the two sort keys.
        switch (view.getId()) {
            case R.id.mActionSearch:
                Intent intent = new Intent(getContext(), SearchStationActivity.class);
                Bundle bundle = new Bundle();
                // The search screen receives the current position under the keys "lat", "lnt" and
                // "city"; before any location fix these hold the MyLocationEntity defaults.
                bundle.putDouble("lat", myLocation.latitude);
                bundle.putDouble("lnt", myLocation.longitude);
                bundle.putString("city", myLocation.city);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.mActionCollect:
                // The station card is hidden and its flag reset before leaving, so it is not left
                // open on return.
                mContentView.setVisibility(View.GONE);
                isContentShown = false;
                startActivity(new Intent(activityContext, CollectStationActivity.class));
                break;
            case R.id.mActionLocation:
                // Requests a fresh one-shot fix; the result recentres the map and re-queries
                // nearby stations.
                startLocation();
                break;
            case R.id.mActionMap:
                // Map mode: the map and its floating buttons are shown and the list and sort bar
                // are hidden; no query is made.
                mActionList.setBackgroundColor(getResources().getColor(R.color.white));
                mActionMap.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                mActionMap.setTextColor(getResources().getColor(R.color.white));
                mActionList.setTextColor(getResources().getColor(R.color.color_text_grey));

                mMapContent.setVisibility(View.VISIBLE);
                mActionCollect.setVisibility(View.VISIBLE);
                mActionLocation.setVisibility(View.VISIBLE);

                mSwipeRefreshLayout.setVisibility(View.GONE);
                mLlSort.setVisibility(View.GONE);

                isMapMode = true;
                break;
            case R.id.mActionList:
                mActionList.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                mActionMap.setBackgroundColor(getResources().getColor(R.color.white));

                mActionList.setTextColor(getResources().getColor(R.color.white));
                mActionMap.setTextColor(getResources().getColor(R.color.color_text_grey));

                mMapContent.setVisibility(View.GONE);
                mActionCollect.setVisibility(View.GONE);
                mActionLocation.setVisibility(View.GONE);

                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                mLlSort.setVisibility(View.VISIBLE);

                // Entering list mode always starts sorted by distance on page 1, whatever sort was
                // chosen before.
                sortType = "dist";
                mActionSortDistance.setTextColor(getResources().getColor(R.color.black));
                mActionSortFee.setTextColor(getResources().getColor(R.color.color_text_grey));

                mContentView.setVisibility(View.GONE); // 点击'列表'时，关闭地图模式的弹窗

                isContentShown = false;
                isMapMode = false;
                // Reloads from page 1 with the current myLocation and sort key.
                resetAndLoad();
                break;
            case R.id.mActionSortDistance:
                sortType = "dist";
                mActionSortDistance.setTextColor(getResources().getColor(R.color.black));
                mActionSortFee.setTextColor(getResources().getColor(R.color.color_text_grey));
                resetAndLoad();
                break;
            case R.id.mActionSortFee:
                // Fee sort: the fee label is highlighted, the distance label greyed, and the list
                // reloads from page 1.
                sortType = "valley_sum_fee";
                mActionSortFee.setTextColor(getResources().getColor(R.color.black));
                mActionSortDistance.setTextColor(getResources().getColor(R.color.color_text_grey));
                resetAndLoad();
                break;
            default:
                break;
        }
    }

    /**
     * Shared by refresh, sort changes and list-mode favourite results; the presenter's reply then
     * replaces the list because the page is 1.
     */
    private void resetAndLoad() {
        pageIndex = 1;
        loadStations();
    }

    /**
     * A new query entity is built each call from pageIndex, sortType, myLocation and the stored
     * login user id, so the query always reflects the current state.
     */
    private void loadStations() {
        ChargeStationEntity entity = new ChargeStationEntity();
        entity.PageIndex = pageIndex;
        entity.sort_type = sortType;
        entity.latitude = myLocation.latitude;
        entity.longitude = myLocation.longitude;
        entity.city = myLocation.city;
        entity.user_id = PrefUtil.getString("login_user_id");
        ((ChargeStationPresenter) presenter).queryStations(entity);
    }

    @Override
    public void onMapLoaded() {
    }

    /**
     * The location client is released and the cluster markers are cleared when the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyLocation();

        if (clusterManager != null) {
            clusterManager.clear();
        }
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * 初始化AMap对象
     */
    private void initAMap() {
        // The map comes from the child TextureSupportMapFragment with id R.id.map, so that
        // fragment must be in the layout before initData runs.
        if (aMap == null) {
            aMap = ((TextureSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMap();
        }

        // Enables the map's own location layer, which reports to onMyLocationChange; this is
        // separate from the one-shot locationClient.
        aMap.setMyLocationEnabled(true);
        aMap.setOnMyLocationChangeListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMapClickListener(this);

        // The style has to be built before it is applied on the next line; setupMyLocationStyle
        // fills myLocationStyle.
        setupMyLocationStyle();

        aMap.setMyLocationStyle(myLocationStyle);
        uiSettings = aMap.getUiSettings();
        // Zoom buttons, rotation gestures and the built-in locate button are turned off;
        // mActionLocation triggers startLocation instead.
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);

        // Only sets up the location client; no fix is requested until startLocation is called.
        initLocation();
    }

    private void initLocation() {
        locationClient = new AMapLocationClient(getContext());
        locationOption = createLocationOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }

    private void startLocation() {
        // The stored option is applied again before each start, so it is always the one in use.
        locationClient.setLocationOption(locationOption);
        // With setOnceLocation(true), each start delivers one result to locationListener.
        locationClient.startLocation();
    }

    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Stores the position first, so later list queries and searches use it, then asks for nearby
     * stations for the map and animates the camera.
     */
    private void moveCameraTo(double lat, double lnt, String city) {
        myLocation.city = city;
        myLocation.latitude = lat;
        myLocation.longitude = lnt;

        ((ChargeStationPresenter) presenter).queryNearbyStations(lat, lnt, city);

        // Camera at zoom 16 with a 30 degree tilt and bearing 0, animated over 400 ms; the
        // callbacks only log.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat, lnt),
                16.0F, 30, 0));
        aMap.animateCamera(cameraUpdate, 400L, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                LogUtil.getInstance().d(TAG, "moveLocationIcon - onFinish");
            }

            @Override
            public void onCancel() {
                LogUtil.getInstance().d(TAG, "moveLocationIcon - onCancel");
            }
        });
    }

    /**
     * High-accuracy, single-shot mode with address lookup, so AMapLocation.getCity() is filled for
     * moveCameraTo.
     */
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度模式
        option.setGpsFirst(false);// 设置是否gps优先
        option.setHttpTimeOut(30000); // 设置网络请求超时时间
        option.setInterval(2000);// 设置定位间隔
        option.setNeedAddress(true);// 设置是否返回逆地理地址信息
        option.setOnceLocation(true);// 设置是否单次定位
        option.setOnceLocationLatest(false);// 设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);// 设置网络请求的协议
        option.setSensorEnable(false);// 设置是否使用传感器
        option.setWifiScan(true); // 设置是否开启wifi扫描
        option.setLocationCacheEnable(true); // 设置是否使用缓存定位
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);// 设置逆地理信息的语言
        return option;
    }

    // 定位监听回调
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                // errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {
                    double lat = location.getLatitude();
                    double lnt = location.getLongitude();
                    // A successful fix recentres the map and triggers the nearby-station query
                    // with the returned city.
                    moveCameraTo(lat, lnt, location.getCity());

                    LogUtil.getInstance().d(TAG, "定位成功 getAddress- " + location.getAddress());
                    LogUtil.getInstance().d(TAG, "定位成功 getCity- " + location.getCity());
                    LogUtil.getInstance().d(TAG, "定位成功 latitude- " + lat);
                    LogUtil.getInstance().d(TAG, "定位成功 longitude- " + lnt);
                } else {
                    showLocationError(location.getErrorCode());
                }
            }
        }

    };

    /**
     * Cluster distance in dp; showStations converts it to pixels for ClusterManager.
     */
    private int clusterSize = 100;

    /**
     * Shows a toast for error codes 1 to 16, 18 and 19; any other code, such as 17, shows nothing.
     */
    private void showLocationError(int errCode) {
        switch (errCode) {
            case 1:
                ToastUtil.show(getContext(), "定位失败: 定位参数错误");
                break;
            case 2:
                ToastUtil.show(getContext(), "定位失败: 由于仅扫描到单个 wifi，且没有基站信息");
                break;
            case 3:
                ToastUtil.show(getContext(), "定位失败: 网络获取数据异常，请求可能被篡改");
                break;
            case 4:
                ToastUtil.show(getContext(), "定位失败: 请检查设备网络是否通畅");
                break;
            case 5:
                ToastUtil.show(getContext(), "定位失败: 请求被恶意劫持，定位结果解析失败");
                break;
            case 6:
                ToastUtil.show(getContext(), "定位失败: 定位服务返回定位失败");
                break;
            case 7:
                ToastUtil.show(getContext(), "定位失败: KEY 鉴权失败");
                break;
            case 8:
                ToastUtil.show(getContext(), "定位失败: Android exception 常规错误");
                break;
            case 9:
                ToastUtil.show(getContext(), "定位失败: 请重新启动定位");
                break;
            case 10:
                ToastUtil.show(getContext(), "定位失败: 定位客户端启动失败");
                break;
            case 11:
                ToastUtil.show(getContext(), "定位失败: 定位时的基站信息错误，设备很有可能连入了伪基站网络");
                break;
            case 12:
                ToastUtil.show(getContext(), "定位失败: 请在设备的设置中开启 app 的定位权限");
                break;
            case 13:
                ToastUtil.show(getContext(), "定位失败: 定位失败，由于未获得 WIFI 列表和基站信息，且GPS当前不可用");
                break;
            case 14:
                ToastUtil.show(getContext(), "定位失败: GPS 定位失败，由于设备当前 GPS 状态差");
                break;
            case 15:
                ToastUtil.show(getContext(), "定位失败: 定位结果被模拟导致定位失败");
                break;
            case 16:
                ToastUtil.show(getContext(), "定位失败: 建议调整检索条件后重新尝试");
                break;
            case 18:
                ToastUtil.show(getContext(), "定位失败: 建议手机关闭飞行模式，并打开 WIFI 开关");
                break;
            case 19:
                ToastUtil.show(getContext(), "定位失败: 由于手机没插 sim 卡且 WIFI 功能被关闭");
                break;
        }
    }

    /**
     * 实时刷新部分：
     */
    @Override
    public void onMyLocationChange(Location location) {
        // Map location-layer updates: the error code comes from the location's extras bundle, a
        // null location or bundle gives a toast, and success places the pulse marker and starts
        // reverse geocoding.
        if (null != location) {
            Bundle bundle = location.getExtras();
            if (bundle != null) {
                LogUtil.getInstance().d(TAG, "onMyLocationChange 定位成功， lat: " + location.getLatitude() + " lon: " + location.getLongitude());
                int errCode = bundle.getInt("errorCode");
                bundle.getString("errorInfo");
                bundle.getInt("locationType");

                if (errCode == 0) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    showLocationMarker(latLng);

                    // Reverse geocoding finds the city and then calls moveCameraTo, so every
                    // successful update here also recentres the map and re-queries nearby
                    // stations.
                    reverseGeocode(location);
                    LogUtil.getInstance().d(TAG, "定位成功 getCity- " + location.getProvider());
                } else {
                    showLocationError(errCode);
                }
            } else {
                ToastUtil.show(getContext(), "定位信息， bundle is null ");
            }
        } else {
            ToastUtil.show(getContext(), "定位失败");
        }
    }

    private void showLocationMarker(LatLng position) {
        // The marker is added on the first call at that position; later calls reuse it and only
        // replace its animation.
        if (locationMarker == null) {
            locationMarker = aMap.addMarker(new MarkerOptions().position(position).zIndex(1.0f)
                    .anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.mipmap.circle_dark)));
        }

        // Pulse: alpha falls from 0.5 to 0 while scale grows from 1 to 3.5 over 2000 ms, repeating
        // without end at a linear rate.
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0.0f);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setRepeatCount(Animation.INFINITE);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 3.5f, 1f, 3.5f);
        scaleAnimation.setDuration(2000);
        scaleAnimation.setRepeatCount(Animation.INFINITE);

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setInterpolator(new LinearInterpolator());

        locationMarker.setAnimation(animationSet);
        locationMarker.startAnimation();
    }

    /**
     * The accuracy circle's stroke and fill use alpha 0, so only the custom icon is visible.
     */
    private void setupMyLocationStyle() {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_me_1));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(1.0f); // 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
    }

    /**
     * Hops a marker up and back: the target is 50 dp above it on screen, turned back into a LatLng
     * through the map projection.
     */
    private void animateMarkerUp(Marker positionMarker) {
        if (positionMarker == null) return;

        final LatLng start = positionMarker.getPosition();
        Point point = aMap.getProjection().toScreenLocation(start);
        point.y -= DensityUtil.dp2px(50.0F);
        LatLng target = aMap.getProjection().fromScreenLocation(point);
        TranslateAnimation animation = new TranslateAnimation(target);

        // The interpolator returns the fraction of the path to the target, starting and ending at
        // 0 with a peak of 0.5 at t = 0.5, so the marker rises 25 dp and lands where it started;
        // for example t = 0.25 gives 0.375 and t = 0.75 gives about 0.067.
        animation.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                if (t <= 0.5) {
                    return (float) (0.5 - 2 * (0.5 - t) * (0.5 - t));
                } else {
                    return (float) (0.5 - Math.sqrt((t - 0.5f) * (1.5f - t)));
                }
            }
        });
        animation.setDuration(600);
        positionMarker.setAnimation(animation);
        positionMarker.startAnimation();
    }

    /**
     * Pins a marker at the screen pixel of the current camera target, placed by pixels rather than
     * by LatLng.
     */
    private void addPositionMarker() {
        LatLng latLng = aMap.getCameraPosition().target;// 地图中心
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);// 转换成屏幕坐标

        myPositionMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_my_position_copy_7)));

        myPositionMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
    }

    @Override
    public void showStations(List<ChargeStationEntity> entityList) {
        LogUtil.getInstance().d(TAG, "getChargeStationMap ");
        // A null or empty result leaves the current clusters on the map.
        if (entityList != null && entityList.size() > 0) {
            LogUtil.getInstance().d(TAG, "getChargeStationMap entityList.size - " + entityList.size());
            if (clusterManager == null) {
                clusterManager = new ClusterManager(aMap, entityList, DensityUtil.dp2px(clusterSize), activityContext);
            } else {
                // The old manager is cleared before a new one is built, so the previous markers
                // are removed rather than stacked.
                clusterManager.clear();
                clusterManager = new ClusterManager(aMap, entityList, DensityUtil.dp2px(clusterSize), activityContext);
            }

            // Listeners are set on every new manager, because each result creates a fresh
            // instance.
            clusterManager.setClusterClickListener(this);
            clusterManager.setClusterMarkerListener(this);
        }
    }

    @Override
    public void showStationPage(List<ChargeStationEntity> list, int pageIndex, int totalPage) {
        // The page number reported by the presenter becomes the current page, so
        // onLoadMoreRequested continues from it.
        this.pageIndex = pageIndex;
        this.totalPages = totalPage;
        // An empty page 1 empties the list; an empty later page ends loading more.
        if (list != null && list.size() > 0) {
            if (this.pageIndex == 1) {
                listAdapter.setNewData(list);
            } else {
                listAdapter.addData(list);
            }
            // Finishes the current load-more so the adapter can request the next page.
            listAdapter.loadMoreComplete();
        } else if (this.pageIndex == 1) {
            listAdapter.setNewData(null);
        } else {
            listAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showFavoriteResult(String stationId) {
        // The tip closes itself after 1500 ms.
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(activityContext).setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING).setTipWord("收藏成功").create();
        tipDialog.show();
        ColorUtil.runDelayed(new Runnable() {
            @Override
            public void run() {
                tipDialog.dismiss();
            }
        }, 1500);

        // In map mode the tapped station is marked as a favourite in memory and the card is
        // redrawn; in list mode page 1 is reloaded to show the new state.
        if (isMapMode) {
            selectedStation.is_collect = 1;
            markerView.setAttributes(selectedStation);
        } else {
            resetAndLoad();
        }
    }

    @Override
    public void showUnfavoriteResult(String stationId) {
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(activityContext).setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING).setTipWord("已取消收藏").create();
        tipDialog.show();
        ColorUtil.runDelayed(new Runnable() {
            @Override
            public void run() {
                tipDialog.dismiss();
            }
        }, 1500);

        // Mirror of the favourite case: is_collect becomes 0 on the card, or the list reloads from
        // page 1.
        if (isMapMode) {
            selectedStation.is_collect = 0;
            markerView.setAttributes(selectedStation);
        } else {
            resetAndLoad();
        }
    }

    @Override
    public void hideLoadingDialog() {
        super.hideLoadingDialog();

        // Also stops the pull-to-refresh spinner, so a refresh started by onRefresh ends when
        // loading ends.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showError(String errorMsg) {
        // Null or empty messages show no toast.
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(activityContext, "" + errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    private void reverseGeocode(Location location) {
        // A one-element array lets the anonymous listener store the city, because captured locals
        // must be final.
        final String[] city = new String[1];

        GeocodeSearch geocodeSearch = new GeocodeSearch(activityContext);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                if (AMapException.CODE_AMAP_SUCCESS == rCode) {

                    // Only a success code with a non-null address leads to moveCameraTo; every
                    // other result is ignored.
                    if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                        return;
                    }

                    city[0] = regeocodeResult.getRegeocodeAddress().getCity();
                    LogUtil.getInstance().d(TAG, "getGeoCodeCity  mCity- " + city[0]);
                    LogUtil.getInstance().d(TAG, "getGeoCodeCity  location- " + location.getLatitude() + "--" + location.getLongitude());
                    moveCameraTo(location.getLatitude(), location.getLongitude(), city[0]);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

            }
        });

        // Query around the location with a 200 radius and the "autonavi" coordinate type; the
        // result arrives asynchronously in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(location.getLatitude(), location.getLongitude()), 200, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }


    /**
     * Whether the station card is meant to be up; flipped by single-station cluster taps and
     * cleared by map taps, the favourites button and list mode.
     */
    boolean isContentShown = false;

    @Override
    public void onClusterClick(Marker marker, List<ChargeStationEntity> clusterItems) {
        // The camera fits all items of the tapped cluster with zero padding; for one item the
        // bounds are a single point.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (ClusterItem clusterItem : clusterItems) {
            builder.include(clusterItem.getPosition());
        }
        LatLngBounds latLngBounds = builder.build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 0));

        // Only a single-station cluster opens the card; each such tap flips isContentShown, so a
        // second tap closes the card even if another station was tapped.
        if (clusterItems.size() == 1) {

            if (isContentShown) {
                isContentShown = false;
            } else {
                isContentShown = true;
            }

            selectedStation = clusterItems.get(0);
            // The card is filled before the animation starts, so it slides in with the new
            // station.
            markerView.setAttributes(selectedStation);
            toggleStationCard(isContentShown);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A map tap hides the card only if it is up, so no hide animation runs when it is already
        // hidden.
        if (isContentShown) {
            isContentShown = false;
            toggleStationCard(false);
        }
    }

    private void toggleStationCard(final boolean visible) {
        ObjectAnimator objectAnimator;
        if (visible) {
            // Showing slides the card up from one card height below its resting place to 0; hiding
            // reverses this, with the distance read from the current layout height.
            objectAnimator = ObjectAnimator.ofFloat(mContentView, "translationY", mContentView.getHeight(), 0);
        } else {
            objectAnimator = ObjectAnimator.ofFloat(mContentView, "translationY", 0, mContentView.getHeight());
        }

        AnimatorSet set = new AnimatorSet();
        set.playTogether(objectAnimator);

        set.setDuration(300);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The card is made visible when the show animation starts and gone only after the
                // hide animation ends, so it stays visible while it slides.
                if (visible) {
                    mContentView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!visible) {
                    mContentView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.start();
    }

    /**
     * Cluster icons cached by size bucket: 1 for single stations and 2, 3, 4 for sizes below 5,
     * below 10 and 10 or more.
     */
    private Map<Integer, Drawable> drawableCache = new HashMap<>();

    @Override
    public Drawable getClusterIcon(int clusterNum) {
        // radius is 50 dp in pixels, so each circle bitmap is 100 dp square.
        int radius = ColorUtil.dpToPx(50);
        // A single station uses the drawable resource; larger clusters use a filled circle drawn
        // by createCircleBitmap.
        if (clusterNum == 1) {
            Drawable bitmapDrawable = drawableCache.get(1);
            if (bitmapDrawable == null) {
                bitmapDrawable = getResources().getDrawable(R.drawable.ic_icon_charge_lv);
                drawableCache.put(1, bitmapDrawable);
            }
            return bitmapDrawable;
        } else if (clusterNum < 5) {
            Drawable bitmapDrawable = drawableCache.get(2);
            if (bitmapDrawable == null) {
                bitmapDrawable = new BitmapDrawable(null, createCircleBitmap(radius, Color.argb(0xFF, 0x5b, 0xc4, 0xfb)));
                drawableCache.put(2, bitmapDrawable);
            }
            return bitmapDrawable;
        } else if (clusterNum < 10) {
            Drawable bitmapDrawable = drawableCache.get(3);
            if (bitmapDrawable == null) {
                bitmapDrawable = new BitmapDrawable(null, createCircleBitmap(radius, Color.argb(0xFF, 0x5b, 0xc4, 0xfb)));
                drawableCache.put(3, bitmapDrawable);
            }
            return bitmapDrawable;
        } else {
            Drawable bitmapDrawable = drawableCache.get(4);
            if (bitmapDrawable == null) {
                bitmapDrawable = new BitmapDrawable(null, createCircleBitmap(radius, Color.argb(0xFF, 0x5b, 0xc4, 0xfb)));
                drawableCache.put(4, bitmapDrawable);
            }
            return bitmapDrawable;
        }
    }

    /**
     * Draws a full 360 degree arc with center filling in a square of side 2 * radius, which gives
     * a solid circle of the given color on a transparent bitmap.
     */
    private Bitmap createCircleBitmap(int radius, int color) {
        Bitmap bitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        RectF rectF = new RectF(0, 0, radius * 2, radius * 2);
        paint.setColor(color);
        canvas.drawArc(rectF, 0, 360, true, paint);
        return bitmap;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the list from page 1; the spinner stops in hideLoadingDialog.
        resetAndLoad();
    }

    @Override
    public void onLoadMoreRequested() {
        // Posting with no delay runs the check after the adapter's current callback returns.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With totalPages 3, pageIndex 3 ends loading more; pageIndex 2 moves to page 3
                // and queries it with the current sort and location.
                if (pageIndex >= totalPages) {
                    listAdapter.loadMoreEnd();
                } else {
                    pageIndex++;
                    loadStations();
                }
            }
        }, 0);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    /**
     * A MarkerEvent on the main thread re-runs location, which recentres the map and reloads
     * nearby stations.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collectStationCallBack(MarkerEvent event) {
        LogUtil.getInstance().d(TAG, "collectStationCallBack event");
        startLocation();
    }

    /**
     * A RefreshEvent does the same, so the station data and favourite flags are queried again for
     * the current user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginCallBackEvent(RefreshEvent event) {
        LogUtil.getInstance().d(TAG, "loginCallBackEvent event");
        startLocation();
    }
}
