/*
 * Each request field is filled only when the host activity implements that interface and stays
 * null otherwise. Subclasses must therefore check for null before calling, as OperationFragment
 * does with callback.
 */
package app.screen;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import app.callback.ActivityEventListener;
import app.callback.ActivityRequestListener;
import app.database.DbStatus;
import app.presenter.LicenseCallback;
import app.presenter.ScreenListener;

/**
 * Base of the app's screens: on attach it takes the activity's request interfaces, those the
 * activity implements.
 */
public class BaseFragment extends Fragment {

    /**
     * Null until onAttach, and still null when the activity lacks ScreenListener.
     */
    protected ScreenListener callback = null;
    protected DbStatus dbStatus = null;
    protected ActivityEventListener activityCallback = null;
    protected ActivityRequestListener eewRequester = null;
    protected LicenseCallback licenseCallback = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is read once per attach, so reattaching to another activity refreshes every
        // field that activity implements; a field set earlier is not cleared when the new one
        // lacks it.
        Activity activity = getActivity();
        if (activity instanceof ScreenListener) callback = (ScreenListener) activity;
        if (activity instanceof DbStatus) dbStatus = (DbStatus) activity;
        if (activity instanceof ActivityEventListener) activityCallback = (ActivityEventListener) activity;
        if (activity instanceof ActivityRequestListener) eewRequester = (ActivityRequestListener) activity;
        if (activity instanceof LicenseCallback) licenseCallback = (LicenseCallback) activity;
    }
}
