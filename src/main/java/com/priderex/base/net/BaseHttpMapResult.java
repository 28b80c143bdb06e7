/*
 * The response envelope for map-style endpoints. It carries the payload in list, a status code and
 * message, and paging counters. Success means the code is exactly "1".
 */
package com.priderex.base.net;

import java.io.Serializable;

/**
 * 描述： 后台服务接口实体基类
 */

public class BaseHttpMapResult<T> implements Serializable {
    private static final String SUCCESS_CODE = "1";
    private static final String CODE_3000 = "3000";
    private static final String CODE_1001 = "1001";
    private static final String CODE_1002 = "1002";
    public T list;
    public String code;
    public String message;
    public boolean success;

    public int total_page;
    public int total_count;
    public int current_page_index;

    public boolean isSuccessFul() {
        // The constant is the receiver, so a null code yields false instead of an exception.
        return SUCCESS_CODE.equals(code);
    }

    public boolean reLogin() {
        return false;
    }
}
