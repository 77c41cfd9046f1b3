/*
 * Lets the user switch between, reorder and delete registered properties, shown as one fixed main
 * property plus a reorderable list of sub properties. refreshList loads every house record, takes
 * the first as the main property and gives the rest to an ItemListAdapter. The list rows' radio
 * buttons and drag icons act as the edit-mode flag: several methods check whether they are visible
 * to decide what a tap means. Saving the order writes each sub property's type as a house number.
 * Selection, reload and lock changes go through the shared callback and setLockState of
 * SettingsBaseFragment.
 */
package app.screen;

import app.databinding.FragmentPropertyBinding;
import app.adapter.ItemListAdapter;
import app.adapter.ItemViewHolder;
import app.database.HouseInfoRepository;
import app.database.PushNewsRepository;
import app.model.PreferenceStore;
import app.model.SecurityState2;
import app.util.ErrorDialogs;
import app.util.Logger;
import app.listener.ItemListener;
import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

public class PropertySwitchFragment extends SettingsBaseFragment implements View.OnClickListener, ItemListener {
    private static final String TAG = "v0";
    private FragmentPropertyBinding binding = null;
    /**
     * Every house record except the first, in repository order; list positions from the adapter
     * index into it directly.
     */
    private ArrayList subProperties;
    /**
     * The first record returned by the repository, set on each refreshList.
     */
    private SecurityState2 mainProperty;
    /**
     * Rebuilt with each new adapter in refreshList and handed out through getItemTouchHelper.
     */
    private ItemTouchHelper itemTouchHelper;

    private void initView() {
        Logger.info(TAG, "initView");
        setClickListeners();
        refreshList(true);
    }

    private void showAddDialog() {
        ErrorDialogs.showAlertDialog(getActivity(), 26000, "", getString(R.string.msg_property_add_confirm));
    }

    /**
     * Finds the checked radio button and hands the matching property to callback.selectProperty.
     * If no sub row's name matches, the freshly constructed empty SecurityState2 is passed
     * instead.
     */
    private void completeSelection() {
        SecurityState2 securityState2 = new SecurityState2();
        if (((RadioButton) this.binding.mainPropertyLayout.findViewById(R.id.radio_button)).isChecked()) {
            Logger.info(TAG, "メイン物件選択");
            securityState2 = this.mainProperty;
        } else {
            // Only rows currently attached to the RecyclerView are inspected, because child views
            // are walked rather than adapter data.
            int i = 0;
            while (true) {
                if (i >= this.binding.propertyList.getChildCount()) {
                    break;
                }
                View childAt = this.binding.propertyList.getChildAt(i);
                if (((RadioButton) childAt.findViewById(R.id.radio_button)).isChecked()) {
                    Logger.info(TAG, "サブ物件選択");
                    TextView textView = (TextView) childAt.findViewById(R.id.property_name);
                    ArrayList arrayList = this.subProperties;
                    boolean found = false;
                    // A row shows the label when it is non-empty and the token otherwise, so the
                    // match uses the same rule: label "Home" is matched against the label, while
                    // an empty label is matched against the token.
                    for (int i2 = 0; i2 < arrayList.size(); i2++) {
                        SecurityState2 securityState22 = (SecurityState2) arrayList.get(i2);
                        String label = securityState22.getLabel();
                        if (label.isEmpty()) {
                            if (securityState22.getToken().contentEquals(textView.getText())) {
                                securityState2 = securityState22;
                                found = true;
                            }
                        } else if (label.contentEquals(textView.getText())) {
                            securityState2 = securityState22;
                            found = true;
                        }
                        if (found) {
                            break;
                        }
                    }
                }
                i++;
            }
        }
        this.callback.selectProperty(securityState2);
    }

