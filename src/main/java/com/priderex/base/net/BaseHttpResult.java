/*
 * The response envelope with a data payload, a code and a msg. Success means the code "000000". A
 * fixed set of six codes marks a session that needs a fresh login.
 */
package com.priderex.base.net;

import java.io.Serializable;

/**
 * 描述： 后台服务接口实体基类
 */

public class BaseHttpResult<T> implements Serializable {
    private static final String SUCCESS_CODE = "000000";
    private static final String CODE_100003 = "100003";
    private static final String CODE_100007 = "100007";
    private static final String CODE_180006 = "180006";
    private static final String CODE_180005 = "180005";
    private static final String CODE_18010 = "18010";
    private static final String CODE_190006 = "190006";


    public T data;
    public String code;
    public String msg;
    public boolean success;

    public boolean isSuccessFul() {
        // A null code gives false, because equals is called on the constant.
        return SUCCESS_CODE.equals(code);
    }

    /**
     * 重新登陆的code,需要去登陆页面
     */
    public boolean reLogin() {
        // Matches exact strings only. For example, "100003" returns true, while "000000" or null
        // return false.
        return CODE_100003.equals(code) || CODE_100007.equals(code) || CODE_180006.equals(code)
                || CODE_180005.equals(code) || CODE_18010.equals(code) || CODE_190006.equals(code);
    }
}
