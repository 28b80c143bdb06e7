/*
 * Reply of insertOrderForAbcAndWx, describing a created order.
 */
package com.dorrodor.bpn.entity;

import com.dorrodor.bpn.base.BaseEntity;

import java.util.List;

public class CreatePayEntity extends BaseEntity {

    private Object ids;
    private Object billId;
    /**
     * orderId is the only public field. All others are private and the class declares no
     * accessors, so code outside it can read only the order id.
     */
    public String orderId;
    private String driverId;
    private Object driverMobile;
    private Object driverName;
    private Object fleets;
    private String driverManageId;
    private Object selectedCompanies;
    private Object payState;
    private Object payWay;
    private Object transFlag;
    private Object payTime;
    private Object transferredTime;
    private Object orderState;
    private Object creator;
    private Object updateor;
    private Object createTime;
    private Object updateTime;
    private Object queryTransfer;
    private Object thirdType;
    private Object driverAppId;
    private Object orderType;
    private Object orderTime;
    private Object payStartTime;
    private Object payEndTime;
    private Object payMoneyShould;
    /**
     * payMoneyReal, index and size are ints that default to 0, while most other fields are Object
     * and default to null.
     */
    private int payMoneyReal;
    private Object orderRemark;
    private Object deleteState;
    private Object bankRate;
    private List<String> billIds;
    private int index;
    private int size;

}
