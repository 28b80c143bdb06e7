/*
 * Snapshot of a GATT characteristic. Its UUID and property bits are read once at construction into
 * final fields.
 */
package com.priderex.obdbluetooth.model;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

public class BleGattCharacter {

    private final UUID uuid;
    private final int property;

    public BleGattCharacter(BluetoothGattCharacteristic characteristic) {
        this.uuid = characteristic.getUuid();
        this.property = characteristic.getProperties();
    }

    public UUID getUuid() {
        return uuid;
    }

    /**
     * BluetoothGattCharacteristic.PROPERTY_* 位
     */
    public int getProperty() {
        // Test single bits with a mask, e.g. getProperty() & PROPERTY_NOTIFY.
        return property;
    }
}
