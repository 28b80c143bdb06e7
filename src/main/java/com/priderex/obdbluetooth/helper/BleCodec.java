/*
 * Builds and parses the 0xfb frames described below, encrypting each outgoing frame and decrypting
 * each incoming one through CryptoEngine. encode maps request codes to wire command codes, packs
 * the sequence and length into the second byte, appends the XOR checksum and encrypts. decode
 * drops the last four bytes, decrypts and checks the rest, then dispatches on the command byte.
 * Status and position replies are parsed by the nested CombinedStatus and PositionData, which read
 * fields from one shared ByteBuffer in a fixed order, so each reader must consume exactly its
 * bytes before the next starts. nextSequence keeps the sequence inside the 4-bit field.
 */
package com.priderex.obdbluetooth.helper;

import android.content.Context;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * 协议 字节序：大字节序
 * <p>
 * | 0Xfb 帧标识 |  长度   | 命令码 |帧数据| CRC | | 1 byte    | 1 byte | 1 byte |  --- |1 bytes|
 * <p>
 * 0Xfb 帧标识
 * <p>
 * 长度 低 4 位：命令码 + 帧数据 + CRC 的长度，高 4 位：序号
 * <p>
 * 命令码
 * <p>
 * 帧数据
 * <p>
 * CRC 所有字节（除帧起始标志 0Xfb 和 最后的 CRC）的校验码的异或和
 */
public class BleCodec implements BleProtocol {
    private static final String TAG = "BleHelper";
    private static byte[] DEFAULT_KEY;
    private static byte[] DEFAULT_IV;
    private Context context;
    private byte[] key;

    public BleCodec(Context context, byte[] key) {
        super();
        this.context = context;
        // A null key falls back to DEFAULT_KEY, so key is never null after construction; the same
        // key serves both encrypt and decrypt.
        this.key = key == null ? DEFAULT_KEY : key;
    }

    static {
        DEFAULT_KEY = "".getBytes(Charset.forName("utf-8"));
        DEFAULT_IV = "".getBytes(Charset.forName("utf-8"));
    }

    /**
     * Thin wrapper over the shared CryptoEngine instance; parseResponse turns a null return into
     * an illegal-frame result.
     */
    public byte[] decrypt(byte[] data, byte[] key, byte[] iv, int offset, int length) {
        return CryptoEngine.getInstance().decrypt(data, key, iv, offset, length);
    }


