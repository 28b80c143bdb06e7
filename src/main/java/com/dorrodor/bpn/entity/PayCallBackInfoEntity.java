/*
 * Holds the server's reply after a payment: a return code, a login token and an error message.
 */
package com.dorrodor.bpn.entity;

import com.dorrodor.bpn.base.BaseEntity;

/**
 * 支付完成后的服务器通知以及支付是否成功
 */
public class PayCallBackInfoEntity extends BaseEntity {
    /** 是否成功 */
    public String returnCode;
    /** 登录token */
    public String token;
    public String errorMessage;
}
