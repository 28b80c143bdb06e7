/*
 * Job tests for the wallet screens: balance and deposit, recharge by preset or typed amount,
 * WeChat's pay result, transaction lists by tab and month, choosing a pay way through the bank
 * app, and uploading voucher pictures. Most tests log in as a seeded account through
 * ServerTest.login. They either open a screen directly with open or follow the intent a screen
 * started with next. They wait for server answers by polling with waitUntil or waitToast. The
 * private helpers build the recharge intent, replay WeChat's reply, write a JPEG and drive the
 * upload grid's gallery flow.
 */
package com.dorrodor.bpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrodor.bpn.base.RetrofitUtils;
import com.dorrodor.bpn.entity.RechargeButton;
import com.dorrodor.bpn.entity.TransationFlow;
import com.dorrodor.bpn.entity.TransationFlowYM;
import com.dorrodor.bpn.ui.activity.ChangePayWayActivity;
import com.dorrodor.bpn.ui.activity.ConsumeInfoActivity;
import com.dorrodor.bpn.ui.activity.PayFinishedActivity;
import com.dorrodor.bpn.ui.activity.PhotoViewPagerActivity;
import com.dorrodor.bpn.ui.activity.RechargeWalletActivityActivity;
import com.dorrodor.bpn.ui.activity.UploadPicActivity;
import com.dorrodor.bpn.ui.activity.WalletActivity;
import com.dorrodor.bpn.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WalletTest extends ServerTest {

    /**
     * Shortcut by view id; the inherited click idles the looper afterwards, so debounced clicks
     * work again for the next tap.
     */
    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The balance extra matches the seeded balance that the logged-in tests read from the wallet,
     * so both kinds of test expect the recharge page to show the same 320.5.
     */
    private Intent recharge() {
        return new Intent(RuntimeEnvironment.getApplication(), RechargeWalletActivityActivity.class).putExtra("balance", "320.5");
    }

    @Test
    public void walletShowsBalanceDepositAndDetail() throws Exception {
        login("13800000001", "123456");
        WalletActivity wallet = open(WalletActivity.class, null);
        // The balance arrives from the server, so the test polls until it shows; the deposit is
        // read only afterwards, once the same answer has filled it in.
        waitUntil(() -> text(wallet, R.id.tvRechargeAmount).equals("320.5"));
        assertEquals("¥8000.00", text(wallet, R.id.mTvMoneyYJ));
        click(wallet, R.id.mActionDetail);
        // The detail action shows its deposit breakdown as a dialog, so it is read from the latest
        // dialog, not from the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("¥8000.00", ((TextView) dialog.findViewById(R.id.mTvMoney)).getText().toString());
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());

        // A second login replaces the saved user and token, so the next wallet screen loads this
        // account, which has no deposit.
        login("13800000003", "wq888888");
        WalletActivity noDeposit = open(WalletActivity.class, null);
        click(noDeposit, R.id.mActionDetail);
        // The toast is checked straight after the click, before any wait, so it has to come
        // without a server round trip; the action is hidden only once the answer arrives.
        assertEquals("暂无押金", toast());
        waitUntil(() -> noDeposit.findViewById(R.id.mActionDetail).getVisibility() == View.GONE);
    }

    @Test
    public void rechargeCreatesOrderAndEndsUnpaid() throws Exception {
        login("13800000001", "123456");
        WalletActivity wallet = open(WalletActivity.class, null);
        waitUntil(() -> text(wallet, R.id.tvRechargeAmount).equals("320.5"));
        click(wallet, R.id.tvRecharge);
        RechargeWalletActivityActivity recharge = next(wallet, RechargeWalletActivityActivity.class);
        assertEquals("320.5", text(recharge, R.id.tvAmount));
        click(recharge, R.id.actionRecharge);
        // With the amount field empty, a recharge tap is refused with a toast and no order.
        assertEquals("请输入充值金额", toast());

        // row lays out the preset list so row 1 is bound; its click writes that preset, 1000, into
        // the amount field.
        row(recharge.findViewById(R.id.recyclerView), 1).performClick();
        assertEquals("1000", text(recharge, R.id.etAmount));
        click(recharge, R.id.actionRecharge);
        // The pay type selected on opening ends in the toast for a missing WeChat client, since
        // none is installed in the test.
        waitToast("未安装微信客户端");

        // Switching to the second pay type makes the same tap end in that type's failure toast,
        // and the page stays open.
        click(recharge, R.id.rlPayType2);
        click(recharge, R.id.actionRecharge);
        waitToast("支付宝支付失败");
        assertFalse(recharge.isFinishing());
    }

    /** WeChat's answer, sent the way WeChat sends it, to the app's pay-result page. */
    private void weChatAnswers(int errCode) {
        // The response carries only the error code under test; toBundle writes it into the bundle
        // the SDK sends.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.dorrodor.bpn";
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        Application app = RuntimeEnvironment.getApplication();
        // The wrapper reports WeChat's package name as its own, so the send looks as if WeChat
        // made it; the shadow only records the activity it starts.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // The recorded intent gets the token extra and opens the entry page, which must finish
        // itself after handling either code.
        Intent intent = shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        assertTrue(open(WXPayEntryActivity.class, intent).isFinishing());
    }

    @Test
    public void onlyAPaidWeChatResultClosesRecharge() throws Exception {
        // No login is needed: the page reads its balance from the intent, and only the pay result
        // is exercised.
        RechargeWalletActivityActivity recharge = open(RechargeWalletActivityActivity.class, recharge());
        weChatAnswers(PayResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("微信支付失败", toast());
        // A cancelled payment shows the failure toast but leaves the recharge page open.
        assertFalse(recharge.isFinishing());
        weChatAnswers(PayResp.ErrCode.ERR_OK);
        assertTrue(recharge.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void amountIsBoundedAndHighlightsItsPreset() {
        RechargeWalletActivityActivity recharge = open(RechargeWalletActivityActivity.class, recharge());
        EditText amount = recharge.findViewById(R.id.etAmount);
        // The presets are read through the adapter's data list, where each preset keeps its money
        // and its hasChecked flag.
        List<RechargeButton> presets = ((BaseQuickAdapter<RechargeButton, ?>) ((RecyclerView) recharge.findViewById(R.id.recyclerView)).getAdapter()).getData();
        amount.setText("0");
        // Zero is cleared at once, leaving the field empty.
        assertEquals("", amount.getText().toString());
        amount.setText("20000");
        // Amounts above the top are cut down: 20000 becomes 10000.
        assertEquals("10000", amount.getText().toString());
        amount.setText("2000");
        // Typing 2000 marks only the preset worth 2000 (hasChecked 1); all others read 0.
        for (RechargeButton b : presets) assertEquals(b.money == 2000 ? 1 : 0, b.hasChecked);
        assertEquals("320.5", text(recharge, R.id.tvAmount));
    }

    @Test
    public void transactionsInThreeTabsPagedByMonth() throws Exception {
        login("13800000001", "123456");
        WalletActivity wallet = open(WalletActivity.class, null);
        click(wallet, R.id.actionConsumption);
        ConsumeInfoActivity info = next(wallet, ConsumeInfoActivity.class);
        TabLayout tabs = info.findViewById(R.id.tabLayout);
        assertEquals("消费", tabs.getTabAt(1).getText().toString());

        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) info.findViewById(R.id.viewPager)).getAdapter();
        List<RecyclerView> lists = new ArrayList<>();
        // Each of the three pages' fragments already has a view, and the test takes each list from
        // it.
        for (int i = 0; i < 3; i++) lists.add(pages.getItem(i).getView().findViewById(R.id.recyclerView));
        RecyclerView all = lists.get(0);
        // The first page of all transactions fills 14 rows; binding the last one, row 13, loads
        // the next page and brings the count to 16.
        waitUntil(() -> all.getAdapter().getItemCount() == 14);
        row(all, 13);
        waitUntil(() -> all.getAdapter().getItemCount() == 16);
        List<?> rows = ((BaseQuickAdapter<?, ?>) all.getAdapter()).getData();
        // Rows mix month headers with transactions, and the list opens with a header.
        assertTrue(rows.get(0) instanceof TransationFlowYM);
        assertEquals("2026-12", ((TransationFlowYM) rows.get(0)).ym);

        waitUntil(() -> lists.get(1).getAdapter().getItemCount() > 1);
        // Headers are skipped; every transaction on the second tab must be spending.
        for (Object o : ((BaseQuickAdapter<?, ?>) lists.get(1).getAdapter()).getData()) {
            if (o instanceof TransationFlow) assertEquals("spending", ((TransationFlow) o).flowType);
        }
    }

    @Test
    public void payWayChoosesBankAppAndClosesOnItsReturn() throws Exception {
        login("13800000001", "123456");
        // The order for bill b5004 is made straight through the API, so the pay-way screen can
        // open with a real orderId.
        String orderId = RetrofitUtils.getHttpService().insertOrderForAbcAndWx(RequestBody.create(MediaType.parse("application/json"),
                "{\"billIds\":[\"b5004\"],\"payMoneyReal\":2000}")).blockingFirst().data.orderId;
        ChangePayWayActivity payWay = open(ChangePayWayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePayWayActivity.class).putExtra("orderId", orderId));
        click(payWay, R.id.mActionWX);
        // The WeChat check gives its toast at once, with no wait.
        assertEquals("未安装微信，请下载安装", toast());
        click(payWay, R.id.mActionNH);
        waitToast("没安装农行掌银，或已安装农行掌银版本不支持");

        // Registering a package under the bank app's name makes the next tap start that app
        // instead of showing the toast.
        PackageInfo bankApp = new PackageInfo();
        bankApp.packageName = "com.android.bankabc";
        shadowOf(payWay.getPackageManager()).installPackage(bankApp);
        click(payWay, R.id.mActionNH);
        waitUntil(() -> shadowOf(payWay).peekNextStartedActivity() != null);
        Intent bank = shadowOf(payWay).getNextStartedActivity();
        assertEquals("com.android.bankabc", bank.getComponent().getPackageName());
        // The bank app receives its token in the param extra.
        assertTrue(bank.getStringExtra("param").startsWith("tokenID=ABC"));

        ActivityController<PayFinishedActivity> finished = Robolectric.buildActivity(PayFinishedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayFinishedActivity.class)
                        .putExtra("from_bankabc_param", orderId + "&0000&ok")).setup();
        assertTrue(payWay.isFinishing());

        // back on the result later, and the screen opened without a result: nothing is reported again
        ChangePayWayActivity again = open(ChangePayWayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePayWayActivity.class).putExtra("orderId", orderId));
        // Resuming the same result page must not report the result a second time.
        finished.pause().resume();
        assertFalse(again.isFinishing());
        // A result page opened with no extras reports nothing.
        open(PayFinishedActivity.class);
        assertFalse(again.isFinishing());
    }

    /**
     * A 60x40 JPEG in the cache dir; each test writes it once and adds the same file as every
     * picture.
     */
    private static File picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voucher.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Taps the upload tile, picks from the gallery and waits for the upload; the tile is last. */
    private static void addPicture(UploadPicActivity upload, File picture) throws Exception {
        RecyclerView grid = upload.findViewById(R.id.mRecyclerView);
        // The upload tile is always the last item, so its position is the count taken before the
        // picture is added, minus one.
        int count = grid.getAdapter().getItemCount();
        row(grid, count - 1).findViewById(R.id.mActionUpload).performClick();
        inLatestDialog("从手机相册获取").performClick();
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        // The gallery's answer is fed back as a result holding the file's URI, which the screen
        // then uploads.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // A successful upload adds one item ahead of the tile.
        waitUntil(() -> grid.getAdapter().getItemCount() == count + 1);
        assertEquals("图片上传成功", toast());
    }

    private static UploadPicActivity openUpload() {
        // The permissions are granted before opening, so the screen finds them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return open(UploadPicActivity.class, new Intent(RuntimeEnvironment.getApplication(), UploadPicActivity.class)
                .putExtra("billIds", new ArrayList<>(Arrays.asList("b5012", "b5013"))));
    }

    @Test
    public void voucherPicturesUploadedPreviewedRemovedSubmitted() throws Exception {
        login("13800000001", "123456");
        UploadPicActivity upload = openUpload();
        // Row 1 of the example strip opens the viewer on the second of three examples.
        row(upload.findViewById(R.id.mRecyclerViewEg), 1).performClick();
        PhotoViewPagerActivity examples = next(upload, PhotoViewPagerActivity.class);
        assertEquals("2/3", text(examples, R.id.mTvLabel));

        RecyclerView grid = upload.findViewById(R.id.mRecyclerView);
        File picture = picture();
        addPicture(upload, picture);
        addPicture(upload, picture);
        // With two pictures the grid holds three items, and row 1 is the second picture; the
        // viewer counts pictures only, so it shows 2/2.
        row(grid, 1).performClick();
        PhotoViewPagerActivity preview = next(upload, PhotoViewPagerActivity.class);
        assertEquals("2/2", text(preview, R.id.mTvLabel));

        row(grid, 0).findViewById(R.id.mActionRemove).performClick();
        // Removing row 0 twice leaves only the upload tile, so there is nothing to submit.
        row(grid, 0).findViewById(R.id.mActionRemove).performClick();
        assertEquals(1, grid.getAdapter().getItemCount());
        click(upload, R.id.mActionOK);
        assertEquals("请选择图片", toast());

        addPicture(upload, picture);
        click(upload, R.id.mActionOK);
        waitToast("提交审核成功");
        // A successful submit closes the upload screen.
        assertTrue(upload.isFinishing());
    }

    @Test
    public void sixthPictureIsRefused() throws Exception {
        login("13800000001", "123456");
        UploadPicActivity upload = openUpload();
        File picture = picture();
        // Five pictures fill the grid to six items, with the tile at position 5.
        for (int i = 0; i < 5; i++) addPicture(upload, picture);
        Dialog menu = ShadowDialog.getLatestDialog();
        RecyclerView grid = upload.findViewById(R.id.mRecyclerView);
        row(grid, 5).findViewById(R.id.mActionUpload).performClick();
        assertEquals("最多只能上传5张图片", toast());
        // No new menu dialog opens on a sixth tap, so the latest dialog is still the one from the
        // fifth picture.
        assertEquals(menu, ShadowDialog.getLatestDialog());
        assertEquals(6, grid.getAdapter().getItemCount());
    }
}
