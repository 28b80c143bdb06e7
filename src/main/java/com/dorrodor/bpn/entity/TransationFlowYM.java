/*
 * Year-month row for the same kind of list as TransationFlow; item type 0 distinguishes it from
 * the type-1 flow rows.
 */
package com.dorrodor.bpn.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 交易流水年月
 */
public class TransationFlowYM implements MultiItemEntity, Serializable {

    public String ym;

    public TransationFlowYM(String ym) {
        this.ym = ym;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
