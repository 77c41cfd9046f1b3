/*
 * Gets only a number, so the caller passes no data beyond the callback id.
 */
package callback;

/**
 * Called by HSBackgroundService with a callback number (1001, 1002).
 */
public interface ServiceCallback {
    void onCallback(int callbackId);
}
