/*
 * Drives a rental home screen. Home-page entries from HomePresenter fill a horizontal card list
 * that snaps to one card at a time. The current card sets the violation count, wallet balance,
 * contact row, vehicle buttons and Bluetooth credentials. Unlock and lock commands go to the
 * server first; failures reported through showGpsResult or showCommandFailure pass through
 * dispatchCommand to sendBleCommand, which reuses or creates a DoorBleController from the stored
 * credentials. Unread rows in the local notification table feed the scrolling banner and the
 * message badge. Phone calls pass through the CALL_PHONE permission flow.
 */
package com.dorrodor.bpn.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrodor.bpn.R;
import com.dorrodor.bpn.ble.DoorBleController;
import com.dorrodor.bpn.base.BaseFragment;
import com.dorrodor.bpn.base.BaseLazyMVPFragment;
import com.dorrodor.bpn.entity.CreatePayEntity;
import com.dorrodor.bpn.entity.Device;
import com.dorrodor.bpn.entity.GpsDevice;
import com.dorrodor.bpn.entity.GpsResult;
import com.dorrodor.bpn.entity.HomePageInfoEntity;
import com.dorrodor.bpn.entity.OrderInfoEntity;
import com.dorrodor.bpn.entity.PayEntity;
import com.dorrodor.bpn.entity.PhoneEntity;
import com.dorrodor.bpn.event.RefreshEvent;
import com.dorrodor.bpn.event.TextEvent;
import com.dorrodor.bpn.mvp.HomePresenter;
import com.dorrodor.bpn.sql.DaoManager;
import com.dorrodor.bpn.sql.entity.DriNotificationSql;
import com.dorrodor.bpn.sql.greendao.DriNotificationSqlDao;
import com.dorrodor.bpn.ui.activity.ChangePayWayActivity;
import com.dorrodor.bpn.ui.activity.ContractDetailActivity;
import com.dorrodor.bpn.ui.activity.PushMessageActivity;
import com.dorrodor.bpn.ui.activity.QueryRulesActivity;
import com.dorrodor.bpn.ui.activity.UploadPicActivity;
import com.dorrodor.bpn.ui.activity.WalletActivity;
import com.dorrodor.bpn.ui.adapter.DriNotificationAdapter;
import com.dorrodor.bpn.ui.adapter.MainItemOrderAdapter;
import com.dorrodor.bpn.ui.adapter.OrderMoneyDetailChargeAdapter;
import com.dorrodor.bpn.ui.adapter.PhoneAdapter;
import com.dorrodor.bpn.util.DensityUtil;
import com.dorrodor.bpn.util.JsonUtil;
import com.dorrodor.bpn.util.LogUtil;
import com.dorrodor.bpn.util.ColorUtil;
import com.dorrodor.bpn.widget.custom.ItemRowSHView;
import com.dorrodor.bpn.widget.custom.ItemRowView;
import com.dorrodor.bpn.widget.custom.RecyclerItemHLine;
import com.dorrodor.bpn.widget.custom.VerticalScrollLayout;
import com.dorrodor.bpn.widget.dialog.OrderMoneyDialog;
import com.priderex.base.app.BaseApplication;
import com.priderex.base.utils.ToastUtils;
import com.priderex.obdbluetooth.BleManager;
import com.priderex.obdbluetooth.helper.BleKeyHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * With this annotation PermissionsDispatcher provides the NewRentCarFragmentPermissions helper.
 * Its requestCallPhonePermission and onCallPhonePermissionResult route to callPhone or to the
 * rationale, denied and never-ask handlers below.
 */
@RuntimePermissions
public class NewRentCarFragment extends BaseLazyMVPFragment<HomePresenter> implements HomePresenter.HomeView {


    private static final String TAG = "NewRentCarFragment";
    /**
     * Always gives two decimals and at least one integer digit, so 12.5 formats as "12.50" and 0
     * as "0.00".
     */
    protected DecimalFormat moneyFormat = new DecimalFormat("######0.00");

    @BindView(R.id.mActionWZ)
    ItemRowView mActionWZ;
    @BindView(R.id.mActionMsg)
    ItemRowView mActionMsg;
    @BindView(R.id.mActionMoney)
    ItemRowView mActionMoney;

