package app.screen;

import android.content.Context;

import app.presenter.ToolbarController;
import app.util.Logger;

/**
 * Base for children whose K0() is a ToolbarController. onAttach throws ClassCastException
 * otherwise. listener is usable only after onAttach.
 */
public class RecordBaseFragment extends BaseFragment {
    private static final String TAG = "g";

    protected ToolbarController listener = null;

    @Override
    public void onAttach(Context context) {
        Logger.info(TAG, "onAttach");
        super.onAttach(context);
        if(!(K0() instanceof  ToolbarController)){
            throw new ClassCastException(K0().getClass().getSimpleName() + " must implements " + ToolbarController.class.getSimpleName());
        }
        listener = (ToolbarController)K0();
    }

    @Override
    public void E1() {
        Logger.info(TAG, "onDetach");
        callback = null;
        super.E1();
    }

    @Override
    public void M1() {
        Logger.info(TAG, "onPause");
        super.M1();
    }

    @Override
    public void R1() {
        Logger.info(TAG, "onResume");
        super.R1();
    }

    @Override
    public void T1() {
        Logger.info(TAG, "onStart");
        super.T1();
    }

    @Override
    public void U1() {
        Logger.info(TAG, "onStart");
        super.U1();
    }

}
