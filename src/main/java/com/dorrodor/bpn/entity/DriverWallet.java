/*
 * Wallet data returned by getWallet. It holds balance and change amounts as BigDecimal, deposit
 * entries per licence number with their total as a double, and a flag for the detail button.
 */
package com.dorrodor.bpn.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class DriverWallet implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = 1718670832664148194L;

    public BigDecimal balance;
    public BigDecimal changeMoney;
    public String creatTime;
    public String creator;
    public String deleteState;
    public String driverId;
    public List<CashPledgeEntity> earnestAndLicsenNumberDtoList;
    public String modifier;
    public String modifyTime;
    public String type;
    public String walletId;
    public double earnestTotalMoney;
    public boolean showDetailButton;
}
