/*
 * Eight no-argument click callbacks, one per menu or EEW entry, plus onChildFragmentBack, which
 * receives the child Fragment that is going back.
 */
package app.listener;

import androidx.fragment.app.Fragment;

/**
 * What the menu and EEW screens placed in SettingsFragment ask of it (SettingsFragment implements
 * it).
 */
public interface SettingsListener {
    void onChangePasswordClicked();
    void onUsedPlaceClicked();
    void onUserAuthClicked();
    void onUserInfoClicked();
    void onEewSettingsClicked();
    void onEewSeismicIntensityClicked();
    void onEewHistoryClicked();
    void onEewDeliverTestClicked();
    void onChildFragmentBack(Fragment fragment);
}
