/*
 * Converts between byte arrays and hex text. toHexString always writes two uppercase digits per
 * byte, while hexToBytes reads either case, so round trips keep the values but not the letter
 * case.
 */
package com.priderex.obdbluetooth.helper;

/**
 * 十六进制字符串与字节数组互转
 */
public class BleKeyHelper {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String toHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking after the shift drops the sign extension of negative bytes, so -1 gives
            // "FF".
            sb.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
        }
        return sb.toString();
    }

    /**
     * 返回 null 表示没有密钥（空串、奇数长度或非十六进制字符），编解码器此时用默认密钥
     */
    public static byte[] hexToBytes(String hex) {
        if (hex == null || hex.isEmpty() || hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            // For example, "0aFF" yields {0x0A, (byte) 0xFF}; one bad pair discards the whole
            // result.
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
