/*
 * Encrypts and decrypts card text with AES in CBC mode and PKCS5 padding, and writes the
 * ciphertext as Base64. Both directions build their cipher from the same key and IV, so decrypt
 * reverses encrypt.
 */
package com.talrobex.smartapps.cryptingUtil;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encryption that the app and its server share for card data: AES/CBC, Base64 text.
 */
public class CryptingUtil {
	private static final byte[] KEY = "SmartAppsCCKey16".getBytes(StandardCharsets.UTF_8);
	private static final byte[] IV = "SmartAppsCCIv016".getBytes(StandardCharsets.UTF_8);

	/**
	 * A fresh Cipher per call, since a Cipher keeps state from init through doFinal.
	 */
	private static Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
		return cipher;
	}

	public static String encrypt(String text) throws Exception {
		return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * Surrounding whitespace is trimmed before Base64 decoding; text that is not valid Base64 or
	 * not made with this key throws.
	 */
	public static String decrypt(String text) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
	}
}
