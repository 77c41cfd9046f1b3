/*
 * Builds the sign-in client for this Api: buildClient wraps the given ClientSettings, a bundle
 * derived from those same settings, the connection callback and the failure listener into a
 * SignInClientImpl.
 */
package app.client;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

final class ClientFactory extends Api.AbstractClientBuilder {
   @Override
   public final Api.Client buildClient(Context context, Looper looper, ClientSettings config, Object options, GoogleApiClient.ConnectionCallbacks callback, GoogleApiClient.OnConnectionFailedListener failureListener) {
      // The cast throws ClassCastException when options is neither null nor a ClientOptions.
      ClientOptions clientOptions = (ClientOptions) options;
      return new SignInClientImpl(context, looper, true, config, SignInClientImpl.createBundleFromClientSettings(config), callback, failureListener);
   }
}
