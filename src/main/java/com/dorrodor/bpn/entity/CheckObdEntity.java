/*
 * Holds a line of text with a pass flag, both set by its only constructor.
 */
package com.dorrodor.bpn.entity;

import java.io.Serializable;

public class CheckObdEntity implements Serializable {
    public String mText;
    public boolean mIsPass;

    public CheckObdEntity(String text, boolean isPass) {
        this.mText = text;
        this.mIsPass = isPass;
    }
}
