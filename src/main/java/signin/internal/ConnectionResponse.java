/*
 * Parcelable pairing a version number with a connection object; writeToParcel writes the version
 * as entry 1 and the connection as entry 2, between a v0.c_2.a call and a v0.c_2.b call that
 * receives its result.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionResponse extends v0.a_2 {
    public static final Parcelable.Creator<ConnectionResponse> CREATOR = new ConnectionResponseCreator();
    final u0.G_2 connection;
    final int version;

    ConnectionResponse(int version, u0.G_2 connection) {
        this.version = version;
        this.connection = connection;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int size = v0.c_2.a(out);
        v0.c_2.f(out, 1, this.version);
        v0.c_2.i(out, 2, this.connection, flags, false);
        v0.c_2.b(out, size);
    }
}