    /**
     * Works on the encrypted frame without the four trailing bytes that decode strips off. Every
     * rejected input comes back as ILLEGAL_DATA with an empty description rather than null; a body
     * too short for its fields throws BufferUnderflowException, which decode catches.
     */
    private BleCommandResult parseResponse(byte[] data) {
        BleCommandResult result = new BleCommandResult();
        data = decrypt(data, key, DEFAULT_IV, 0, data.length);
        if (data == null) {
            result.setCommandType(BleCommandResult.CommandType.ILLEGAL_DATA);
            result.setCommandDesc("");
            return result;
        }
        // After decryption a frame needs start flag, length byte, command code and checksum, four
        // bytes at least, and must begin with 0xfb.
        if (data.length < 4 || data[0] != (byte) 0xfb) {
            result.setCommandType(BleCommandResult.CommandType.ILLEGAL_DATA);
            result.setCommandDesc("");
            return result;
        }
        // XOR of every byte between the start flag and the checksum, the same range encode covers;
        // e.g. for fb 21 31 10 the check is 0x21 ^ 0x31 = 0x10, which matches.
        byte crc = 0;
        for (int i = 1; i < data.length - 1; i++) {
            crc = (byte) (data[i] ^ crc);
        }
        if (data[data.length - 1] != crc) {
            result.setCommandType(BleCommandResult.CommandType.ILLEGAL_DATA);
            result.setCommandDesc("");
            return result;
        }
        // Raw data is stored before dispatch, so unknown command codes also keep the decrypted
        // frame; decode extends it with the trailer only for results that are not ILLEGAL_DATA.
        result.setRawData(data);
        ByteBuffer buffer = ByteBuffer.wrap(data);
        // Skips the start flag and the length/sequence byte; neither the length nibble nor the
        // sequence is compared with the frame size.
        buffer.position(2);
        int cmdType = buffer.get() & 0xff;
        switch (cmdType) {
            case 0x31:
                result.setCommandType(BleCommandResult.CommandType.AUTH);
                result.setCommandDesc("");
                // Reply byte 0x01 means success, and only then are eight key bytes read after it.
                int authResult = buffer.get();
                if (authResult == 0x01) {
                    result.setSuccess(true);
                    result.setMessage("首次授权成功");
                    byte[] zoneKey = new byte[8];
                    buffer.get(zoneKey);
                    for (int i = 0; i < zoneKey.length; i++) {
                        // XOR with 0xffffffa5 and then 0xffffffff leaves, in the low byte kept by
                        // the cast, a XOR with 0x5a; e.g. a received 0x00 becomes 0x5a and 0xff
                        // becomes 0xa5.
                        zoneKey[i] = (byte) (zoneKey[i] ^ 0xffffffa5 ^ 0xffffffff);
                    }
                    result.setAuthKey(zoneKey);
                } else {
                    result.setSuccess(false);
                    result.setMessage("");
                }
                break;
            case 0x32:
                result.setCommandType(BleCommandResult.CommandType.SECOND_AUTH);
                result.setCommandDesc("");
                int secondAuthResult = buffer.get();
                if (secondAuthResult == 0x01) {
                    result.setSuccess(true);
                    result.setMessage("二次鉴权成功");
                } else {
                    result.setSuccess(false);
                    result.setMessage("");
                }
                break;
            case 0x34:
                result.setCommandType(BleCommandResult.CommandType.STATUS_QUERY);
                result.setCommandDesc("");
                CombinedStatus stat = new CombinedStatus();
                // Consumes four flag bytes plus either one or seven extra-status bytes; the
                // decoded values reach the caller only as text via toString.
                stat.decode(buffer);
                result.setCommandType(BleCommandResult.CommandType.STATUS_QUERY);
                result.setSuccess(true);
                result.setMessage(stat.toString());
                break;
            case 0x35:
                result.setCommandType(BleCommandResult.CommandType.DOOR_OPERATION);
                result.setCommandDesc("");
                int ctlResult = buffer.get();
                // Door-operation success is signalled by 0x11, not by 0x01 as in the auth replies.
                if (ctlResult == 0x11) {
                    result.setSuccess(true);
                    result.setMessage("");
                } else {
                    result.setSuccess(false);
                    result.setMessage("");
                }
                break;
            case 0x37:
                result.setCommandType(BleCommandResult.CommandType.POSITION_QUERY);
                result.setCommandDesc("");
                PositionData pos = new PositionData();
                pos.decode(buffer);
                result.setMessage(pos.toString());
                result.setSuccess(true);
                break;
            case 0x50:
                // Unsolicited status report with the same body layout as the 0x34 reply.
                CombinedStatus reportedStatus = new CombinedStatus();
                reportedStatus.decode(buffer);
                result.setCommandType(BleCommandResult.CommandType.STATUS_REPORT);
                result.setSuccess(true);
                result.setMessage(reportedStatus.toString());
                break;
            case 0x51:
                // Reported as ILLEGAL_DATA although success is true, so decode does not append the
                // trailer to its raw data.
                result.setCommandType(BleCommandResult.CommandType.ILLEGAL_DATA);
                result.setMessage("");
                result.setSuccess(true);
                break;
            case 0x36:
                // Unsolicited position report, decoded with the same layout as the 0x37 reply.
                result.setCommandType(BleCommandResult.CommandType.POSITION_REPORT);
                result.setCommandDesc("位置主动上传");
                PositionData posUp = new PositionData();
                posUp.decode(buffer);
                result.setMessage(posUp.toString());
                result.setSuccess(true);
                break;
            default:
                // Any other command code yields ILLEGAL_DATA with success false.
                result.setCommandType(BleCommandResult.CommandType.ILLEGAL_DATA);
                result.setMessage("");
                result.setSuccess(false);
                break;
        }
        return result;
    }

