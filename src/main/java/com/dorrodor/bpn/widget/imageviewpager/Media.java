/*
 * One item for the image viewer, holding either a drawable resource id with a caller-chosen type
 * or a URL.
 */
package com.dorrodor.bpn.widget.imageviewpager;

import java.io.Serializable;

/**
 * 大图浏览的一张图：本地图片资源或网络图片地址
 */
public class Media implements Serializable {

    public static final int TYPE_IMAGE = 1;

    /**
     * 0 when the item was created from a URL.
     */
    public int resId;
    public String url;
    public int type;

    public Media(int resId, int type) {
        this.resId = resId;
        this.type = type;
    }

    public Media(String url) {
        this.url = url;
        // URL items are always TYPE_IMAGE, and resId stays 0.
        this.type = TYPE_IMAGE;
    }
}
