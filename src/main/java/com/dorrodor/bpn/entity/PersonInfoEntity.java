/*
 * Plain data holder for a person's profile, contract, fleet, billing and wallet details, with
 * public fields and no logic. Most values are strings, while the deposit and wallet balance are
 * doubles and the bound-company count is an int.
 */
package com.dorrodor.bpn.entity;

import com.dorrodor.bpn.base.BaseEntity;

import java.util.List;

public class PersonInfoEntity extends BaseEntity {
    /**
     * Kept as strings like the period fields below, so any arithmetic on them needs parsing first.
     */
    public String distancePayDays;
    public String overPayDays;
    public String sumPeriod;
    /** 分期 */
    public String period;
    /** 账单的状态 */
    public String bill_status;
    public String payTime;

    /** 地址 */
    public String address;
    /** 年龄 */
    public String age;
    /** 授权码 */
    public String authCode;
    /** 用户具有的账单id */
    public List<?> billIds;
    /** 出生日期 */
    public String birthTime;
    /** 押金 */
    public double cashPledge;
    /** 合同id */
    public String contractId;
    public String displayState;
    /** 所属车队id */
    public String fleetId;
    /** 所属车队名称 */
    public String fleetName;
    /** 头像路径 */
    public String imagePath;
    /** 电话 */
    public String mobile;
    public String mobileNew;
    /** 用户名 */
    public String nickName;
    public String openId;
    /** 未支付的租金 */
    public String unpayMoney;
    public String unionId;
    /** 登录密码 */
    public String password;
    /** 新密码 */
    public String passwordNew;
    /** 注册时间 */
    public String registerTime;
    /** 性别 */
    public String sex;
    /** 订单状态 */
    public String status;
    /** 真实姓名 */
    public String userName;
    public String userClientId;
    /** 用户的id */
    public String userId;
    /** 登录token */
    public String token;

    /** 绑定公司的个数 */
    public int bindCompanyCout;

    /** 驳回的原因 */
    public String rejectReason;

    /**
     * Stored as a double, unlike unpayMoney, which is a string.
     */
    public double walletBalance;
}
