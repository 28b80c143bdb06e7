/*
 * Gives the map position of a point that can be grouped into a cluster.
 */
package com.dorrodor.bpn.widget.cluster;

import com.amap.api.maps.model.LatLng;

/**
 * 可聚合显示在地图上的点
 */
public interface ClusterItem {
    LatLng getPosition();
}
