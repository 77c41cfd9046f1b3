/*
 * super.onAttach runs first, so the activity fields are already set before the parent check can
 * throw.
 */
package app.screen;

import android.content.Context;

import app.listener.SettingsListener;

/**
 * Base for the screens placed in SettingsFragment: getParentFragment() must be a
 * SettingsListener, or onAttach throws ClassCastException.
 */
public class BaseFragment2 extends BaseFragment {

    protected SettingsListener navigator = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment with no parent fails instanceof and throws as well, so these screens cannot
        // be added straight to an activity.
        if (!(getParentFragment() instanceof SettingsListener)) {
            throw new ClassCastException(getParentFragment() + " must implements " + SettingsListener.class.getSimpleName());
        }
        navigator = (SettingsListener) getParentFragment();
    }
}
