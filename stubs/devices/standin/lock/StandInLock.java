/*
 * Stand-in for the car's Bluetooth door lock (a device), vehDeviceType 2. The app reaches it by its MAC through
 * Robolectric's Bluetooth shadows: it offers service FFE0 (notify char FFE4 + its 0x2902 descriptor) and service
 * FFE5 (write char FFE9), decrypts each frame the app writes with the vehicle's secret key through the app's own
 * CryptoEngine, and notifies its replies in the BleCodec frame (FB | seq<<4|len | cmd | data | XOR crc, encrypted,
 * plus the 4 trailing bytes the app strips):
 *   31 <auth code>  -> 31 01 <8-byte session key XOR 0x5A>, or 31 00 for a wrong code or after refuseAuth()
 *   32 <key>        -> 32 01 if it is this connection's session key, else 32 00
 *   35 51 / 35 71   -> 35 11 (unlocked / locked) once both auth steps passed, else 35 00
 * Frames that do not decrypt to a valid frame get no reply, as a real lock would ignore them.
 *
 * A test installs it with StandInLock.install(context, "AA:BB:CC:DD:EE:01", "123456", keyBytes). install() also
 * switches the phone's Bluetooth on (adapter enabled, BLE feature), as a phone standing by the car has it; a test
 * of the Bluetooth-off path turns the adapter off again with shadowOf(BluetoothAdapter.getDefaultAdapter()).
 * unreachable() makes every later connection attempt go unanswered (the app's connect timeouts run out).
 */
package standin.lock;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.priderex.obdbluetooth.helper.CryptoEngine;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;

public final class StandInLock {

    private static final byte[] NO_IV = new byte[0];

    private final String mac;
    private final byte[] authCode;
    private final byte[] secretKey;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothGattService notifyService = service("0000ffe0-0000-1000-8000-00805f9b34fb");
    private final BluetoothGattService writeService = service("0000ffe5-0000-1000-8000-00805f9b34fb");
    private final BluetoothGattCharacteristic notifyChar = new BluetoothGattCharacteristic(
            UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb"),
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    private final BluetoothGattDescriptor clientConfig = new BluetoothGattDescriptor(
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
            BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);

    private BluetoothGatt gatt;
    private boolean unreachable;
    private boolean refuseAuth;
    private byte[] sessionKey;
    private boolean authorised;
    private String lastDoorCommand;
    private int sequence;

    private StandInLock(String mac, String authCode, byte[] secretKey) {
        this.mac = mac;
        this.authCode = authCode.getBytes(StandardCharsets.ISO_8859_1);
        this.secretKey = secretKey;
        notifyChar.addDescriptor(clientConfig);
        notifyService.addCharacteristic(notifyChar);
        // the app sets the value right before each write: that is where the lock receives the frame
        writeService.addCharacteristic(new BluetoothGattCharacteristic(
                UUID.fromString("0000ffe9-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                final byte[] frame = value == null ? null : value.clone();
                main.post(() -> received(frame));
                return super.setValue(value);
            }
        });
    }

    public static StandInLock install(Context context, String mac, String authCode, byte[] secretKey) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        StandInLock lock = new StandInLock(mac, authCode, secretKey);
        shadowOf(adapter.getRemoteDevice(mac)).setGattConnectionInterceptor(lock::onConnect);
        return lock;
    }

    /** Later connection attempts get no answer. */
    public StandInLock unreachable() {
        unreachable = true;
        return this;
    }

    /** Answers every first auth with a refusal. */
    public StandInLock refuseAuth() {
        refuseAuth = true;
        return this;
    }

    /** "unlock" or "lock": the last door command carried out, or null. */
    public String lastDoorCommand() {
        return lastDoorCommand;
    }

    private static BluetoothGattService service(String uuid) {
        return new BluetoothGattService(UUID.fromString(uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
    }

    private void onConnect(BluetoothGatt newGatt) {
        if (unreachable) {
            return;
        }
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        shadow.addDiscoverableService(notifyService);
        shadow.addDiscoverableService(writeService);
        shadow.allowCharacteristicNotification(notifyChar);
        clientConfig.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        gatt = newGatt;
        sessionKey = null;
        authorised = false;
        main.post(() -> {
            if (newGatt == gatt && !shadow.isClosed()) {
                shadow.notifyConnection(mac);
            }
        });
    }

    private void received(byte[] written) {
        byte[] frame = written == null ? null : CryptoEngine.getInstance().decrypt(written, secretKey, NO_IV, 0, written.length);
        if (frame == null || frame.length < 4 || frame[0] != (byte) 0xfb || frame[frame.length - 1] != crc(frame)) {
            return;
        }
        byte[] data = Arrays.copyOfRange(frame, 3, frame.length - 1);
        switch (frame[2]) {
            case 0x31:
                if (refuseAuth || !Arrays.equals(data, authCode)) {
                    reply(0x31, 0x00);
                    return;
                }
                sessionKey = new byte[8];
                new Random().nextBytes(sessionKey);
                byte[] ok = new byte[9];
                ok[0] = 0x01;
                for (int i = 0; i < 8; i++) {
                    ok[i + 1] = (byte) (sessionKey[i] ^ 0x5a);
                }
                reply(0x31, ok);
                return;
            case 0x32:
                authorised = sessionKey != null && Arrays.equals(data, sessionKey);
                reply(0x32, authorised ? 0x01 : 0x00);
                return;
            case 0x35:
                if (authorised && data.length == 1 && (data[0] == 0x51 || data[0] == 0x71)) {
                    lastDoorCommand = data[0] == 0x51 ? "unlock" : "lock";
                    reply(0x35, 0x11);
                } else {
                    reply(0x35, 0x00);
                }
                return;
            default:
        }
    }

    private void reply(int cmd, int result) {
        reply(cmd, new byte[]{(byte) result});
    }

    private void reply(int cmd, byte[] data) {
        if (gatt == null || !shadowOf(gatt).isConnected()
                || !Arrays.equals(clientConfig.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            return;
        }
        byte[] frame = new byte[data.length + 4];
        frame[0] = (byte) 0xfb;
        frame[1] = (byte) (((sequence++ << 4) & 0xf0) | ((2 + data.length) & 0xf));
        frame[2] = (byte) cmd;
        System.arraycopy(data, 0, frame, 3, data.length);
        frame[frame.length - 1] = crc(frame);
        byte[] encrypted = CryptoEngine.getInstance().encrypt(frame, secretKey, NO_IV, 0, frame.length);
        notifyChar.setValue(Arrays.copyOf(encrypted, encrypted.length + 4));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notifyChar);
    }

    private static byte crc(byte[] frame) {
        byte crc = 0;
        for (int i = 1; i < frame.length - 1; i++) {
            crc = (byte) (crc ^ frame[i]);
        }
        return crc;
    }
}
