/*
 * Hashes the input bytes with SHA-256 and returns the digest as Base64 text using the DEFAULT
 * flag, which wraps lines and ends with a newline. Returns null if the SHA-256 algorithm is
 * unavailable.
 */
package app.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Sha256Util {
   public static String sha256Base64(byte[] input) {
      try {
         MessageDigest digest = MessageDigest.getInstance("SHA-256");
         digest.update(input);
         return Base64.encodeToString(digest.digest(), Base64.DEFAULT);
      } catch (NoSuchAlgorithmException ex) {
         return null;
      }
   }
}
