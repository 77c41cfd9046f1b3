/*
 * Wraps Android Base64 and URI encoding helpers, and builds form-style query bytes from a string
 * map.
 */
package app.util;

import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public abstract class UrlUtils {

   public static String encodeBase64Url(byte[] input) {
      // Uses - and _ in place of + and /, adds no line breaks, and keeps the = padding.
      return Base64.encodeToString(input, Base64.URL_SAFE | Base64.NO_WRAP);
   }

   /**
    * Writes key=value pairs joined by &. The first flag starts false and is set after the first
    * entry, so no leading & appears. Keys are written raw and values are URL-encoded as UTF-8.
    * Pair order follows HashMap iteration, and an empty map gives an empty array.
    */
   public static byte[] encodeQuery(HashMap<String,String> params) throws IOException {
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      OutputStreamWriter writer = new OutputStreamWriter(buf, "ISO-8859-1");
      boolean first = false;

      for (Map.Entry<String, String> entry : params.entrySet()) {
         if (first) {
            writer.write("&");
         } else {
            first = true;
         }
         writer.write(entry.getKey());
         writer.write("=");
         writer.write(URLEncoder.encode(entry.getValue(), "UTF-8"));
      }

      writer.flush();
      return buf.toByteArray();
   }

   public static String decodeUri(String uri) {
      return Uri.decode(uri);
   }

   public static String encodeUri(String uri) {
      return Uri.encode(uri);
   }
}
