/*
 * Lists the non-empty camera names of the house record for the selected TCode and lets the user
 * either open a camera's recordings or pick one camera as the favorite, which is stored as the
 * record's prefix. onViewCreated loads the record into stationData and installs the adapter plus a
 * layout listener. buildCameraItems rebuilds the item list from stationData on every call, and
 * updateListItems applies one of three actions to the visible rows. The favoriteMode flag, toggled
 * by onClick, decides whether rows show radio buttons, while onItemClick tells the two modes apart
 * by the radio button's visibility.
 */
package app.screen;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.RadioListAdapter;
import app.database.HouseInfoRepository;
import app.databinding.ListScreenBinding;
import app.model.LabeledFlag;
import app.model.PreferenceStore;
import app.model.SecurityState2;
import app.util.Logger;
import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;

public class FavoriteListFragment extends RecordBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "I";

    private ListScreenBinding binding;

    /**
     * True while radio buttons are shown for choosing a favorite; only the layout-driven row
     * refresh reads it.
     */
    private boolean favoriteMode;
    /**
     * Loaded in onViewCreated; every list helper reads it, so none of them may run before the view
     * is created.
     */
    private SecurityState2 stationData;
    /**
     * Item count at view creation; it bounds the radio loop in onItemClick.
     */
    private int stationCount = 0;
    private String selectedName;

    private List cameraNames = new ArrayList();

    /**
     * Walks only the child views currently laid out, pairing child i with item i of a list rebuilt
     * on each iteration. The stored prefix must be non-null, because equals is called on it.
     */
    private void updateListItems(String action) {

        Logger.info(TAG, "listItemUpdate action = " + action);

        String selectedPrefix = stationData.getPrefix();
        int unselectedCount = 0;
        int totalChildCount = binding.listView.getChildCount();

        for (int i = 0; i < totalChildCount; i++) {
            View child = binding.listView.getChildAt(i);
            LabeledFlag item = (LabeledFlag) buildCameraItems().get(i);
            boolean checked = item.isEnabled();
            RadioButton radioButton = (RadioButton) child.findViewById(R.id.choiced_button);
            TextView textLeft = (TextView) child.findViewById(R.id.left_edit_text);
            TextView textRight = (TextView) child.findViewById(R.id.right_text_view);

            switch (action) {
                // Unchecks every row; if the stored favorite is among the visible rows, the third
                // text is enabled again in black, e.g. stored "B" with rows A and B leaves it
                // enabled after the clear button disabled it.
                case "RADIO_CLEAR_TAG":
                    radioButton.setChecked(false);
                    if (selectedPrefix.equals(item.getLabel())) {
                        binding.thirdText.setEnabled(true);
                        binding.thirdText.setTextColor(Color.BLACK);
                    }
                    break;

                // In favorite mode only the radio button shows, in normal mode the right text. The
                // row whose label equals the stored prefix gets checked, enables the fourth text
                // and disables the third, and in normal mode also shows its left text.
                case "LIST_VIEW_UPDATE_TAG":
                    if (favoriteMode) {
                        textLeft.setVisibility(View.INVISIBLE);
                        textRight.setVisibility(View.INVISIBLE);
                        radioButton.setVisibility(View.VISIBLE);
                    } else {
                        textRight.setVisibility(View.VISIBLE);
                        radioButton.setVisibility(View.INVISIBLE);
                    }

                    if (checked) {
                        radioButton.setChecked(true);
                        binding.fourthText.setEnabled(true);
                        binding.thirdText.setEnabled(false);
                        if (!favoriteMode) {
                            textLeft.setVisibility(View.VISIBLE);
                        }
                    }
                    break;

                // Saves the checked row's label as the prefix for the selected TCode. The counter
                // only reaches the child count when no visible row is checked; then the prefix is
                // cleared instead.
                case "FAVORITE_CHANGE_TAG":
                    // Example: with three visible rows and the second checked, that label is saved
                    // and the counter stops at 2, so no clear happens; with none checked it
                    // reaches 3 and the prefix becomes empty. Each write uses a new repository
                    // instance.
                    if (radioButton.isChecked()) {
                        LabeledFlag stationItem = (LabeledFlag) buildCameraItems().get(i);
                        String prefix = stationItem.getLabel();

                        stationData.setPrefix(prefix);
                        HouseInfoRepository repository = new HouseInfoRepository(HSApplication.getAppContext());
                        repository.updateFavoriteCamera(PreferenceStore.getSelectedTCode(),
                                stationData);
                    } else {
                        unselectedCount += 1;
                        if (unselectedCount == binding.listView.getChildCount()) {
                            stationData.setPrefix("");
                            HouseInfoRepository repository = new HouseInfoRepository(HSApplication.getAppContext());
                            repository.updateFavoriteCamera(PreferenceStore.getSelectedTCode(),
                                    stationData);
                        }
                    }
                    break;
            }
        }
    }

    public static FavoriteListFragment newInstance() {
        FavoriteListFragment fragment = new FavoriteListFragment();
        return fragment;
    }

    private void onClickBack() {
        Logger.info(TAG, "onClickBack");
        listener.onFragmentBack(this);
    }

    private void onClickRecordListAll(String itemName) {
        Logger.info(TAG, "onClickRecordListAll");
        listener.onRecordSelected(itemName);
    }

    private void onClickClose() {
        Logger.info(TAG, "onClickClose");
        listener.onCloseFragment();
    }

    private void clearClickListeners() {
        binding.titleText.setOnClickListener(null);
    }

    private void setClickListeners() {

        binding.titleText.setOnClickListener(this);
        binding.iconView.setOnClickListener(this);

        binding.firstText.setOnClickListener(this);
        binding.thirdText.setOnClickListener(this);
        binding.secondText.setOnClickListener(this);
        binding.fourthText.setOnClickListener(this);

        binding.listView.setOnItemClickListener(this);
    }

    /**
     * Reads element 1 of each of the first four rows, so the record must hold at least four rows
     * whose arrays have two entries and non-null names. cameraNames is refilled in place, and an
     * item is flagged when its name equals the stored prefix, e.g. names A, empty, B, empty with
     * prefix B give [A off, B on].
     */
    private List buildCameraItems() {
        String name;

        cameraNames.clear();
        for(int i=1 ; i<=4; i++){
            name = ((String[]) stationData.getRows().get(i-1))[ 1 ];
            if(!name.isEmpty()){
                //空でない名称のみ保存する。
                cameraNames.add(name);
            }
        }

        List items = new ArrayList();
        items.clear();
        for (int i = 0; i < cameraNames.size(); i++) {
            name = (String)cameraNames.get(i);

            //選択中のプレフィクスと一致する項目をチェック状態にする。
            boolean isEnabled = false;
            String selectedPrefix = stationData.getPrefix();
            if (name.equals(selectedPrefix)) {
                isEnabled = true;
            }

            LabeledFlag item = new LabeledFlag(name, isEnabled);
            items.add(item);
        }

        return items;
    }

    // Fragment
    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        return inflator.inflate(R.layout.list_screen, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearClickListeners();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View fragmentView, Bundle savedInstanceState) {
        Logger.info(TAG, "onViewCreated ");

        binding = ListScreenBinding.bind(fragmentView);
        binding.summaryText.setText(R.string.lb_connect_camera);
        binding.titleText.setVisibility(View.VISIBLE);

        binding.headerLayout.setVisibility(View.GONE);
        binding.secondText.setVisibility(View.INVISIBLE);
        binding.thirdText.setVisibility(View.INVISIBLE);

        setClickListeners();
        favoriteMode = false;

        // The record is fetched once per view creation; later favorite saves write this same
        // object back.
        HouseInfoRepository repository = new HouseInfoRepository(HSApplication.getAppContext());
        stationData = repository.getHouseInfoByTCode(PreferenceStore.getSelectedTCode());

        List cameraItems = buildCameraItems();
        stationCount = cameraItems.size();
        RadioListAdapter doubleAdapter = new RadioListAdapter(getActivity(), R.layout.radio_button_list_item, cameraItems, stationData);
        binding.listView.setAdapter(doubleAdapter);

        // Rows get their child views only after layout, so the row widgets are refreshed on every
        // layout change, including the relayout that notifyDataSetChanged in onClick causes.
        binding.listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                updateListItems("LIST_VIEW_UPDATE_TAG");
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public String getSelectedName() {
        return selectedName;
    }

    // OnClickListener
    @Override
    public void onClick(View v) {
        // The action defaults to saving the favorite and only the clear branch switches it; close
        // and back return early without touching the adapter.
        String tag = "FAVORITE_CHANGE_TAG";
        // The list's adapter must be a RadioListAdapter, or this cast throws.
        BaseAdapter listAdapter = (RadioListAdapter) binding.listView.getAdapter();

        switch (v.getId()) {
            case R.id.buttonClose:
                onClickClose();
                return;
            case R.id.time_text:
                onClickBack();
                return;
            // Enters favorite mode with save (thirdText) and clear (fourthText) both disabled
            // until a choice is made.
            case R.id.favorite_btn:
                Logger.info(TAG, "favorite_btn");
                binding.secondText.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.VISIBLE);
                binding.fourthText.setEnabled(false);
                binding.thirdText.setVisibility(View.VISIBLE);
                binding.thirdText.setEnabled(false);
                binding.firstText.setVisibility(View.INVISIBLE);
                favoriteMode = true;
                break;
            // Cancel leaves the stored prefix unchanged and only hides the favorite controls; the
            // adapter refresh below then redraws the rows in normal mode.
            case R.id.favorite_cancel_btn:
                Logger.info(TAG, "favorite_cancel_btn");
                binding.secondText.setVisibility(View.INVISIBLE);
                binding.thirdText.setVisibility(View.INVISIBLE);
                binding.thirdText.setTextColor(Color.GRAY);
                binding.headerLayout.setVisibility(View.GONE);
                binding.firstText.setVisibility(View.VISIBLE);
                favoriteMode = false;
                break;
            // favoriteMode is cleared before the save, which does not affect the save because that
            // step reads only the radio states; the refresh afterwards redraws the rows in normal
            // mode.
            case R.id.favorite_change_btn:
                Logger.info(TAG, "favorite_change_btn");
                binding.secondText.setVisibility(View.INVISIBLE);
                binding.thirdText.setVisibility(View.INVISIBLE);
                binding.thirdText.setTextColor(Color.GRAY);
                binding.headerLayout.setVisibility(View.GONE);
                binding.firstText.setVisibility(View.VISIBLE);
                favoriteMode = false;
                updateListItems(tag);
                break;
            // Returns without refreshing the adapter, so the radio buttons stay unchecked as set,
            // and nothing is saved until the change button is pressed.
            case R.id.favorite_clear_btn:
                tag = "RADIO_CLEAR_TAG";
                Logger.info(TAG, "favorite_clear_btn");
                binding.fourthText.setEnabled(false);
                binding.thirdText.setEnabled(false);
                binding.thirdText.setTextColor(Color.GRAY);
                updateListItems(tag);
                return;
            default:
                Logger.info(TAG, "view id is not found.");
                return;
        }
        // Adapterへ変更を通知
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Radio visibility, which the layout refresh sets, stands in for favoriteMode here: a hidden
     * radio button means normal mode and opens recordings, a shown one means a favorite is being
     * picked.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // リスト項目判定
        if (view.findViewById(R.id.choiced_button).getVisibility() == View.INVISIBLE) {
            // カメラの選択処理
            LabeledFlag stationItem = (LabeledFlag) buildCameraItems().get(position);
            String selectedAddr = stationItem.getLabel();

            String logTag = FavoriteListFragment.TAG;
            Logger.info(logTag, "選択されたカメラ機器アドレス = " + selectedAddr);

            // The index is treated as 1-based, so one is subtracted before reading the row;
            // element 0 holds the name passed on, element 1 the label shown in the list.
            int selectedIndex = stationData.findIndexOfValue(selectedAddr);
            selectedName = ((String[]) stationData.getRows().get(selectedIndex-1))[ 0 ];
            Logger.info(logTag, "選択されたカメラ名称 = " + selectedName);

            onClickRecordListAll(selectedName);
        } else{
            // お気に入りの選択処理

            for (int i = 0; i < stationCount; i++) {
                View child = parent.getChildAt(i);

                // Rows that are not laid out come back as null children and are skipped.
                if (child != null) {
                    RadioButton radioChildButton = child.findViewById(R.id.choiced_button);

                    // The tapped row is checked only if it was not checked before, so tapping a
                    // checked row changes no button state; every other laid-out row is unchecked.
                    if (i == position) {
                        String logTag = FavoriteListFragment.TAG;
                        Logger.info(logTag, "onCheckedChanged 選択した箇所 = " + position);

                        if (radioChildButton.isChecked() == false) {
                            radioChildButton.setChecked(true);
                            // 選択項目名
                            LabeledFlag item = (LabeledFlag) buildCameraItems().get(position);
                            String selectedPrefix = item.getLabel();

                            String prefix = stationData.getPrefix();
                            // Re-picking the stored favorite disables save (thirdText), since there
                            // is nothing to save. Picking another row enables it.
                            if (prefix.equals(selectedPrefix)) {
                                binding.thirdText.setEnabled(false);
                                binding.thirdText.setTextColor(Color.GRAY);
                            } else {
                                binding.thirdText.setEnabled(true);
                                binding.thirdText.setTextColor(Color.BLACK);
                            }
                            binding.fourthText.setEnabled(true);
                        }
                    } else {
                        String logTag = FavoriteListFragment.TAG;
                        Logger.info(logTag, "onCheckedChanged 選択していない箇所 = " + i);

                        radioChildButton.setChecked(false);
                    }
                }
            }
        }
    }
}
