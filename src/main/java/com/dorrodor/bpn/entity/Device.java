/*
 * Identifies a vehicle device by an int type and a manage id string.
 */
package com.dorrodor.bpn.entity;

import java.io.Serializable;

public class Device implements Serializable {
    public int vehDeviceType;
    public String manageId;

}
