/*
 * One entry of showHomePageNew. It holds wallet balance, break-rule count, device and GPS result,
 * bound company, contract order info, contact numbers and two display flags.
 */
package com.dorrodor.bpn.entity;

import com.dorrodor.bpn.base.BaseEntity;

import java.util.List;

public class HomePageInfoEntity extends BaseEntity {

    public double walletBalance;
    public String breakRuleCount;
    public Device vehDeviceDto;
    public GpsResult<GpsDevice> gpsQueryResult;
    public CompanyEntity driverBindCompanyDto;
    public OrderInfoEntity userContractDto;
    public List<PhoneEntity> contactMobileDtoList;
    public String contactMobiles;
    public boolean controlVehButton;
    public boolean showMobiles;



}
