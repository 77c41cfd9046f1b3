/*
 * Lets the user pick one of six buttons, each mapped to a code from 1 to 6. The code is wrapped in
 * a TelraLin5Params and sent at once through dbStatus.sendEewDeliverTestSetting, with no
 * confirmation step. A back button hands the fragment to navigator.onChildFragmentBack instead.
 * The binding is created and the listeners attached in onCreateView, and the listeners are removed
 * in onDestroyView before the base teardown, so the views drop their references to this fragment.
 */
package app.screen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.DeliverTimeBinding;
import app.telralin.TelraLin5Params;
import app.util.Logger;
import jp.co.minovan.sp.homesecurityApp.R;

public class DeliverTimeFragment extends BaseFragment2 implements View.OnClickListener {
    private static final String TAG = "k";
    /**
     * Valid from onCreateView until onDestroyView; click handlers depend on it only through the
     * listeners set in that window.
     */
    private DeliverTimeBinding binding;

    /**
     * Example of the mapping: tapping btn_time10 reaches here through onClick and sends code 1.
     * The following handlers send 2 through 6 in button order.
     */
    private void selectTime10() {
        Logger.info(TAG, "onClick10");
        setDeliverTime(1);
    }

    private void selectTime20() {
        Logger.info(TAG, "onClick20");
        setDeliverTime(2);
    }

    private void selectTime30() {
        Logger.info(TAG, "onClick30");
        setDeliverTime(3);
    }

    private void selectTime40() {
        Logger.info(TAG, "onClick40");
        setDeliverTime(4);
    }

    private void selectTime50() {
        Logger.info(TAG, "onClick50");
        setDeliverTime(5);
    }

    private void selectTime60() {
        Logger.info(TAG, "onClick60");
        setDeliverTime(6);
    }

    private void onBuckClicked() {
        Logger.info(TAG, "onClickBuck");
        // Leaves the screen without sending anything; the navigator decides where to go back to.
        navigator.onChildFragmentBack(this);
    }



    /**
     * Must match bindClickListeners one for one; a button added to one list needs adding to the
     * other, or its listener stays attached after the view is destroyed.
     */
    private void unbindClickListeners() {
        binding.backButton.setOnClickListener(null);
        binding.btnTime10.setOnClickListener(null);
        binding.btnTime20.setOnClickListener(null);
        binding.btnTime30.setOnClickListener(null);
        binding.btnTime40.setOnClickListener(null);
        binding.btnTime50.setOnClickListener(null);
        binding.btnTime60.setOnClickListener(null);
    }

    /**
     * Builds a new params object for every tap, so no earlier choice carries over. Example:
     * btn_time40 → selectTime40 → setDeliverTime(4) → value 4 sent.
     */
    private void setDeliverTime(int deliverTime) {
        Logger.info(TAG, "setDeliverTime");
        TelraLin5Params data = new TelraLin5Params();
        data.setValue(deliverTime);
        saveDeliverTime(data);
    }


    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView while binding still points at the live views.
        unbindClickListeners();
        super.onDestroyView();
    }

    private void bindClickListeners() {
        binding.backButton.setOnClickListener(this);
        binding.btnTime10.setOnClickListener(this);
        binding.btnTime20.setOnClickListener(this);
        binding.btnTime30.setOnClickListener(this);
        binding.btnTime40.setOnClickListener(this);
        binding.btnTime50.setOnClickListener(this);
        binding.btnTime60.setOnClickListener(this);
    }

    /**
     * The only call from this screen to dbStatus; nothing here waits for or reads a result.
     */
    private void saveDeliverTime(TelraLin5Params inputData) {
        Logger.info(TAG, "completeEewDeliverTestSetting");
        dbStatus.sendEewDeliverTestSetting(inputData);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Sets no arguments bundle, since the fragment has no state to restore.
     */
    public static DeliverTimeFragment newInstance() {
        DeliverTimeFragment screen = new DeliverTimeFragment();
        return screen;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.deliver_time, container, false);
        // Binding and listeners are set here rather than in onActivityCreated, so taps work as
        // soon as the view exists.
        binding = DeliverTimeBinding.bind(view);
        bindClickListeners();
        return view;
    }

    @Override
    public void onClick(View v) {
        // Any id not listed, including a view added later without a case, is ignored.
        switch (v.getId()) {
            case R.id.btn_time10:
                selectTime10();
                break;
            case R.id.btn_time20:
                selectTime20();
                break;
            case R.id.btn_time30:
                selectTime30();
                break;
            case R.id.btn_time40:
                selectTime40();
                break;
            case R.id.btn_time50:
                selectTime50();
                break;
            case R.id.btn_time60:
                selectTime60();
                break;
            case R.id.backButton:
                onBuckClicked();
                break;
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
