/*
 * Describes one charging station for the charge-station endpoints and gives its map position to
 * the clustering widget through ClusterItem. Fees, distance and coordinates are doubles, while
 * is_open and is_collect are ints.
 */
package com.dorrodor.bpn.entity;

import com.amap.api.maps.model.LatLng;
import com.dorrodor.bpn.base.BaseEntity;
import com.dorrodor.bpn.widget.cluster.ClusterItem;

public class ChargeStationEntity extends BaseEntity implements ClusterItem {

    /**
     * keyWord and pageTotal, like sort_type and PageIndex below, sit beside the station fields in
     * the same class, which is also the element type of the charge-station lists.
     */
    public String keyWord;
    public int pageTotal;

    public String address;
    public double charge_fee_average;
    public double charge_fee_peak;
    public double charge_fee_valley;
    public String city;
    public String companies;
    public String create_date;
    public double dist;
    public String estationdesc;
    public String etelephone;
    public String eusers;
    public int is_open;
    public String isaud;
    public int is_collect;

    public double latitude;
    public double longitude;
    public String name;
    public double peak_sum_fee;
    public String province;
    public String remark;
    public double service_fee_average;
    public double service_fee_peak;
    public double service_fee_valley;
    public String station_id;
    public String status;
    public String user_id;
    public double valley_sum_fee;

    public String sort_type;

    public int PageIndex;
    /**
     * 快充桩数量
     */
    public int fast_charge_number;
    /**
     * 慢充桩数量
     */
    public int slow_charge_number;

    /**
     * Builds a new LatLng from the current latitude and longitude on each call, so later changes
     * to those fields show in the next position read.
     */
    @Override
    public LatLng getPosition() {
        return new LatLng(latitude, longitude);
    }
}
