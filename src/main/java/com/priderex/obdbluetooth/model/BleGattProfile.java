/*
 * The constructor wraps each platform service in a BleGattService and sorts the list once.
 * getService then scans that sorted list and returns the first entry with an equal UUID.
 */
package com.priderex.obdbluetooth.model;

import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * 设备的服务，按 UUID 排序（调用方取最后一个服务，顺序须固定）
 */
public class BleGattProfile {

    private final List<BleGattService> services = new ArrayList<>();

    public BleGattProfile(List<BluetoothGattService> gattServices) {
        for (BluetoothGattService service : gattServices) {
            services.add(new BleGattService(service));
        }
        Collections.sort(services, new Comparator<BleGattService>() {
            @Override
            public int compare(BleGattService a, BleGattService b) {
                // UUID.compareTo compares the two halves as signed longs, so a UUID whose first
                // hex digit is 8 to f sorts before one starting with 0.
                return a.getUUID().compareTo(b.getUUID());
            }
        });
    }

    public List<BleGattService> getServices() {
        // Returns the internal list itself, so a caller that changes it also changes the order the
        // profile keeps.
        return services;
    }

    /**
     * 没有该服务时返回 null
     */
    public BleGattService getService(UUID uuid) {
        for (BleGattService service : services) {
            if (service.getUUID().equals(uuid)) {
                return service;
            }
        }
        return null;
    }
}
