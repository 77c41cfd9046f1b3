// Stand-in for the device's Google Play services (outside code): a Robolectric shadow under which
// GoogleApiAvailability reports the services present, as on a phone that has them. Test scope only.
package host;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleApiAvailability.class)
public class PlayServicesShadow {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        // Always success; the library checks which services the device actually has installed.
        return ConnectionResult.SUCCESS;
    }
}
