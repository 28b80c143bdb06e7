/*
 * Groups charging stations into cluster markers on an AMap. A pass on the main looper turns the
 * current zoom into a ground distance, greedily assigns each station to the first existing cluster
 * centre within that distance, and then replaces all of its markers. Passes run once after
 * construction and again each time camera movement finishes. Each marker carries its station list,
 * which is handed to ClusterClickListener on tap. Icons come from ClusterMarkerListener, so that
 * listener must be set before the first posted pass runs.
 */
package com.dorrodor.bpn.widget.cluster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.dorrodor.bpn.entity.ChargeStationEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 点聚合：屏幕上相距不到 clusterSize 像素的站点合为一个标记（按当前缩放级别换算成地面距离），
 * 镜头停止移动后重新聚合；点击标记回调该标记包含的站点
 */
public class ClusterManager implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {

    private final AMap aMap;
    /**
     * A private copy, so later changes to the caller's list do not change the clustering.
     */
    private final List<ChargeStationEntity> items;
    private final int clusterSize;
    private final Context context;
    /**
     * Only markers in this list are handled on click or removed by this class.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ClusterClickListener clusterClickListener;
    private ClusterMarkerListener clusterMarkerListener;

    private final Runnable assignRunnable = new Runnable() {
        @Override
        public void run() {
            assignClusters();
        }
    };

    public ClusterManager(AMap aMap, List<ChargeStationEntity> items, int clusterSize, Context context) {
        this.aMap = aMap;
        this.items = new ArrayList<>(items);
        this.clusterSize = clusterSize;
        this.context = context;
        // These calls replace any camera-change or marker-click listener already set on the map.
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);
        // Drawn after the caller has set its listeners, which give the icons.
        handler.post(assignRunnable);
    }

    public void setClusterClickListener(ClusterClickListener listener) {
        clusterClickListener = listener;
    }

    public void setClusterMarkerListener(ClusterMarkerListener listener) {
        clusterMarkerListener = listener;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Removing first collapses several quick finishes into one pending regroup.
        handler.removeCallbacks(assignRunnable);
        handler.post(assignRunnable);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves markers not owned here to the map's default handling.
        if (!markers.contains(marker)) {
            return false;
        }
        if (clusterClickListener != null) {
            @SuppressWarnings("unchecked")
            List<ChargeStationEntity> cluster = (List<ChargeStationEntity>) marker.getObject();
            clusterClickListener.onClusterClick(marker, cluster);
        }
        // Returning true consumes the tap, so the map does not run its default marker behaviour.
        return true;
    }

    public void clear() {
        // Cancelling the pending pass stops markers from being re-added after clear().
        handler.removeCallbacks(assignRunnable);
        removeMarkers();
    }

    private void assignClusters() {
        // metres covered by clusterSize pixels at the current zoom
        float distance = aMap.getScalePerPixel() * clusterSize;
        // centres.get(i) and clusters.get(i) describe the same cluster; the centre is the position
        // of its first station, not an average.
        List<LatLng> centres = new ArrayList<>();
        List<List<ChargeStationEntity>> clusters = new ArrayList<>();
        for (ChargeStationEntity item : items) {
            LatLng position = item.getPosition();
            List<ChargeStationEntity> cluster = null;
            for (int i = 0; i < centres.size(); i++) {
                // First match wins, so item order matters: with a 500 m distance, A at 0 m, B at
                // 300 m and C at 600 m east give {A, B} and {C}, even though C is only 300 m from
                // B.
                if (AMapUtils.calculateLineDistance(centres.get(i), position) < distance) {
                    cluster = clusters.get(i);
                    break;
                }
            }
            if (cluster == null) {
                cluster = new ArrayList<>();
                centres.add(position);
                clusters.add(cluster);
            }
            cluster.add(item);
        }

        // Old markers are removed only after the new grouping is computed, just before the new
        // ones are added.
        removeMarkers();
        for (int i = 0; i < clusters.size(); i++) {
            List<ChargeStationEntity> cluster = clusters.get(i);
            // Anchor (0.5, 0.5) centres the icon on the cluster position, matching the count text
            // drawn at the bitmap centre.
            Marker marker = aMap.addMarker(new MarkerOptions().position(centres.get(i)).anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(clusterBitmap(cluster.size()))));
            // The list is kept on the marker so onMarkerClick can return it without searching.
            marker.setObject(cluster);
            markers.add(marker);
        }
    }

    private Bitmap clusterBitmap(int count) {
        // The listener chooses the drawable by cluster size, and the bitmap takes the drawable's
        // intrinsic size.
        Drawable icon = clusterMarkerListener.getClusterIcon(count);
        int width = icon.getIntrinsicWidth(), height = icon.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, width, height);
        icon.draw(canvas);
        // A cluster of one shows the bare icon without a count.
        if (count > 1) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            // 16 is scaled by scaledDensity, so the count text follows the user's font-size
            // setting as 16 sp.
            paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
            // ascent is negative, so subtracting half of (descent + ascent) moves the baseline
            // down until the glyphs are vertically centred on height / 2.
            canvas.drawText(String.valueOf(count), width / 2f, height / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        }
        return bitmap;
    }

    private void removeMarkers() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }
}
