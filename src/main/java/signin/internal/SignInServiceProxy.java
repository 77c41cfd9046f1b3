/*
 * Client proxy for the sign-in service named by its descriptor: startSignIn takes a parcel from
 * a(), writes the request and callback into it, and passes it to b() with code 12.
 */
package signin.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class SignInServiceProxy extends C0.a_2 implements IInterface {
    SignInServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.signin.internal.ISignInService");
    }

    public final void startSignIn(ConnectionResponse params, SignInCallbackInterface callback) throws RemoteException {
        Parcel data = a();
        C0.c_2.c(data, params);
        C0.c_2.d(data, callback);
        b(12, data);
    }
}
