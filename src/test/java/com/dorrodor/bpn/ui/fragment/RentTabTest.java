/*
 * Drives the rent tab hosted in NewMainActivity under Robolectric, and checks the screens it
 * starts, the dialogs and toasts it shows and, for Bluetooth, the door commands StandInLock
 * records. Every test starts with open(), which logs in through ServerTest, opens the main screen
 * and waits for both cards. closeTab() then takes the activity down, so the tab's event-bus
 * registration ends with its own test. Views are always read through tab(), which searches the
 * fragment manager on each call instead of keeping a reference. Bluetooth tests call lock() before
 * clicking; it pauses Choreographer frames, so bleTexts() must step the dialog itself.
 */
package com.dorrodor.bpn.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrodor.bpn.NewMainActivity;
import com.dorrodor.bpn.R;
import com.dorrodor.bpn.ServerTest;
import com.dorrodor.bpn.base.ApiService;
import com.dorrodor.bpn.base.RetrofitUtils;
import com.dorrodor.bpn.entity.GpsResult;
import com.dorrodor.bpn.ui.activity.ChangePayWayActivity;
import com.dorrodor.bpn.ui.activity.ContractDetailActivity;
import com.dorrodor.bpn.ui.activity.PayFinishedActivity;
import com.dorrodor.bpn.ui.activity.PushMessageActivity;
import com.dorrodor.bpn.ui.activity.QueryRulesActivity;
import com.dorrodor.bpn.ui.activity.UploadPicActivity;
import com.dorrodor.bpn.ui.activity.WalletActivity;
import com.priderex.base.net.RetrofitClient;
import com.priderex.obdbluetooth.helper.BleKeyHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.lock.StandInLock;

/** The rent tab (NewRentCarFragment) as the main screen hosts it, against the stand-in server and lock. */
public class RentTabTest extends ServerTest {

    /**
     * Kept so closeTab() can drive the lifecycle down; it stays null if login throws before
     * openMain(), which closeTab() checks for.
     */
    private ActivityController<NewMainActivity> controller;
    private NewMainActivity host;
    /**
     * The tab's card list: open() waits until it holds two cards, and swipeTo() scrolls it to
     * change the selected card.
     */
    private RecyclerView cards;

    /** 张伟's tab: card 0 is c3001 (online car, pays online), card 1 c3002 (offline car, pays by voucher). */
    private void open() throws Exception {
        login("13800000001", "123456");
        controller = openMain();
        host = controller.get();
        cards = view(R.id.mRecyclerView);
        // The cards arrive from the server asynchronously, so the count is polled; idle() then
        // drains the main looper so later reads see the bound rows and counters.
        waitUntil(() -> cards.getAdapter().getItemCount() == 2);
        idle();
    }

    @After
    public void closeTab() {
        // the tab leaves the event bus when destroyed: PayFinishedActivity's event must reach this test's tab only
        if (controller != null) controller.pause().stop().destroy();
    }

