/*
 * Holds the options for the sign-in Api as nine immutable fields, compared by value in equals and
 * hashCode through the Objects helpers. The constructor sets each field to false or null whatever
 * it is passed, so every instance holds the same values. As a result, every instance equals every
 * other and all share one hash code.
 */
package app.client;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.signin.zaf;

public final class ClientOptions implements Api.ApiOptions.Optional {
   /**
    * Shared instance for callers that pass no options; under the current constructor it is equal
    * to any instance built elsewhere.
    */
   public static final ClientOptions DEFAULT = new ClientOptions(false, false, null, false, null, null, false, null, null, null);
   private final boolean enabled;
   private final boolean autoRetry;
   private final String accountName;
   private final boolean debug;
   private final boolean secure;
   private final String endpoint;
   private final String token;
   private final Long timeoutMillis;
   private final Long retryCount;

   // Every instance carries the default values; the arguments are not stored.
   ClientOptions(boolean enabled, boolean autoRetry, String accountName, boolean debug, String endpoint, String token, boolean secure, Long timeoutMillis, Long retryCount, zaf marker) {
      this.enabled = false;
      this.autoRetry = false;
      this.accountName = null;
      this.debug = false;
      this.secure = false;
      this.endpoint = null;
      this.token = null;
      this.timeoutMillis = null;
      this.retryCount = null;
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      }
      // instanceof is false for null, so equals(null) returns false instead of throwing.
      if (!(o instanceof ClientOptions)) {
         return false;
      }
      ClientOptions other = (ClientOptions) o;
      // Booleans compare by value, while strings and Longs go through Objects.equal, so two nulls
      // count as equal.
      return this.enabled == other.enabled
         && this.autoRetry == other.autoRetry
         && this.debug == other.debug
         && this.secure == other.secure
         && Objects.equal(this.accountName, other.accountName)
         && Objects.equal(this.endpoint, other.endpoint)
         && Objects.equal(this.token, other.token)
         && Objects.equal(this.timeoutMillis, other.timeoutMillis)
         && Objects.equal(this.retryCount, other.retryCount);
   }

   @Override
   public final int hashCode() {
      // Hashes the same nine fields that equals compares, so equal instances get equal hash codes;
      // the booleans are boxed into the array.
      return Objects.hashCode(new Object[]{this.enabled, this.autoRetry, this.accountName, this.debug, this.secure, this.endpoint, this.token, this.timeoutMillis, this.retryCount});
   }
}
