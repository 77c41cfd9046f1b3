/*
 * Parcelable carrying a version number, an account object and a state object, the last two
 * readable through getters. writeToParcel writes them in that order as entries 1 to 3, between a
 * v0.c_2.a call and a v0.c_2.b call given its result, and passes the flags on to both object
 * entries.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class SessionResponse extends v0.a_2 {
    public static final Parcelable.Creator<SessionResponse> CREATOR = new SessionResponseCreator();
    private final r0.a_2 account;
    final int version;
    private final u0.I_2 state;

    SessionResponse(int version, r0.a_2 account, u0.I_2 state) {
        this.version = version;
        this.account = account;
        this.state = state;
    }

    public final r0.a_2 getAccount() {
        return this.account;
    }

    public final u0.I_2 getState() {
        return this.state;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int size = v0.c_2.a(out);
        v0.c_2.f(out, 1, this.version);
        v0.c_2.i(out, 2, this.account, flags, false);
        v0.c_2.i(out, 3, this.state, flags, false);
        v0.c_2.b(out, size);
    }
}
