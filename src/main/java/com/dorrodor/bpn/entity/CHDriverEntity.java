/*
 * Driver contract summary carried inside ContractHomeEntity. It holds contract identity and dates,
 * vehicle fields, money totals, day and period counts, and one ListBean per billing period.
 */
package com.dorrodor.bpn.entity;

import com.dorrodor.bpn.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class CHDriverEntity extends BaseEntity {
    public String vehManageId;
    public String bill_status;
    public String vehManageInfo;
    public String contractNumber;
    public String startTime;
    public String payTime;
    public String endTime;
    public String contractId;
    public String rejectReason;
    public String licenceNumber;
    public String contractState;
    public String controllerButton;
    public double initialPayment;
    public String firistRent;
    public double cashPledge;
    public int overPayDays;
    public double payedRentMoney;
    public int maxPeriod;
    public int distancePayDays;
    public int expirationDays;
    public double unpayMoney;
    public int sumPeriod;
    /**
     * The wildcard element type means items can be read only as Object.
     */
    public List<?> billIds;
    public List<ListBean> list;

    /**
     * ListBean implements Serializable itself, because a nested static class does not inherit
     * serializability from its enclosing class.
     */
    public static class ListBean implements Serializable {
        public String payTime;
        public String actualPayTime;
        public String startTime;
        public String endTime;
        public double money;
        public String receptBillStatus;
        public double payedMoney;
        public int period;
    }
}
