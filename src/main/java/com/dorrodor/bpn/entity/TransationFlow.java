/*
 * Transaction flow row for a multi-type list. Item type 1 separates it from the year-month rows of
 * type 0.
 */
package com.dorrodor.bpn.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 交易流水
 */
public class TransationFlow implements MultiItemEntity, Serializable {

	public String flowId;
	public int period;
	/**
	 * Amount is held as a string, so sums need parsing first, whereas period is an int.
	 */
	public String money;
	public String transType;
	public String transName;// 类型
	public String gatherId;
	public String payerId;
	public String contractNumber;
	public String driverOrderId;
	public String remark;
	public String modifier;
	public String modifyTime;
	public String contractId;
	public String deleteState;
	public String creator;
	public String createTime;
	public String financeReceptBillId;
	public String flowType;

	@Override
	public int getItemType() {
		return 1;
	}
}