    /**
     * Edit mode is left only when saving succeeds; if saveOrder fails, the buttons stay as they
     * are so the user can retry.
     */
    private void finishEdit() {
        if (updateListItems(1)) {
            this.binding.deleteButton.setVisibility(View.GONE);
            this.binding.completeButton.setVisibility(View.GONE);
            this.binding.editDoneButton.setVisibility(View.GONE);
            this.binding.editButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The main property cannot be deleted, so a checked main radio does nothing. A checked sub row
     * only opens the confirmation dialog; the deletion itself runs elsewhere and ends in
     * onDeleteSuccess.
     */
    private void confirmDelete() {
        if (((RadioButton) this.binding.mainPropertyLayout.findViewById(R.id.radio_button)).isChecked()) {
            return;
        }
        int i = 0;
        while (true) {
            if (i >= this.binding.propertyList.getChildCount()) {
                return;
            }
            if (((RadioButton) this.binding.propertyList.getChildAt(i).findViewById(R.id.radio_button)).isChecked()) {
                Logger.info(TAG, "サブ物件選択");
                ErrorDialogs.showAlertDialog(getActivity(), 26001, "", getString(R.string.msg_property_delete_confirm));
                return;
            }
            i++;
        }
    }

    private void startEdit() {
        updateListItems(0);
        this.binding.editButton.setVisibility(View.GONE);
        this.binding.editDoneButton.setVisibility(View.VISIBLE);
    }

    /**
     * Mode 0 enters edit mode, mode 1 saves the order and leaves edit mode, and any other value
     * does nothing and reports success.
     */
    private boolean updateListItems(int mode) {
        Logger.info(TAG, "listItemUpdate");
        if (mode == 0) {
            showEditControls();
            return true;
        } else if (mode != 1) {
            return true;
        } else {
            return saveOrder();
        }
    }

    // Stores the displayed order as house numbers; sub properties start at 2.
    private boolean saveOrder() {
        // Only rows still attached to the RecyclerView are written, so each row's order comes from
        // its adapter position and not from its child index.
        RecyclerView recyclerView = this.binding.propertyList;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View childAt = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(childAt);
            // Example: getAdapterPosition() of 0 gives house number 2, and getAdapterPosition() of 2 gives 4.
            int houseNum = 2 + ((ItemViewHolder) childViewHolder).getAdapterPosition();
            for (int i2 = 0; i2 < this.subProperties.size(); i2++) {
                SecurityState2 securityState2 = (SecurityState2) this.subProperties.get(i2);
                ItemViewHolder itemViewHolder = (ItemViewHolder) childViewHolder;
                // Rows are matched to records by their displayed title against both token and
                // label, mirroring how refreshList and the adapter label rows.
                if (!itemViewHolder.title.getText().equals(securityState2.getToken()) && !itemViewHolder.title.getText().equals(securityState2.getLabel())) {
                    continue;
                }
                Logger.info(TAG, "getHouseNumber:" + securityState2.getType() + " houseNum:" + houseNum);
                // A record is written only when its stored number differs, so rows that did not
                // move cause no repository update.
                if (securityState2.getType() != houseNum) {
                    securityState2.setType(houseNum);
                    int retries = 0;
                    int result = 2;
                    // The update is retried while it returns 2.
                    while (result == 2 && retries <= 5) {
                        Logger.info(TAG, "リトライ回数：" + retries);
                        result = new HouseInfoRepository(getActivity()).update(securityState2.getToken(), securityState2);
                        retries++;
                    }
                    // A failure stops the save at once; records already updated in this pass stay
                    // updated and edit controls remain visible.
                    if (result != 0) {
                        if (result == 1) {
                            ErrorDialogs.showMessageDialog(getActivity(), 29000, "", getString(R.string.msg_stored_data_damaged));
                        } else {
                            ErrorDialogs.showMessageDialog(getActivity(), 26006, "", getString(R.string.msg_order_save_failed));
                        }
                        return false;
                    }
                }
            }
            // After a row is saved it returns to normal mode: the radio is cleared and hidden, the
            // drag icon hidden, and the live tag anchored to the parent end again.
            RadioButton radioButton = (RadioButton) childAt.findViewById(R.id.radio_button);
            ImageView imageView = (ImageView) childAt.findViewById(R.id.dragicon);
            TextView textView = (TextView) childAt.findViewById(R.id.live_tag);
            ((RelativeLayout.LayoutParams) textView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_END);
            radioButton.setChecked(false);
            radioButton.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }
        // The main row only shows a radio in edit mode, but its drag icon is hidden as well to
        // keep both layouts consistent.
        RadioButton radioButton2 = (RadioButton) this.binding.mainPropertyLayout.findViewById(R.id.radio_button);
        radioButton2.setChecked(false);
        radioButton2.setVisibility(View.GONE);
        this.binding.mainPropertyLayout.findViewById(R.id.dragicon).setVisibility(View.GONE);
        return true;
    }

    /**
     * Shows the radio buttons and clears their checks; the main row gets no drag icon because it
     * is never reordered.
     */
    private void showEditControls() {
        RelativeLayout relativeLayout = this.binding.mainPropertyLayout;
        RadioButton radioButton = (RadioButton) relativeLayout.findViewById(R.id.radio_button);
        radioButton.setVisibility(View.VISIBLE);
        radioButton.setChecked(false);
        ViewGroup viewGroup = this.binding.propertyList;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            RadioButton radioButton2 = (RadioButton) childAt.findViewById(R.id.radio_button);
            ImageView imageView = (ImageView) childAt.findViewById(R.id.dragicon);
            radioButton2.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            radioButton2.setChecked(false);
            TextView textView = (TextView) childAt.findViewById(R.id.live_tag);
            // The live tag's END anchor is swapped for START_OF the drag icon so the two do not
            // overlap; saveOrder and refreshList add the END anchor back.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            // The live tag moves left of the now-visible drag icon.
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.START_OF, imageView.getId());
        }
    }

    private ItemTouchHelper createTouchHelper(final ItemListAdapter itemListAdapter) {
        // Drag flags 3 combine ItemTouchHelper.UP and DOWN, and swipe flags 0 turn swiping off, so
        // rows can only be dragged vertically.
        return new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(3, 0) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Long press does not start a drag; dragging has to be started through the helper
                // exposed by getItemTouchHelper.
                return false;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
                // The adapter reorders its list while the drag is in progress; house numbers are
                // persisted only later, by saveOrder.
                itemListAdapter.moveItem(viewHolder.getAdapterPosition(), viewHolder2.getAdapterPosition());
                return true;
            }
        });
    }

    /**
     * Rebuilds both the main row and the sub list from the repository. keepEditMode false also
     * resets the buttons and hides the edit controls. getAllHouseInfos must return at least one
     * entry, because the first is read without a check.
     */
    private void refreshList(boolean keepEditMode) {
        ArrayList<SecurityState2> list = new HouseInfoRepository(getActivity()).getAllHouseInfos();
        // The add button disappears once five or more properties, the main one included, are
        // registered.
        if (list.size() >= 5) {
            this.binding.addButton.setVisibility(View.GONE);
        } else {
            this.binding.addButton.setVisibility(View.VISIBLE);
        }
        this.mainProperty = list.get(0);
        String label = this.mainProperty.getLabel();
        if (label.isEmpty()) {
            label = this.mainProperty.getToken();
        }
        ((TextView) this.binding.mainPropertyLayout.findViewById(R.id.property_name)).setText(label);
        TextView textView = (TextView) this.binding.mainPropertyLayout.findViewById(R.id.live_tag);
        ArrayList newsList = new PushNewsRepository(HSApplication.getAppContext()).getNewsList();
        // The main row's live tag shows when its level is 0 or when any push news is stored.
        if (this.mainProperty.getLevel() == 0 || !newsList.isEmpty()) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        // Removing the main entry means adapter positions 0, 1 and 2 map to subProperties entries
        // 0, 1 and 2.
        list.remove(0);
        this.subProperties = list;
        ItemListAdapter itemListAdapter = new ItemListAdapter(list, this);
        // The divider and layout manager are installed only on the first call, so repeated
        // refreshes do not stack dividers.
        if (this.binding.propertyList.getItemDecorationCount() == 0) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), new LinearLayoutManager(getActivity()).getOrientation());
            dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.property_divider));
            this.binding.propertyList.setHasFixedSize(true);
            this.binding.propertyList.addItemDecoration(dividerItemDecoration);
            this.binding.propertyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        this.binding.propertyList.setAdapter(itemListAdapter);
        // A new helper is attached for each new adapter because the drag callback is bound to that
        // adapter.
        ItemTouchHelper createTouchHelper = createTouchHelper(itemListAdapter);
        this.itemTouchHelper = createTouchHelper;
        createTouchHelper.attachToRecyclerView(this.binding.propertyList);
        if (!keepEditMode) {
            this.binding.deleteButton.setVisibility(View.GONE);
            this.binding.completeButton.setVisibility(View.GONE);
            this.binding.editDoneButton.setVisibility(View.GONE);
            this.binding.editButton.setVisibility(View.VISIBLE);
            this.binding.mainPropertyLayout.findViewById(R.id.radio_button).setVisibility(View.GONE);
            this.binding.mainPropertyLayout.findViewById(R.id.dragicon).setVisibility(View.GONE);
            ViewGroup viewGroup = this.binding.propertyList;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                RadioButton radioButton = (RadioButton) childAt.findViewById(R.id.radio_button);
                ImageView imageView = (ImageView) childAt.findViewById(R.id.dragicon);
                TextView textView2 = (TextView) childAt.findViewById(R.id.live_tag);
                ((RelativeLayout.LayoutParams) textView2.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_END);
                radioButton.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
            }
        }
    }

    private void setClickListeners() {
        this.binding.lockButton.setOnClickListener(this);
        this.binding.deleteButton.setOnClickListener(this);
        this.binding.completeButton.setOnClickListener(this);
        this.binding.editDoneButton.setOnClickListener(this);
        this.binding.editButton.setOnClickListener(this);
        this.binding.mainPropertyLayout.setOnClickListener(this);
        this.binding.addButton.setOnClickListener(this);
        this.binding.mainPropertyLayout.findViewById(R.id.radio_button).setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Logger.info(TAG, "onCreateView");
        return layoutInflater.inflate(R.layout.fragment_switching_property, viewGroup, false);
    }

    /**
     * Keeps a single selection across the main row and every visible sub row. A sub row may be
     * deleted, so both delete and complete are offered.
     */
    @Override
    public void onPropertySelected(RadioButton radioButton) {
        RadioButton radioButton2 = (RadioButton) this.binding.mainPropertyLayout.findViewById(R.id.radio_button);
        radioButton2.setChecked(false);
        ViewGroup viewGroup = this.binding.propertyList;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            RadioButton radioButton3 = (RadioButton) childAt.findViewById(R.id.radio_button);
            radioButton3.setChecked(false);
        }
        radioButton.setChecked(true);
        this.binding.deleteButton.setVisibility(View.VISIBLE);
        this.binding.completeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        Logger.info(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Logger.info(TAG, "onStop");
        super.onStop();
    }

    /**
     * Returns the token of the checked sub row, or an empty string when no sub row is checked or
     * its name matches no record. The main row is never considered.
     */
    public String getCheckedPropertyCode() {
        Logger.info(TAG, "getCheckedTCode");
        int i = 0;
        while (true) {
            if (i >= this.binding.propertyList.getChildCount()) {
                break;
            }
            View childAt = this.binding.propertyList.getChildAt(i);
            if (((RadioButton) childAt.findViewById(R.id.radio_button)).isChecked()) {
                String str = (String) ((TextView) childAt.findViewById(R.id.property_name)).getText();
                Logger.info(TAG, "checkedPropertyName:" + str);
                Iterator it = this.subProperties.iterator();
                while (it.hasNext()) {
                    SecurityState2 securityState2 = (SecurityState2) it.next();
                    if (securityState2.getToken().equals(str) || securityState2.getLabel().equals(str)) {
                        return securityState2.getToken();
                    }
                }
                break;
            }
            i++;
        }
        return "";
    }

    @Override
    public View.OnClickListener getItemClickListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any visible row radio means edit mode, and a tap in edit mode is ignored.
                for (int i = 0; i < PropertySwitchFragment.this.binding.propertyList.getChildCount(); i++) {
                    if (((RadioButton) PropertySwitchFragment.this.binding.propertyList.getChildAt(i).findViewById(R.id.radio_button)).getVisibility() == View.VISIBLE) {
                        return;
                    }
                }
                Logger.info(PropertySwitchFragment.TAG, "onClick position:" + position);
                // position indexes subProperties, which excludes the main property.
                String token = ((SecurityState2) PropertySwitchFragment.this.subProperties.get(position)).getToken();
                // Tapping the property that is already selected calls setLockState(false) without
                // reloading; otherwise the new token is stored and the callback reloads.
                if (token.equals(PreferenceStore.getSelectedTCode())) {
                    PropertySwitchFragment.this.setLockState(false);
                    return;
                }
                PreferenceStore.setSelectedTCode(token);
                PropertySwitchFragment.this.callback.reload(false);
            }
        };
    }

    public void refresh() {
        refreshList(false);
    }

    /**
     * Renumbers the remaining sub properties from 2 upward so their stored order has no gaps. For
     * example, subs numbered 2, 3 and 4 with 3 deleted become 2 and 3. Update results are not
     * checked here.
     */
    public void onDeleteSuccess() {
        Logger.info(TAG, "successDeleteProperty");
        ErrorDialogs.showMessageDialog(getActivity(), 26002, "", getString(R.string.msg_property_deleted));
        HouseInfoRepository houseInfoRepository = new HouseInfoRepository(getActivity());
        ArrayList list = houseInfoRepository.getAllHouseInfos();
        if (list != null && !list.isEmpty()) {
            list.remove(0);
            if (!list.isEmpty()) {
                Iterator it = list.iterator();
                int i = 2;
                while (it.hasNext()) {
                    SecurityState2 securityState2 = (SecurityState2) it.next();
                    securityState2.setType(i);
                    houseInfoRepository.update(securityState2.getToken(), securityState2);
                    i++;
                }
            }
        }
        // This must run before refreshList, because getCheckedPropertyCode reads the radio state
        // of rows that are still displayed. Deleting the selected property switches the selection
        // to the main property and reloads with true.
        if (PreferenceStore.getSelectedTCode().equals(getCheckedPropertyCode())) {
            PreferenceStore.setSelectedTCode(PreferenceStore.getTCodeMainProperty());
            this.callback.reload(true);
        }
        refreshList(false);
    }

    @Override
    public ItemTouchHelper getItemTouchHelper() {
        return this.itemTouchHelper;
    }

    /**
     * In edit mode the tags are updated in place so that checks and drag state survive; outside
     * edit mode the whole list is rebuilt. Tags are only ever shown here, never hidden.
     */
    public void updateNotices() {
        if (this.binding.mainPropertyLayout.findViewById(R.id.radio_button).getVisibility() == View.VISIBLE) {
            ArrayList<SecurityState2> list = new HouseInfoRepository(HSApplication.getAppContext()).getAllHouseInfos();
            if (list == null || list.isEmpty()) {
                return;
            }
            RecyclerView recyclerView = this.binding.propertyList;
            Iterator<SecurityState2> it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                SecurityState2 next = it.next();
                // Only records with level 0 are handled. A match on the main property's id shows
                // its tag and ends the scan; other records show the subtitle of the row whose
                // title matches.
                if (next.getLevel() == 0) {
                    if (next.getId() == this.mainProperty.getId()) {
                        this.binding.mainPropertyLayout.findViewById(R.id.live_tag).setVisibility(View.VISIBLE);
                        break;
                    }
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        View childAt = recyclerView.getChildAt(i);
                        ItemViewHolder itemViewHolder = (ItemViewHolder) recyclerView.getChildViewHolder(childAt);
                        if (itemViewHolder.title.getText().equals(next.getToken()) || itemViewHolder.title.getText().equals(next.getLabel())) {
                            itemViewHolder.subtitle.setVisibility(View.VISIBLE);
                        }
                    }
                    continue;
                }
            }
            if (!new PushNewsRepository(HSApplication.getAppContext()).getNewsList().isEmpty()) {
                this.binding.mainPropertyLayout.findViewById(R.id.live_tag).setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        refreshList(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_button:
                showAddDialog();
                return;
            case R.id.completion_button:
                completeSelection();
                return;
            case R.id.edit_button_sub:
                startEdit();
                return;
            case R.id.edit_update_button:
                finishEdit();
                return;
            case R.id.live_notice:
                confirmDelete();
                return;
            case R.id.lock_button:
                setLockState(false);
                return;
            case R.id.open_home_propertypage:
                // Tapping the main row does nothing in edit mode. Otherwise it selects the main
                // property and reloads, or calls setLockState(false) when it is already selected.
                if (this.binding.mainPropertyLayout.findViewById(R.id.radio_button).getVisibility() != View.VISIBLE) {
                    if (!this.mainProperty.getToken().equals(PreferenceStore.getSelectedTCode())) {
                        PreferenceStore.setSelectedTCode(this.mainProperty.getToken());
                        this.callback.reload(false);
                        return;
                    }
                    setLockState(false);
                    return;
                }
                return;
            case R.id.radio_button:
                // The main row's radio is checked exclusively; delete is hidden because the main
                // property cannot be removed.
                for (int i = 0; i < this.binding.propertyList.getChildCount(); i++) {
                    ((RadioButton) this.binding.propertyList.getChildAt(i).findViewById(R.id.radio_button)).setChecked(false);
                }
                ((RadioButton) this.binding.mainPropertyLayout.findViewById(R.id.radio_button)).setChecked(true);
                this.binding.deleteButton.setVisibility(View.GONE);
                this.binding.completeButton.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        Logger.info(TAG, "onActivityCreated");
        super.onActivityCreated(bundle);
        // The binding has to exist before initView, because every other method reads views through
        // it.
        this.binding = FragmentPropertyBinding.bind(requireView());
        initView();
    }

    @Override
    public void onAttach(Context context) {
        Logger.info(TAG, "onAttach");
        super.onAttach(context);
    }
}
