/*
 * Three calls without arguments; the screen only picks one, and the implementer decides what
 * follows.
 */
package app.presenter;

/**
 * The three choices of LockSettingsFragment, taken by its parent fragment or its activity.
 */
public interface LockSettingsPresenter {
    void openPassCodeSetting();
    void openDeviceLockSetting();
    void disableLockSetting();
}
