// Stand-in for the push service's token source (outside code; the app's Firebase project settings
// can't be had): a Robolectric shadow under which FirebaseMessaging.getInstance() works and
// getToken() gives the token the host last handed the app (Start.pushToken), as Firebase would.
// Test scope only; needs instrumentedPackages "com.google.firebase.messaging".
package host;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(FirebaseMessaging.class)
public class FirebaseShadow {
    public static volatile String token;

    @Implementation
    protected static FirebaseMessaging getInstance() {
        return Shadow.newInstanceOf(FirebaseMessaging.class);
    }

    @Implementation
    protected Task<String> getToken() {
        // With no token set the task never completes, where Firebase would fetch a token or fail
        // the task.
        return token == null ? new TaskCompletionSource<String>().getTask() : Tasks.forResult(token);
    }
}
