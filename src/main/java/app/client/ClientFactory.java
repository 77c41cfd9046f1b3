package app.client;

import api.ApiConnection;
import api.ApiSpec;

import common.ClientConfig;

import signin.internal.SignInClient;

import android.content.Context;
import android.os.Looper;

final class ClientFactory extends ApiSpec.ClientBuilder {
   @Override
   public final ApiSpec.Client buildClient(Context context, Looper looper, ClientConfig config, Object options, ApiConnection.ConnectedCallback callback, ApiConnection.FailureListener failureListener) {
      // Options of any other type fail here with ClassCastException; null passes. The client's
      // options come from config instead.
      ClientOptions clientOptions = (ClientOptions) options;
      return new SignInClient(context, looper, true, config, SignInClient.optionsFrom(config), callback, failureListener);
   }
}
