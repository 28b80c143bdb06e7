/*
 * Pairs an index with a checked flag; the only constructor needs both values.
 */
package com.dorrodor.bpn.entity;

import com.dorrodor.bpn.base.BaseEntity;

public class CheckEntity extends BaseEntity {
    public int index;
    public boolean checked;

    public CheckEntity(int index,boolean checked){
        this.index=index;
        this.checked= checked;
    }
}
