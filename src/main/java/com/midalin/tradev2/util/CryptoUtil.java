package com.midalin.tradev2.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The protocol's cipher: AES (ECB, PKCS5 padding) under a 16- or 32-byte key.
 */
public class CryptoUtil {

	public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
		return run(Cipher.ENCRYPT_MODE, data, key);
	}

	public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
		return run(Cipher.DECRYPT_MODE, data, key);
	}

	/** The client's login key: the MD5 of the password, which the server derives too. */
	public static byte[] deriveKey(String password) throws Exception {
		return MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
	}

	private static byte[] run(int mode, byte[] data, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(data);
	}
}
