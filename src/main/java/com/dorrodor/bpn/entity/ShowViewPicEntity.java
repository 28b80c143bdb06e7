/*
 * List item holding one image path; its fixed item type 1 lets a multi-type adapter pick its
 * layout.
 */
package com.dorrodor.bpn.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ShowViewPicEntity implements MultiItemEntity, Serializable {

    /** 图片路径 */
    public String url;

    public ShowViewPicEntity(String url) {
        this.url = url;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
