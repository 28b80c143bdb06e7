/*
 * Pairs a label with a money string, both set by its only constructor.
 */
package com.dorrodor.bpn.entity;

import com.dorrodor.bpn.base.BaseEntity;

public class OrderMoneyDetailEntity extends BaseEntity {
    public String label;
    public String money;

    public OrderMoneyDetailEntity(String label, String money) {
        this.label = label;
        this.money = money;
    }
}