    /**
     * Shared rejection result for input too short to hold the trailer or whose body runs out
     * mid-field.
     */
    private static BleCommandResult illegalData() {
        BleCommandResult result = new BleCommandResult();
        result.setCommandType(BleCommandResult.CommandType.ILLEGAL_DATA);
        result.setCommandDesc("");
        result.setMessage("");
        result.setSuccess(false);
        return result;
    }

    @Override
    public BleCommandResult decode(byte[] data) {
        // The last four bytes are a trailer kept outside the decrypted part, so anything shorter
        // cannot hold one.
        if (data == null || data.length < 4) {
            return illegalData();
        }
        BleCommandResult result;
        try {
            // Only the part before the trailer is decrypted and parsed.
            result = parseResponse(Arrays.copyOfRange(data, 0, data.length - 4));
        } catch (BufferUnderflowException e) {
            return illegalData();
        }
        if (result != null && result.getCommandType() != BleCommandResult.CommandType.ILLEGAL_DATA) {
            // Re-attaches the untouched four-byte trailer after the decrypted frame; e.g. a body
            // that decrypts to a 6-byte frame gives 10 bytes of raw data.
            byte[] fullFrame = new byte[result.getRawData().length + 4];
            System.arraycopy(result.getRawData(), 0, fullFrame, 0, result.getRawData().length);
            System.arraycopy(data, data.length - 4, fullFrame, fullFrame.length - 4, 4);
            result.setRawData(fullFrame);
        }
        return result;
    }

    public byte[] encrypt(byte[] data, byte[] key, byte[] iv, int offset, int length) {
        return CryptoEngine.getInstance().encrypt(data, key, iv, offset, length);
    }

    @Override
    public byte[] encode(int cmdType, byte[] payload, int sequence) {
        // Translates request codes to wire command codes: 0x01 to 0x31, 0x02 to 0x32, 0x0a to
        // 0x35, and 0x0b to the marker 255; any other value is sent as given.
        if (cmdType == 0x01)
            cmdType = 0x31;//AUTH
        else if (cmdType == 0x02)
            cmdType = 0x32;//SECOND_AUTH
        else if (cmdType == 0x0a)
            cmdType = 0x35;//DOOR_OPERATION
        else if (cmdType == 0x0b)
            cmdType = 255;//sent as DOOR_OPERATION with another payload
        // Both door commands ignore the caller's payload: 0x35 always sends 0x51 and the 255
        // marker sends 0x71.
        if (cmdType == 0x35) {
            payload = new byte[]{0x51};
        } else if (cmdType == 255) {
            payload = new byte[]{0x71};
        }
        int dataLen = 0;
        if (payload == null) {
            dataLen = 0;
        } else {
            dataLen = payload.length;
        }
        // Start flag, length byte, command code and checksum add four bytes to the payload.
        byte[] dataPack = new byte[dataLen + 4];
        ByteBuffer buffer = ByteBuffer.wrap(dataPack);
        buffer.put((byte) 0xfb);
        // High nibble is the sequence, low nibble counts command code, payload and checksum; e.g.
        // sequence 3 with a one-byte payload gives 0x33. Both are cut to four bits, so sequence 17
        // goes out as 1 and a payload of 14 bytes or more wraps the length nibble.
        buffer.put((byte) (((sequence << 4) & 0xf0) | ((2 + dataLen) & 0xf)));
        // The 255 marker goes out as command 0x35; only its payload tells it apart.
        buffer.put((byte) (cmdType == 0xff ? 0x35 : cmdType));
        if (payload != null) {
            buffer.put(payload);
        }
        byte crc = 0;
        // The checksum slot is still zero and the loop stops before it, so the XOR runs from the
        // length byte through the last payload byte, the same range parseResponse checks.
        for (int i = 1; i < dataPack.length - 1; i++) {
            crc = (byte) (dataPack[i] ^ crc);
        }
        buffer.put(crc);
        // The whole frame, start flag included, is encrypted; decode decrypts before looking for
        // 0xfb.
        return encrypt(dataPack, key, DEFAULT_IV, 0, dataPack.length);

    }

