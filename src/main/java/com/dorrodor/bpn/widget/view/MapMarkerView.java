/*
 * Fills one search-result row for a charging station from a ChargeStationEntity and wires its
 * three actions. setAttributes writes the name, distance with address, fast and slow charger
 * counts, the two fee lines, the company and the collect icon. It then attaches click listeners
 * that capture the entity: navigation opens a menu of two map apps, charging launches a WeChat
 * mini program, and collect passes the stored state to an outside listener. The collect state is
 * copied into a field at bind time and read only when the collect area is tapped. The layout's
 * views must already be bound to the fields before setAttributes runs.
 */
package com.dorrodor.bpn.widget.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.base.BaseRowView;
import com.dorrodor.bpn.entity.ChargeStationEntity;
import com.dorrodor.bpn.util.ColorUtil;
import com.dorrodor.bpn.util.MapNavUtil;
import com.priderex.base.utils.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.net.URISyntaxException;
import java.text.DecimalFormat;

public class MapMarkerView extends BaseRowView {

    @BindView(R.id.mTvStationName)
    TextView mTvStationName;
    @BindView(R.id.mTvDistance)
    TextView mTvDistance;
    @BindView(R.id.mTvAddress)
    TextView mTvAddress;
    @BindView(R.id.mTvKC)
    TextView mTvKC;
    @BindView(R.id.mTvMC)
    TextView mTvMC;
    @BindView(R.id.mTvChargeFee)
    TextView mTvChargeFee;
    @BindView(R.id.mTvCompany)
    TextView mTvCompany;
    @BindView(R.id.mActionNav)
    LinearLayout mActionNav;
    @BindView(R.id.mActionCharge)
    LinearLayout mActionCharge;
    @BindView(R.id.mActionCollect)
    ImageView mActionCollect;
    @BindView(R.id.mTvServiceFee)
    TextView mTvServiceFee;
    @BindView(R.id.mActionCollectIv)
    RelativeLayout mActionCollectIv;

    /**
     * Always two decimals and at least one integer digit, so 3.456 prints as 3.46 and 0.5 as 0.50;
     * used for the distance and every fee.
     */
    private DecimalFormat priceFormat = new DecimalFormat("######0.00");
    /**
     * Stays -1 until setAttributes copies entity.is_collect; the collect click sends the value
     * copied last, so a reused row reports the newest station's state.
     */
    private int collectState = -1;

    public MapMarkerView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int initViewId() {
        // Layout inflated for this row; its ids must match every @BindView field above.
        return R.layout.model_recycler_item_search_result_mv;
    }

    @Override
    protected void initView(AttributeSet attrs, int defStyleAttr) {

    }

