/*
 * Shows a selectable list built from DeviceRecord items handed to newInstance. Each record's title
 * is looked up in the house info for the selected TCode, and that row's column 0 is displayed.
 * Tapping an item sends this class's simple name and the record's title to
 * listener.onChangeRecordList. The back and close views call onFragmentBack and onCloseFragment on
 * the parent ToolbarController.
 */
package app.screen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.StringAdapter;
import app.database.HouseInfoRepository;
import app.databinding.ListRelativeBinding;
import app.model.DeviceRecord;
import app.model.PreferenceStore;
import app.model.SecurityState2;
import app.util.Logger;
import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;

public class RecordListFragment
        extends RecordBaseFragment
        implements View.OnClickListener {
    private static final String TAG = "g0";

    /**
     * Static, so every instance shares it and the latest newInstance call wins. onViewCreated
     * reads it when the view is built, not when newInstance is called.
     */
    private static ArrayList recordItems = new ArrayList();
    private ListRelativeBinding binding;

    public static RecordListFragment newInstance(ArrayList arrayList) {
        RecordListFragment fragment = new RecordListFragment();
        RecordListFragment.recordItems = arrayList;
        return fragment;
    }

    private void onRecordListSelected(String id) {
        Logger.info(TAG, "onClickRecordList");

        // Gives RecordListFragment here, or the subclass's simple name if subclassed.
        String prevMode = RecordListFragment.this.getClass().getSimpleName();
        listener.onChangeRecordList(prevMode, id);
    }

    private void onClickBack() {
        Logger.info(TAG, "onClickBack");
        listener.onFragmentBack(this);
    }

    private void onClickClose() {
        Logger.info(TAG, "onClickClose");
        listener.onCloseFragment();
    }

    private void clearItemClickListeners() {
        binding.titleText.setOnClickListener(null);
    }

    private void setItemClickListeners() {
        binding.titleText.setOnClickListener(this);
        binding.iconImage.setOnClickListener(this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.list_relative, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)    {
        binding = ListRelativeBinding.inflate(view);
        binding.titleText.setVisibility(View.VISIBLE);
        binding.countText.setText(R.string.select_camera);
        setItemClickListeners();
        //リストのセット
        List displayNames = new ArrayList();
        final List titles = new ArrayList();

        // Each record triggers a fresh house-info lookup. findIndexOfValue is treated as 1-based:
        // an index of 3 reads row 2 and shows its column 0. displayNames and titles are filled in
        // the same order, so a list position maps back to its title.
        for(Object record : recordItems){
            DeviceRecord deviceRecord = (DeviceRecord)record;
            String title = deviceRecord.getTitle();
            SecurityState2 security = new HouseInfoRepository(HSApplication.getAppContext())
                    .getHouseInfoByTCode(PreferenceStore.getSelectedTCode());
            int index = security.findIndexOfValue(title);
            List rows = security.getRows();
            String[] cam = (String[])rows.get(index-1);
            String name = cam[0];
            displayNames.add(name);
            titles.add(title);
        }

        StringAdapter adapter = new StringAdapter(getActivity(), R.layout.text, displayNames, true);
        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // position indexes titles, whose order matches the displayed names.
                notifyRecordSelected(RecordListFragment.this, (String)titles.get(position));
            }

        });

    }

    @Override
    public void onDestroyView() {
        clearItemClickListeners();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_record_list_back:
                onClickBack();
                break;
            case R.id.buttonClose:
                onClickClose();
                break;
            default:
                Logger.info(TAG, "view id is not found.");
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Static bridge that lets the anonymous item listener reach the private onRecordListSelected
     * of the given instance.
     */
    static void notifyRecordSelected(RecordListFragment listener, String id) {
        listener.onRecordListSelected(id);
    }

}
