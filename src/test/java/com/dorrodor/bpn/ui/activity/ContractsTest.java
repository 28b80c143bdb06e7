/*
 * Drives the contract list and detail, the violation list, company binding and the push-message
 * screen against ServerTest's server, each time logged in as 13800000001. Lists are checked
 * through their RecyclerView rows, and nextPage() reaches the second page of messages by asking
 * for row 9. Some cases are set up directly: adapters are rebound on reused holders, the company
 * screen's private list is edited by reflection, a local notification row is inserted, and a page
 * of notifications is handed to showNotifications(). EventBus is checked with a registered
 * subscriber that counts RefreshEvents.
 */
package com.dorrodor.bpn.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.ServerTest;
import com.dorrodor.bpn.base.RetrofitUtils;
import com.dorrodor.bpn.entity.CompanyEntity;
import com.dorrodor.bpn.entity.PaginationEntity;
import com.dorrodor.bpn.event.RefreshEvent;
import com.dorrodor.bpn.sql.DaoManager;
import com.dorrodor.bpn.sql.entity.DriNotificationSql;
import com.dorrodor.bpn.sql.greendao.DriNotificationSqlDao;
import com.dorrodor.bpn.util.ColorUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/** J19-J22: contracts, violations, companies and messages against the stand-in server. */
public class ContractsTest extends ServerTest {

    @Test
    public void contractListRefreshesAndOpensTheDetail() throws Exception {
        login("13800000001", "123456");
        ContractActivity a = open(ContractActivity.class);
        // Waits for all 3 contracts and for the first load's spinner to stop.
        waitUntil(() -> a.mRecyclerView.getAdapter().getItemCount() == 3 && !a.mSwipeRefreshLayout.isRefreshing());
        // onRefresh() shows the spinner before it returns; the reload then stops it and keeps 3
        // rows.
        a.onRefresh();
        assertTrue(a.mSwipeRefreshLayout.isRefreshing());
        waitUntil(() -> !a.mSwipeRefreshLayout.isRefreshing());
        assertEquals(3, a.mRecyclerView.getAdapter().getItemCount());
        View c3001 = row(a.mRecyclerView, 1);
        assertEquals("HT20260901002", text(c3001, R.id.mTvContractNo));
        assertEquals("执行中", text(c3001, R.id.mTvStatus));
        c3001.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ContractDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen receives the contract's id in contract_id.
        assertEquals("c3001", next.getStringExtra("contract_id"));
    }

    @Test
    public void contractDetailShowsStatePaymentsAndBills() throws Exception {
        login("13800000001", "123456");
        Intent intent = new Intent().putExtra("contract_id", "c3001");
        ContractDetailActivity a = open(ContractDetailActivity.class, intent);
        // The contract number filling in shows that the detail's answer has been displayed.
        waitUntil(() -> a.mTvContractNo.getText().length() > 0);
        assertEquals("执行中", a.mTvStatus.getText().toString());
        // The status 执行中 is drawn in the green text colour.
        assertEquals(ColorUtil.getColor(R.color.color_text_green), a.mTvStatus.getCurrentTextColor());
        assertEquals("粤BD12345 12 4", a.mTvCarNo.getText() + " " + a.mTvPeriods.getText() + " " + a.mTvCurrentPeriod.getText());
        assertEquals("¥5000.0 已缴¥5000.0 2026-08-30", a.mTvYJ.getText() + " " + a.mTvYJStatus.getText() + " " + a.mTvYJTime.getText());
        assertEquals("¥2000.00 已缴¥2000.00", a.mTvInitialPayment.getText() + " " + a.mTvSFKStatus.getText());
        // Four periods are listed, up to the current period, 4 of 12.
        assertEquals(4, a.mRecyclerView.getAdapter().getItemCount());
        View current = row(a.mRecyclerView, 3);
        assertEquals("4 待支付 /待支付¥2000.0", text(current, R.id.mTvContractPeriods) + " "
                + text(current, R.id.mTvStatus) + " " + text(current, R.id.mTvCurrentPracticalMoney));
        View paid = row(a.mRecyclerView, 0);
        assertEquals("已支付", text(paid, R.id.mTvStatus));
        // the paid row's holder reused for the partly paid current period shows what is still owed
        a.mRecyclerView.getAdapter().onBindViewHolder(a.mRecyclerView.getChildViewHolder(paid), 3);
        assertEquals(View.VISIBLE, paid.findViewById(R.id.mTvCurrentPracticalMoney).getVisibility());
    }

