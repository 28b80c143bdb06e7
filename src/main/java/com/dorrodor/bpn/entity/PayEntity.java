package com.dorrodor.bpn.entity;

import com.dorrodor.bpn.base.BaseEntity;

/**
 * 需要支付租金的订单
 */
public class PayEntity extends BaseEntity {
    /** 需要支付的金额 */
    public double unPayMoney;
    /** 需要支付的租金的名称 */
    public String unPayItemName;
    /** 账单的id */
    public String billId;
}
