package com.dorrodor.bpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.dorrodor.bpn.entity.NewVersionEntity;
import com.dorrodor.bpn.event.TextEvent;
import com.dorrodor.bpn.mvp.VersionPresenter;
import com.dorrodor.bpn.sql.DaoManager;
import com.dorrodor.bpn.sql.entity.DriNotificationSql;
import com.dorrodor.bpn.sql.greendao.DriNotificationSqlDao;
import com.dorrodor.bpn.ui.activity.LoginActivity;
import com.dorrodor.bpn.ui.activity.PersonalActivity;
import com.dorrodor.bpn.ui.activity.PushMessageActivity;
import com.dorrodor.bpn.ui.adapter.MFragmentPagerAdapter;
import com.dorrodor.bpn.ui.fragment.ChargeMapFragment;
import com.dorrodor.bpn.ui.fragment.NewRentCarFragment;
import com.dorrodor.bpn.util.ApkInstaller;
import com.dorrodor.bpn.util.AppUtils;
import com.dorrodor.bpn.util.LogUtil;
import com.dorrodor.bpn.util.PrefUtil;
import com.dorrodor.bpn.util.ToastUtil;
import com.dorrodor.bpn.widget.custom.AHViewPager;
import com.priderex.base.base.swipeback.app.SwipeBackBaseMvpActivity;
import com.priderex.base.mvp.BasePresenter2;
import com.priderex.base.utils.ToastUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MainActivity extends SwipeBackBaseMvpActivity implements AMap.OnMyLocationChangeListener, VersionPresenter.VersionView {
    private static final String TAG = "MainActivity";
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.mViewPager)
    AHViewPager mViewPager;
    @BindView(R.id.tabs)
    QMUITabSegment mTabSegment;
    private Badge badgeView;
    private BroadcastReceiver messageReceiver;


    private long exitTime;

    @Override
    protected void initListener() {
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initTitleBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
                if (PrefUtil.isLogin()) {
                    startActivity(new Intent(mContext, PersonalActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
        int color = ContextCompat.getColor(this, R.color.color_text_red);
        final QMUIAlphaImageButton messageButton = mTopBar.addRightImageButton(R.drawable.ic_main_head_icon_news, QMUIViewHelper.generateViewId());


        if (badgeView == null) {
            badgeView = new QBadgeView(this).bindTarget(messageButton)
                    .setBadgeGravity(Gravity.END | Gravity.TOP)
                    .setBadgeBackgroundColor(color)
                    .setBadgeTextColor(color)
                    .setBadgeTextSize(2f, true)
                    .setBadgePadding(15f, false)
                    .setGravityOffset(8f, true)
                    .setBadgeNumber(0);
        }

        messageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "action_msg_right_top");
                startActivity(PushMessageActivity.class);
            }
        });
        mTopBar.setTitle(R.string.app_name);
    }

    @Override
    protected void initView() {
        setupViewPager();
        refreshState();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ((VersionPresenter) mPresenter).checkVersion();
        loadData();
    }


    private void setupViewPager() {
        MFragmentPagerAdapter adapter = new MFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new NewRentCarFragment();
                    case 1:
                        return new ChargeMapFragment();
                    default:
                        return new NewRentCarFragment();
                }

            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return "租车";
                    case 1:
                        return "派车";
                    default:
                        return "租车";
                }
            }
        };
        mViewPager.setAdapter(adapter);
        mViewPager.setPagingEnabled(false);
        mTabSegment.setupWithViewPager(mViewPager);
    }


    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    //可在其中解析amapLocation获取相应内容。
                    double latitude = aMapLocation.getLatitude();
                    double longitude = aMapLocation.getLongitude();
                    moveCamera(latitude, longitude);
                    LogUtil.getInstance().log(TAG, "定位成功 - " + aMapLocation.getAddress());
                } else {
                    //定位失败

                    switch (aMapLocation.getErrorCode()) {
                        case AMapLocation.ERROR_CODE_INVALID_PARAMETER:
                            ToastUtil.show(mContext, "定位失败: 定位参数错误");
                            break;
                        case AMapLocation.ERROR_CODE_FAILURE_WIFI_INFO:
                            ToastUtil.show(mContext, "定位失败: 由于仅扫描到单个 wifi，且没有基站信息");
                            break;

                        case AMapLocation.ERROR_CODE_FAILURE_LOCATION_PARAMETER:
                            ToastUtil.show(mContext, "定位失败: 网络获取数据异常，请求可能被篡改");
                            break;
                        case AMapLocation.ERROR_CODE_FAILURE_CONNECTION:
                            ToastUtil.show(mContext, "定位失败: 请检查设备网络是否通畅");
                            break;
                        case AMapLocation.ERROR_CODE_FAILURE_PARSER:
                            ToastUtil.show(mContext, "定位失败: 请求被恶意劫持，定位结果解析失败");
                            break;
                        case AMapLocation.ERROR_CODE_FAILURE_LOCATION:
                            ToastUtil.show(mContext, "定位失败: 定位服务返回定位失败");
                            break;
                        case AMapLocation.ERROR_CODE_FAILURE_AUTH:
                            ToastUtil.show(mContext, "定位失败: KEY 鉴权失败");
                            break;
                        case AMapLocation.ERROR_CODE_UNKNOWN:
                            ToastUtil.show(mContext, "定位失败: Android exception 常规错误");
                            break;
                        case AMapLocation.ERROR_CODE_FAILURE_INIT:
                            ToastUtil.show(mContext, "定位失败: 请重新启动定位");
                            break;
                        case AMapLocation.ERROR_CODE_SERVICE_FAIL:
                            ToastUtil.show(mContext, "定位失败: 定位客户端启动失败");
                            break;
                        case AMapLocation.ERROR_CODE_FAILURE_CELL:
                            ToastUtil.show(mContext, "定位失败: 定位时的基站信息错误，设备很有可能连入了伪基站网络");
                            break;
                        case AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION:
                            ToastUtil.show(mContext, "定位失败: 请在设备的设置中开启 app 的定位权限");
                            break;
                        case AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP:
                            ToastUtil.show(mContext, "定位失败: 定位失败，由于未获得 WIFI 列表和基站信息，且GPS当前不可用");
                            break;
                        case AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES:
                            ToastUtil.show(mContext, "定位失败: GPS 定位失败，由于设备当前 GPS 状态差");
                            break;
                        case AMapLocation.ERROR_CODE_FAILURE_SIMULATION_LOCATION:
                            ToastUtil.show(mContext, "定位失败: 定位结果被模拟导致定位失败");
                            break;
                        case 16:
                            ToastUtil.show(mContext, "定位失败: 建议调整检索条件后重新尝试");
                            break;
                        case AMapLocation.ERROR_CODE_AIRPLANEMODE_WIFIOFF:
                            ToastUtil.show(mContext, "定位失败: 建议手机关闭飞行模式，并打开 WIFI 开关");
                            break;
                        case AMapLocation.ERROR_CODE_NOCGI_WIFIOFF:
                            ToastUtil.show(mContext, "定位失败: 由于手机没插 sim 卡且 WIFI 功能被关闭");
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };


    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否gps优先
        locationOption.setGpsFirst(false);
        //设置网络请求超时时间
        locationOption.setHttpTimeOut(30000);
        //设置定位间隔
        locationOption.setInterval(2000);
        //设置是否返回逆地理地址信息
        locationOption.setNeedAddress(true);
        //设置是否单次定位
        locationOption.setOnceLocation(true);
        //设置是否等待wifi刷新
        locationOption.setOnceLocationLatest(false);
        //设置网络请求的协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //设置是否使用传感器
        locationOption.setSensorEnable(false);
        //设置是否开启wifi扫描
        locationOption.setWifiScan(true);
        //设置是否使用缓存定位
        locationOption.setLocationCacheEnable(true);
        //指定逆地理编码语言
        locationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return locationOption;
    }

    private void moveCamera(double latitude, double longitude) {
        // the camera update is only built, not applied to a map
        CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 17f, 30, 0));


    }

    @Override
    public void onMyLocationChange(Location location) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshState();
        updateBadge();
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                updateBadge();

            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_PUSH_MESSAGE);
        registerReceiver(messageReceiver, intentFilter);

        Intent intent = getIntent();
        if (intent != null) {
            String bankABCParam = intent.getStringExtra("from_bankabc_param");
            LogUtil.getInstance().log(TAG, "bankABCParam - " + bankABCParam);
            if (!TextUtils.isEmpty(bankABCParam)) {
                String[] params = bankABCParam.split("&");
                if (params.length < 3) {
                    return;
                }
                String orderNo = params[0];
                String code = params[1];
                String isSuccess = params[2];
                // unknown codes show the third parameter as it is
                String result = isSuccess;
                switch (code) {
                    case "0000":
                        result = "支付成功";
                        break;
                    case "9999":
                        result = "支付未完成";
                        break;
                    case "PA500401":
                        result = "已存在成功支付的订单";
                        break;
                    case "AP0000":
                        result = "调起请求异常，请重试!";
                        break;
                    case "AP0001":
                        result = "调用程序不在白名单";
                        break;
                }

                ToastUtils.show(result);
                EventBus.getDefault().post(new TextEvent());
                // the result is shown once, not again on each return to this screen
                intent.removeExtra("from_bankabc_param");
            }
        }
    }

    private void loadData() {

    }

    private void updateBadge() {
        List<DriNotificationSql> list = DaoManager.getInstance().getDaoSession().getDriNotificationSqlDao().queryBuilder().where(DriNotificationSqlDao.Properties.hasRead.eq(0)).list();
        if (badgeView != null) {
            badgeView.hide(false);
            if (list != null) {
                if (list.size() > 0) {
                    badgeView.setBadgeNumber(1);
                } else {
                    badgeView.setBadgeNumber(0);
                }
            }
        }
    }

    private void setupLocation() {

    }

    private void setupBroadcast() {

    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(messageReceiver);
    }

    private void releaseResources() {
    }

    protected VersionPresenter newPresenter() {
        return new VersionPresenter();
    }

    private static final String ACTION_PUSH_MESSAGE = "push_message_action";

    @Override
    protected void onDestroy() {
        super.onDestroy();

        releaseResources();
    }

    @Override
    public void showError(String errorMsg) {

    }

    private void refreshState() {
    }

    @Override
    public boolean enableSwipeBack() {
        return false;
    }

    @Override
    public void showNewVersion(NewVersionEntity entity) {
        if (entity == null) {
            return;
        }
        String description = entity.description;
        final String file = entity.file;
        int newVersion = entity.versionCode;
        final boolean isForceUpdate = entity.forceUpdate;
        if (!TextUtils.isEmpty(description)) {
            if (description.contains("\\n")) {
                description = description.replace("\\n", "\n");
            }
        }
        if (newVersion > AppUtils.getVersionCode(mContext)) {
            new QMUIDialog.MessageDialogBuilder(mContext)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setTitle("有新版本！")
                    .setMessage(description)
                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            if (isForceUpdate) {
                                finish();
                            }
                        }
                    })
                    .addAction("更新", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            ApkInstaller.getInstance().install(mContext, file);
                        }
                    }).create(R.style.DialogTheme2).show();
        }
    }
}
