package com.priderex.obdbluetooth.connect.response;

import com.priderex.obdbluetooth.model.BleGattProfile;

/**
 * code 为 0 表示连接并发现服务成功，此时 data 为设备的服务
 */
public interface ConnectCallback {
    void onResponse(int code, BleGattProfile data);
}
