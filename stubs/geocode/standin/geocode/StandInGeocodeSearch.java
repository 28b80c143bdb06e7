/*
 * Stand-in for Amap's reverse-geocoding web service (restapi.amap.com), which no run here can reach: a Robolectric
 * shadow of GeocodeSearch, registered for every run in robolectric.properties. It answers getFromLocationAsyn on
 * the main looper, as the SDK does, with the city whose bounds (the table below: Shenzhen, where the stand-in
 * server's stations are, and its neighbours) hold the queried point, and with Amap's failure code
 * CODE_AMAP_ENGINE_RESPONSE_DATA_ERROR and no address for a point outside them.
 */
package standin.geocode;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GeocodeSearch.class)
public class StandInGeocodeSearch {

    /** Province, city and bounds: south, north latitude, west, east longitude (GCJ-02). */
    private static final Object[][] CITIES = {
            {"广东省", "深圳市", 22.43, 22.87, 113.75, 114.63},
            {"广东省", "东莞市", 22.87, 23.15, 113.52, 114.26},
            {"广东省", "惠州市", 22.55, 23.95, 114.63, 115.42},
            {"香港特别行政区", "香港特别行政区", 22.15, 22.43, 113.83, 114.45},
    };

    private GeocodeSearch.OnGeocodeSearchListener listener;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setOnGeocodeSearchListener(GeocodeSearch.OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        RegeocodeAddress address = null;
        for (Object[] city : CITIES) {
            if (point.getLatitude() >= (double) city[2] && point.getLatitude() < (double) city[3]
                    && point.getLongitude() >= (double) city[4] && point.getLongitude() < (double) city[5]) {
                address = new RegeocodeAddress();
                address.setProvince((String) city[0]);
                address.setCity((String) city[1]);
                break;
            }
        }
        final RegeocodeResult result = address == null ? null : new RegeocodeResult(query, address);
        final int code = address == null ? AMapException.CODE_AMAP_ENGINE_RESPONSE_DATA_ERROR : AMapException.CODE_AMAP_SUCCESS;
        new Handler(Looper.getMainLooper()).post(() -> listener.onRegeocodeSearched(result, code));
    }
}
