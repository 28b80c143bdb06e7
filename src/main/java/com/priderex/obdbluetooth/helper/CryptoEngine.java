/*
 * Stateless AES helper reached through one shared instance. encrypt and decrypt both go to run,
 * which builds a new Cipher on every call, so calls share no cipher state.
 */
package com.priderex.obdbluetooth.helper;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES，PKCS5 填充。IV 为空时用 ECB，否则用 CBC。失败返回 null
 */
public class CryptoEngine {

    private static final CryptoEngine INSTANCE = new CryptoEngine();

    public static CryptoEngine getInstance() {
        return INSTANCE;
    }

    public byte[] encrypt(byte[] data, byte[] key, byte[] iv, int offset, int length) {
        return run(Cipher.ENCRYPT_MODE, data, key, iv, offset, length);
    }

    public byte[] decrypt(byte[] data, byte[] key, byte[] iv, int offset, int length) {
        return run(Cipher.DECRYPT_MODE, data, key, iv, offset, length);
    }

    private byte[] run(int mode, byte[] data, byte[] key, byte[] iv, int offset, int length) {
        try {
            // A key that is null or not 16, 24 or 32 bytes makes this line or init throw, which
            // ends in a null return.
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher;
            if (iv == null || iv.length == 0) {
                cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(mode, keySpec);
            } else {
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // CBC needs a 16-byte IV; any other non-empty length throws and returns null.
                cipher.init(mode, keySpec, new IvParameterSpec(iv));
            }
            // Only data[offset, offset+length) is processed. Decrypting with a wrong key either
            // fails the padding check, giving null, or yields garbage bytes.
            return cipher.doFinal(data, offset, length);
        } catch (Exception e) {
            return null;
        }
    }
}
