/*
 * Parcelable holding an account name and a list of scopes; writeToParcel writes the list as entry
 * 1 and the name as entry 2, between a v0.c_2.a call and a v0.c_2.b call that receives its result.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ScopeListResult extends v0.a_2 {
    public static final Parcelable.Creator<ScopeListResult> CREATOR = new ScopeListResultCreator();
    private final String accountName;
    private final List scopes;

    public ScopeListResult(List scopes, String accountName) {
        this.scopes = scopes;
        this.accountName = accountName;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int size = v0.c_2.a(out);
        v0.c_2.k(out, 1, this.scopes, false);
        v0.c_2.j(out, 2, this.accountName, false);
        v0.c_2.b(out, size);
    }
}
