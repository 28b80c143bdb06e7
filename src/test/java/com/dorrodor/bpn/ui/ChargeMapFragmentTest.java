/*
 * Drives the charge tab of NewMainActivity against ServerTest's server: the map's clusters, the
 * station card, the list, favourites, and the navigation and charge actions. Every test starts
 * from openTab(), which logs in, grants both location permissions, binds AMap's location service
 * by hand, opens the main screen and taps its second tab. Location comes from fixes that the test
 * feeds to the GPS provider inside waitFor until a condition holds, and a test can move latitude
 * and longitude before that. The tab's private state (the cluster manager, its markers, the map
 * and the location fields) is read by reflection, and each marker's object is the list of stations
 * it clusters.
 */
package com.dorrodor.bpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.location.APSService;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.dorrodor.bpn.NewMainActivity;
import com.dorrodor.bpn.R;
import com.dorrodor.bpn.ServerTest;
import com.dorrodor.bpn.entity.ChargeStationEntity;
import com.dorrodor.bpn.entity.MyLocationEntity;
import com.dorrodor.bpn.ui.adapter.ChargeListAdapter;
import com.dorrodor.bpn.ui.fragment.ChargeMapFragment;
import com.dorrodor.bpn.widget.cluster.ClusterManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class ChargeMapFragmentTest extends ServerTest {

    private NewMainActivity host;
    private ChargeMapFragment tab;
    /**
     * Every fix that locating() builds reads these; a test that moves them must do so before its
     * first locating() call, as the 天安门 test does.
     */
    private double latitude = 22.5431, longitude = 114.0594;

    /** Opens the charge tab from the main screen, logged in, with location allowed. */
    @Before
    public void openTab() throws Exception {
        login("13800000001", "123456");
        Application app = RuntimeEnvironment.getApplication();
        // Granted before openMain(), so the permissions already hold when the tab starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Android binds the location service the manifest declares; under Robolectric the test does.
        Intent service = new Intent(app, APSService.class);
        // Robolectric does not bind services by itself, so the APSService component is mapped to
        // the binder that a created instance returns from onBind, and a bindService for it
        // connects.
        shadowOf(app).setComponentNameAndServiceForBindService(service.getComponent(),
                Robolectric.buildService(APSService.class, service).create().get().onBind(service));
        host = openMain().get();
        click(host.findViewById(R.id.navigation_2));
        // get() throws NoSuchElementException if tapping navigation_2 did not attach a
        // ChargeMapFragment.
        tab = (ChargeMapFragment) host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChargeMapFragment).findFirst().get();
    }

    /** Waits until the stations near me are on the map. */
    private void stationsNearMe() throws Exception {
        locating(() -> clusterManager() != null);
    }

    /** Waits while the GPS reports the device at the given point, the 市民中心 (WGS-84) unless moved, as a device's receiver would. */
    private void locating(Callable<Boolean> condition) throws Exception {
        LocationManager gps = (LocationManager) host.getSystemService(Context.LOCATION_SERVICE);
        // A new fix with the current wall-clock and elapsed-realtime times is sent on each poll,
        // not once, so whenever the tab starts listening it gets a fresh fix; polling ends as soon
        // as condition returns true.
        waitFor(() -> {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setAccuracy(10);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(gps).simulateLocation(fix);
            return condition.call();
        });
    }

    private ClusterManager clusterManager() {
        // Stays null until stations have been fetched for a fix; stationsNearMe() waits on this
        // and the no-city test asserts it.
        return ReflectionHelpers.getField(tab, "clusterManager");
    }

    private List<Marker> clusters() {
        return ReflectionHelpers.getField(clusterManager(), "markers");
    }

    @SuppressWarnings("unchecked")
    private static List<ChargeStationEntity> stationsOf(Marker marker) {
        // Unchecked cast: each cluster marker carries the list of stations it stands for, so the
        // list's size is the cluster's station count.
        return (List<ChargeStationEntity>) marker.getObject();
    }

    /** Taps the marker of one station alone (the map's own hit test runs in its native engine). */
    private void tapLoneStation() {
        // Picks the first marker with exactly one station and clicks it through
        // ClusterManager.onMarkerClick, then tick() runs the UI work the click posted. If every
        // marker groups two or more stations, the test fails with "no lone station".
        for (Marker marker : clusters()) {
            if (stationsOf(marker).size() == 1) {
                clusterManager().onMarkerClick(marker);
                tick();
                return;
            }
        }
        throw new AssertionError("no lone station");
    }

    private View view(int id) {
        return tab.getView().findViewById(id);
    }

    private ChargeListAdapter showList() throws Exception {
        // Switches to the list and waits for its first page of 10 rows; scrolling to row 9 later
        // brings the rest, 12 in all.
        view(R.id.mActionList).performClick();
        ChargeListAdapter rows = (ChargeListAdapter) ((RecyclerView) view(R.id.mRecyclerView)).getAdapter();
        waitFor(() -> rows.getData().size() == 10);
        return rows;
    }

    @Test
    public void stationsNearMeShowInClustersAndALoneOneOpensItsCard() throws Exception {
        stationsNearMe();
        // Around the 市民中心 fix the stations fall into 3 markers, and at least one of them is a lone
        // station.
        assertEquals(3, clusters().size());
        tapLoneStation();
        assertEquals(View.VISIBLE, view(R.id.mContentView).getVisibility());
        assertEquals("南网电动大梅沙充电站", text(tab.getView(), R.id.mTvStationName));

        // the location button asks AMap's location client, and the stations near that fix come again
        ClusterManager shown = clusterManager();
        view(R.id.mActionLocation).performClick();
        // Passes once a different ClusterManager instance replaces the captured one, which means
        // stations were fetched again for the new fix.
        locating(() -> clusterManager() != shown);
    }

    @Test
    public void theCardOpensOnTheFirstTapAfterAMapTapOrTheFavouritesClosedIt() throws Exception {
        stationsNearMe();
        View card = view(R.id.mContentView);
        tapLoneStation();
        // onMapClick is called directly with an arbitrary point. The card hides asynchronously,
        // hence the waitFor, and the next tap on the lone station shows it again at once.
        tab.onMapClick(new LatLng(22.5, 114.0));
        waitFor(() -> card.getVisibility() == View.GONE);
        tapLoneStation();
        assertEquals(View.VISIBLE, card.getVisibility());

        // The favourites action hides the card before it returns, so the assertion needs no wait.
        view(R.id.mActionCollect).performClick();
        assertEquals(View.GONE, card.getVisibility());
        tapLoneStation();
        assertEquals(View.VISIBLE, card.getVisibility());
    }

    @Test
    public void aPointWithNoCityLeavesTheMapWithoutAQuery() throws Exception {
        latitude = 39.9087; // 天安门, beyond the cities the geocoder knows
        longitude = 116.3975;
        // Only the location marker is awaited, because no cluster manager ever appears for this
        // point; idle() then runs pending work, so a late query would show before the nulls are
        // checked.
        locating(() -> ReflectionHelpers.getField(tab, "locationMarker") != null);
        idle();
        assertNull(clusterManager());
        assertEquals(new MyLocationEntity(), ReflectionHelpers.getField(tab, "myLocation")); // still the default point
    }

    @Test
    public void theListSortsByDistanceOrValleyPricePagesAndRefreshes() throws Exception {
        stationsNearMe();
        ChargeListAdapter rows = showList();
        // Sorted by distance, the station at the 市民中心 comes first.
        assertEquals("巴斯巴市民中心充电站", rows.getItem(0).name);
        RecyclerView list = (RecyclerView) view(R.id.mRecyclerView);
        list.scrollToPosition(9);
        waitFor(() -> rows.getData().size() == 12);

        list.scrollToPosition(0);
        SwipeRefreshLayout pull = (SwipeRefreshLayout) view(R.id.mSwipeRefreshLayout);
        // setRefreshing(true) only shows the spinner and does not call the listener, so the
        // private mListener is invoked by hand. The refresh reloads the first page, back to 10
        // rows, and stops the spinner.
        pull.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        waitFor(() -> rows.getData().size() == 10 && !pull.isRefreshing());

        view(R.id.mActionSortFee).performClick();
        // Sorting by fee puts a different station at the top.
        waitFor(() -> "特来电科技园充电站".equals(rows.getItem(0).name));
    }

    @Test
    public void aFavouriteSetOnTheCardOrTheListIsWhatTheServerKeeps() throws Exception {
        stationsNearMe();
        tapLoneStation();
        View card = view(R.id.mContentView);
        // Favourites the card's station, 南网电动大梅沙充电站, then waits for the server's tip before
        // checking the filled icon.
        card.findViewById(R.id.mActionCollectIv).performClick();
        waitFor(() -> tipShown("收藏成功"));
        assertEquals(R.drawable.icon_collect, imageOf(card.findViewById(R.id.mActionCollect)));

        ChargeListAdapter rows = showList();
        RecyclerView list = (RecyclerView) view(R.id.mRecyclerView);
        // Row 0, the 市民中心 station, starts favourited, so tapping it removes the favourite; both
        // the row's flag and its icon follow the server's answer.
        assertEquals(1, rows.getItem(0).is_collect);
        inRow(list, 0, R.id.mActionCollectIv).performClick();
        waitFor(() -> tipShown("已取消收藏") && rows.getItem(0).is_collect == 0);
        assertEquals(R.drawable.icon_collect_un, imageOf(inRow(list, 0, R.id.mActionCollect)));
        list.scrollToPosition(9);
        waitFor(() -> rows.getData().size() == 12);
        // The card's station arrives on the second page at index 11, still carrying the favourite
        // set on the card, so the server kept it.
        assertEquals("南网电动大梅沙充电站", rows.getItem(11).name);
        assertEquals(1, rows.getItem(11).is_collect);
    }

    @Test
    public void navigatesWithAmapOrBaiduAndChargesThroughWeChat() throws Exception {
        stationsNearMe();
        showList();
        RecyclerView list = (RecyclerView) view(R.id.mRecyclerView);
        inRow(list, 0, R.id.mActionNav).performClick();
        chooseInMenu("高德地图");
        // No AMap app is installed, so choosing it only shows a toast.
        assertEquals("未安装高德地图，请下载安装", toast());

        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // With a package named com.baidu.BaiduMap installed, choosing Baidu starts an activity in
        // that package, with the station's point in its location query parameter.
        shadowOf(host.getPackageManager()).installPackage(baidu);
        inRow(list, 0, R.id.mActionNav).performClick();
        chooseInMenu("百度地图");
        Intent navigation = shadowOf(host).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", navigation.getPackage());
        // 市民中心 (22.5431, 114.0594) in GCJ-02 is (22.548755, 114.065952) in Baidu's BD-09
        String[] location = Uri.parse(navigation.getDataString()).getQueryParameter("location").split(",");
        assertEquals(22.548755, Double.parseDouble(location[0]), 1e-6);
        assertEquals(114.065952, Double.parseDouble(location[1]), 1e-6);

        inRow(list, 0, R.id.mActionCharge).performClick();
        // WeChat is not installed, so the charge action only shows a toast.
        assertEquals("未安装微信，请下载安装", toast());
    }

    @Test
    public void nearStationsShareAClusterAndFarOnesStandAlone() throws Exception {
        stationsNearMe();
        AMap map = ReflectionHelpers.getField(tab, "aMap");
        List<ChargeStationEntity> stations = Arrays.asList(station(22.5431, 114.0594), station(22.5431, 114.0643), station(22.9, 114.3));
        // at the map's zoom a pixel is about 117 m here: 100 px reach the station 500 m away, not the one 50 km away
        assertEquals(Arrays.asList(2, 1), clusterSizes(map, stations, 100));
        assertEquals(Arrays.asList(1, 1, 1), clusterSizes(map, stations, 1));
    }

    private List<Integer> clusterSizes(AMap map, List<ChargeStationEntity> stations, int clusterSize) {
        // Builds a second manager over the tab's own map with the tab as listener, lets tick() run
        // its clustering, reads each marker's station count, and clears the manager before the
        // next call builds another on the same map.
        ClusterManager manager = new ClusterManager(map, stations, clusterSize, host);
        manager.setClusterMarkerListener(tab);
        tick();
        List<Integer> sizes = new ArrayList<>();
        for (Marker marker : ReflectionHelpers.<List<Marker>>getField(manager, "markers")) {
            sizes.add(stationsOf(marker).size());
        }
        manager.clear();
        return sizes;
    }

    private static ChargeStationEntity station(double latitude, double longitude) {
        // Only the coordinates matter to clustering here; all other fields keep their defaults.
        ChargeStationEntity station = new ChargeStationEntity();
        station.latitude = latitude;
        station.longitude = longitude;
        return station;
    }
}
