/*
 * Drives Bluetooth setup for the app: checking and requesting adapter enablement, searching and
 * connecting via BleManager, bonding with a device and answering its pairing prompt. pair
 * registers a PairReceiver for pairing requests before starting the bond, and setPin or setPairKey
 * unregisters it before supplying the code, so one of them is expected to follow pair. Only the
 * receiver from the latest pair call is tracked.
 */
package com.priderex.obdbluetooth.helper;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.priderex.obdbluetooth.BleManager;
import com.priderex.obdbluetooth.connect.response.ConnectCallback;
import com.priderex.obdbluetooth.search.response.SearchCallback;
import com.priderex.obdbluetooth.search.SearchRequest;

public class BluetoothPairer {
    public static final int REQUEST_ENABLE_BT = 1;
    private Context context;
    private PairReceiver pairReceiver;
    private BleManager controller;
    private static BluetoothPairer instance;

    /**
     * Lazily creates one shared instance bound to the first context passed; contexts in later
     * calls are ignored.
     */
    public static BluetoothPairer getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothPairer(context);
        }
        return instance;
    }

    public BluetoothPairer(Context context) {
        this.context = context;
        if (controller == null)
            controller = BleManager.getInstance(context);
    }

    public boolean isEnabled() {
        return controller.isBluetoothEnabled();
    }

    public void requestEnable() {
        // context must be an Activity or the cast below fails; the answer arrives in that
        // Activity's onActivityResult with request code REQUEST_ENABLE_BT.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        ((Activity) context).startActivityForResult(enableBtIntent,
                REQUEST_ENABLE_BT);
    }

    public boolean isReady() {
        return controller.isReady();
    }

    public void startSearch(SearchCallback searchCallback) {
        // Search duration is fixed at 2000; callers cannot change it.
        SearchRequest request = new SearchRequest.Builder()
                .setDuration(2000)
                .build();
        controller.search(request, searchCallback);
    }

    public boolean pair(BluetoothDevice device, PairingCallback pairingCallback, String pin) throws Exception {
        pairReceiver = new PairReceiver(device, context, pin, pairingCallback);
        IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST);
        context.registerReceiver(pairReceiver, intentFilter);
        // createBond is invoked by reflection, so a missing method or a failure inside it reaches
        // the caller as an exception.
        return (Boolean) device.getClass().getMethod("createBond").invoke(device);
    }

    public boolean setPin(BluetoothDevice device, String pin) throws Exception {
        if (pairReceiver != null) {
            context.unregisterReceiver(pairReceiver);
            pairReceiver = null;
        }
        // The PIN is sent as its UTF-8 bytes.
        return (Boolean) device.getClass().getMethod("setPin", byte[].class).invoke(device, pin.getBytes("utf-8"));
    }

    public boolean setPairKey(BluetoothDevice device, String pairKey) throws Exception {
        if (pairReceiver != null) {
            context.unregisterReceiver(pairReceiver);
            pairReceiver = null;
        }
        // pairKey must parse as a decimal int, else NumberFormatException is thrown before
        // anything reaches the device, with the receiver already unregistered.
        return (Boolean) device.getClass().getMethod("setPassKey", int.class).invoke(device, Integer.parseInt(pairKey));
    }


    public void connect(String mac, ConnectCallback connectCallback) {
        controller.connect(mac, connectCallback);
    }
}
