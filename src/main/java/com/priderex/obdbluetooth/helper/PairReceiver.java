/*
 * Broadcast receiver bound to one device and PIN. onReceive ignores intents for other addresses.
 * It answers a matching request by setting the PIN, aborts the broadcast, and then passes setPin's
 * result to the callback if one was given.
 */
package com.priderex.obdbluetooth.helper;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.nio.charset.Charset;

/**
 * 收到该设备的配对请求时自动填入 PIN
 */
public class PairReceiver extends BroadcastReceiver {

    private final BluetoothDevice device;
    private final String pin;
    private final PairingCallback callback;

    public PairReceiver(BluetoothDevice device, Context context, String pin, PairingCallback callback) {
        this.device = device;
        this.pin = pin;
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BluetoothDevice requested = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // Addresses are compared as strings, so the intent's device object only needs to share the
        // address.
        if (requested == null || !requested.getAddress().equals(device.getAddress())) {
            return;
        }
        // The PIN is sent as UTF-8 bytes; a null pin throws here.
        boolean pinSet = device.setPin(pin.getBytes(Charset.forName("utf-8")));
        // 已处理，不再弹出系统的配对对话框
        abortBroadcast();
        if (callback != null) {
            callback.onPairingRequest(device, pinSet);
        }
    }
}
