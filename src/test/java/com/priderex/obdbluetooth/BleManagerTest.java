/*
 * Exercises BleManager against a StandInLock installed under one MAC, with callbacks run by idling
 * the main looper. The first test connects, finds the notify and write characteristics in the
 * returned profile, and subscribes so each notification is decoded into reply. It then sends auth,
 * second-auth and door commands encoded by BleCodec with the shared key, and each send checks that
 * the write succeeded. The second test makes the lock unreachable and checks that connect gives up
 * only after every attempt has timed out.
 */
package com.priderex.obdbluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.priderex.obdbluetooth.connect.options.BleConnectOptions;
import com.priderex.obdbluetooth.connect.response.NotifyCallback;
import com.priderex.obdbluetooth.helper.BleCodec;
import com.priderex.obdbluetooth.helper.BleCommandResult;
import com.priderex.obdbluetooth.helper.BleKeyHelper;
import com.priderex.obdbluetooth.model.BleGattProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import standin.lock.StandInLock;

@RunWith(RobolectricTestRunner.class)
public class BleManagerTest {

    private static final String MAC = "AA:BB:CC:DD:EE:01";
    private static final byte[] KEY = BleKeyHelper.hexToBytes("00112233445566778899AABBCCDDEEFF");
    private static final UUID NOTIFY_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE_SERVICE = UUID.fromString("0000ffe5-0000-1000-8000-00805f9b34fb");

    private final Application app = RuntimeEnvironment.getApplication();
    private final BleCodec codec = new BleCodec(app, KEY);
    /**
     * Filled in by callbacks: index 0 holds the profile from connect, index 1 the latest response
     * code.
     */
    private final Object[] last = new Object[2];
    private BleCommandResult reply;
    /**
     * Incremented on each send, so every frame carries its own sequence number.
     */
    private int sequence;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void send(BleManager ble, UUID writeChar, int cmd, byte[] payload) {
        // The write callback stores its code in last[1]; after idling, 0 is required.
        ble.write(MAC, WRITE_SERVICE, writeChar, codec.encode(cmd, payload, sequence++), code -> last[1] = code);
        idle();
        assertEquals(0, last[1]);
    }

    @Test
    public void authorisesAndUnlocksThroughTheLock() {
        StandInLock lock = StandInLock.install(app, MAC, "123456", KEY);
        BleManager ble = BleManager.getInstance(app);
        ble.connect(MAC, new BleConnectOptions.Builder().build(), (code, profile) -> last[0] = profile);
        idle();
        BleGattProfile profile = (BleGattProfile) last[0];
        assertTrue(ble.isConnected(MAC));
        UUID notifyChar = profile.getService(NOTIFY_SERVICE).getCharacters().get(0).getUuid();
        UUID writeChar = profile.getService(WRITE_SERVICE).getCharacters().get(0).getUuid();
        ble.subscribe(MAC, NOTIFY_SERVICE, notifyChar, new NotifyCallback() {
            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                reply = codec.decode(value);
            }

            @Override
            public void onResponse(int code) {
                last[1] = code;
            }
        });
        idle();
        assertEquals(0, last[1]);

        // Command 1 sends the auth code, and its reply carries a key that command 2 sends back for
        // the second auth; command 10 with no payload then makes the lock record unlock.
        send(ble, writeChar, 1, "123456".getBytes());
        assertEquals(BleCommandResult.CommandType.AUTH, reply.getCommandType());
        assertTrue(reply.isSuccess());
        send(ble, writeChar, 2, reply.getAuthKey());
        assertEquals(BleCommandResult.CommandType.SECOND_AUTH, reply.getCommandType());
        assertTrue(reply.isSuccess());
        send(ble, writeChar, 10, null);
        assertEquals(BleCommandResult.CommandType.DOOR_OPERATION, reply.getCommandType());
        assertTrue(reply.isSuccess());
        assertEquals("unlock", lock.lastDoorCommand());

        ble.disconnect(MAC);
        assertFalse(ble.isConnected(MAC));
    }

    @Test
    public void anUnreachableLockFailsAfterEachRetryTimesOut() {
        StandInLock.install(app, MAC, "123456", KEY).unreachable();
        // A 1000 ms timeout with 2 retries makes three attempts, so the callback should fire near
        // 3000 ms: nothing at 2900 ms, then by 3100 ms a null profile with code -7, and three GATT
        // objects created for the device.
        BleConnectOptions options = new BleConnectOptions.Builder().setConnectTimeout(1000).setConnectRetry(2).build();
        last[0] = "pending";
        BleManager.getInstance(app).connect(MAC, options, (code, profile) -> {
            last[0] = profile;
            last[1] = code;
        });
        shadowOf(Looper.getMainLooper()).idleFor(2900, TimeUnit.MILLISECONDS);
        assertEquals("pending", last[0]);
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertNull(last[0]);
        assertEquals(-7, last[1]);
        assertEquals(3, shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)).getBluetoothGatts().size());
    }
}
