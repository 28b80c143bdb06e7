/*
 * Reply of getContractDetail. It holds contract identity, state and dates, deposit and
 * initial-payment amounts with their paid parts, and one ListBean per billed item.
 */
package com.dorrodor.bpn.entity;

import com.dorrodor.bpn.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class ContractDetailEntity extends BaseEntity {
    public String rejectReason;
    public String endTime;
    public String vehManageId;
    public String contractNumber;
    public String contractId;
    public double payedCashPledge;
    public double initialPayment;
    public double initialPaymentPayed;
    public String payedCashPledgeTime;
    public double cashPledge;
    public String contractState;
    public String licenceNumber;
    /**
     * Unlike in CHDriverEntity, distancePayDays, unpayMoney and overPayDays are strings here and
     * billIds is a single string, so callers must parse them before doing arithmetic.
     */
    public String distancePayDays;
    public String payTime;
    public String startTime;
    public String unpayMoney;
    public String overPayDays;
    public int maxPeriod;
    public String vehManageInfo;
    public String bill_status;
    public int sumPeriod;
    public String billIds;
    public List<ListBean> list;

    /**
     * Has the same fields as CHDriverEntity.ListBean plus itemType and a per-item unpayMoney. It
     * is a separate class, not a subclass.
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
        public String itemType;
        public double unpayMoney;
    }
}
