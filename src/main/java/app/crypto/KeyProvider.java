/*
 * Derives a symmetric key by reading the raw resource R.raw.hs in full and hashing its bytes with
 * MD5, which gives a 16-byte value. getKey loads it once under the class lock, caches it in a
 * static field and hands out copies, so a caller that changes its array leaves the cache intact.
 * If reading or hashing fails, the cache stays null and the next call tries the load again.
 */
package app.crypto;

import app.util.Logger;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import jp.co.minovan.sp.homesecurityApp.R;

public abstract class KeyProvider {

  private static byte[] cachedKey;

  /**
   * Reads in 1 KB chunks until read returns -1. The stream is closed and set to null on success,
   * so the finally block closes it only after an exception. Returns null when reading fails, and
   * no digest is taken in that case.
   */
  private static byte[] loadKeyResource(final Context ctx) {
    BufferedInputStream bis = null;
    byte[] key = null;
    try {
      final Resources resources = ctx.getResources();
      bis = new BufferedInputStream(resources.openRawResource(R.raw.hs));
      final byte[] buf = new byte[1024];
      final ByteArrayOutputStream bos = new ByteArrayOutputStream();
      int len;
      while ((len = bis.read(buf, 0, 1024)) != -1) {
        bos.write(buf, 0, len);
      }
      bis.close();
      bis = null;
      key = bos.toByteArray();
    } catch (final IOException e) {
      Logger.printError(e);
      Logger.debug(TAG, "Failed to open");
    } finally {
      if (bis != null) {
        try {
          bis.close();
        } catch (final Exception e) {
          Logger.printError(e);
        }
      }
    }
    if (key != null) {
      return md5Digest(key);
    }
    return key;
  }

  /**
   * Returns null only when the platform has no MD5 implementation; the caller then caches nothing.
   */
  private static byte[] md5Digest(final byte[] b) {
    byte[] digest = null;
    try {
      final MessageDigest md = MessageDigest.getInstance("MD5");
      md.update(b, 0, b.length);
      digest = md.digest();
    } catch (final NoSuchAlgorithmException e) {
      Logger.printError(e);
      Logger.debug(TAG, "ハッシュ形式に対応していません");
    }
    return digest;
  }

  public synchronized static byte[] getKey(final Context ctx) {
    if (cachedKey == null) {
      cachedKey = loadKeyResource(ctx);
    }
    if (cachedKey != null) {
      return Arrays.copyOf(cachedKey, cachedKey.length);
    }
    return null;
  }

  private static final String TAG = "b";
}
