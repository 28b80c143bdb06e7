/*
 * Contract for frame encoding with a sequence number, reply decoding and sequence stepping.
 */
package com.priderex.obdbluetooth.helper;

/**
 * 蓝牙门锁协议：把指令打包成要写入的帧，把设备通知解析成结果
 */
public interface BleProtocol {

    BleCommandResult decode(byte[] data);

    byte[] encode(int cmd, byte[] payload, int sequence);

    int nextSequence(int sequence);
}