    @Override
    public int nextSequence(int sequence) {
        // Counts 0 to 15 and wraps, matching the 4-bit field; 15 returns 0.
        return (++sequence) & 0xf;
    }

    /**
     * Eleven-byte position body: two 4-byte coordinates, a 1-byte speed and a 2-byte direction
     * word.
     */
    private static class PositionData {
        private short direction;
        private byte located;
        private double lat;
        private double lng;
        private double speed;

        public PositionData() {
            super();
        }

        @Override
        public String toString() {
            return "PositionData{" +
                    "lat=" + lat +
                    ", lng=" + lng +
                    ", speed=" + speed +
                    ", direction=" + direction +
                    ", located=" + located +
                    '}';
        }

        /**
         * The low 31 bits hold whole degrees times 10^7 plus a remainder read as minutes scaled by
         * 10^5; e.g. 0x80000000 | 311234567 gives 31 + 1234567 / 6000000 = 31.2058. A clear top
         * bit makes the result negative, a set top bit positive.
         */
        private double decodeCoordinate(int value) {
            double coord = 0;
            long masked = value & 0x7fffffffL;
            coord = masked / 10000000L + (masked % 10000000L) / (60.0d * 100000L);
            // the sign comes from the top bit of the raw value
            coord *= (byte) (1 & (value >> 31)) == 0 ? -1 : 1;
            return coord;
        }

        public void decode(ByteBuffer buffer) {
            int value;
            this.lat = decodeCoordinate(buffer.getInt());
            this.lng = decodeCoordinate(buffer.getInt());
            // Speed is read unsigned, 0 to 255.
            speed = buffer.get() & (0xff);
            value = buffer.getShort();
            // Low 15 bits are the direction; a set top bit yields located 0, a clear one yields 1.
            direction = (short) (value & 0x7fff);
            located = (byte) ((1 & (value >> 15)) == 0x1 ? 0 : 1);
        }
    }

    /**
     * Optional trailing block of a status body.
     */
    private static class StatusExtra {
        private Long uptime;
        private Integer mileage;
        private Short mode;

        public StatusExtra() {
            super();
        }

        @Override
        public String toString() {
            // Fields are joined without separators, and unset ones print as null.
            return "" + mode + "" + uptime + "" + mileage + "}";
        }

        public void decode(ByteBuffer buffer) {
            int value = buffer.get();
            // A set top bit means no extra data follows: only this byte is consumed and all three
            // fields stay null.
            if ((1 & (value >> 7)) == 1)
                return;
            mode = (short) (value & 0x7f);
            // Uptime is read as unsigned 32-bit and mileage as unsigned 16-bit, so neither turns
            // negative.
            uptime = (buffer.getInt() & 0xffffffffL);
            mileage = (buffer.getShort() & 0xffff);
        }
    }

    /**
     * Status flags packed in one 4-byte word; every field holds 0 or 1.
     */
    private static class VehStatus {
        private byte brakeSta;
        private byte chargeSta;
        private byte doorLocked;
        private byte fenceIn;
        private byte fenceOut;
        private byte fort;
        private byte fortExtra;
        private byte gpsFault;
        private byte illStartup;
        private byte lfdOpened;
        private byte lightSta;
        private byte lowVoltage;
        private byte lrdOpened;
        private byte overspeed;
        private byte powerOff;
        private byte rfdOpened;
        private byte rrdOpened;
        private byte standbyBat;
        private byte tcOpened;
        private byte theft;
        private byte theftExtra;
        private byte trunkOpened;

        public VehStatus() {
            super();
        }

