/*
 * Serializable record of a recharge order in which every field, the amounts included, is kept as a
 * string.
 */
package com.dorrodor.bpn.entity;

import java.io.Serializable;

/**
 *  充值订单
 */
public class RechargeOrder implements Serializable{

	/**
	 * An explicit version id means Java serialization does not derive one from the class shape, so
	 * changing fields no longer changes it automatically.
	 */
	private static final long serialVersionUID = 1718670832664148194L;
	public String CreateTime;
	public String Creator;
	public String deleteState;
	public String billId;
	public String driverName;
	public String driverId;
	public String orderId;
	public String orderTime;
	public String payMoneyReal;
	public String payMoneyShould;
	public String orderState;
	public String orderType;
	public String payWay;
	public String payState;
	public String payTime;
	public String orderRemark;

}
