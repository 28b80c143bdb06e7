/*
 * Reply of showHomePage, bundling the contract summary, the vehicle device and its GPS query
 * result.
 */
package com.dorrodor.bpn.entity;

import com.dorrodor.bpn.base.BaseEntity;

public class ContractHomeEntity extends BaseEntity {

    public CHDriverEntity contractDriverAppDto;
    public Device vehDeviceDto;
    public GpsResult<GpsDevice> gpsQueryResult;
}
