/*
 * Encrypts a string with DES under a key string and returns the ciphertext as lowercase hex, or
 * null when any step throws.
 */
package com.renvozo.secret;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class MtSecretUtil {
    public static String desEncrypt(String value, String key) {
        String str;
        char[] hexChar = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            SecureRandom sr = new SecureRandom();
            // DESKeySpec reads the first 8 key bytes; a shorter key throws, which the catch below
            // turns into a null result.
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES");
            // 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, securekey, sr);
            byte[] encryptData = cipher.doFinal(value.getBytes());
            char[] encryptCh = new char[(encryptData.length * 2)];
            int index = 0;
            for (byte b : encryptData) {
                int index2 = index + 1;
                // The high nibble is written first and masked to drop sign extension from negative
                // bytes, so byte 0xAB becomes 'a' then 'b'.
                encryptCh[index] = hexChar[(b >>> 4) & 15];
                index = index2 + 1;
                encryptCh[index2] = hexChar[b & 15];
            }
            str = new String(encryptCh);
            return str;
        } catch (Throwable th) {
            th.printStackTrace();
            str = null;
            return str;
        }
    }
}