    private NewRentCarFragment tab() {
        // The fragment is looked up on every call, so views always come from whichever
        // NewRentCarFragment the manager currently holds; get() throws if none is attached.
        return (NewRentCarFragment) host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewRentCarFragment).findFirst().get();
    }

    private <T extends View> T view(int id) {
        return tab().getView().findViewById(id);
    }

    private StandInLock lock(String mac, String authCode, String key) {
        // frames only with the clock: the dialog's animation must not run the exchange while a test waits for the server
        ShadowChoreographer.setPaused(true);
        // Installs the lock on the host with the car's MAC, auth code and key bytes; tests read
        // lastDoorCommand() from the returned object to see what reached it.
        return StandInLock.install(host, mac, authCode, BleKeyHelper.hexToBytes(key));
    }

    private StandInLock offlineCarLock() {
        // Used after swipeTo(1), when the offline car's card is the selected one.
        return lock("AA:BB:CC:DD:EE:02", "730156", "C10100576CD73C25305E27088CEC5509");
    }

    private static void advance(long seconds) {
        // Moves the main looper's clock forward and runs every task that falls due within that
        // many seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void swipeTo(int position) {
        // Two seconds of looper time let the smooth scroll finish and the tab react to the new
        // card, for example the phone list dropping from 3 entries to 2.
        cards.smoothScrollToPosition(position);
        advance(2);
    }

    /** The driver comes back to the tab from another screen. */
    private void backToTab() {
        // Pausing and then resuming runs the tab's resume path, which the message test relies on
        // to refresh the counter and the ticker.
        controller.pause().resume();
        idle();
    }

    private String counter(int id) {
        // Each counter button holds its figure in a child label, for example "1条" under mActionWZ.
        return text(view(id), R.id.mTvRLabel1);
    }

    private void click(int id) {
        click(view(id));
    }

    private Intent started(Class<?> cls) throws Exception {
        // The click may start the activity only after a server answer, so this waits. peek leaves
        // the intent queued; getNextStartedActivity then removes it, so the next call sees the
        // intent that follows.
        waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static TextView bleDialogText() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // Null while no dialog has been shown, or when the latest dialog has no message view.
        return latest == null ? null : latest.findViewById(R.id.mMessageContent);
    }

    /** Runs the Bluetooth exchange for 3 s from DoorBleController's dialog: the texts it showed, dots cut off. */
    private static List<String> bleTexts() throws Exception {
        waitFor(() -> bleDialogText() != null); // lock() pauses the frames otherwise run by idling
        List<String> texts = new ArrayList<>();
        // Steps 30 times and reads the dialog message after each step; dots are stripped so that
        // an animated ellipsis does not count as a new text.
        for (int i = 0; i < 30; i++) {
            tick();
            String text = bleDialogText().getText().toString().replace(".", "").trim();
            // Empty texts are skipped, and a text is added only if it differs from the last one
            // recorded. For example "蓝牙配对中.", "蓝牙配对中..", "正在开车门" yields two entries.
            if (!text.isEmpty() && (texts.isEmpty() || !texts.get(texts.size() - 1).equals(text))) texts.add(text);
        }
        return texts;
    }

    @Test
    public void cardsSwipeWithTheirAmountsButtonsFeesAndVoucher() throws Exception {
        open();
        // The first card is selected on opening, so the counters and the phone list (3 contacts)
        // belong to it.
        View first = row(cards, 0);
        assertEquals("粤BD12345", text(first, R.id.mTvCarNo));
        assertEquals("¥2000.00", text(first, R.id.mTvMoney));
        assertTrue(text(first, R.id.mTvTimeCount).endsWith("(共12期)"));
        assertEquals("支付", text(first, R.id.mAction));
        assertEquals("您有1笔账单待支付", text(first, R.id.mTvMessage));
        assertEquals("1条", counter(R.id.mActionWZ));
        assertEquals("余额¥320.50", counter(R.id.mActionMoney));
        RecyclerView phones = view(R.id.mRecyclerViewPhone);
        assertEquals(3, phones.getAdapter().getItemCount());

        // The fee-detail dialog repeats the card's amount in its header and again in its third
        // row.
        first.findViewById(R.id.mActionDetail).performClick();
        Dialog fees = ShadowDialog.getLatestDialog();
        assertEquals("¥2000.00", text(fees.getWindow().getDecorView(), R.id.mTvMoney));
        assertEquals("¥2000.00", text(row(fees.findViewById(R.id.mRecyclerView), 2), R.id.mRLabel));
        fees.dismiss();

        // After the swipe the same phone RecyclerView is read again and now holds the second
        // card's 2 contacts.
        swipeTo(1);
        View second = row(cards, 1);
        assertEquals("粤BF67890", text(second, R.id.mTvCarNo));
        assertEquals("¥5000.00", text(second, R.id.mTvMoney));
        assertEquals("上传支付凭证", text(second, R.id.mAction));
        assertEquals(2, phones.getAdapter().getItemCount());
        // The offline card's action uploads a payment voucher for its bills, passed on as the
        // billIds extra.
        second.findViewById(R.id.mAction).performClick();
        assertEquals(Arrays.asList("b5012", "b5013"), started(UploadPicActivity.class).getSerializableExtra("billIds"));
    }

    @Test
    public void payAllOrOneBillThenTheBankReturnReloadsTheOrder() throws Exception {
        open();
        // The pay button opens a bill dialog; paying everything starts ChangePayWayActivity and
        // closes the dialog.
        row(cards, 0).findViewById(R.id.mAction).performClick();
        Dialog bills = ShadowDialog.getLatestDialog();
        assertEquals("第4期租金:", text(row(bills.findViewById(R.id.mRecyclerView), 0), R.id.mLabel));
        bills.findViewById(R.id.mActionZF).performClick();
        String all = started(ChangePayWayActivity.class).getStringExtra("orderId");
        assertFalse(bills.isShowing());

        row(cards, 0).findViewById(R.id.mAction).performClick();
        // Tapping a single bill row pays only that bill, under an order id different from the
        // pay-all one.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.mRecyclerView), 0).performClick();
        String one = started(ChangePayWayActivity.class).getStringExtra("orderId");
        assertNotEquals(all, one);

        // PayFinishedActivity gets a bank return for the single-bill order. The tab receives its
        // event, queries that order again and logs the status, here unpaid.
        open(PayFinishedActivity.class, new Intent(host, PayFinishedActivity.class)
                .putExtra("from_bankabc_param", one + "&0000&ok"));
        waitUntil(() -> ShadowLog.getLogsForTag("NewRentCarFragment").stream()
                .anyMatch(log -> log.msg.equals("queryOrderPayStatus - unpaid")));
    }

    @Test
    public void aPushShowsOnTheTickerAndCounterOpensItsContractAndIsGoneOnceRead() throws Exception {
        open();
        // Three pushes of different types: the counter counts all three, and the ticker's first
        // child is the first one pushed.
        push("financebill", "bpn://contract?id=c3001", "账单提醒", "第4期租金已出账");
        push("contractExpire", "bpn://contract?id=", "合同提醒", "合同即将到期");
        push("breakrule", "", "违章提醒", "粤BD12345有一条违章记录");
        backToTab();
        assertEquals("3条", counter(R.id.mActionMsg));
        ViewGroup ticker = view(R.id.mVerticalScrollLayout);
        assertEquals(View.VISIBLE, ticker.getVisibility());
        assertEquals("账单提醒", text(ticker.getChildAt(0), R.id.mTvMsg));
        ticker.getChildAt(0).findViewById(R.id.mAction).performClick();
        assertEquals("c3001", started(ContractDetailActivity.class).getStringExtra("contract_id"));
        // a link ending in "=" names no contract
        ticker.getChildAt(1).findViewById(R.id.mAction).performClick();
        idle();
        assertNull(shadowOf(host).getNextStartedActivity());

        // Opening the message list loads its first page and marks it read, so back on the tab the
        // counter drops to 0 and the ticker is hidden.
        click(R.id.mActionMsg);
        PushMessageActivity messages = open(PushMessageActivity.class, started(PushMessageActivity.class));
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 10); // the first page, read
        backToTab();
        assertEquals("0条", counter(R.id.mActionMsg));
        assertEquals(View.GONE, ticker.getVisibility());
    }

    @Test
    public void contactsCallAfterThePermissionAndLinks() throws Exception {
        open();
        // Each counter button starts its own screen; started() consumes each intent so the next
        // check sees only the next one.
        click(R.id.mActionWZ);
        started(QueryRulesActivity.class);
        click(R.id.mActionMsg);
        started(PushMessageActivity.class);
        click(R.id.mActionMoney);
        started(WalletActivity.class);

        RecyclerView phones = view(R.id.mRecyclerViewPhone);
        // The second contact asks which number to call and then asks for confirmation. Calling
        // needs CALL_PHONE, so the test grants it on the shadow application and delivers the
        // result to the host, which then starts ACTION_CALL with the chosen number.
        row(phones, 1).performClick();
        inLatestDialog("13900000010").performClick();
        inLatestDialog("确定").performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000010", call.getDataString());

        // On the offline car's card, the same contact shows a not-open notice instead of numbers.
        swipeTo(1);
        row(phones, 1).performClick();
        inLatestDialog("此电话暂未开放").performClick();
    }

    @Test
    public void findUnlockAndLockThroughTheServer() throws Exception {
        open();
        assertEquals(View.VISIBLE, view(R.id.mLLAction).getVisibility());
        // For the online car, find, unlock and lock each go through the server and end in the
        // success toast; the toast is reset first so that each waitToast sees its own.
        for (int id : new int[]{R.id.mActionXC, R.id.mActionKM, R.id.mActionSM}) {
            ShadowToast.reset();
            click(id);
            waitToast("执行成功");
        }
        // No Bluetooth exchange ran: the latest dialog has no message view.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.mMessageContent));
    }

    @Test
    public void offlineCarUnlocksThenLocksByBluetooth() throws Exception {
        open();
        swipeTo(1);
        StandInLock lock = offlineCarLock();
        // Only the last two texts are compared, so whatever the dialog showed before pairing does
        // not matter.
        click(R.id.mActionKM);
        List<String> texts = bleTexts();
        assertEquals(Arrays.asList("蓝牙配对中", "正在开车门"), texts.subList(texts.size() - 2, texts.size()));
        assertEquals("unlock", lock.lastDoorCommand());
        assertEquals("操作成功 !", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // still connected: the lock command goes over the same link, without pairing again
        ShadowToast.reset();
        click(R.id.mActionSM);
        assertEquals(Arrays.asList("正在锁车门"), bleTexts());
        assertEquals("lock", lock.lastDoorCommand());
        assertEquals("操作成功 !", toast());
    }

    /**
     * Builds a result that carries only a status, so showGpsResult can be fed directly without the
     * server.
     */
    private static GpsResult<?> status(int status) {
        GpsResult<?> result = new GpsResult<>();
        result.status = status;
        return result;
    }

    @Test
    public void statusesThreeFourSixFallBackToBluetoothExceptForFindCar() throws Exception {
        open();
        swipeTo(1);
        // the offline car as the server answers it: finding it only tells
        click(R.id.mActionXC);
        waitToast("设备离线");

        StandInLock lock = offlineCarLock();
        int[] statuses = {3, 4, 6};
        String[] findCar = {"指令执行超时", "设备返回执行失败", "设备离线"};
        // Each status is paired with "0005", the code used with the findCar texts, and produces
        // only its own toast.
        for (int i = 0; i < 3; i++) {
            tab().showGpsResult(status(statuses[i]), "0005");
            assertEquals(findCar[i], toast());
        }
        // Three seconds pass and still no Bluetooth dialog exists, so none of those answers
        // started an exchange.
        advance(3);
        assertNull(bleDialogText());
        for (int status : statuses) {
            // With other codes the same statuses fall back to Bluetooth: "0002" makes the lock
            // record lock, and "0001" makes it record unlock.
            tab().showGpsResult(status(status), status == 4 ? "0002" : "0001");
            bleTexts();
            assertEquals(status == 4 ? "lock" : "unlock", lock.lastDoorCommand());
        }
    }

    @Test
    public void aNetworkErrorFallsBackToBluetoothAfterTurningItOn() throws Exception {
        open();
        StandInLock lock = lock("AA:BB:CC:DD:EE:01", "482913", "3AC706124545D206285ABDBE6F6F9C55");
        // Bluetooth starts switched off, so the fallback has to ask for it to be enabled first.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // The static httpService is replaced by reflection with one that points at a closed port,
        // so every request fails to connect; the finally block restores it for later tests.
        Field service = RetrofitUtils.class.getDeclaredField("httpService");
        service.setAccessible(true);
        Object reachable = service.get(null);
        int closedPort;
        // Binding port 0 takes a free port, and closing the socket leaves that port with no
        // listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        service.set(null, RetrofitClient.getRetrofit(null).newBuilder().baseUrl("http://127.0.0.1:" + closedPort + "/")
                .build().create(ApiService.class));
        try {
            click(R.id.mActionXC);
            waitFor(() -> toast() != null);
            // On a network error, find car only shows a toast and never asks to turn Bluetooth on.
            assertNull(shadowOf(host).getNextStartedActivityForResult());

            click(R.id.mActionKM);
            waitFor(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        } finally {
            service.set(null, reachable);
        }
        // Answering the enable request with RESULT_OK after switching the adapter on lets the tab
        // go on into the exchange, which ends in an unlock.
        Intent enable = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(host).receiveResult(enable, Activity.RESULT_OK, null);
        bleTexts();
        assertEquals("unlock", lock.lastDoorCommand());
        assertEquals("操作成功 !", toast());
    }
}
