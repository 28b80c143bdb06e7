/*
 * Callback that receives the tapped cluster marker together with the stations grouped under it.
 */
package com.dorrodor.bpn.widget.cluster;

import com.amap.api.maps.model.Marker;
import com.dorrodor.bpn.entity.ChargeStationEntity;

import java.util.List;

/**
 * 聚合点点击监听
 */
public interface ClusterClickListener {
    void onClusterClick(Marker marker, List<ChargeStationEntity> clusterItems);
}
