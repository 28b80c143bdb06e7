/*
 * Data-less list item whose fixed item type 2 differs from the picture item's 1.
 */
package com.dorrodor.bpn.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ShowViewLogoEntity implements MultiItemEntity, Serializable {
    @Override
    public int getItemType() {
        return 2;
    }
}
