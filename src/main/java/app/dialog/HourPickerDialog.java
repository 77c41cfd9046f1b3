/*
 * Shows a modal list of 24 hour entries plus one extra entry, and stores the picked hour as the
 * sensor stop time. onCreateDialog makes the window untitled, transparent and not cancelable;
 * onCreateView inflates the list panel, and onActivityCreated binds it and fills the list through
 * initListeners. A tap on a row dismisses the dialog, saves a two-digit hour string and shows an
 * alert naming the choice. The footer view instead dismisses the dialog and reports a cancel to
 * the listener.
 */
package app.dialog;

import app.databinding.ListPanelBinding;
import app.model.PreferenceStore;
import app.util.ErrorDialogs;
import app.util.Logger;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import jp.co.minovan.sp.homesecurityApp.R;

public class HourPickerDialog extends BaseDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "h";

    private ListPanelBinding binding = null;

    private void initListeners() {

        setupAdapter();

        binding.titleText.setOnClickListener(this);
        binding.listView.setOnItemClickListener(this);
    }

    /**
     * Builds 25 labels: positions 0 to 23 format hours 1 to 24 and position 24 holds the extra
     * label, so a row's position plus one is the value saveHour receives.
     */
    private ArrayList buildHourItems(){
        ArrayList stateItemList = new ArrayList();
        for(int i=1; i<=24; i++){
            stateItemList.add(getString(R.string.title_hourFormat, i));
        }
        stateItemList.add(getString(R.string.title_AM_result));
        return stateItemList;
    }

    public static HourPickerDialog newInstance() {
        HourPickerDialog dialog = new HourPickerDialog();
        return dialog;
    }

    /**
     * Pads to two digits for values up to 24, e.g. 7 gives "07" and 15 gives "15"; the 25 that the
     * last row produces is stored as "00".
     */
    private void saveHour(int hour){
        String hourText = "00";
        if (hour <= 24) {
            if (hour < 10) hourText = "0" + String.valueOf(hour);
            else hourText = String.valueOf(hour);
        }
        PreferenceStore.setSensorStopTime(hourText);
    }

    private void setupAdapter() {
        ArrayList hourItems = buildHourItems();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.simple_list_item, R.id.listItemName, hourItems);
        binding.listView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(TAG, "onCreateView");
        return inflater.inflate(R.layout.list_panel, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.info(TAG, "onCreateDialog");
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog flag blocks outside taps and the fragment flag also blocks the back key, so
        // only a row tap or the footer closes the dialog.
        setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    //********************************************************************************
    // 事象
    //********************************************************************************

    // OnClickListener
    @Override
    public void onClick(View view) {
        // Only footerText (cancel) is handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.footerText:
                dismiss();
                listener.onInputCancelled(16003);
                break;
            default:
                break;
        }
    }

    // AdapterView.OnItemClickListener
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        dismiss();

        String hourText = "\uff1c" + getString(R.string.title_hourFormat, position + 1) + "\uff1e";
        // Position 24, the 25th row, shows the extra label instead of an hour, matching the "00"
        // that saveHour stores for it.
        if (position+1 > 24) hourText = "\uff1c" + getString(R.string.title_AM_result) + "\uff1e";
        saveHour(position+1);

        String message = getString(R.string.lb_setting) + hourText;

        ErrorDialogs.showAlertDialog(getActivity(), 16004,
                getString(R.string.title_NotifySetting), message);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.info(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // The binding needs the view that onCreateView returned, and initListeners dereferences
        // it, so the listeners can only be set up after this line.
        binding = ListPanelBinding.inflate(view);
        initListeners();
    }
}
