/*
 * onActivityCreated binds the views and calls resetReleaseView, which loads current through
 * refreshData, so every other method depends on that having run first. Button clicks only change
 * local state: mainOpe and the toggles' checked flags. Nothing is sent until setTitle compares
 * that local state with current and builds one HcnControlState.
 */
package app.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import java.util.ArrayList;

import app.database.HouseInfoRepository;
import app.databinding.SettingsBinding;
import app.hcn.HcnControlState;
import app.model.BlockInfo;
import app.model.PreferenceStore;
import app.model.SecurityState;
import app.util.ErrorDialogs;
import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;

/**
 * Set/release screen (STATE_OPERATION_SET_RELEASE). buttonOne, buttonTwo and buttonThree choose
 * the mode (HcnControlState mainOpe 1 release, 2 away guard, 3 home guard); toggleOne to toggleFive
 * are blocks 1 to 5 and toggleSix the waiting-home state, checked meaning set. buttonFour asks for
 * the PIN (dialog 1011); the activity hands the text back through MainFragment to setTitle, which
 * sends the choice to the activity's onControlStateRequested. Only one kind of step is sent per
 * request (HcnControlRequest), the mode first.
 */
public class OperationFragment extends SettingsBaseFragment implements View.OnClickListener {

    /**
     * Null until onActivityCreated; any method that touches a view before then fails.
     */
    private SettingsBinding binding = null;
    /**
     * Snapshot of the house state from the last refreshData; setTitle compares the toggles against
     * it, so a stale snapshot yields the difference from old state.
     */
    private SecurityState current = null;
    /**
     * 0 means no mode chosen; changed only through setMainOpe, which keeps the three buttons'
     * selected flags matching it.
     */
    private int mainOpe = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; the views are bound later, once getView() returns it.
        return inflater.inflate(R.layout.activity_settings, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding = SettingsBinding.inflate(getView());
        binding.buttonOne.setOnClickListener(this);
        binding.buttonTwo.setOnClickListener(this);
        binding.buttonThree.setOnClickListener(this);
        binding.buttonFour.setOnClickListener(this);
        resetReleaseView();
    }

    /**
     * A fresh array each call, in fixed order, so index i matches index i of getBlockList.
     */
    private ToggleButton[] blockToggles() {
        return new ToggleButton[]{binding.toggleOne, binding.toggleTwo, binding.toggleThree,
                binding.toggleFour, binding.toggleFive};
    }

    /** Reads the selected house's state again and shows its block names. */
    public void refreshData() {
        // Replaces current entirely from the stored selected tCode; the repository is created anew
        // on each refresh.
        current = new HouseInfoRepository(HSApplication.getAppContext())
                .getHouseInfoByTCode(PreferenceStore.getSelectedTCode()).toStatus();
        ArrayList blocks = current.getBlockList();
        ToggleButton[] toggles = blockToggles();
        for (int i = 0; i < toggles.length; i++) {
            // A null list or fewer than five blocks leaves the remaining toggles with null, so
            // they are hidden. With 3 blocks, toggleFour and toggleFive are GONE.
            BlockInfo block = blocks != null && i < blocks.size() ? (BlockInfo) blocks.get(i) : null;
            // Blocks in state 9 (none) are not offered.
            toggles[i].setVisibility(block == null || block.getState() == 9 ? View.GONE : View.VISIBLE);
            // On and off texts are the same name, so the label does not change when the toggle is
            // switched.
            if (block != null) {
                toggles[i].setTextOn(block.getDisplayName());
                toggles[i].setTextOff(block.getDisplayName());
            }
        }
        // Hiding toggleSix does not stop setTitle from reading its checked state.
        binding.toggleSix.setVisibility(current.isWaitingHomeOpePossible() ? View.VISIBLE : View.GONE);
    }

    /** Drops the choice: no mode, and the blocks and waiting-home as they are now. */
    public void resetReleaseView() {
        // Refreshes first, so the checks below reflect the stored state rather than the previous
        // snapshot.
        refreshData();
        setMainOpe(0);
        ArrayList blocks = current.getBlockList();
        ToggleButton[] toggles = blockToggles();
        for (int i = 0; i < toggles.length; i++) {
            // Checked only for state 2; any other state, including 9 for hidden toggles, shows as
            // unchecked.
            toggles[i].setChecked(blocks != null && i < blocks.size() && ((BlockInfo) blocks.get(i)).getState() == 2);
        }
        binding.toggleSix.setChecked(current.getWaitingHomeState() == 2);
    }

    /**
     * Exactly one button is selected for modes 1 to 3; 0 clears all three.
     */
    private void setMainOpe(int ope) {
        mainOpe = ope;
        binding.buttonOne.setSelected(ope == 1);
        binding.buttonTwo.setSelected(ope == 2);
        binding.buttonThree.setSelected(ope == 3);
    }

    /**
     * Receives the PIN entered in dialog 1011 and sends the chosen operation with it. Blocks and
     * waiting-home are sent only where they differ from the current state (1 unset, 2 set).
     */
    public void setTitle(String pinCode) {
        HcnControlState state = new HcnControlState();
        state.setMainOpe(mainOpe);
        ArrayList<Integer> blockOpes = new ArrayList<Integer>();
        ArrayList blocks = current.getBlockList();
        ToggleButton[] toggles = blockToggles();
        // Sends each block only if it changes. Block state 1 with its toggle checked gives wanted
        // 2, so 2 is sent. State 2 and checked gives 0, no change. State 9 always gives 0.
        for (int i = 0; i < toggles.length; i++) {
            // A missing block is treated as state 9, so it is never sent.
            int now = blocks != null && i < blocks.size() ? ((BlockInfo) blocks.get(i)).getState() : 9;
            int wanted = toggles[i].isChecked() ? 2 : 1;
            blockOpes.add(now == 9 || now == wanted ? 0 : wanted);
        }
        state.setBlockOpeList(blockOpes);
        int waitingHome = binding.toggleSix.isChecked() ? 2 : 1;
        // Same rule: waiting-home state 2 with toggleSix unchecked sends 1; an equal state sends
        // 0.
        state.setWaitingHomeOpe(current.getWaitingHomeState() == waitingHome ? 0 : waitingHome);
        state.setPinCode(pinCode);
        // With a null callback the request is dropped and nothing is shown.
        if (state.needsSending() && callback != null) {
            callback.onControlStateRequested(state);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == binding.buttonOne) {
            setMainOpe(1);
        } else if (view == binding.buttonTwo) {
            setMainOpe(2);
        } else if (view == binding.buttonThree) {
            setMainOpe(3);
        } else if (view == binding.buttonFour) {
            // Opens the PIN dialog only; the send happens later in setTitle, using mainOpe and the
            // toggles as they are at that moment.
            ErrorDialogs.showRetryDialog(1011, getActivity());
        }
    }
}
