/*
 * Checks BleCodec in both directions. Output of encode is decrypted with the same key and compared
 * byte for byte. Decode is given frames that the codec or CryptoEngine encrypted, with
 * notification padding added.
 */
package com.priderex.obdbluetooth.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class BleCodecTest {

    private static final byte[] KEY = BleKeyHelper.hexToBytes("00112233445566778899AABBCCDDEEFF");
    private final BleCodec codec = new BleCodec(null, KEY);

    private static byte[] plain(byte[] written) {
        return CryptoEngine.getInstance().decrypt(written, KEY, new byte[0], 0, written.length);
    }

    /** A notification: the encrypted frame and 4 trailing bytes. */
    private static byte[] notification(byte[] encrypted) {
        byte[] value = Arrays.copyOf(encrypted, encrypted.length + 4);
        value[value.length - 1] = 0x7f;
        return value;
    }

    @Test
    public void encodesCommandsAndReadsTheKeyFromAnAuthReply() {
        // Header 0x08 is sequence 0 with length 8 (command, six code bytes, CRC). Command 1 goes
        // out as 0x31. The CRC 0x3e is the XOR of every byte between 0xfb and the CRC.
        assertArrayEquals(new byte[]{(byte) 0xfb, 0x08, 0x31, '1', '2', '3', '4', '5', '6', 0x3e},
                plain(codec.encode(1, "123456".getBytes(), 0)));
        // Command 11 becomes 0x35 0x71. Header 0x23 holds sequence 2 in the high nibble and length
        // 3, and the CRC is 0x23^0x35^0x71 = 0x67.
        assertArrayEquals(new byte[]{(byte) 0xfb, 0x23, 0x35, 0x71, 0x67}, plain(codec.encode(11, null, 2)));

        // the lock's AUTH reply: result 01, then its key XOR 0x5A
        byte[] key = {1, 2, 3, 4, 5, 6, 7, 8};
        byte[] payload = new byte[9];
        payload[0] = 0x01;
        for (int i = 0; i < 8; i++) {
            payload[i + 1] = (byte) (key[i] ^ 0x5a);
        }
        BleCommandResult result = codec.decode(notification(codec.encode(1, payload, 3)));
        assertEquals(BleCommandResult.CommandType.AUTH, result.getCommandType());
        assertTrue(result.isSuccess());
        assertArrayEquals(key, result.getAuthKey());
        assertEquals(0x7f, result.getRawData()[result.getRawData().length - 1]);
    }

    @Test
    public void dropsAFrameWithABadCrc() {
        // The correct CRC here would be 0x03^0x35^0x11 = 0x27, so 0x26 makes decode report
        // ILLEGAL_DATA.
        byte[] frame = {(byte) 0xfb, 0x03, 0x35, 0x11, 0x26};
        byte[] encrypted = CryptoEngine.getInstance().encrypt(frame, KEY, new byte[0], 0, frame.length);
        assertEquals(BleCommandResult.CommandType.ILLEGAL_DATA, codec.decode(notification(encrypted)).getCommandType());
    }
}
