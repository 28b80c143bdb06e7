/*
 * A single callback that delivers the integer status of one write.
 */
package com.priderex.obdbluetooth.connect.response;

/**
 * 写特征值的结果，0 为成功
 */
public interface WriteCallback {
    void onResponse(int code);
}
