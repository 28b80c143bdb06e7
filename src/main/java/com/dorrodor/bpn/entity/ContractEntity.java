/*
 * One contract as listed by getContractInfo, with its rent payment records in list. The rent,
 * period and arrears fields are strings, not numbers.
 */
package com.dorrodor.bpn.entity;

import com.dorrodor.bpn.base.BaseEntity;

import java.util.List;

public class ContractEntity extends BaseEntity{
    public String endTime;

    public String vehManageId;

    public String contractNumber;

    public String contractId;

    public String contractState;//合同状态

    public String licenceNumber;//车牌号

    public String startTime;

    public String rentMoney;//租金

    public List<ContractPayInfoEntity> list;//租金支付记录

    public String maxPeriod;//最大欠租期数

    public String sumPeriod;//欠租总期数

    public String unpayMoney;//欠租金额
}
