/*
 * Serializable holder that pairs a contact label and phone number with a drawable resource id used
 * to show its icon.
 */
package com.dorrodor.bpn.entity;

import java.io.Serializable;

/**
 * 联系电话：名称、号码和图标
 */
public class PhoneEntity implements Serializable {

    public String name;
    public String value;
    public int resourceId;

    public PhoneEntity(String name, String value, int resourceId) {
        this.name = name;
        this.value = value;
        this.resourceId = resourceId;
    }
}
