/*
 * Contract and payment state held in HomePageInfoEntity. It covers contract, fleet and vehicle
 * fields, unpaid totals by kind, button flags, a hint, and the list of items the user needs to
 * pay.
 */
package com.dorrodor.bpn.entity;

import com.dorrodor.bpn.base.BaseEntity;

import java.util.List;

public class OrderInfoEntity  extends BaseEntity {
    public String contractState;
    public String endTime;
    public String vehManageId;
    public List<String> billIds;
    public String contractId;
    public String startTime;
    public String fleetId;
    /**
     * Unpaid amounts are doubles, while maxPeriod, sumPeriod and bindCompanyCout are strings.
     */
    public double unPayEarnestMoney;
    public boolean showFinanceDetailButton;
    public String bindCompanyCout;
    public String vehManageInfo;
    public String maxPeriod;
    public String licenceNumber;
    public String rejectReason;
    public String displayState;
    public String fleetName;
    public String financeType;
    public String sumPeriod;
    public String hint;
    public double unPayTotalMoney;
    public double unPayRentMoney;
    public boolean showRechargeButton;
    public boolean showUpVoucherButton;
    public double unPayInitialPaymentMoney;
    public List<PayEntity> userNeedPayDtoList;
}
