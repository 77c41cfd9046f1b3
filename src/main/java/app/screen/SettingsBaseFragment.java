/*
 * Stores the parent fragment as the BasePresenter that subclasses such as MainMenuFragment2 call,
 * and logs lifecycle steps before passing each one to BaseFragment.
 */
package app.screen;

import android.content.Context;

import app.presenter.BasePresenter;
import app.util.Logger;

/**
 * Base for children whose getParentFragment() is a BasePresenter. onAttach throws ClassCastException otherwise.
 * listener is usable only after onAttach.
 */
public class SettingsBaseFragment extends BaseFragment {
    private static final String TAG = "f";

    protected BasePresenter listener = null;
    protected BasePresenter navigator = null;

    @Override
    public void onAttach(Context context) {
        Logger.info(TAG, "onAttach");
        super.onAttach(context);
        if(!(getParentFragment() instanceof  BasePresenter)){
            throw new ClassCastException(getParentFragment().getClass().getSimpleName() + " must implements " + BasePresenter.class.getSimpleName());
        }
        // listener and navigator hold the same parent object.
        navigator = listener = (BasePresenter)getParentFragment();
    }

    @Override
    public void onDetach() {
        Logger.info(TAG, "onDetach");
        callback = null;
        super.onDetach();
    }

    @Override
    public void onPause() {
        Logger.info(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.info(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onStart() {
        Logger.info(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Logger.info(TAG, "onStart");
        super.onStop();
    }

    /**
     * Needs the fragment to be attached, because listener is set in onAttach. MainMenuFragment2
     * calls this with false for its close icon.
     */
    protected void setLockState(boolean enable) {
        listener.onCloseNestFragment(enable);
    }

}
