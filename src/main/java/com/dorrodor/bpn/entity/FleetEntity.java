/*
 * One fleet as listed by getFleetInfo. It holds the fleet's name, contact and remarks, plus the
 * ids and names of its company and total company, all as strings.
 */
package com.dorrodor.bpn.entity;

import com.dorrodor.bpn.base.BaseEntity;

public class FleetEntity extends BaseEntity {
    public String modifier;
    public String createTime;
    public String totalCompanyId;
    public String creator;
    public String totalCompanyName;
    public String name;
    public String mobile;
    public String updateTime;
    public String remark;
    public String id;
    public String remarkPic;
    public String contactName;
    public String companyName;
    public String companyId;
}
