/*
 * Request data pairing an upload voucher with a list of bill ids.
 */
package com.dorrodor.bpn.entity;

import com.dorrodor.bpn.base.BaseEntity;

import java.util.List;

public class UploadPicPostEntity extends BaseEntity {
	/** 凭证 */
	public String voucher;
	/** 用户具有的账单id */
	public List<?> billIds;
}