        @Override
        public String toString() {
            return "VehStatus{" + "gpsFault=" + gpsFault +
                    ", standbyBat=" + standbyBat +
                    ", trunkOpened=" + trunkOpened +
                    ", doorLocked=" + doorLocked +
                    ", rfdOpened=" + rfdOpened +
                    ", rrdOpened=" + rrdOpened +
                    ", lfdOpened=" + lfdOpened +
                    ", lrdOpened=" + lrdOpened +
                    ", tcOpened=" + tcOpened +
                    ", fort=" + fort +
                    "" + fortExtra +
                    ", brakeSta=" + brakeSta +
                    ", lightSta=" + lightSta +
                    ", chargeSta=" + chargeSta +
                    ", lowVoltage=" + lowVoltage +
                    ", powerOff=" + powerOff +
                    ", theft=" + theft +
                    "" + theftExtra +
                    ", overspeed=" + overspeed +
                    ", illStartup=" + illStartup +
                    ", fenceIn=" + fenceIn +
                    ", fenceOut=" + fenceOut + '}';
        }

        private void decodeFlags(long word32) {
            // ByteBuffer reads big-endian, so the first received byte sits in bits 24 to 31 and is
            // decoded first; bits not listed below are ignored.
            byte word8 = (byte) ((word32 >> 24) & 0xff);
            trunkOpened = extractBit(word8, 0, true);
            rrdOpened = extractBit(word8, 1, true);
            lrdOpened = extractBit(word8, 2, true);
            rfdOpened = extractBit(word8, 3, true);
            lfdOpened = extractBit(word8, 4, true);
            tcOpened = extractBit(word8, 5, true);

            word8 = (byte) ((word32 >> 16) & 0xff);
            gpsFault = extractBit(word8, 0, true);
            standbyBat = extractBit(word8, 1, true);

            word8 = (byte) ((word32 >> 8) & 0xff);
            doorLocked = extractBit(word8, 0, true);
            fort = extractBit(word8, 1, true);
            fortExtra = extractBit(word8, 2, true);
            brakeSta = extractBit(word8, 3, true);
            lightSta = extractBit(word8, 4, true);
            chargeSta = extractBit(word8, 5, true);

            word8 = (byte) (word32 & 0xff);
            theft = extractBit(word8, 0, true);
            theftExtra = extractBit(word8, 1, true);
            overspeed = extractBit(word8, 2, true);
            illStartup = extractBit(word8, 3, true);
            fenceIn = extractBit(word8, 4, true);

            lowVoltage = extractBit(word8, 5, true);
            powerOff = extractBit(word8, 6, true);
            fenceOut = extractBit(word8, 7, true);
        }

        public void decode(ByteBuffer buffer) {
            // Masked to an unsigned long so the shifts in decodeFlags see the bit pattern as sent.
            long val = buffer.getInt() & 0xffffffffL;
            decodeFlags(val);
        }

        /**
         * With invert true, as in every call here, a cleared bit gives 1 and a set bit 0; e.g. src
         * 0b10 at pos 1 reads 1 and returns 0.
         */
        private byte extractBit(byte src, int pos, boolean invert) {
            byte bit = (byte) (1 & (src >> pos));
            if (invert) {
                bit = (byte) (bit != 0 ? 0 : 1);
            }
            return bit;
        }
    }

    /**
     * Status body: the vehicle flag word followed by the optional extra block.
     */
    private static class CombinedStatus {
        private StatusExtra extraStatus;
        private VehStatus vehStatus;

        public CombinedStatus() {
            super();
            this.vehStatus = new VehStatus();
            this.extraStatus = new StatusExtra();
        }

        @Override
        public String toString() {
            return "Status{" +
                    "vehStatus=" + vehStatus +
                    "" + extraStatus +
                    '}';
        }

        /**
         * Order matters because both read from the same buffer position: flags first, then the
         * extra block.
         */
        public void decode(ByteBuffer buffer) {
            this.vehStatus.decode(buffer);
            extraStatus.decode(buffer);
        }
    }
}
