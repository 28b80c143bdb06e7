/*
 * Mutable holder filled in by a parser such as BleFrameCrypto.parseFrame, which sets commandType,
 * message and success. For recognised frames it also sets the decrypted frame in rawData, and for
 * a successful first auth the key in authKey. Unset fields stay null and success stays false, so
 * an untouched result reads as failed.
 */
package com.priderex.obdbluetooth.helper;

/**
 * 设备应答解析结果
 */
public class BleCommandResult {

    /**
     * The parser leaves ILLEGAL_DATA in place when a frame fails its checks or has an unknown
     * command code.
     */
    public enum CommandType {
        ILLEGAL_DATA,
        AUTH,
        SECOND_AUTH,
        STATUS_QUERY,
        DOOR_OPERATION,
        POSITION_QUERY,
        STATUS_REPORT,
        POSITION_REPORT,
        OPEN_DOOR_RES,
        LOCK_DOOR_RES
    }

    private CommandType commandType;
    private String commandDesc;
    private boolean success;
    private String message;
    private byte[] authKey;
    /**
     * Holds the whole decrypted frame, including head and CRC, not only the payload.
     */
    private byte[] rawData;

    public CommandType getCommandType() {
        return commandType;
    }

    public void setCommandType(CommandType commandType) {
        this.commandType = commandType;
    }

    public void setCommandDesc(String commandDesc) {
        this.commandDesc = commandDesc;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 首次鉴权应答中的密钥，二次鉴权时原样发回
     */
    public byte[] getAuthKey() {
        return authKey;
    }

    public void setAuthKey(byte[] authKey) {
        // Stores the caller's array reference as is; no copy is made.
        this.authKey = authKey;
    }

    public byte[] getRawData() {
        return rawData;
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }
}
