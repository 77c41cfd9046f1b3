/*
 * Parcelable holding a version number, a result code and an Intent; writeToParcel writes them as
 * entries 1 to 3, between a v0.c_2.a call and a v0.c_2.b call given its result.
 */
package signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class SignInResult extends v0.a_2 {
    public static final Parcelable.Creator<SignInResult> CREATOR = new ResponseResult();
    private int code;
    private Intent data;
    final int version;

    SignInResult(int version, int code, Intent data) {
        this.version = version;
        this.code = code;
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int size = v0.c_2.a(out);
        v0.c_2.f(out, 1, this.version);
        v0.c_2.f(out, 2, this.code);
        v0.c_2.i(out, 3, this.data, flags, false);
        v0.c_2.b(out, size);
    }
}