    @BindView(R.id.mVerticalScrollLayout)
    VerticalScrollLayout mVerticalScrollLayout;
    private DriNotificationAdapter scrollAdapter;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Card data handed to orderAdapter. showHomePageInfo may swap the reference for the
     * presenter's list before calling setNewData. The scroll listener reads it by the snapped
     * position.
     */
    private List<HomePageInfoEntity> homePageInfos = new ArrayList<>();
    private MainItemOrderAdapter orderAdapter;
    /**
     * Index of the card treated as current. Starts at 0, changes only when scrolling settles on a
     * different card, and is clamped in showHomePageInfo when a reload returns fewer entries.
     */
    private int lastPosition = 0;

    /**
     * Used by the banner click handler to write the read flag back to the database.
     */
    private DriNotificationSqlDao notificationDao;
    private List<DriNotificationSql> unreadNotifications = new ArrayList<>();

    @BindView(R.id.mRecyclerViewPhone)
    RecyclerView mRecyclerViewPhone;
    /**
     * Starts as three placeholders with empty numbers and is later replaced by the server's
     * contact list through setNewData.
     */
    private List<PhoneEntity> phoneEntities = new ArrayList<>();
    private PhoneAdapter phoneAdapter;

    @BindView(R.id.mActionXC)
    ItemRowSHView mActionXC;
    @BindView(R.id.mActionKM)
    ItemRowSHView mActionKM;
    @BindView(R.id.mActionSM)
    ItemRowSHView mActionSM;

    @BindView(R.id.mLLAction)
    LinearLayout mLLAction;


    public static BaseFragment newInstance() {
        return new NewRentCarFragment();
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_rent;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Kept in a field so the banner click handler can update a notification row without
        // looking up the session again.
        notificationDao = DaoManager.getInstance().getDaoSession().getDriNotificationSqlDao();

        // Badges show zero until refreshMsgCount and the presenter's first answer replace them.
        mActionWZ.setTvRLabelNumber("0");
        mActionMsg.setTvRLabelNumber("0");
        mActionMoney.setTvRLabelMoney("0");

        refreshMsgCount();


        // Placeholder contacts with empty numbers, so a tap before server data arrives reaches the
        // "not yet available" tip in showCallDialog. phoneAdapter is created in initViews, which
        // must have run before this line.
        phoneEntities.clear();
        phoneEntities.add(new PhoneEntity("客服", "", R.drawable.ic_icon_kf));
        phoneEntities.add(new PhoneEntity("车管", "", R.drawable.ic_icon_cg));
        phoneEntities.add(new PhoneEntity("保险", "", R.drawable.ic_icon_bx));
        phoneAdapter.notifyDataSetChanged();
    }

