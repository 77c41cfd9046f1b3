/*
 * Immutable pair: both the callback and its active flag are fixed when the entry is created.
 */
package callback;

/**
 * A callback registered with HSBackgroundService; an active one keeps the service working.
 */
public class CallbackEntry {
    private final ServiceCallback callback;
    private final boolean active;

    public CallbackEntry(ServiceCallback callback, boolean active) {
        this.callback = callback;
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public ServiceCallback getCallback() {
        return callback;
    }
}
