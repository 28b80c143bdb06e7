package com.dorrodor.bpn.event;

/**
 * 注册成功
 */
public class RegisterSuccessEvent {
}
