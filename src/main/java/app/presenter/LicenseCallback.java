/*
 * One call without arguments: only the event itself reaches the implementer.
 */
package app.presenter;

/**
 * Told by a web screen when its page follows a nativecall: link (HSMainActivity implements it).
 */
public interface LicenseCallback {
    void onNativeCall();
}