    @Test
    public void violationOpensItsContract() throws Exception {
        login("13800000001", "123456");
        QueryRulesActivity a = open(QueryRulesActivity.class);
        waitUntil(() -> a.mRecyclerView.getAdapter().getItemCount() == 3 && !a.mSwipeRefreshLayout.isRefreshing());
        int i = 0;
        while (!text(row(a.mRecyclerView, i), R.id.mTvCarNo).equals("粤BF67890")) i++;
        assertEquals("未处理", text(row(a.mRecyclerView, i), R.id.mTvStatus));
        row(a.mRecyclerView, i).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ContractDetailActivity.class.getName(), next.getComponent().getClassName());
        // The violation opens the contract it belongs to, c3002.
        assertEquals("c3002", next.getStringExtra("contract_id"));
    }

    public static class RefreshSubscriber {
        int events;

        @Subscribe
        public void onRefresh(RefreshEvent event) {
            events++;
        }
    }

    @Test
    public void companyBindingsAreSaved() throws Exception {
        login("13800000001", "123456");
        RefreshSubscriber subscriber = new RefreshSubscriber();
        // Registered on the default bus before the screen opens and unregistered in finally, so a
        // failing assertion does not leave it subscribed for later tests.
        EventBus.getDefault().register(subscriber);
        try {
            CompanyActivity a = open(CompanyActivity.class);
            waitUntil(() -> a.mRecyclerView.getAdapter().getItemCount() == 2);
            View bound = row(a.mRecyclerView, 0), unbound = row(a.mRecyclerView, 1);
            assertTrue(((CheckBox) bound.findViewById(R.id.mCB)).isChecked());
            assertFalse(((CheckBox) unbound.findViewById(R.id.mCB)).isChecked());
            // a row bound again for a company without a contract state shows no status
            ReflectionHelpers.<List<CompanyEntity>>getField(a, "companies").get(1).contractState = null;
            a.mRecyclerView.getAdapter().onBindViewHolder(a.mRecyclerView.getChildViewHolder(unbound), 1);
            assertEquals("", text(unbound, R.id.mTvStatus));
            // Tapping each row's content toggles its box, so the bound company becomes unbound and
            // the other becomes bound.
            bound.findViewById(R.id.mContentViewC).performClick();
            unbound.findViewById(R.id.mContentViewC).performClick();
            a.mActionOk.performClick();
            waitUntil(a::isFinishing);
            assertEquals("绑定成功", toast());
            // Saving posts exactly one RefreshEvent.
            assertEquals(1, subscriber.events);
            List<CompanyEntity> companies = RetrofitUtils.getHttpService().getBindCompanyDisplay().blockingFirst().data;
            // The server now holds an empty driverAppId for the first company and u1001 for the
            // second.
            assertEquals("", companies.get(0).driverAppId);
            assertEquals("u1001", companies.get(1).driverAppId);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    private static DriNotificationSqlDao messages() {
        return DaoManager.getInstance().getDaoSession().getDriNotificationSqlDao();
    }

    private PushMessageActivity openMessages() throws Exception {
        login("13800000001", "123456");
        PushMessageActivity a = open(PushMessageActivity.class);
        waitUntil(() -> a.mRecyclerView.getAdapter().getItemCount() == 10);
        return a;
    }

    private static void nextPage(PushMessageActivity a) throws Exception {
        row(a.mRecyclerView, 9);
        // The second page adds one message, 11 in all.
        waitUntil(() -> a.mRecyclerView.getAdapter().getItemCount() == 11);
    }

    @Test
    public void messagesArePagedMarkedReadAndOpenTheirTarget() throws Exception {
        // Adds one local financebill row for contract c3001 before the screen opens.
        messages().insert(new DriNotificationSql(null, "financebill", "bpn://contract?id=c3001", "账单提醒", "", "", 0));
        PushMessageActivity a = openMessages();
        nextPage(a);
        // After the screen opens and pages, the table holds exactly one read row and no unread
        // row.
        assertEquals(1, messages().queryBuilder().where(DriNotificationSqlDao.Properties.hasRead.eq(1)).count());
        assertEquals(0, messages().queryBuilder().where(DriNotificationSqlDao.Properties.hasRead.eq(0)).count());
        row(a.mRecyclerView, 0).performClick(); // financebill of c3002
        assertEquals("c3002", shadowOf(a).getNextStartedActivity().getStringExtra("contract_id"));
        row(a.mRecyclerView, 2).performClick(); // breakrule
        assertEquals(QueryRulesActivity.class.getName(), next());
    }

    @Test
    public void messagePagingStopsAfterTheLastPage() throws Exception {
        PushMessageActivity a = openMessages();
        nextPage(a);
        // Showing row 10, the last, and asking for more once again leaves currentPage at 2 and the
        // count at 11, so no third page is fetched.
        row(a.mRecyclerView, 10);
        a.onLoadMoreRequested();
        idle();
        assertEquals(2, (int) ReflectionHelpers.getField(a, "currentPage"));
        assertEquals(11, a.mRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void messageContractIdIsTakenAfterTheLastEquals() throws Exception {
        PushMessageActivity a = openMessages();
        PaginationEntity<DriNotificationSql> page = new PaginationEntity<>();
        page.total = 4;
        // Only the first of these four yields an id: "a=b?id=c3002" cut after its last '=' gives
        // c3002, whereas cutting after its first would give b?id=c3002. An empty link, a null link
        // and a link ending in '=' start nothing.
        page.content = Arrays.asList(new DriNotificationSql(null, "contractExpire", "a=b?id=c3002", "", "", "", 0),
                new DriNotificationSql(null, "financebill", "", "", "", "", 0),
                new DriNotificationSql(null, "financebill", null, "", "", "", 0),
                new DriNotificationSql(null, "contractExpire", "bpn://contract?id=", "", "", "", 0));
        // Handed straight to the screen, so rows 0 to 3 are these four messages.
        a.showNotifications(page);
        row(a.mRecyclerView, 0).performClick();
        assertEquals("c3002", shadowOf(a).getNextStartedActivity().getStringExtra("contract_id"));
        for (int i = 1; i < 4; i++) {
            row(a.mRecyclerView, i).performClick();
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }
}
