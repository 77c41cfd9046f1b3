/*
 * Converts strings to and from Base64 text using AES in CBC mode with PKCS5 padding. encrypt takes
 * the UTF-8 bytes, encrypts them and Base64-encodes the result without line breaks, and decrypt
 * reverses those steps. Both build a new Cipher per call through createCipher, which fetches the
 * key from KeyProvider with the application context, so text encrypted earlier decrypts only while
 * that key source stays the same.
 */
package app.crypto;

import app.util.Logger;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jp.co.minovan.sp.homesecurityApp.HSApplication;

public abstract class AesCipher {

  /**
   * Null input gives null. A decryption or padding failure also gives null, because the
   * GeneralSecurityException is logged and swallowed, so callers cannot tell the two cases apart.
   */
  public static String decrypt(final String encrypted) {
    if (encrypted == null) {
      return null;
    }
    try {
      final Cipher cipher = createCipher(Cipher.DECRYPT_MODE);
      final byte[] decrypted = cipher.doFinal(
          Base64.decode(encrypted, Base64.NO_WRAP));
      return new String(decrypted, ENCORDING);
    } catch (final GeneralSecurityException e) {
      Logger.printError(e);
    } catch (final UnsupportedEncodingException e) {
      Logger.printError(e);
    }
    return null;
  }

  /**
   * Null input and any logged crypto failure both return null, so a null result does not mean the
   * input was null.
   */
  public static String encrypt(final String plaintext) {
    if (plaintext == null) {
      return null;
    }
    try {
      final Cipher cipher = createCipher(Cipher.ENCRYPT_MODE);
      final byte[] encrypted = cipher.doFinal(plaintext.getBytes(ENCORDING));
      return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    } catch (final GeneralSecurityException e) {
      Logger.printError(e);
    } catch (final UnsupportedEncodingException e) {
      Logger.printError(e);
    }
    return null;
  }

  /**
   * A fresh Cipher is built on every call, since Cipher instances carry state between calls. The
   * key is KeyProvider's MD5 digest, 16 bytes long, which selects AES-128.
   */
  private static Cipher createCipher(final int mode)
      throws InvalidAlgorithmParameterException,
          InvalidKeyException, NoSuchAlgorithmException,
          NoSuchPaddingException {
    final byte[] key = KeyProvider.getKey(HSApplication.getAppContext());
    final SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
    final IvParameterSpec iv = new IvParameterSpec(key);
    final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
    cipher.init(mode, skeySpec, iv);
    return cipher;
  }

  private static final String ENCORDING     = "UTF-8";
  private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
}
