/*
 * Builds and checks encrypted door-lock frames. buildFrame assembles the plain frame and encrypts
 * it whole with CryptoEngine. parseFrame decrypts first, rejects frames that fail the head, size
 * or checksum test, then maps the command code onto a BleCommandResult. Both rely on crc, which
 * skips the head and the last byte, so the same routine serves for building and verifying. Key and
 * IV must match the device's, since a wrong pair makes decryption return null or bytes that fail
 * the checks.
 */
package com.priderex.obdbluetooth.helper;

import android.content.Context;

import java.util.Arrays;

/**
 * 带密钥协议（设备类型 1、3）的帧，格式同 BleCodec：
 * 0xFB | 高 4 位序号、低 4 位长度 | 命令码 | 帧数据 | CRC（除 0xFB 外各字节异或），整帧用 CryptoEngine 加密。
 * <p>
 * 命令码即 App 的指令号：0x01 首次鉴权（鉴权码），0x02 二次鉴权（首次鉴权应答中的 8 字节密钥），0x0A 开门，0x0B 锁门。
 * 设备以同一命令码应答，帧数据首字节 0x01 为成功，首次鉴权成功时其后跟 8 字节密钥。
 * 设备另发：0x05 状态查询应答，0x07 状态上报，0x08 位置上报，0x09 位置查询应答。
 */
public class BleFrameCrypto {

    private static final byte FRAME_HEAD = (byte) 0xfb;
    private static final byte RESULT_OK = 0x01;
    private static final int KEY_LENGTH = 8;

    public static byte[] buildFrame(int cmd, byte[] payload, byte[] key, byte[] iv, int sn) {
        int dataLen = payload == null ? 0 : payload.length;
        // There are four fixed bytes: head, sequence/length, command and CRC. An 8-byte payload
        // gives a 12-byte frame, which PKCS5 padding turns into 16 encrypted bytes.
        byte[] frame = new byte[dataLen + 4];
        frame[0] = FRAME_HEAD;
        // Only the low 4 bits of sn and of 2 + payload length are kept. sn 3 with 8 payload bytes
        // gives 0x3A, while a 14-byte payload gives a length nibble of 0.
        frame[1] = (byte) (((sn << 4) & 0xf0) | ((2 + dataLen) & 0xf));
        frame[2] = (byte) cmd;
        if (payload != null) {
            System.arraycopy(payload, 0, frame, 3, dataLen);
        }
        // The last byte is still 0 here, but crc never reads it.
        frame[frame.length - 1] = crc(frame);
        return CryptoEngine.getInstance().encrypt(frame, key, iv, 0, frame.length);
    }

    public static BleCommandResult parseFrame(byte[] data, byte[] key, byte[] iv, Context context) {
        BleCommandResult result = new BleCommandResult();
        result.setCommandType(BleCommandResult.CommandType.ILLEGAL_DATA);
        result.setCommandDesc("");
        result.setMessage("");
        byte[] frame = CryptoEngine.getInstance().decrypt(data, key, iv, 0, data.length);
        // A null from a failed decrypt, a frame under 4 bytes, a wrong head or a checksum mismatch
        // all return the ILLEGAL_DATA result with success false.
        if (frame == null || frame.length < 4 || frame[0] != FRAME_HEAD || frame[frame.length - 1] != crc(frame)) {
            return result;
        }
        // The result byte exists only when there is at least one payload byte, so a 4-byte frame
        // counts as failed.
        boolean ok = frame.length > 4 && frame[3] == RESULT_OK;
        // Hex of everything between the command code and the CRC, including the result byte.
        String payloadHex = BleKeyHelper.toHexString(Arrays.copyOfRange(frame, 3, frame.length - 1));
        switch (frame[2]) {
            case 0x01:
                result.setCommandType(BleCommandResult.CommandType.AUTH);
                // A successful first auth needs 13 bytes: head, length, command, result, 8 key
                // bytes and CRC. A shorter success reply is treated as failure and yields no key.
                ok = ok && frame.length >= 4 + 1 + KEY_LENGTH;
                if (ok) {
                    result.setAuthKey(Arrays.copyOfRange(frame, 4, 4 + KEY_LENGTH));
                    result.setMessage("首次鉴权成功");
                }
                break;
            case 0x02:
                result.setCommandType(BleCommandResult.CommandType.SECOND_AUTH);
                result.setMessage(ok ? "二次鉴权成功" : "");
                break;
            case 0x0a:
                result.setCommandType(BleCommandResult.CommandType.OPEN_DOOR_RES);
                result.setMessage(ok ? "开门成功" : "开门失败");
                break;
            case 0x0b:
                result.setCommandType(BleCommandResult.CommandType.LOCK_DOOR_RES);
                result.setMessage(ok ? "锁门成功" : "锁门失败");
                break;
            case 0x05:
                result.setCommandType(BleCommandResult.CommandType.STATUS_QUERY);
                // Query and report frames carry data rather than a result byte, so they always
                // count as successful and their message is the payload hex.
                ok = true;
                result.setMessage(payloadHex);
                break;
            case 0x07:
                result.setCommandType(BleCommandResult.CommandType.STATUS_REPORT);
                ok = true;
                result.setMessage(payloadHex);
                break;
            case 0x08:
                result.setCommandType(BleCommandResult.CommandType.POSITION_REPORT);
                ok = true;
                result.setMessage(payloadHex);
                break;
            case 0x09:
                result.setCommandType(BleCommandResult.CommandType.POSITION_QUERY);
                ok = true;
                result.setMessage(payloadHex);
                break;
            default:
                // Unknown command codes keep ILLEGAL_DATA, success false and no rawData.
                return result;
        }
        result.setSuccess(ok);
        result.setRawData(frame);
        return result;
    }

    private static byte crc(byte[] frame) {
        byte crc = 0;
        // XOR of bytes 1 through length-2. For the frame FB 13 0A 01 crc, the value is 0x13 ^ 0x0A
        // ^ 0x01 = 0x18.
        for (int i = 1; i < frame.length - 1; i++) {
            crc = (byte) (crc ^ frame[i]);
        }
        return crc;
    }
}
