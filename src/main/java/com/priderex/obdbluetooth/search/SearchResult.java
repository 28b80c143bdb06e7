/*
 * Value object of public final fields set once in the constructor; the scanRecord array is kept as
 * given.
 */
package com.priderex.obdbluetooth.search;

import android.bluetooth.BluetoothDevice;

/**
 * 搜索到的设备；scanRecord 只有低功耗扫描才有
 */
public class SearchResult {

    public final BluetoothDevice device;
    public final int rssi;
    public final byte[] scanRecord;

    public SearchResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }
}
