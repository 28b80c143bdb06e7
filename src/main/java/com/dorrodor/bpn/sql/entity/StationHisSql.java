package com.dorrodor.bpn.sql.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 充电站搜索历史
 */
@Entity
public class StationHisSql {

    @Id(autoincrement = true)
    private Long id;
    private String stationId;
    private String name;
    private String address;
    private double lat;
    private double lnt;

    @Generated
    public StationHisSql(Long id, String stationId, String name, String address, double lat, double lnt) {
        this.id = id;
        this.stationId = stationId;
        this.name = name;
        this.address = address;
        this.lat = lat;
        this.lnt = lnt;
    }

    @Generated
    public StationHisSql() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStationId() {
        return this.stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return this.lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLnt() {
        return this.lnt;
    }

    public void setLnt(double lnt) {
        this.lnt = lnt;
    }
}
