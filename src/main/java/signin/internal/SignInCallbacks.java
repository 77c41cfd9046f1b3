/*
 * Receives binder calls for the sign-in callbacks interface named by the descriptor passed to the
 * superclass. For each known transaction code it reads the arguments from the incoming parcel
 * through C0.c_2, and only code 8 acts on them, handing the session response to onSessionResponse.
 * Known codes then write a no-exception reply and return true; any other code returns false.
 */
package signin.internal;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacks extends C0.b_2 implements SignInCallbackInterface {
    public SignInCallbacks() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    protected final boolean o(int code, Parcel data, Parcel reply, int flags) {
        // Codes 3, 4, 6, 7 and 9 read their arguments and then drop them; 4 and 6 share one
        // branch.
        switch (code) {
            case 3:
                r0.a_2 accountInfo = (r0.a_2) C0.c_2.a(data, r0.a_2.CREATOR);
                SignInResult signInResponse = (SignInResult) C0.c_2.a(data, SignInResult.CREATOR);
                C0.c_2.b(data);
                break;
            case 4:
            case 6:
                Status status = (Status) C0.c_2.a(data, Status.CREATOR);
                C0.c_2.b(data);
                break;
            case 7:
                status = (Status) C0.c_2.a(data, Status.CREATOR);
                GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) C0.c_2.a(data, GoogleSignInAccount.CREATOR);
                C0.c_2.b(data);
                break;
            case 8:
                SessionResponse sessionReponse = (SessionResponse) C0.c_2.a(data, SessionResponse.CREATOR);
                C0.c_2.b(data);
                onSessionResponse(sessionReponse);
                break;
            case 9:
                ScopeListResult scopeListResponse = (ScopeListResult) C0.c_2.a(data, ScopeListResult.CREATOR);
                C0.c_2.b(data);
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
