/*
 * Computes MD5 digests of a UTF-8 string or of raw bytes and turns them into uppercase hex through
 * bytesToHex. It returns an empty string when hashing fails.
 */
package com.renvozo.library.analytics.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final public class Md5Util {

    /**
     * Any exception, including one from a null src, is printed and gives "".
     */
    public static String md5String(final String src) {
        String md5String = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(src.getBytes("UTF-8"));
            byte[] sig = md.digest();
            md5String = bytesToHex(sig);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5String;
    }

    public static String md5Bytes(byte[] bytes) {
        String md5String = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            byte[] digest = md.digest();
            md5String = bytesToHex(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5String;
    }

    private static String bytesToHex(byte[] data) {
        // Each byte needs two characters, so a 16-byte digest becomes 32.
        StringBuilder dest = new StringBuilder(data.length << 1);
        for (byte b : data) {
            // The mask drops sign extension. For example, byte 0xAF (-81) gives index 10 ('A')
            // here and 15 ('F') on the next line.
            dest.append(HEX_CHARS[(b & 0xF0) >>> 4]);
            dest.append(HEX_CHARS[b & 0x0F]);
        }
        return dest.toString().toUpperCase();
    }

    private static final char[] HEX_CHARS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F',};
}
