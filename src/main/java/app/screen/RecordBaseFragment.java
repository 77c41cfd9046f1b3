/*
 * Stores the parent fragment as the ToolbarController that subclasses call, and logs lifecycle
 * steps before passing each one to BaseFragment.
 */
package app.screen;

import android.content.Context;

import app.presenter.ToolbarController;
import app.util.Logger;

/**
 * Base for children whose getParentFragment() is a ToolbarController. onAttach throws ClassCastException
 * otherwise. listener is usable only after onAttach.
 */
public class RecordBaseFragment extends BaseFragment {
    private static final String TAG = "g";

    protected ToolbarController listener = null;
    protected ToolbarController navigator = null;

    @Override
    public void onAttach(Context context) {
        Logger.info(TAG, "onAttach");
        super.onAttach(context);
        if(!(getParentFragment() instanceof  ToolbarController)){
            throw new ClassCastException(getParentFragment().getClass().getSimpleName() + " must implements " + ToolbarController.class.getSimpleName());
        }
        // listener and navigator hold the same parent object; RecordListFragment, for one, calls
        // through listener.
        navigator = listener = (ToolbarController)getParentFragment();
    }

    @Override
    public void onDetach() {
        Logger.info(TAG, "onDetach");
        // The inherited callback is cleared before super.onDetach runs.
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

}
