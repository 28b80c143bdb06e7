/*
 * Shows a map of the driver's position and rented car, above a panel that reflects the driver's
 * contract state, and sends open, lock and locate commands to the car. The presenter loads the
 * contract home; showContractHome stores the car's Bluetooth details, marks the car on the map and
 * posts a message to uiHandler, which swaps the panel view. Door commands go to the server first,
 * and some failures fall back to sendBluetoothCommand through a DoorBleController. Location comes
 * from two sources: the map's own location layer, via onMyLocationChange, and an
 * AMapLocationClient that only the locate button starts. Both move the camera, and each finished
 * camera move bounces the centre marker.
 */
package com.dorrodor.bpn.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.AnimationSet;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.dorrodor.bpn.R;
import com.dorrodor.bpn.ble.DoorBleController;
import com.dorrodor.bpn.entity.CHDriverEntity;
import com.dorrodor.bpn.entity.CompanyEntity;
import com.dorrodor.bpn.entity.ContractHomeEntity;
import com.dorrodor.bpn.entity.Device;
import com.dorrodor.bpn.entity.GpsDevice;
import com.dorrodor.bpn.entity.GpsResult;
import com.dorrodor.bpn.event.SignalEvent;
import com.dorrodor.bpn.mvp.ContractHomePresenter;
import com.dorrodor.bpn.ui.activity.UploadPicActivity;
import com.dorrodor.bpn.util.DensityUtil;
import com.dorrodor.bpn.util.LogUtil;
import com.dorrodor.bpn.util.RefreshStatusUtil;
import com.dorrodor.bpn.util.ToastUtil;
import com.dorrodor.bpn.widget.dialog.BindCompanyDialog;
import com.dorrodor.bpn.widget.dialog.ObdCheckDialog;
import com.dorrodor.bpn.widget.dialog.RequestDialog;
import com.dorrodor.bpn.widget.view.RentViewHasOrder;
import com.dorrodor.bpn.widget.view.RentViewNoOder;
import com.priderex.base.app.BaseApplication;
import com.priderex.base.base.BaseFragment;
import com.priderex.base.mvp.BasePresenter2;
import com.priderex.base.utils.ToastUtils;
import com.priderex.obdbluetooth.BleManager;
import com.priderex.obdbluetooth.helper.BleKeyHelper;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for camera, info-window and map-location events, as the view of
 * ContractHomePresenter, and as the refresh callback of RefreshStatusUtil, so each of these
 * sources calls back into this one object.
 */
