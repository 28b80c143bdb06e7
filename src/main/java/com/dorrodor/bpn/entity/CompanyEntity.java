/*
 * One company binding of the driver, as listed by getBindCompanyDisplay. It holds driver identity,
 * contract state, and fleet and company names, all as strings.
 */
package com.dorrodor.bpn.entity;

import com.dorrodor.bpn.base.BaseEntity;

public class CompanyEntity extends BaseEntity {
    public String contractState;
    public String driverAppId;
    public String idNo;
    public String driverId;
    public String driverMobile;
    public String fleetId;
    public String fleetName;
    public String companyName;
    public String driverName;
}
