package unnamed;

/**
 * The RC4 encryption algorithm, a stream cipher
 *
 */
public class Rc4Cipher {
    static final byte[] defaultKey = "RC4_KEY_PLACEHOLDER".getBytes();

    /**
     * Uses a default key, the bytes of plain text to be encrypted
     */

    public static byte[] encrypt(byte[] data) {
        return processWithKey(data, defaultKey);
    }

    static byte[] processWithKey(byte[] data, byte[] key) {
        int a, i, j, k, tmp;
        int[] box;
        int[] cipherBox;
        byte[] cipher;

        box = new int[256];
        cipherBox = new int[256];
        cipher = new byte[data.length];

        final int keySize = key.length; // Length of the key in bytes
        if (keySize < 1 || keySize > 256) {
            throw new IllegalArgumentException("key must be between 1 and 256 bytes");
        }

        // Canonical RC4 algorithm involves two parts, respectively, the key scheduling algorithm and a pseudo random generation algorithm
        for (i = 0; i < 256; i++) {
            box[i] = i;
            cipherBox[i] = key[i % keySize];
        }
        for (j = i = 0; i < 256; i++) {
            j = (j + box[i] + cipherBox[i]) & 0xFF;
            tmp = box[i];
            box[i] = box[j];
            box[j] = tmp;
        }

        // Pseudo random generation, XORed with the data
        a = j = 0;
        for (i = 0; i < data.length; i++) {
            a++;
            a &= 0xFF;
            j += box[a];
            j &= 0xFF;
            tmp = box[a];
            box[a] = box[j];
            box[j] = tmp;
            k = box[((box[a] + box[j]) & 0xFF)];
            cipher[i] = (byte) (data[i] ^ k);
        }

        return cipher;
    }

    /**
     * Uses a default key, the bytes of plain text to be decrypted
     */
    public static byte[] decrypt(byte[] data) {
        return decryptWithKey(data, defaultKey);
    }

    static byte[] decryptWithKey(byte[] data, byte[] key) {
        return processWithKey(data, key);
    }
}