public class MapRentCarFragment extends BaseFragment implements
        AMap.OnCameraChangeListener,
        AMap.OnInfoWindowClickListener,
        AMap.OnMyLocationChangeListener,
        ContractHomePresenter.ContractHomeView,
        RefreshStatusUtil.OnRefreshStatusListener {

    private static final String TAG = "MapRentCarFragment";
    /**
     * 暂无合同
     */
    private static final int MSG_SHOW_NO_ORDER = 0;
    /**
     * 已归还
     */
    private static final int MSG_SHOW_FINISHED = 1;
    /**
     * 逾期未支付
     */
    private static final int MSG_SHOW_OVERDUE = 2;
    /**
     * 未归还
     */
    private static final int MSG_SHOW_UNFINISHED = 3;
    /**
     * 审核中
     */
    private static final int MSG_SHOW_APPLYING = 4;
    /**
     * 审核驳回
     */
    private static final int MSG_SHOW_REJECTED = 5;

    /**
     * Not part of the 0 to 5 panel states; uiHandler handles it by reloading the contract home
     * instead of changing views.
     */
    private static final int MSG_REFRESH_CONTRACT_STATUS = 100;

    @BindView(R.id.mFLCommond)
    FrameLayout mFLCommond;

    @BindView(R.id.mFlObd)
    FrameLayout mFlObd;

    @BindView(R.id.mFlContent)
    FrameLayout mFlContent;

    @BindView(R.id.mActionDown)
    ImageView mActionDown;

    @BindView(R.id.mFlContentAll)
    LinearLayout mFlContentAll;

    /**
     * Taken once from the child map fragment by initMap and never replaced; every map call in this
     * class needs initMap to have run first.
     */
    private AMap aMap;
    private RentViewNoOder rentViewNoOder;
    private RentViewHasOrder rentViewHasOrder;
    private LatLng currentPosition;
    private Marker locationMarker;
    /**
     * Kept so that addCarMarker can remove the previous car marker before adding the new one.
     */
    private Marker carMarker;

    private MyLocationStyle myLocationStyle;
    private UiSettings uiSettings;
    private Circle circle;
    private Circle pulseCircle;
    /**
     * Start of the current radius-animation cycle. It is written on the calling thread by
     * startCircleAnimation and read and reset on the Timer thread by RadiusAnimationTask.
     */
    private long startTime;
    /**
     * The running radius task, cancelled and cleared in onDestroy.
     */
    private TimerTask mTask;

    private CHDriverEntity driverEntity;
    /**
     * Taken from the driver entity and cast to Serializable when the upload-picture screen is
     * opened, so the list the server returns must itself be serializable.
     */
    private List<?> billIds;

    private RefreshStatusUtil refreshStatusUtil;
    /**
     * Whether the vehicle's device type allows the command panel. It only changes for device types
     * 1 to 5, so any other type keeps the value from the previous load.
     */
    private boolean isControler;
    /**
     * btMac, btAuthCode and secretKey come from the GPS query in showContractHome. They stay null
     * until a load brings a Bluetooth block, and each Bluetooth command path uses them as they
     * stand.
     */
    private String btMac;
    private String btAuthCode;
    private byte[] secretKey;

    /**
     * The one Bluetooth controller this fragment owns. It is replaced after a disconnect when the
     * device is no longer connected, and disconnected in onDestroy.
     */
    private DoorBleController controller;

    private int deviceType;
    /**
     * The last Bluetooth command chosen (10 open, 11 lock). onActivityResult reads it to rebuild
     * the controller once Bluetooth has been switched on.
     */
    private int cmd;

    @Override
    protected BasePresenter2 createPresenter() {
        // Goes through newPresenter, so a subclass can supply its presenter. Every later cast of
        // presenter to ContractHomePresenter depends on that object being one.
        return newPresenter();
    }

    /**
     * 添加汽车标记
     */
    private void addCarMarker(LatLng latLng, int dir) {
        // The title and snippet fill the info window that showInfoWindow opens right after the
        // marker is added.
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_car))
                .position(latLng)
                .title("标题")
                .snippet("详细信息")
                .draggable(false);
        // The car's earlier marker is replaced, not left on the map.
        if (carMarker != null) carMarker.remove();
        carMarker = aMap.addMarker(markerOptions);
        // The rotation is 360 minus the device heading, so dir 90 gives 270 and dir 0 gives 360.
        carMarker.setRotateAngle(360 - dir);
        carMarker.showInfoWindow();
    }

    protected ContractHomePresenter newPresenter() {
        return new ContractHomePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_map_rent;
    }

    @Override
    protected void initView() {
        // Both panel views are built only once and survive later initView calls. The no-order view
        // is shown first until uiHandler receives a contract state.
        if (rentViewNoOder == null) {
            rentViewNoOder = new RentViewNoOder(getContext());
        }
        if (rentViewHasOrder == null) {
            rentViewHasOrder = new RentViewHasOrder(getContext());
        }
        mFlContent.removeAllViews();
        mFlContent.addView(rentViewNoOder, 0);

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initListener() {
    }

    /**
     * initMap must run before any aMap call in this method, because aMap is null until then.
     * Companies are requested first, and their result goes to showCompanies.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        ((ContractHomePresenter) presenter).loadCompanies();
        initMap();
        aMap.setMyLocationEnabled(true);//可触发定位并显示当前位置
        aMap.setOnMyLocationChangeListener(this);//设置定位回调
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                addLocationMarker();
            }
        });
        aMap.setOnInfoWindowClickListener(this); // 信息窗口点击时回调onInfoWindowClick()方法
        //绘制个性化的定位图标
        myLocationStyle = new MyLocationStyle();
        // LOCATION_TYPE_SHOW shows the position without the layer moving the camera itself;
        // onMyLocationChange moves the camera explicitly instead.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_me_1));

        // Stroke and fill both use alpha 0, so the layer's accuracy circle is invisible and only
        // the custom icon shows.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色

        aMap.setMyLocationStyle(myLocationStyle);
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);// 缩放按钮
        uiSettings.setRotateGesturesEnabled(false);// 设置地图是否可以旋转
        uiSettings.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        initLocationClient();
        // The refresh helper is started here and again in onResume. onPause stops it and onDestroy
        // releases it.
        refreshStatusUtil = new RefreshStatusUtil(getContext(), this);
        refreshStatusUtil.start();
    }

    /**
     * 开始刷新合同
     */
    @Override
    public void onResume() {
        super.onResume();
        ((ContractHomePresenter) presenter).loadContractHome();
        // Guards against a resume that comes before initData has built the helper.
        if (refreshStatusUtil == null) {
            refreshStatusUtil = new RefreshStatusUtil(getContext(), this);
        }
        refreshStatusUtil.start();
    }

    /**
     * 显示主页信息
     */
    @Override
    public void showContractHome(ContractHomeEntity entity) {
        // A null entity leaves the panel, markers and stored Bluetooth details as they were.
        if (entity == null) {
            return;
        }
        driverEntity = entity.contractDriverAppDto;
        GpsResult<GpsDevice> gpsQueryResult = entity.gpsQueryResult;
        if (gpsQueryResult != null) {
            GpsDevice data = gpsQueryResult.data;
            if (data != null) {
                GpsDevice.Bt bt = data.bt;
                if (bt != null) {
                    btMac = bt.btMac;
                    btAuthCode = bt.btAuthCode;
                    // The btSecretKey string goes through BleKeyHelper.hexToBytes, and the result
                    // is what DoorBleController.create receives later.
                    secretKey = BleKeyHelper.hexToBytes(bt.btSecretKey);
                }
                GpsDevice.Gps gps = data.gps;
                if (gps != null) {
                    // The car marker is redrawn only when the GPS block is present; otherwise the
                    // previous car marker stays on the map.
                    addCarMarker(new LatLng(gps.lat, gps.lng), gps.dir);
                }
            }
        }
        Device vehDeviceDto = entity.vehDeviceDto;

        if (vehDeviceDto != null) {
            deviceType = vehDeviceDto.vehDeviceType;
            // Types 4 and 5 hide the command panel and 1 to 3 allow it. With no matching case, the
            // earlier isControler value remains.
            switch (deviceType) {
                case 4:
                case 5:  // 4 || 5
                    isControler = false;
                    break;
                case 1:
                case 2:
                case 3:  // 1 || 2 || 3
                    isControler = true;
                    break;
            }
        }

        if (driverEntity != null) {
            billIds = driverEntity.billIds;
            String bill_status = driverEntity.bill_status;
            double overPayDays = driverEntity.overPayDays;
            double cashPledge = driverEntity.cashPledge;
            String controllerButton = driverEntity.controllerButton;
            // The panel shows only when the server sends controllerButton "yes" and the device
            // type also allows it. Example: "yes" with type 4 still hides it.
            if ("yes".equals(controllerButton)) {
                setControlsVisible(isControler);
            } else {
                setControlsVisible(false);
            }

            // Controls are updated before this check, so a missing handler skips only the panel
            // change.
            if (uiHandler == null) return;
            // An overdue payment takes priority: any overPayDays above 0 shows the overdue view
            // whatever bill_status says.
            if (overPayDays > 0) {
                uiHandler.sendEmptyMessage(MSG_SHOW_OVERDUE);
            } else {
                String firistRent = driverEntity.firistRent;
                // A null status becomes "", so the switch on strings cannot throw. That value,
                // like any unknown status, sends no message and leaves the current view.
                switch (bill_status == null ? "" : bill_status) {
                    case "applying":
                        uiHandler.sendEmptyMessage(MSG_SHOW_APPLYING);
                        break;
                    case "reject":
                        uiHandler.sendEmptyMessage(MSG_SHOW_REJECTED);
                        break;
                    case "finish":
                        uiHandler.sendEmptyMessage(MSG_SHOW_FINISHED);
                        break;
                    case "unfinish":
                        uiHandler.sendEmptyMessage(MSG_SHOW_UNFINISHED);
                        break;
                }
            }
        } else {
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(MSG_SHOW_NO_ORDER);
            }
        }
    }

    @Override
    public void showGpsResult(GpsResult result, String cmdCode) {
        if (result != null) {
            // Statuses not listed, such as 2, show nothing.
            switch (result.status) {
                case 0:
                    ToastUtils.show("执行成功");
                    break;
                case 1:
                    ToastUtils.show("发送到设备成功");
                    break;
                case 3:
                    // For statuses 3, 4 and 6, the locate command "0005" only reports the problem,
                    // while any other command is retried over Bluetooth through sendCommandByCode.
                    if (cmdCode.equals("0005"))
                        ToastUtils.show("指令执行超时");
                    else
                        sendCommandByCode(cmdCode, null, true);
                    break;
                case 4:
                    if (cmdCode.equals("0005"))
                        ToastUtils.show("设备返回执行失败");
                    else
                        sendCommandByCode(cmdCode, null, true);
                    break;
                case 5:
                    ToastUtils.show("参数错误");
                    break;
                case 6:
                    if (cmdCode.equals("0005"))
                        ToastUtils.show("设备离线");
                    else
                        sendCommandByCode(cmdCode, null, true);
                    break;
                case 32:
                    ToastUtils.show("指令不支持");
                    break;
            }
        }
    }

    @Override
    public void showGpsFailure(String msg, boolean isNetWorkError) {
        BleManager bleManager = BleManager.getInstance(BaseApplication.getContext());
        boolean connected = bleManager.isConnected(btMac);
        new ObdCheckDialog(getActivity(), bleManager.isBluetoothEnabled(), connected, 0, 0, 0);
    }

    @Override
    public void showCommandFailure(String msg, boolean isNetWorkError, String cmd) {
        // Only "0001" or "0002" leads to a Bluetooth command; any other command does nothing.
        sendCommandByCode(cmd, null, true);
    }

    @Override
    public void showGpsDevices(GpsResult<GpsDevice> result) {
        BleManager bleManager = BleManager.getInstance(BaseApplication.getContext());
        int online = 0;
        int physicsPower = 0;
        int powersupply = 0;
        if (result != null) {
            GpsDevice data = result.data;
            if (data != null) {
                online = data.online;
                if (online == 0) {
                    physicsPower = 0;
                    powersupply = 0;
                } else {
                    String[] alarm = data.alarm;
                    // Each flag is 1 unless its alarm is listed. Example: alarm ["powerOff"] gives
                    // physicsPower 1 and powersupply 0. A null alarm array counts as no alarms, so
                    // both are 1.
                    if (alarm != null) {
                        physicsPower = !Arrays.asList(alarm).contains("lowVoltage") ? 1 : 0;  // 物理电量
                        powersupply = !Arrays.asList(alarm).contains("powerOff") ? 1 : 0;  // 外电
                    } else {
                        physicsPower = 1;
                        powersupply = 1;
                    }
                }
            }
        }
        boolean connected = bleManager.isConnected(btMac);
        new ObdCheckDialog(getActivity(), bleManager.isBluetoothEnabled(), connected, online, physicsPower, powersupply);
    }

    /**
     * Only builds and configures the client; no location is requested until startLocation runs
     * from the locate button.
     */
    private void initLocationClient() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getContext());
        //设置定位回调监听
        mLocationOption = createLocationOption();
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(mLocationListener);
    }

    private void animateCameraTo(double latitude, double longitude) {
        // Zoom 16, tilt 30 and bearing 0, animated over 400 ms. A newer camera move can cancel
        // this one, which reaches onCancel and is only logged.
        CameraUpdate cu = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                new LatLng(latitude, longitude), 16f, 30, 0));
        aMap.animateCamera(cu, 400, new AMap.CancelableCallback() {

            @Override
            public void onFinish() {
                LogUtil.getInstance().log(TAG, "moveLocationIcon - onFinish");
            }

            @Override
            public void onCancel() {
                LogUtil.getInstance().log(TAG, "moveLocationIcon - onCancel");
            }
        });
    }

    private AMapLocationClient mLocationClient = null;
    /**
     * Receives the result of the client started by startLocation. An error code of 0 moves the
     * camera to the fix; any other code goes to showLocationError, and a null location is ignored.
     */
    AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // 定位成功回调信息，设置相关消息
                if (amapLocation.getErrorCode() == 0) {
                    double lat = amapLocation.getLatitude();//获取纬度
                    double lng = amapLocation.getLongitude();//获取经度
                    animateCameraTo(lat, lng);
                    LogUtil.getInstance().log(TAG, "定位成功 getAddress- " + amapLocation.getAddress());
                    LogUtil.getInstance().log(TAG, "定位成功 latitude- " + lat);
                    LogUtil.getInstance().log(TAG, "定位成功 longitude- " + lng);
                } else {
                    showLocationError(amapLocation.getErrorCode());
                }
            }
        }
    };

    private AMapLocationClientOption mLocationOption = null;

    /**
     * 获取定位参数配置
     *
     * @return 定位参数类
     */
    private AMapLocationClientOption createLocationOption() {
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption option = new AMapLocationClientOption();
        /**
         * 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
         */
        AMapLocationClientOption.AMapLocationMode mode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
        // High-accuracy mode with GPS-first off and a 30 s network timeout. Because onceLocation
        // is true, each startLocation call delivers a single fix, and the 2000 ms interval does
        // not lead to repeated updates.
        option.setLocationMode(mode);
        /**
         * 设置是否GPS优先
         */
        option.setGpsFirst(false);
        /**
         * 设置联网超时时间，单位是毫秒
         */
        option.setHttpTimeOut(30000);
        /**
         * 设置定位间隔,单位毫秒
         */
        option.setInterval(2000);
        /**
         * 设置是否需要返回地址信息
         */
        option.setNeedAddress(true);
        /**
         * 设置是否只定位一次
         */
        option.setOnceLocation(true);
        /**
         * 设置是否返回最新的位置
         */
        option.setOnceLocationLatest(false);
        // setLocationProtocol is static, so HTTP is set for every location client in the process,
        // not only for this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        /**
         * 关闭传感器
         */
        option.setSensorEnable(false);
        /**
         * 设置是否强制刷新WIFI
         */
        option.setWifiScan(true);
        /**
         * 设置是否开启定位缓存机制
         */
        option.setLocationCacheEnable(true);
        /**
         * 设置逆地理信息的语言
         */
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return option;
    }

    private void initMap() {
        // Runs only while aMap is null, so repeated calls keep the first map. It assumes the
        // layout contains a TextureSupportMapFragment with id map.
        if (aMap == null) {
            aMap = ((TextureSupportMapFragment) getChildFragmentManager().findFragmentById(
                    R.id.map)).getMap();
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) {
            Bundle bundle = location.getExtras();
            if (bundle != null) {
                LogUtil.getInstance().log(TAG, "onMyLocationChange 定位成功， lat: " + location.getLatitude() + " lon: " + location.getLongitude());
                int errorCode = bundle.getInt("errorCode");
                String errorInfo = bundle.getString("errorInfo");
                // 定位类型
                int locationType = bundle.getInt("locationType");
                // On success the pulse marker is started at the fix and the camera is moved there;
                // that camera move then triggers onCameraChangeFinish and the bounce.
                if (errorCode == 0) {
                    startPulseAnimation(new LatLng(location.getLatitude(), location.getLongitude()));
                    animateCameraTo(location.getLatitude(), location.getLongitude());
                } else {
                    showLocationError(errorCode);
                }
            } else {
                ToastUtil.show(getContext(), "定位信息， bundle is null ");
            }
        } else {
            ToastUtil.show(getContext(), "定位失败");
        }
    }

    /**
     * The option is applied again before each start. mLocationClient must still exist:
     * destroyLocationClient sets it to null in onDestroy.
     */
    private void startLocation() {
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    private void stopLocation() {
        mLocationClient.stopLocation();
    }

    // 销毁定位
    private void destroyLocationClient() {
        // Setting both fields to null afterwards makes a second call do nothing.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
            mLocationClient = null;
            mLocationOption = null;
        }
    }

    /**
     * 停止刷新合同
     */
    @Override
    public void onPause() {
        super.onPause();
        // refreshStatusUtil is created in initData or onResume, both of which run before any
        // pause.
        refreshStatusUtil.stop();
    }

    @Override
    public void onDestroy() {
        // Teardown order: the radius task and its Timer first, then the location client, the
        // refresh helper, and finally the Bluetooth controller.
        super.onDestroy();
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        // The Timer is cancelled inside try/catch so that a failure here cannot stop the rest of
        // the teardown.
        try {
            timer.cancel();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // 销毁定位客户端
        destroyLocationClient();
        refreshStatusUtil.release();
        if (controller != null) {
            controller.disconnect();
            controller = null;
        }
    }

    @OnClick({R.id.mActionDown, R.id.mActionOpen, R.id.mActionLock, R.id.mActionDevice, R.id.mActionSearch, R.id.mActionObd, R.id.mActionLocation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mActionLocation:
                startLocation();
                break;
            case R.id.mActionDown:
                // The panel slides down by its height minus the arrow's height, so the arrow stays
                // visible. Example: a 600 px panel with a 48 px arrow moves 552 px. The arrow icon
                // changes only when the 300 ms animation ends.
                if (panelExpanded) {
                    panelExpanded = false;
                    ObjectAnimator animator =
                            ObjectAnimator.ofFloat(mFlContentAll, "translationY", 0, mFlContentAll.getHeight() - mActionDown.getHeight());
                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(animator);
                    set.setDuration(300);
                    set.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mActionDown.setImageResource(R.drawable.ic_arrow_drop_up_black_48dp);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    set.start();
                } else {
                    panelExpanded = true;
                    // Reverses the collapse, from the same offset back to 0, and marks the panel
                    // expanded at once, before the animation finishes.
                    ObjectAnimator animator =
                            ObjectAnimator.ofFloat(mFlContentAll, "translationY", mFlContentAll.getHeight() - mActionDown.getHeight(), 0);
                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(animator);
                    set.setDuration(300);
                    set.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mActionDown.setImageResource(R.drawable.ic_arrow_drop_down_black_48dp);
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
                break;
            case R.id.mActionOpen:
                // cmd is set before the server command so that a later Bluetooth fallback, and the
                // enable-Bluetooth result, use the same command.
                cmd = 10;
                ((ContractHomePresenter) presenter).sendGpsCommand("0001", true);
                break;
            case R.id.mActionLock:
                cmd = 11;
                ((ContractHomePresenter) presenter).sendGpsCommand("0002", true);
                break;
            // The answer arrives in showGpsDevices, or in showGpsFailure if the request fails.
            case R.id.mActionObd:
                ((ContractHomePresenter) presenter).loadGpsDevices();
                break;
            case R.id.mActionSearch:
                ((ContractHomePresenter) presenter).sendGpsCommand("0005", true);
                break;
            case R.id.mActionDevice:
                new RequestDialog(getActivity())
                        .setSubMessage("本功能可通过手机蓝牙直接操作车辆")
                        .setPositiveButton("蓝牙开门", R.color.color_text_green, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // cmd is assigned after the call, but an enable-Bluetooth request
                                // returns later, through onActivityResult, after this assignment.
                                sendBluetoothCommand(10, null, true);
                                cmd = 10;
                            }
                        })
                        .setNegativeButton("蓝牙关门", R.color.color_text_green, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendBluetoothCommand(11, null, true);
                                cmd = 11;
                            }
                        });
                break;
        }
    }

    // 开关仪表盘
    private boolean panelExpanded = true;

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (aMap != null)
            bounceMarker(locationMarker);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * 跳动动画
     */
    private void bounceMarker(Marker bounceMarker) {
        // Lifts the marker 50 dp up the screen and back. The target is found by converting the
        // marker to screen pixels, subtracting from y, and converting back to lat/lng.
        if (bounceMarker == null) return;
        LatLng markerLatLng = bounceMarker.getPosition();//marker的经纬度
        Point markerPoint = this.aMap.getProjection().toScreenLocation(markerLatLng);//marker经纬度转屏幕坐标
        markerPoint.y -= DensityUtil.dpToPx(50);//增加offsetY像素
        LatLng offsetLatLng = this.aMap.getProjection().fromScreenLocation(markerPoint);//屏幕坐标转经纬度
        Animation animation = new TranslateAnimation(offsetLatLng);
        animation.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // Rises along a parabola to 0.5 at the midpoint, then falls along a circular arc
                // back to 0. Example: input 0.25 gives 0.375, input 1 gives 0. So the peak is half
                // of the 50 dp offset, and the marker ends where it started.
                if (input <= 0.5) {
                    return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                } else {
                    return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                }
            }
        });
        animation.setDuration(600);
        bounceMarker.setAnimation(animation);
        bounceMarker.startAnimation();
    }

    /**
     * 定位中心的Marker
     */
    private void addLocationMarker() {
        // The marker is placed at the camera target's screen pixel through setPositionByPixels,
        // not at a lat/lng, so it marks the screen centre.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        locationMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.icon_my_position_copy_7)));
        locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
    }

    private Marker mGpsMarker = null;
    private Marker mCirMarker = null;
    /**
     * The pulse marker is created once, at the first fix, and not moved on later fixes. Each call
     * only restarts its animation: alpha from 0.5 to 0 and scale from 1 to 3.5, repeating every 2
     * s.
     */
    private void startPulseAnimation(LatLng latLng) {
        if (mGpsMarker == null) {
            mGpsMarker = aMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .zIndex(1)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.marker_circle_64)));
        }

        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setRepeatCount(Animation.INFINITE);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 3.5f, 1f, 3.5f);
        scaleAnimation.setDuration(2000);
        scaleAnimation.setRepeatCount(Animation.INFINITE);

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setInterpolator(new LinearInterpolator());
        mGpsMarker.setAnimation(animationSet);
        mGpsMarker.startAnimation();

    }

    /**
     * 精度圈
     */
    private void showAccuracyCircle(Location location) {
        LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
        float accuracy = location.getAccuracy();
        circle = aMap.addCircle(new CircleOptions().center(latlng)
                .fillColor(Color.argb(255, 202, 233, 218))
                .radius(accuracy)
                .strokeColor(Color.argb(255, 255, 228, 185))
                .strokeWidth(2));//这里是设置边界及宽度
        pulseCircle = aMap.addCircle(new CircleOptions().center(latlng)
                .fillColor(Color.argb(70, 202, 233, 218))
                .radius(accuracy)
                .strokeColor(Color.argb(255, 255, 228, 185))
                .strokeWidth(0));
        circle.setCenter(latlng);
        circle.setRadius(accuracy);
        pulseCircle.setCenter(latlng);
        pulseCircle.setRadius(accuracy);
        startCircleAnimation(pulseCircle);
    }

    private final Interpolator circleInterpolator = new CycleInterpolator(1);
    /**
     * An identity curve, so the animated radius grows in direct proportion to elapsed time.
     */
    private final Interpolator linearInterpolator = new LinearInterpolator();
    /**
     * One Timer thread runs the radius tasks; once onDestroy cancels it, it cannot schedule tasks
     * again.
     */
    private Timer timer = new Timer();

    public void startCircleAnimation(Circle circle) {
        // Resets the shared cycle start, then runs the task right away and every 30 ms after that.
        startTime = SystemClock.uptimeMillis();
        mTask = new RadiusAnimationTask(circle, 700);
        timer.schedule(mTask, 0, 30);
    }

    /**
     * Grows the circle from its starting radius r toward about 3r, then starts over. Example with
     * duration 700: at 350 ms the input is 0.5 and the radius 1.5r; once the input passes 2, after
     * about 1400 ms, startTime is reset and the next tick begins again near r.
     */
    private class RadiusAnimationTask extends TimerTask {

        private Circle circle;

        private double r;

        private long duration = 1000;

        public RadiusAnimationTask(Circle circle, long duration) {
            this.circle = circle;
            // The base radius is read once, so each cycle scales from the radius the circle had
            // when the task was built.
            this.r = circle.getRadius();
            // Non-positive durations keep the 1000 ms default, which also prevents a division by
            // zero in run.
            if (duration > 0) {
                this.duration = duration;
            }
        }

        @Override
        public void run() {
            // Any throwable is caught, because an uncaught one would end the Timer's thread and
            // stop all later tasks on it.
            try {
                float input = (float) (SystemClock.uptimeMillis() - startTime)
                        / duration;
                double r = this.r
                        * (1 + linearInterpolator.getInterpolation(input));
                circle.setRadius(r);
                if (input > 2) {
                    startTime = SystemClock.uptimeMillis();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void showLocationError(int code) {
        // Turns each location error code into a toast; code 17 and codes outside 1 to 19 show
        // nothing.
        switch (code) {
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
            default:
                break;
        }
    }

    /**
     * Shows or hides the device check frame and the command frame together, so the two are always
     * in the same state.
     */
    private void setControlsVisible(boolean isShow) {
        if (isShow) {
            mFlObd.setVisibility(View.VISIBLE);
            mFLCommond.setVisibility(View.VISIBLE);
        } else {
            mFlObd.setVisibility(View.GONE);
            mFLCommond.setVisibility(View.GONE);
        }
    }

    private void sendBluetoothCommand(int command, byte[] data, boolean needTimer) {
        BleManager bleManager = BleManager.getInstance(BaseApplication.getContext());
        // Checks go in order: BLE support, then whether Bluetooth is on. If it is off, the system
        // enable request is started with request code 300 and nothing is sent now;
        // onActivityResult continues from there.
        if (!bleManager.isBleSupported()) {
            ToastUtils.show("当前设备不支持BLE蓝牙");
        } else if (!bleManager.isBluetoothEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 300);
        } else {
            boolean connected = bleManager.isConnected(btMac);
            // An existing controller is reused only while the device is still connected. Otherwise
            // any old controller is dropped and a new one is built, always using the stored
            // secretKey field. The data argument is used only on the direct-send path.
            if (connected && controller != null) {
                controller.sendCommand(command, data, needTimer);
            } else {
                if (controller != null) {
                    controller.disconnect();
                }
                // The new controller receives the command at creation instead of through
                // sendCommand, and an empty string is passed as the extra key argument.
                controller = DoorBleController.create(getActivity(), btMac, btAuthCode, secretKey, "", deviceType, command);
            }
        }
    }

    private void sendCommandByCode(String cmdCode, byte[] data, boolean needTimer) {
        // "0001" maps to Bluetooth command 10 and "0002" to 11, the same values the open and lock
        // buttons store in cmd.
        switch (cmdCode) {
            case "0001":
                sendBluetoothCommand(10, data, needTimer);
                break;
            case "0002":
                sendBluetoothCommand(11, data, needTimer);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After Bluetooth is enabled, any old controller is disconnected and a new one is built
        // for the stored cmd. Any other outcome shows the failure toast, including results for
        // request codes other than 300.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            if (controller != null) {
                controller.disconnect();
            }
            controller = DoorBleController.create(getActivity(), btMac, btAuthCode, secretKey, "", deviceType, cmd);
        } else {
            ToastUtils.show("蓝牙打开失败");
        }
    }

    @Override
    public void showError(String error) {
        ToastUtil.show(getContext(), error);
    }

    @Override
    public void onRefreshStatus() {
    }

    @Override
    public void reLoginActivity() {

    }

    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_NO_ORDER:
                    // Each state first makes sure the right view is the only child, and re-adds it
                    // only when a different view is showing, so repeated refreshes don't rebuild
                    // the layout.
                    if (mFlContent.getChildAt(0) != rentViewNoOder) {
                        mFlContent.removeAllViews();
                        mFlContent.addView(rentViewNoOder, 0);
                    }
                    break;
                case MSG_SHOW_OVERDUE:
                    if (mFlContent.getChildAt(0) != rentViewHasOrder) {
                        mFlContent.removeAllViews();
                        mFlContent.addView(rentViewHasOrder, 0);
                    }
                    rentViewHasOrder.setAttributes_overPay(driverEntity);
                    // The overdue, unfinished and rejected states give the upload button an action
                    // that opens UploadPicActivity with billIds. The applying and finished states
                    // clear that action.
                    rentViewHasOrder.setOnUploadPicClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("billIds", (Serializable) billIds);
                            Intent intent = new Intent(getContext(), UploadPicActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    break;
                case MSG_SHOW_APPLYING:
                    if (mFlContent.getChildAt(0) != rentViewHasOrder) {
                        mFlContent.removeAllViews();
                        mFlContent.addView(rentViewHasOrder, 0);
                    }
                    rentViewHasOrder.setAttributes_applying(driverEntity, true);
                    rentViewHasOrder.setOnUploadPicClickListener(null);
                    break;
                case MSG_SHOW_UNFINISHED:
                    if (mFlContent.getChildAt(0) != rentViewHasOrder) {
                        mFlContent.removeAllViews();
                        mFlContent.addView(rentViewHasOrder, 0);
                    }
                    rentViewHasOrder.setAttributes_unfinish(driverEntity);
                    rentViewHasOrder.setOnUploadPicClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("billIds", (Serializable) billIds);
                            Intent intent = new Intent(getContext(), UploadPicActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    break;
                case MSG_SHOW_REJECTED:
                    if (mFlContent.getChildAt(0) != rentViewHasOrder) {
                        mFlContent.removeAllViews();
                        mFlContent.addView(rentViewHasOrder, 0);
                    }
                    rentViewHasOrder.setAttributes_reject(driverEntity, false);
                    rentViewHasOrder.setOnUploadPicClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("billIds", (Serializable) billIds);
                            Intent intent = new Intent(getContext(), UploadPicActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    break;
                case MSG_SHOW_FINISHED:
                    if (mFlContent.getChildAt(0) != rentViewHasOrder) {
                        mFlContent.removeAllViews();
                        mFlContent.addView(rentViewHasOrder, 0);
                    }
                    rentViewHasOrder.setAttributes_finish(driverEntity);
                    rentViewHasOrder.setOnUploadPicClickListener(null);
                    break;
                case MSG_REFRESH_CONTRACT_STATUS:
                    LogUtil.getInstance().log(TAG, "定时刷新 - REFRESH_CONTRACT_STATUS");
                    ((ContractHomePresenter) presenter).loadContractHome();
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearCache(SignalEvent event) {
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(MSG_SHOW_NO_ORDER);
        }
    }

    @Override
    public void showCompanies(List<CompanyEntity> companies) {
        // Changes the given list in place: every company whose driverAppId is non-empty is
        // removed, and the dialog opens only if at least one company is left.
        if (companies != null && companies.size() > 0) {
            for (Iterator<CompanyEntity> it = companies.iterator(); it.hasNext(); ) {
                String driverAppId = it.next().driverAppId;
                if (!TextUtils.isEmpty(driverAppId)) {
                    it.remove();
                }
            }
            if (companies.size() > 0) {
                BindCompanyDialog.newInstance(companies)
                        .showDialog(getFragmentManager(), "BindCompanyDialog")
                        .setCallback(new BindCompanyDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(String[] companyIds, String[] eqGroupVehicleDtos) {
                                ((ContractHomePresenter) presenter).bindDevices(companyIds, eqGroupVehicleDtos);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        }
    }

    @Override
    public void showResult(Object result) {
        ToastUtils.show("绑定成功");
    }
}
