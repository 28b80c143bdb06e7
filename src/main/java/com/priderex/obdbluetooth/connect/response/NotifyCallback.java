/*
 * Callbacks for one characteristic subscription, keyed by service and characteristic UUID.
 */
package com.priderex.obdbluetooth.connect.response;

import java.util.UUID;

/**
 * onResponse：订阅结果，0 为成功；onNotify：之后特征值每次变化
 */
public interface NotifyCallback {
    void onNotify(UUID service, UUID character, byte[] value);

    void onResponse(int code);
}
