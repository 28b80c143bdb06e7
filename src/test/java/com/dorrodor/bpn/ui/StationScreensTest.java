/*
 * Drives the station search screen, opened with the extras the charge tab passes, and the
 * favourites screen, against ServerTest's server. Searching goes through the SearchView:
 * submitting a keyword fills the ChargeListAdapter page by page, and clearing the text shows the
 * local search history kept in the StationHisSqlDao table. Favourite taps on rows go to the
 * server, and its answer sets each row's is_collect flag and icon.
 */
package com.dorrodor.bpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.ServerTest;
import com.dorrodor.bpn.sql.DaoManager;
import com.dorrodor.bpn.sql.greendao.StationHisSqlDao;
import com.dorrodor.bpn.ui.activity.CollectStationActivity;
import com.dorrodor.bpn.ui.activity.SearchStationActivity;
import com.dorrodor.bpn.ui.adapter.ChargeListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class StationScreensTest extends ServerTest {

    private SearchStationActivity search;
    private SearchView query;
    private RecyclerView results;
    private ChargeListAdapter rows;

    @Before
    public void loginAndOpenSearch() {
        login("13800000001", "123456");
        // as the charge tab opens it, from the 市民中心
        Intent intent = new Intent().putExtra("lat", 22.5404).putExtra("lnt", 114.0645).putExtra("city", "深圳市");
        search = open(SearchStationActivity.class, intent);
        query = search.findViewById(R.id.mSearchView);
        results = search.findViewById(R.id.mRecyclerView);
        rows = (ChargeListAdapter) results.getAdapter();
    }

    private void searchFor(String keyword, int rowCount) throws Exception {
        // Passing true fires the listener's submit, as the keyboard's search key would. The wait
        // is on the exact row count, so appended or stale rows make it fail.
        query.setQuery(keyword, true);
        waitFor(() -> rows.getData().size() == rowCount);
    }

    @Test
    public void searchesByKeywordInPagesAndKeepsTheHistory() throws Exception {
        // the SearchView never submits empty text itself
        ReflectionHelpers.<SearchView.OnQueryTextListener>getField(query, "mOnQueryChangeListener").onQueryTextSubmit("");
        assertEquals("请输入搜索内容", toast());

        searchFor("充电站", 10);
        results.scrollToPosition(9);
        // Scrolling to the tenth row asks for page two, which brings the total to 12.
        waitFor(() -> rows.getData().size() == 12);

        // Choosing a navigation app, even one that is not installed, records the station in the
        // history table.
        inRow(results, 0, R.id.mActionNav).performClick();
        chooseInMenu("高德地图");
        StationHisSqlDao history = DaoManager.getInstance().getDaoSession().getStationHisSqlDao();
        assertEquals("巴斯巴市民中心充电站", history.loadAll().get(0).getName());

        // Clearing the text without submitting shows the history panel with its single entry; the
        // delete action hides the panel and empties the table.
        query.setQuery("", false);
        View historyPanel = search.findViewById(R.id.mLlHis);
        assertEquals(View.VISIBLE, historyPanel.getVisibility());
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.mRecyclerViewHis)).getAdapter().getItemCount());
        search.findViewById(R.id.mActionDelHis).performClick();
        assertEquals(View.GONE, historyPanel.getVisibility());
        assertTrue(history.loadAll().isEmpty());
    }

    @Test
    public void aNewKeywordStartsAtPageOne() throws Exception {
        searchFor("充电站", 10);
        results.scrollToPosition(9);
        waitFor(() -> rows.getData().size() == 12);
        // Exactly 3 rows means the new keyword replaced the 12 rows and started from page one
        // instead of appending.
        searchFor("巴斯巴", 3);
    }

    @Test
    public void favouritesAResultAndTakesItBack() throws Exception {
        searchFor("巴斯巴市民中心", 1);
        // This station starts favourited, so the tap asks the server to remove the favourite.
        inRow(results, 0, R.id.mActionCollectIv).performClick();
        // an edit clears the results before the answer comes
        query.setQuery("巴斯巴", false);
        waitFor(() -> tipShown("已取消收藏"));
        searchFor("巴斯巴市民中心", 1);
        // A fresh search shows that the server kept the removal.
        assertEquals(0, rows.getItem(0).is_collect);
        inRow(results, 0, R.id.mActionCollectIv).performClick();
        waitFor(() -> tipShown("收藏成功") && rows.getItem(0).is_collect == 1);
        assertEquals(R.drawable.icon_collect, imageOf(inRow(results, 0, R.id.mActionCollect)));
        inRow(results, 0, R.id.mActionCollectIv).performClick();
        // A third tap takes the favourite back off; the flag returns to 0 once the server answers.
        waitFor(() -> rows.getItem(0).is_collect == 0);
    }

    @Test
    public void theFavouritesScreenListsThemAndRemovesThem() throws Exception {
        CollectStationActivity favourites = open(CollectStationActivity.class);
        RecyclerView list = favourites.findViewById(R.id.mRecyclerView);
        ChargeListAdapter stations = (ChargeListAdapter) list.getAdapter();
        // The account holds two favourites when the screen opens.
        waitFor(() -> stations.getData().size() == 2);
        // the second tap comes before the first answer
        View first = inRow(list, 0, R.id.mActionCollectIv), second = inRow(list, 1, R.id.mActionCollectIv);
        first.performClick();
        second.performClick();
        // Both removals succeed and the list ends empty, even though the two requests overlapped.
        waitFor(() -> tipShown("已取消收藏") && stations.getData().isEmpty());
    }
}
