package com.dorrodor.bpn.entity;

import java.io.Serializable;

/**
 * One check line: its text and whether it passed; neither value is validated.
 */
public class CheckObdEntity implements Serializable {
    public String mString;
    public boolean mIsPass;

    public CheckObdEntity(String s, boolean isPass) {
        this.mString = s;
        this.mIsPass = isPass;
    }
}
