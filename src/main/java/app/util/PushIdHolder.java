package app.util;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * pushId stays null until the first token callback runs. Each fetch also refreshes it.
 */
public abstract class PushIdHolder {
    private static final String logTag = "s";
    static String pushId;

    public static void setPushId(String fetchedPushId) {
        pushId = fetchedPushId;
    }

    // the token arrives asynchronously, so this may still return the previously stored value
    public static String fetchPushId() {
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
            setPushId(token);
        });
        Logger.info(logTag, "pushId : " + pushId);
        return pushId;
    }
}
