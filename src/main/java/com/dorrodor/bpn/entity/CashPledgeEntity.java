/*
 * Pairs a licence number with a money amount; DriverWallet holds a list of these.
 */
package com.dorrodor.bpn.entity;

import com.dorrodor.bpn.base.BaseEntity;

public class CashPledgeEntity extends BaseEntity{
    public String licenseNumber;
    public double money;
}
