/*
 * One rent payment record inside ContractEntity. Every field, amounts and period included, is a
 * string.
 */
package com.dorrodor.bpn.entity;

import com.dorrodor.bpn.base.BaseEntity;

public class ContractPayInfoEntity extends BaseEntity{
    public String endTime;
    public String money;
    public String period;
    public String receptBillStatus;
    public String payTime;
    public String actualPayTime;
    public String payedMoney;//已缴金额
    public String startTime;
}
