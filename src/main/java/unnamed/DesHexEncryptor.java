package unnamed;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES算法加密,输出hex格式
 *
 */
public class DesHexEncryptor {

	public static String encryptDes(String encryptString, String encryptKey) {
		String encryptedData = null;
		try {
			SecureRandom sr = new SecureRandom();
			DESKeySpec dks = new DESKeySpec(encryptKey.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey key = keyFactory.generateSecret(dks);
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, key, sr);
			byte data[] = encryptString.getBytes();
			byte encryptedByte[] = cipher.doFinal(data);
			char[] c = "0123456789abcdef".toCharArray();

			int len = encryptedByte.length;
			char buf[] = new char[2 * len];
			int j = 0;
			for (int i = 0; i < len; i++) {
				byte bType = encryptedByte[i];
				buf[j++] = c[bType >>> 4 & 0x0F];
				buf[j++] = c[bType & 0x0F];
			}
			encryptedData = new String(buf);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return encryptedData;
	}
}
