/*
 * Copies a platform GATT service into its UUID and a list of BleGattCharacter wrappers. The list
 * is built once in the constructor, in the platform's order.
 */
package com.priderex.obdbluetooth.model;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BleGattService {

    private final UUID uuid;
    private final List<BleGattCharacter> characters = new ArrayList<>();

    public BleGattService(BluetoothGattService service) {
        this.uuid = service.getUuid();
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
            characters.add(new BleGattCharacter(characteristic));
        }
    }

    public UUID getUUID() {
        return uuid;
    }

    public List<BleGattCharacter> getCharacters() {
        // The internal list is returned itself rather than a copy, so changes made through it
        // stick.
        return characters;
    }
}
