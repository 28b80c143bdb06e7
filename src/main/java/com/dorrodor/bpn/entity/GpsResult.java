/*
 * Generic wrapper with a status code, a message and typed data. It is used as GpsResult<GpsDevice>
 * elsewhere and without a type argument in executeCmd, where data is just Object.
 */
package com.dorrodor.bpn.entity;

import java.io.Serializable;

public class GpsResult<T> implements Serializable {
    public T data;
    public int status;
    public String message;
}