    /**
     * The views must be bound before this call, and entity.name must be non-null because contains
     * is called on it. Each call replaces all three click listeners, so a reused row acts only on
     * the latest entity.
     */
    public void setAttributes(final ChargeStationEntity entity) {
        String name = entity.name;
        // The charge action shows only for names containing the fixed keyword; otherwise it is
        // GONE and takes no space.
        mActionCharge.setVisibility(name.contains("巴斯巴")? View.VISIBLE:View.GONE);
        mTvStationName.setText(name);
        // Example: dist 2.5 gives the distance prefix, then 2.50km, a bar and the address, all on
        // one line.
        mTvDistance.setText("距离" + priceFormat.format(entity.dist) + "km | " + entity.address);
        mTvKC.setText(entity.fast_charge_number + "");
        mTvMC.setText(entity.slow_charge_number + "");
        double charge_fee_valley = entity.charge_fee_valley;
        double charge_fee_peak = entity.charge_fee_peak;
        double service_fee_valley = entity.service_fee_valley;
        double service_fee_peak = entity.service_fee_peak;
        //充电费
        if (charge_fee_valley != 9999 && charge_fee_peak == 9999) {
            mTvChargeFee.setText("充电费：" + priceFormat.format(charge_fee_valley) + "元/度(仅供参考,实际价格以场地方为准)");
        } else if (charge_fee_valley == 9999 && charge_fee_peak != 9999) {
            mTvChargeFee.setText("充电费：" + priceFormat.format(charge_fee_peak) + "元/度(仅供参考,实际价格以场地方为准)");
        } else if (charge_fee_valley != 9999 && charge_fee_peak != 9999) {
            if (charge_fee_valley == charge_fee_peak) {
                mTvChargeFee.setText("充电费：" + priceFormat.format(charge_fee_valley) + "元/度(仅供参考,实际价格以场地方为准)");
            } else {
                mTvChargeFee.setText("充电费：" + priceFormat.format(charge_fee_valley) + "~"
                        + priceFormat.format(charge_fee_peak) + "元/度(仅供参考,实际价格以场地方为准)");
            }
        } else {
            mTvChargeFee.setText("充电费：以场地方为准");
        }
        //服务费
        if (service_fee_valley != 9999 && service_fee_peak == 9999) {
            mTvServiceFee.setText("服务费：" + priceFormat.format(service_fee_valley) + "元/度(仅供参考,实际价格以场地方为准)");
        } else if (service_fee_valley == 9999 && service_fee_peak != 9999) {
            mTvServiceFee.setText("服务费：" + priceFormat.format(service_fee_peak) + "元/度(仅供参考,实际价格以场地方为准)");
        } else if (service_fee_valley != 9999 && service_fee_peak != 9999) {
            if (service_fee_valley == service_fee_peak) {
                mTvServiceFee.setText("服务费：" + priceFormat.format(service_fee_valley) + "元/度(仅供参考,实际价格以场地方为准)");
            } else {
                mTvServiceFee.setText("服务费：" + priceFormat.format(service_fee_valley) + "~"
                        + priceFormat.format(service_fee_peak) + "元/度(仅供参考,实际价格以场地方为准)");
            }
        } else {
            mTvServiceFee.setText("服务费：以场地方为准");
        }
        mTvCompany.setText("所属公司：" + entity.companies);
        // Only 1 shows the filled collect icon; any other value, including 0 or -1, shows the
        // unfilled one.
        collectState = entity.is_collect;
        if (collectState == 1) {
            mActionCollect.setImageResource(R.drawable.icon_collect);
        } else {
            mActionCollect.setImageResource(R.drawable.icon_collect_un);
        }
        //导航
        mActionNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each item's position is the which value handled by the switch below, so
                // reordering the items means reordering the cases.
                String[] items = {"高德地图", "百度地图"};
                new QMUIDialog.MenuDialogBuilder(mContext).addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                if (MapNavUtil.isAppInstalled("com.autonavi.minimap")) {
                                    // Latitude and then longitude are passed as strings; if the
                                    // package is missing, only a toast is shown.
                                    MapNavUtil.openGaodeNavi(mContext, "test", null, entity.latitude + "", entity.longitude + "", "0", "0");
                                } else {
                                    ToastUtils.showToast("未安装高德地图，请下载安装");
                                }
                                break;
                            case 1:
                                if (MapNavUtil.isAppInstalled("com.baidu.BaiduMap")) {
                                    try {
                                        // MapNavUtil converts the coordinates before the URI is
                                        // built; data[0] and data[1] go into location in that
                                        // order.
                                        double[] data = MapNavUtil.toBaiduCoordinates(entity.latitude, entity.longitude);
                                        // The intent: URI names the target package, so parsing it
                                        // yields an intent aimed at that app; a malformed URI only
                                        // prints the stack trace and nothing opens.
                                        Intent intent = Intent.getIntent("intent://map/navi?location=" + data[0] + ","
                                                + data[1] + "&type=TIME" +
                                                "&src=" + "thirdapp.navi.hndist.sydt" +
                                                "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                                        mContext.startActivity(intent);
                                    } catch (URISyntaxException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    ToastUtils.showToast("未安装百度地图，请下载安装");
                                }
                                break;
                        }
                        // Runs after every choice, including the uninstalled and failure paths.
                        dialog.dismiss();
                    }
                }).create(R.style.DialogTheme2).show();
            }
        });
        //充电 调取小程序
        mActionCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics event is recorded only when WeChat is present; otherwise a toast
                // asks the user to install it.
                if(ColorUtil.isWeChatInstalled(mContext)){
                    MobclickAgent.onEvent(mContext,"action_pay_wechat");
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext,"YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始 id
                    req.miniprogramType = WXLaunchMiniProgram.Req.
                            MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                    // The mini program id and type set on req decide what opens; the result of
                    // sendReq is not checked.
                    api.sendReq(req);
                }else {
                    ToastUtils.showToast("未安装微信，请下载安装");
                }
            }
        });
        //收藏
        mActionCollectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check lets a row work without a listener. The listener is read at tap
                // time, so it can be set before or after setAttributes.
                if (collectListener != null) {
                    collectListener.onCollect(collectState, entity.station_id);
                }
            }
        });

    }

    /**
     * 收藏监听
     */
    public OnCollectClickListener collectListener;

    public void setOnCollectClickListener(OnCollectClickListener listener) {
        collectListener = listener;
    }

    public interface OnCollectClickListener {
        void onCollect(int collectState, String stationId);
    }
}
