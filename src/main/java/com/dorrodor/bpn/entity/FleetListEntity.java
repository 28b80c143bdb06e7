/*
 * Wraps a list of FleetEntity under data; getFleetInfo returns a bare list instead.
 */
package com.dorrodor.bpn.entity;

import com.dorrodor.bpn.base.BaseEntity;

import java.util.List;

public class FleetListEntity extends BaseEntity {
    public List<FleetEntity> data;
}
