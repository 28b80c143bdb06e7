/*
 * Supplies the drawable for a cluster marker given the number of stations it holds.
 */
package com.dorrodor.bpn.widget.cluster;

import android.graphics.drawable.Drawable;

/**
 * 聚合点图标
 */
public interface ClusterMarkerListener {
    Drawable getClusterIcon(int clusterNum);
}
