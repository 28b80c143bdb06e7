/*
 * Plain user or driver record with account, contact, contract and fleet fields. Unlike
 * PersonInfoEntity, cashPledge here is a string, and there are no wallet, bill status or reject
 * fields.
 */
package com.dorrodor.bpn.entity;

import com.dorrodor.bpn.base.BaseEntity;

import java.util.List;

/**
 * 用户，司机
 */
public class UserEntity extends BaseEntity {

	public String address;
	public String age;
	public String authCode;
	/**
	 * Elements are untyped, so callers must cast them.
	 */
	public List<?> billIds;
	public String birthTime;
	public String cashPledge;
	public String contractId;
	public String fleetId;
	public String fleetName;// 所属车队名称
	public String imagePath;// 头像路径
	public String mobile;
	public String mobileNew;
	public String nickName;// 用户名
	public String openId;
	public String password;
	public String passwordNew;
	public String registerTime;
	public String sex;
	public String status;
	public String unionId;
	public String unpayMoney;// 未支付的租金
	public String userClientId;
	public String userId;
	public String userName;// 真实姓名
	/** 登录token */
	public String token;

}
