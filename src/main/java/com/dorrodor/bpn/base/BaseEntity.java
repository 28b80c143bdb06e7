package com.dorrodor.bpn.base;

import java.io.Serializable;

/**
 * 实体基类。不带字段：有的实体整体序列化后作为请求体发送。
 */
public class BaseEntity implements Serializable {
}
