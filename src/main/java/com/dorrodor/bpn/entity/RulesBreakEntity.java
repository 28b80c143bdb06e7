/*
 * Plain data holder for one traffic violation record, with the driver, vehicle, contract and
 * handling details attached. Every field is a public string, including the deduction points, total
 * count and amount.
 */
package com.dorrodor.bpn.entity;

import com.dorrodor.bpn.base.BaseEntity;

public class RulesBreakEntity extends BaseEntity {

    /** 违章时间 */
    public String breakRuleTime;
    /** 司机的id */
    public String driverId;
    /** 备注 */
    public String remark;
    public String vehManageId;
    /** 合同id */
    public String contractId;
    /** 车队的id */
    public String fleetId;
    /** 合同的number */
    public String contractNumber;
    /** 更新时间 */
    public String updateTime;
    /** 执行部门 */
    public String excuteDepartment;
    /**
     * Flag and state values are plain strings, and this class enforces no set of allowed values.
     */
    public String commissionFlag;
    public String manageState;
    /** 更新人的id */
    public String updateUser;
    /**
     * Contract start and end times are strings, so comparing them needs parsing.
     */
    public String contractEndTime;
    /** 处理时间 */
    public String manageStateTime;
    /** 违章的扣分 */
    public String breakRuleDeduct;
    /** 车辆牌照号 */
    public String licenceNumber;
    /** 违章的地点 */
    public String breakRuleSites;
    /** 司机的电话 */
    public String driverMobile;
    public String licenceId;
    public String companyName;
    /** 总数 */
    public String totalCount;
    /** 违章的编号 */
    public String breakRuleNumber;
    public String breakRuleId;
    /** 违章的内容 */
    public String breakRuleContent;
    public String contractStartTime;
    /** 司机的名称 */
    public String driverName;
    public String remarkImage;
    /** 违章总额 */
    public String breakRuleAmout;
}
