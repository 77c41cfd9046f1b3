package app.client;

import api.ApiConnection;
import api.ApiSpec;

import common.ClientConfig;

import signin.internal.SignInClient;

import android.content.Context;
import android.os.Looper;

/**
 * Never returns a client: every call to buildClient ends by throwing a NullPointerException.
 */
final class UnsupportedClientFactory extends ApiSpec.ClientBuilder {
   @Override
   public final ApiSpec.Client buildClient(Context context, Looper looper, ClientConfig config, Object options, ApiConnection.ConnectedCallback callback, ApiConnection.FailureListener failureListener) {
      android.support.v4.media.session.b_2.a(options);
      int version = SignInClient.API_VERSION;
      throw null;
   }
}
