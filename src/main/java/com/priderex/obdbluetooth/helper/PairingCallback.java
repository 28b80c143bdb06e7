package com.priderex.obdbluetooth.helper;

import android.bluetooth.BluetoothDevice;

/**
 * 配对请求已用 PIN 应答；pinSet 为 false 表示系统拒绝了该 PIN
 */
public interface PairingCallback {
    void onPairingRequest(BluetoothDevice device, boolean pinSet);
}