    /**
     * Counts rows whose hasRead is 0 straight from the database rather than from a cached list, so
     * the badge follows writes made by the banner handler. For example, 5 unread rows with one
     * clicked gives a badge of 4.
     */
    private void refreshMsgCount() {
        //数据库
        List<DriNotificationSql> unreadNotifications = DaoManager.getInstance().getDaoSession()
                .getDriNotificationSqlDao().queryBuilder()
                .where(DriNotificationSqlDao.Properties.hasRead.eq(0))
                .list();

        if (unreadNotifications != null){
            mActionMsg.setTvRLabelNumber(unreadNotifications.size() + "");
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        LogUtil.getInstance().log(TAG, "isVisible - " + isVisible);
        // Only becoming visible does work. It reloads server data and rebuilds both the badge and
        // the banner from the database; hiding the fragment changes nothing.
        if (isVisible){
            presenter.loadHomePageInfo();
            refreshMsgCount();

            List<DriNotificationSql> unreadNotifications = queryUnreadNotifications();
            // The banner is shown only when at least one unread row exists and is hidden
            // otherwise, so an emptied table removes it on the next visibility change.
            if (unreadNotifications != null && unreadNotifications.size() > 0){
                mVerticalScrollLayout.setVisibility(View.VISIBLE);
                scrollAdapter.setNotifications(unreadNotifications);
            }else{
                mVerticalScrollLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initViews(View view) {

        //custom scrollViewLayout
        scrollAdapter = new DriNotificationAdapter();
        mVerticalScrollLayout.setAdapter(scrollAdapter);

        //车辆
        orderAdapter = new MainItemOrderAdapter(homePageInfos);
        mRecyclerView.setAdapter(orderAdapter);
        // 8dp of spacing between cards, converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new RecyclerItemHLine(DensityUtil.dp2px(8f)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The snap helper settles the list on one card. The scroll listener in initListeners
        // treats the last visible position as the current card.
        new LinearSnapHelper().attachToRecyclerView(mRecyclerView);//这个是关键代码 让RecyclerView像viewpager一样滑动

        View emptyView = View.inflate(getContext(), R.layout.model_recycler_empty_view, null);
        // Shown when the adapter's list is empty, for example when showHomePageInfo finds no
        // contract on the current entry and passes the cleared list.
        orderAdapter.setEmptyView(emptyView);


        phoneAdapter = new PhoneAdapter(phoneEntities);
        mRecyclerViewPhone.setAdapter(phoneAdapter);
        mRecyclerViewPhone.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The contact row gets the same horizontal snapping behaviour as the cards.
        new LinearSnapHelper().attachToRecyclerView(mRecyclerViewPhone);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initListeners() {

        scrollAdapter.setListener(new DriNotificationAdapter.OnNotificationClickListener() {
            @Override
            public void onItemClick(int position, DriNotificationSql entity) {
                // Each banner tap marks the row read before any navigation, so the badge drops
                // even for types that open nothing.
                LogUtil.getInstance().log(TAG, "mScrollViewAdapter - " + entity.getType());
                MobclickAgent.onEvent(getContext(), "action_msg_scroll");


                // The read flag is written to the database immediately, so refreshMsgCount on the
                // next line already sees the change.
                entity.setHasRead(1);
                notificationDao.update(entity);
                refreshMsgCount();


                //跳转到合同界面
                if (!TextUtils.isEmpty(entity.getType())){
                    // "breakrule" opens the rule query. "contractExpire" falls through into
                    // "financebill", so both open the contract detail. Any other type is only
                    // marked read.
                    switch (entity.getType()){
                        case "breakrule":
                            //违章查询
                            startActivity(new Intent(activityContext, QueryRulesActivity.class));
                            break;
                        case "contractExpire":
                            //合同过期
                        case "financebill":
                            //待支付
                            String pushUrl = entity.getPushUrl();
                            // Without a push URL there is no contract to open, so the handler
                            // returns after marking the row read.
                            if (TextUtils.isEmpty(pushUrl)) return;

                            // Takes the text after the last '='. For "x=1&id=42" the pieces are
                            // "x", "1&id" and "42", so the id is "42". The limit of -1 keeps a
                            // trailing empty piece, so a URL ending in '=' yields an empty id and
                            // the next check returns. With no '=' at all, the whole URL becomes
                            // the id.
                            String[] split = pushUrl.split("=", -1);
                            if (split.length > 0){
                                String contractId = split[split.length - 1];
                                if (TextUtils.isEmpty(contractId)) return;

                                Intent intent = new Intent(activityContext, ContractDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("contract_id", contractId);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }

                            break;
                    }
                }

            }
        });

        // Handles the buttons inside a card. The card's contract flags decide what the main button
        // does.
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomePageInfoEntity pageInfoEntity = (HomePageInfoEntity) adapter.getItem(position);
                if (pageInfoEntity == null) return;

                //合同信息
                OrderInfoEntity itemInfo = pageInfoEntity.userContractDto;
                boolean showRechargeButton = itemInfo.showRechargeButton;
                boolean showUpVoucherButton = itemInfo.showUpVoucherButton;
                List<String> billIds = itemInfo.billIds;

                // One tap on mAction can do both things: build the recharge dialog when
                // showRechargeButton is set, and open the voucher upload when showUpVoucherButton
                // is set.
                switch (view.getId()){
                    case R.id.mAction:
                        if (showRechargeButton){
                            //余额支付
                            payDialog = new OrderMoneyDialog(getContext(), itemInfo.unPayTotalMoney, itemInfo.userNeedPayDtoList)
                                .setActionListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Joins every outstanding bill id with a trailing comma,
                                        // so bills A and B give "A,B,". String.split drops the
                                        // trailing empty piece, so createPayment receives
                                        // ["A","B"]. With no bills, split returns one empty
                                        // string.
                                        StringBuilder orderIds = new StringBuilder();
                                        List<PayEntity> userNeedPayDtoList = itemInfo.userNeedPayDtoList;
                                        if (userNeedPayDtoList != null && userNeedPayDtoList.size() > 0){
                                            for (int i = 0; i < userNeedPayDtoList.size(); i++) {
                                                orderIds.append(userNeedPayDtoList.get(i).billId + ",");
                                            }
                                        }
                                        LogUtil.getInstance().log(TAG, "StringBuilder - " + orderIds);

                                        // Pays all listed bills for the contract's unpaid total.
                                        // The answer arrives in showPayment, which opens the
                                        // pay-way screen.
                                        presenter.createPayment(orderIds.toString().split(","), itemInfo.unPayTotalMoney);
                                        payDialog.dismiss();
                                    }
                                })
                                .setChargeClickListener(new OrderMoneyDetailChargeAdapter.OnChargeClickListener() {
                                    @Override
                                    public void onChargeClick(int position, PayEntity entity) {
                                        // Paying a single row sends just that bill with its own
                                        // unpaid amount instead of the contract total.
                                        presenter.createPayment(new String[]{entity.billId}, entity.unPayMoney);
                                        payDialog.dismiss();
                                    }
                                });
                        }
                        // Checked independently of the recharge flag, so both branches may run on
                        // the same tap.
                        if (showUpVoucherButton){
                            //上传支付凭证
                            MobclickAgent.onEvent(getContext(), "action_upload_payOrder");

                            Bundle bundle = new Bundle();
                            // UploadPicActivity gets the contract's bill ids under the key
                            // "billIds" as a serialized list.
                            bundle.putSerializable("billIds", (Serializable) billIds);
                            Intent intent = new Intent(getContext(), UploadPicActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                        break;
                    case R.id.mActionDetail:
                        //查看明细

                        double unPayTotalMoney = itemInfo.unPayTotalMoney;   //总金额
                        // The detail dialog gets the total plus its rent, earnest and
                        // initial-payment parts, taken unchanged from the contract.
                        double unPayRentMoney = itemInfo.unPayRentMoney;
                        double unPayEarnestMoney = itemInfo.unPayEarnestMoney;
                        double unPayInitialPaymentMoney = itemInfo.unPayInitialPaymentMoney;
                        new OrderMoneyDialog(getContext(),
                                unPayTotalMoney, unPayRentMoney, unPayEarnestMoney, unPayInitialPaymentMoney);
                        break;
                }
            }
        });
        //车辆具体跳转
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a card body opens its contract detail under the key "contract_id". A
                // missing entry or contract ends the tap silently.
                HomePageInfoEntity pageInfoEntity = (HomePageInfoEntity)adapter.getItem(position);
                if (pageInfoEntity == null) return;

                OrderInfoEntity itemInfo = pageInfoEntity.userContractDto;
                if (itemInfo == null) return;

                Bundle bundle = new Bundle();
                Intent intent = new Intent(getContext(), ContractDetailActivity.class);
                bundle.putString("contract_id", itemInfo.contractId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        //phone
        phoneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PhoneEntity phoneEntity = (PhoneEntity) adapter.getItem(position);

                // Analytics events follow the list position, not the contact name. If the server
                // orders contacts differently, they are logged under the event for that slot.
                switch (position){
                    case 0:
                        MobclickAgent.onEvent(getContext(), "action_phone_servicer");
                        break;
                    case 1:
                        MobclickAgent.onEvent(getContext(), "action_phone_carManager");
                        break;
                    case 2:
                        MobclickAgent.onEvent(getContext(), "action_phone_insurance");
                        break;
                }

                // An empty or missing number leads to the failure tip inside showCallDialog
                // instead of the confirm dialog.
                showCallDialog(phoneEntity.value);
            }
        });

        //mRecyclerView
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acting only when scrolling stops means one swipe causes at most one card switch,
                // not one per scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    LogUtil.getInstance().log(TAG, "mLastPosition - " + lastPosition);
                    LogUtil.getInstance().log(TAG, "lastVisibleItem - " + lastVisibleItem);

                    // Runs only when the settled card differs from the current one. -1 is
                    // RecyclerView.NO_POSITION, returned when no item is visible.
                    if (lastPosition != lastVisibleItem && lastVisibleItem != -1){
                        LogUtil.getInstance().log(TAG, "---------------------recycler切换---------------------");

                        //切换时断开连接
                        if (bleConnection != null){
                            // The link built for the previous card's vehicle is dropped because
                            // the credentials below are about to change to the new card's.
                            bleConnection.disconnect();
                        }

                        orderAdapter.notifyDataSetChanged();

                        lastPosition = lastVisibleItem;
                        // homePageInfos is read by the adapter position, so it must be the same
                        // list the adapter is showing.
                        HomePageInfoEntity homePageInfoEntity = homePageInfos.get(lastVisibleItem);
                        if (homePageInfoEntity == null) return;

                        Device vehDeviceDto = homePageInfoEntity.vehDeviceDto;
                        // Without a device on the new card, manageId and vehDeviceType keep the
                        // previous card's values.
                        if (vehDeviceDto != null){
                            manageId = vehDeviceDto.manageId;
                            vehDeviceType = vehDeviceDto.vehDeviceType;
                        }
                        String breakRuleCount = homePageInfoEntity.breakRuleCount;
                        double walletBalance = homePageInfoEntity.walletBalance;
                        mActionWZ.setTvRLabelNumber(breakRuleCount);
                        mActionMoney.setTvRLabelMoney(moneyFormat.format(walletBalance));
                        // Keeps the raw double text, so 12.5 is stored as "12.5" while the label
                        // shows "12.50".
                        balanceStr = walletBalance + "";
                        LogUtil.getInstance().log(TAG, "mBalanceStr - " + balanceStr);

                        //phone
                        List<PhoneEntity> contactMobileDtoList = homePageInfoEntity.contactMobileDtoList;
                        // Same icon mapping as in showHomePageInfo: the three known labels get
                        // their own icons, and any other name falls back to ic_icon_kf. A null or
                        // empty list leaves the previous contacts on screen.
                        if (contactMobileDtoList != null && contactMobileDtoList.size() > 0){
                            for (int i = 0; i < contactMobileDtoList.size(); i++) {
                                String name = contactMobileDtoList.get(i).name;
                                switch (name){
                                    case "客服":
                                        contactMobileDtoList.get(i).resourceId = R.drawable.ic_icon_kf;
                                        break;
                                    case "车管":
                                        contactMobileDtoList.get(i).resourceId = R.drawable.ic_icon_cg;
                                        break;
                                    case "保险":
                                        contactMobileDtoList.get(i).resourceId = R.drawable.ic_icon_bx;
                                        break;
                                    default:
                                        contactMobileDtoList.get(i).resourceId = R.drawable.ic_icon_kf;
                                        break;
                                }
                            }
                            phoneAdapter.setNewData(contactMobileDtoList);
                        }

                        //controlVehButton
                        boolean controlVehButton = homePageInfoEntity.controlVehButton;
                        LogUtil.getInstance().log(TAG, "controlVehButton - " + controlVehButton);
                        // The vehicle control row (find, unlock, lock) is shown only when the card
                        // allows vehicle control.
                        mLLAction.setVisibility(controlVehButton ? View.VISIBLE : View.GONE);

                        GpsResult<GpsDevice> gpsQueryResult = homePageInfoEntity.gpsQueryResult;
                        // Bluetooth credentials are overwritten only when the whole gps, data and
                        // bt chain is present; otherwise the previous card's MAC, auth code and
                        // key stay. The key arrives as hex text and is converted to bytes.
                        if (gpsQueryResult != null){
                            GpsDevice data = gpsQueryResult.data;
                            if (data != null){
                                GpsDevice.Bt bt = data.bt;
                                if (bt != null){
                                    btMacAddress = bt.btMac;
                                    btAuthCode = bt.btAuthCode;
                                    btSecretKey = BleKeyHelper.hexToBytes(bt.btSecretKey);
                                }
                            }
                        }

                        //合同
                        if (homePageInfoEntity.userContractDto != null){
                            // noContract follows whether the current card carries a contract.
                            noContract = false;
                        }else{
                            noContract = true;
                        }
                    }
                }
            }
        });

    }


    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
    }


    @Override
    public void showHomePageInfo(List<HomePageInfoEntity> entityList) {
        // A null or empty answer leaves everything on screen unchanged.
        if (entityList == null || entityList.size() <= 0) return;

        //兼容切换页面
        if (lastPosition >= entityList.size()){
            lastPosition = entityList.size() - 1;
        }

        // Only the entry at lastPosition drives the labels, device fields and credentials. The
        // other entries are shown only as cards.
        HomePageInfoEntity homePageInfoEntity = entityList.get(lastPosition);
        if (homePageInfoEntity == null) return;

        //车辆信息
        Device vehDeviceDto = homePageInfoEntity.vehDeviceDto;
        if (vehDeviceDto != null){
            manageId = vehDeviceDto.manageId;
            vehDeviceType = vehDeviceDto.vehDeviceType;
        }

        //controlVehButton
        boolean controlVehButton = homePageInfoEntity.controlVehButton;
        LogUtil.getInstance().log(TAG, "controlVehButton - " + controlVehButton);
        mLLAction.setVisibility(controlVehButton ? View.VISIBLE : View.GONE);


        //获取车辆蓝牙信息
        GpsResult<GpsDevice> gpsQueryResult = homePageInfoEntity.gpsQueryResult;
        if (gpsQueryResult != null){
            GpsDevice data = gpsQueryResult.data;
            if (data != null){
                GpsDevice.Bt bt = data.bt;
                if (bt != null){
                    btMacAddress = bt.btMac;
                    btAuthCode = bt.btAuthCode;
                    btSecretKey = BleKeyHelper.hexToBytes(bt.btSecretKey);
                }
            }
        }

        //合同列表
        homePageInfos.clear();
        // The whole list reaches the adapter only when the current entry has a contract. Otherwise
        // the adapter gets the list just cleared, and the empty view appears.
        if (homePageInfoEntity.userContractDto != null){
            homePageInfos = entityList;
            noContract = false;
        }else{
            noContract = true;
        }
        orderAdapter.setNewData(homePageInfos);

        String breakRuleCount = homePageInfoEntity.breakRuleCount;
        double walletBalance = homePageInfoEntity.walletBalance;
        mActionWZ.setTvRLabelNumber(breakRuleCount);
        mActionMoney.setTvRLabelMoney(moneyFormat.format(walletBalance));
        LogUtil.getInstance().log(TAG, "mBalanceStr - " + balanceStr);

        //phone
        List<PhoneEntity> contactMobileDtoList = homePageInfoEntity.contactMobileDtoList;
        // Maps contact names to icons in place on the server objects before handing the list to
        // phoneAdapter. A null or empty list keeps the previous contacts.
        if (contactMobileDtoList != null && contactMobileDtoList.size() > 0){
            for (int i = 0; i < contactMobileDtoList.size(); i++) {
                String name = contactMobileDtoList.get(i).name;
                switch (name){
                    case "客服":
                        contactMobileDtoList.get(i).resourceId = R.drawable.ic_icon_kf;
                        break;
                    case "车管":
                        contactMobileDtoList.get(i).resourceId = R.drawable.ic_icon_cg;
                        break;
                    case "保险":
                        contactMobileDtoList.get(i).resourceId = R.drawable.ic_icon_bx;
                        break;
                    default:
                        contactMobileDtoList.get(i).resourceId = R.drawable.ic_icon_kf;
                        break;
                }
            }
            phoneAdapter.setNewData(contactMobileDtoList);
        }
    }


    /**
     * Bluetooth MAC, auth code and key of the current card. They are filled by showHomePageInfo
     * and the scroll listener and passed to DoorBleController.create, and stay null until some
     * card supplies a complete bt block.
     */
    private String btMacAddress;
    private String btAuthCode;
    private byte[] btSecretKey;

    private int vehDeviceType;
    /**
     * Device id sent with every server command. It stays empty until a card with a device has been
     * seen.
     */
    private String manageId = "";

    @Override
    public void showGpsResult(GpsResult gpsResult, String type) {
        // Shows a toast for each known status. For statuses 3, 4 and 6, type "0005" only reports;
        // other types are retried over Bluetooth with the timer on. Unlisted statuses do nothing.
        // For example, status 6 for "0001" sends COMMAND_KM over Bluetooth.
        if (gpsResult != null){
            int status = gpsResult.status;
            switch (status){
                case 0:
                    ToastUtils.show("执行成功");
                    break;
                case 1:
                    ToastUtils.show("发送到设备成功");
                    break;
                case 3:
                    if (type.equals("0005")){
                        ToastUtils.show("指令执行超时");
                    }else{
                        dispatchCommand(type, null,true);
                    }
                    break;
                case 4:
                    if (type.equals("0005")){
                        ToastUtils.show("设备返回执行失败");
                    }else{
                        dispatchCommand(type, null,true);
                    }
                    break;
                case 5:
                    ToastUtils.show("参数错误");
                    break;
                case 6:
                    if (type.equals("0005")){
                        ToastUtils.show("设备离线");
                    }else{
                        dispatchCommand(type, null,true);
                    }
                    break;

                case 32:
                    ToastUtils.show("指令不支持");
                    break;
                case 64:
                    ToastUtils.show("GPS服务请求失败");
                    break;
            }
        }
    }


    /**
     * Any server-side failure of a GPS command is retried over Bluetooth with the timer enabled,
     * whether or not it was a network error.
     */
    @Override
    public void showCommandFailure(String msg, boolean isNetWorkError, String cmd) {
        dispatchCommand(cmd, null, true);
    }

    /**
     * 根据指令类型通过蓝牙发送对应指令
     */
    private void dispatchCommand(String type, byte[] data, boolean needTimer) {
        // Only "0001" and "0002" map to Bluetooth commands. Any other type, including the "0005"
        // sent for finding the car, is ignored. Every caller in this class passes null data.
        switch (type){
            case "0002":
                sendBleCommand(COMMAND_SM, data, needTimer);
                break;
            case "0001":
                sendBleCommand(COMMAND_KM, data, needTimer);
                break;
        }
    }

    /**
     * Three outcomes. Without BLE support it shows a toast and stops. With Bluetooth off it asks
     * the system to enable it using request 300 and stops, and onActivityResult then connects with
     * pendingCommand rather than this command. Otherwise it reuses the live controller or creates
     * a new one.
     */
    private void sendBleCommand(int command, byte[] data, boolean needTimer){
        //步骤1：判断手机是否支持蓝牙4.0
        BleManager bleManager = BleManager.getInstance(BaseApplication.getContext());
        if (!bleManager.isBleSupported()){
            ToastUtils.show("当前设备不支持BLE蓝牙");
            return;
        }

        //判断蓝牙是否已打开
        if (!bleManager.isBluetoothOpened()){
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 300);
            return;
        }

        // Reuse needs both a live connection to btMacAddress and an existing controller. If either
        // is missing, a fresh controller is built.
        if (bleManager.isConnected(btMacAddress) && bleConnection != null){
            bleConnection.sendCommand(command, data, needTimer);
        }else{

            // The old controller is disconnected before it is replaced, so at most one controller
            // is kept.
            if (bleConnection != null) bleConnection.disconnect();

            // On this path only the command reaches the new controller. data and needTimer are not
            // passed to create.
            bleConnection = DoorBleController.create(getActivity(), btMacAddress, btAuthCode, btSecretKey, "", vehDeviceType, command);
        }
    }


    @OnClick({R.id.mActionXC, R.id.mActionKM, R.id.mActionSM, R.id.mActionWZ, R.id.mActionMsg, R.id.mActionMoney})
    public void onViewClicked(View view) {
        switch (view.getId()){
            // Finding the car goes to the server only. dispatchCommand ignores "0005", so its
            // failures never fall back to Bluetooth.
            case R.id.mActionXC:
                //寻车
                presenter.sendGpsCommand("0005", true,manageId);
                break;
            case R.id.mActionKM:
                // Set before the server call so that onActivityResult knows which Bluetooth
                // command to send if Bluetooth first has to be switched on.
                pendingCommand = COMMAND_KM;
                presenter.sendGpsCommand("0001", true,manageId);
                break;
            case R.id.mActionSM:
                pendingCommand = COMMAND_SM;
                presenter.sendGpsCommand("0002", true,manageId);
                break;
            case R.id.mActionWZ:
                //违章代码
                MobclickAgent.onEvent(getContext(), "action_car_breakRules");
                startActivity(new Intent(getContext(), QueryRulesActivity.class));
                break;
            case R.id.mActionMsg:
                //消息
                startActivity(new Intent(getContext(), PushMessageActivity.class));
                break;
            case R.id.mActionMoney:
                //钱包余额
                startActivity(new Intent(getContext(), WalletActivity.class));
                break;
        }
    }

    /**
     * Bluetooth command codes passed to DoorBleController: COMMAND_KM goes with type "0001" and
     * COMMAND_SM with "0002".
     */
    private static final int COMMAND_SM = 11;
    private static final int COMMAND_KM = 10;
    /**
     * The one controller in use. It is replaced in sendBleCommand and onActivityResult and
     * disconnected when the current card changes.
     */
    private DoorBleController bleConnection;
    /**
     * Last Bluetooth command chosen by a button. It is 0 until mActionKM or mActionSM is pressed.
     */
    private int pendingCommand;


    /**
     * Stored because callPhone runs later, after the permission flow, and has to dial the number
     * chosen in the dialog.
     */
    private String phoneNumber;
    public void showCallDialog(String phone) {
        phoneNumber = phone;
        if (TextUtils.isEmpty(phone)){
            QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                    .setTipWord("此电话暂未开放")
                    .create();
            tipDialog.show();
            // The failure tip closes itself after 1000 ms.
            ColorUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipDialog.dismiss();
                }
            }, 1000);
            return;
        }

        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
        // The dialog can't be dismissed by back or an outside touch, so it closes only through one
        // of its two actions.
        builder.setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setTitle("是否拨打电话")
                .setMessage(phone)
                .addAction("取消", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();

                        // Confirming starts the permission flow. The helper calls callPhone once
                        // CALL_PHONE is granted.
                        NewRentCarFragmentPermissions.requestCallPhonePermission(NewRentCarFragment.this);
                    }
                })
                .create(R.style.DialogTheme3)
                .show();
    }


    //打开蓝牙
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //result_code为：成功是 - 1，失败是 - 0
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            // Request 300 comes only from sendBleCommand. Once Bluetooth is on, a fresh controller
            // is built with pendingCommand. Any result other than request 300 with RESULT_OK
            // reaches the failure toast.
            if (bleConnection != null) bleConnection.disconnect();
            bleConnection = DoorBleController.create(getActivity(), btMacAddress, btAuthCode, btSecretKey, "", vehDeviceType, pendingCommand);
        } else {
            ToastUtils.show("蓝牙打开失败");
        }
    }


    //============================================权限======================================================

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void callPhone() {
        LogUtil.getInstance().log(TAG, "permission - 1");

        // ACTION_CALL places the call directly without opening the dialer first, which is why
        // CALL_PHONE is required.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the result to the helper, which runs callPhone, onCallPermissionDenied or
        // onCallPermissionNeverAskAgain depending on the grant and the rationale state.
        NewRentCarFragmentPermissions.onCallPhonePermissionResult(this, requestCode, grantResults);
    }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showCallPermissionRationale(PermissionRequest request) {
        LogUtil.getInstance().log(TAG, "permission - 2");

        // The rationale is skipped and the system permission request goes ahead at once.
        request.proceed();
    }

    //在用户拒绝时调用
    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void onCallPermissionDenied() {
        ToastUtils.show("权限获取失败");
        LogUtil.getInstance().log(TAG, "permission - 3");
    }

    //在用户拒绝后调用，并勾选了不再提醒
    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void onCallPermissionNeverAskAgain() {
        LogUtil.getInstance().log(TAG, "permission - 4");

    }

    /**
     * Same query as refreshMsgCount, but it returns the rows themselves for the banner adapter.
     */
    private List<DriNotificationSql> queryUnreadNotifications() {
        //数据库
        return DaoManager.getInstance().getDaoSession()
                .getDriNotificationSqlDao().queryBuilder()
                .where(DriNotificationSqlDao.Properties.hasRead.eq(0))//从未查看
                .list();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the cards on every resume, so changes made on the detail, payment and upload
        // screens opened from here show when the user returns.
        presenter.loadHomePageInfo();
    }


    //===============================================事件总线===============================================================
    private OrderMoneyDialog payDialog;
    private boolean noContract = true;
    private String balanceStr = "0.00";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RefreshEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPayOrderStatus(TextEvent event) {
        LogUtil.getInstance().log(TAG, "queryOrderPayStatus - event");

        // Queries the status of the order whose id showPayment saved last. Before any payment has
        // been created, that id is null.
        presenter.loadOrderInfo(orderId);
    }

    @Override
    public void showOrderInfo(String status) {
        LogUtil.getInstance().log(TAG, "queryOrderPayStatus - " + status);
    }

    @Override
    public void showPayment(CreatePayEntity createPayEntity) {
        LogUtil.getInstance().log(TAG, "CreatePayEntity - " + JsonUtil.toJson(createPayEntity));

        if (createPayEntity != null){
            // The order id is saved so that a later TextEvent can query this order's payment
            // status.
            orderId = createPayEntity.orderId;

            Intent intent = new Intent(activityContext, ChangePayWayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderId);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private String orderId;

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void reLoginActivity() {
        super.reLoginActivity();
    }
}
