/*
 * Implements the same BleProtocol as BleCodec but hands frame building and parsing, with its key
 * and DEFAULT_IV, to BleFrameCrypto. decode strips a four-byte trailer before parsing and
 * re-attaches it to the raw data of any result that is not ILLEGAL_DATA; encode passes its
 * arguments straight through.
 */
package com.priderex.obdbluetooth.helper;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Arrays;

public class BleKeyedCodec implements BleProtocol {

    private static byte[] DEFAULT_KEY = "".getBytes(Charset.forName("utf-8"));
    private static byte[] DEFAULT_IV = "".getBytes(Charset.forName("utf-8"));
    private Context context;
    private byte[] key;

    public BleKeyedCodec(Context context, byte[] key) {
        this.context = context;
        // A null key falls back to DEFAULT_KEY.
        this.key = key == null ? DEFAULT_KEY : key;
    }

    @Override
    public BleCommandResult decode(byte[] data) {
        if (data == null || data.length < 4) {
            BleCommandResult illegal = new BleCommandResult();
            illegal.setCommandType(BleCommandResult.CommandType.ILLEGAL_DATA);
            illegal.setCommandDesc("");
            illegal.setMessage("");
            illegal.setSuccess(false);
            return illegal;
        }
        BleCommandResult result = BleFrameCrypto.parseFrame(Arrays.copyOfRange(data, 0, data.length - 4), key, DEFAULT_IV, context);
        if (result != null && result.getCommandType() != BleCommandResult.CommandType.ILLEGAL_DATA) {
            byte[] fullFrame = new byte[result.getRawData().length + 4];
            System.arraycopy(result.getRawData(), 0, fullFrame, 0, result.getRawData().length);
            System.arraycopy(data, data.length - 4, fullFrame, fullFrame.length - 4, 4);
            result.setRawData(fullFrame);
        }
        return result;
    }

    @Override
    public byte[] encode(int cmd, byte[] payload, int sn) {
        return BleFrameCrypto.buildFrame(cmd, payload, key, DEFAULT_IV, sn);
    }

    @Override
    public int nextSequence(int sequence) {
        // Counts 0 to 14 and wraps, unlike BleCodec's 0 to 15; e.g. 13 returns 14, and 14 returns
        // 0.
        return (++sequence) >= 0xf ? 0 : sequence;
    }
}
