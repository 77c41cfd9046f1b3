/*
 * Runs one long scenario over several houses registered against the stub server. add registers a
 * house through the registration page in add mode and relaunches; openList opens the drawer's
 * property list; drag, rows and row drive and read that list's RecyclerView. The fields app and a
 * hold the controller and activity of the current launch, and relaunch replaces both, so every
 * helper reading a sees the newest activity. Each step is checked on both ends: storage through
 * HouseInfoRepository and PreferenceStore, the server through StubServer. Dialogs are answered
 * through Start.answer with their ids, and asynchronous changes are awaited with until.
 */
package app.screen;

import static jp.co.minovan.sp.homesecurityApp.Start.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import app.database.HouseInfoRepository;
import app.dialog.PromptDialogFragment;
import app.model.PreferenceStore;
import app.model.SecurityState2;
import host.PlayServicesShadow;
import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.Houses;
import jp.co.minovan.sp.homesecurityApp.R;
import jp.co.minovan.sp.homesecurityApp.Start;
import stub.server.House;
import stub.server.StubServer;

/** Several houses: the drawer's house list adds, switches, reorders, renames and deletes them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class, instrumentedPackages = "com.google.android.gms.common")
public class HousesListTest {
    /**
     * Null until the first relaunch; before that, the registration's controller in
     * Houses.controller is the one relaunch tears down.
     */
    ActivityController<? extends Activity> app;
    FragmentActivity a;

    @Before
    public void start() throws Exception {
        // A fresh stub server for each test, stopped in the after hook.
        StubServer.start(StubServer.PORT);
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    @Test
    public void addsSwitchesReordersRenamesAndDeletesHouses() throws Exception {
        // The first house comes from normal registration and becomes the drawer's main row; houses
        // added later appear in the list below it.
        String main = Houses.registerHouse("Main");
        relaunch();
        String second = add("Second"), third = add("Third");
        House away = StubServer.house(second);
        // Puts the second house in the away state on the server directly, with its own PIN, so
        // switching to it must show what the server holds.
        away.control("1", new String[]{"", "", "", "", ""}, "", away.pin, null);
        HouseInfoRepository houses = new HouseInfoRepository(a);

        // the drawer's list: the main house, then the added ones; the last added is selected, at home
        PropertySwitchFragment list = openList();
        assertEquals(main, ((TextView) list.getView().findViewById(R.id.open_home_propertypage).findViewById(R.id.property_name)).getText().toString());
        assertEquals(Arrays.asList(second, third), rows(list));
        assertEquals(third, PreferenceStore.getSelectedTCode());
        assertEquals(R.drawable.security_state_icon_1, stateIcon());

        // switching to the second shows the state its server holds (away)
        row(list, 0).performClick();
        // Switching is asynchronous: until polls until the status icon turns to the away icon.
        until(() -> stateIcon() == R.drawable.security_state_icon_2);
        assertEquals(second, PreferenceStore.getSelectedTCode());

        // the third dragged above the second keeps its place after a restart
        list = openList();
        // Edit mode first, since the drag handles and the update button belong to it.
        list.getView().findViewById(R.id.edit_button_sub).performClick();
        // Moves row 1, the third house, onto row 0, the second; edit_update_button then saves the
        // new order.
        drag(list, 1, 0);
        list.getView().findViewById(R.id.edit_update_button).performClick();
        // a tap on the second, now below the third, is a tap on the second (still the selected one)
        ((RecyclerView) list.getView().findViewById(R.id.propertyList)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(second, PreferenceStore.getSelectedTCode());
        relaunch();
        // The order is kept as the stored type of each house: after the drag the third holds 2 and
        // the second 3, and a relaunch reads them back.
        assertEquals(2, houses.getHouseInfoByTCode(third).getType());
        assertEquals(3, houses.getHouseInfoByTCode(second).getType());
        list = openList();
        assertEquals(Arrays.asList(third, second), rows(list));

        // renaming: 11 characters are refused (26005), 10 are kept and shown
        list.getView().findViewById(R.id.edit_button_sub).performClick();
        // In edit mode the radio button picks row 1, the second house, and completion opens the
        // rename page for it.
        row(list, 1).findViewById(R.id.radio_button).performClick();
        list.getView().findViewById(R.id.completion_button).performClick();
        until(() -> Houses.find(a.getSupportFragmentManager(), RenameFragment.class) != null);
        RenameFragment rename = Houses.find(a.getSupportFragmentManager(), RenameFragment.class);
        EditText name = rename.getView().findViewById(R.id.nameEdit);
        name.setText("Lake Houses");
        rename.getView().findViewById(R.id.iv_rename_execute).performClick();
        // Start.answer handles dialog 26005, the refusal of the 11-character name; the stored
        // label stays empty, so nothing was saved.
        Start.answer(a, 26005);
        assertEquals("", houses.getHouseInfoByTCode(second).getLabel());
        name.setText("Lake House");
        rename.getView().findViewById(R.id.iv_rename_execute).performClick();
        // The rename page closes itself once the 10-character name is accepted, and the reopened
        // list shows the name in place of the code.
        until(() -> !rename.isAdded());
        assertEquals(Arrays.asList(third, "Lake House"), rows(list = openList()));

        // deleting the third (not the selected one) removes it on the server and in the app, with its files
        SecurityState2 gone = houses.getHouseInfoByTCode(third);
        // The house's own files live under a directory named from its stored id; it must exist now
        // and be gone after deletion.
        File files = new File(a.getFilesDir(), "HouseRecord_" + gone.getId());
        assertTrue(files.isDirectory());
        list.getView().findViewById(R.id.edit_button_sub).performClick();
        // Row 0 is now the third house, which is not the selected one.
        row(list, 0).findViewById(R.id.radio_button).performClick();
        list.getView().findViewById(R.id.live_notice).performClick();
        // Two dialogs in turn, 26001 then 26002, are answered before the deletion takes effect.
        Start.answer(a, 26001);
        Start.answer(a, 26002);
        assertNull(houses.getHouseInfoByTCode(third));
        // The server no longer holds a phone under the deleted house's tertiary address.
        assertNull(StubServer.phone(gone.getTertiaryAddress()));
        assertFalse(files.exists());
        assertEquals(Arrays.asList("Lake House"), rows(list));
    }

    /** Adds a house from the list (the registration page in add mode), then restarts the app from its lock settings. */
    String add(String nickname) throws Exception {
        openList().getView().findViewById(R.id.add_button).performClick();
        // Dialog 26000 is answered before the registration page appears.
        Start.answer(a, 26000);
        until(() -> Houses.find(a.getSupportFragmentManager(), PushWebFragment.class) != null);
        String link = Houses.submitRegistration(a, nickname);
        Houses.openLink(a, link);
        until(() -> Houses.find(a.getSupportFragmentManager(), LockSettingsFragment.class) != null);
        relaunch();
        return Uri.parse(link).getQueryParameter("tcode");
    }

    /** Ends the shown activity and starts the app again as the launcher does; the mail prompt, if any, declined. */
    void relaunch() throws Exception {
        (app == null ? Houses.controller : app).pause().stop().destroy();
        // Resets the ready flag so the next launch runs startup as a new process would.
        HSApplication.ready = false; // a fresh process
        app = Start.launch();
        a = (FragmentActivity) app.get();
        // stateIcon returns 0 until the status bar has a drawable, so this waits for the first
        // state before looking for the prompt.
        until(() -> stateIcon() != 0);
        Start.settle();
        PromptDialogFragment prompt = Houses.find(a.getSupportFragmentManager(), PromptDialogFragment.class);
        // The prompt does not always appear; its absence is not an error.
        if (prompt != null) {
            prompt.getView().findViewById(R.id.negative_button).performClick();
            Start.settle();
        }
    }

    /** The drawer menu's "Change property" row. */
    PropertySwitchFragment openList() throws Exception {
        // Finds the menu row by its title rather than by position, so any order of the menu works;
        // performItemClick is given no view, only the position and id.
        ListView menu = Houses.find(a.getSupportFragmentManager(), MainFragment.class).getView().findViewById(R.id.menu_list);
        for (int i = 0; i < menu.getCount(); i++) {
            if (a.getString(R.string.title_change_property_menu).equals(menu.getItemAtPosition(i))) {
                menu.performItemClick(null, i, i);
            }
        }
        // The list fragment is added asynchronously after the click, so it is awaited before being
        // returned.
        until(() -> Houses.find(a.getSupportFragmentManager(), PropertySwitchFragment.class) != null);
        return Houses.find(a.getSupportFragmentManager(), PropertySwitchFragment.class);
    }

    /** A drag by the row's handle onto another row: the touch on the handle starts it, the list's move callback moves it, the lift drops it. */
    static void drag(PropertySwitchFragment list, int from, int to) {
        RecyclerView view = list.getView().findViewById(R.id.propertyList);
        RecyclerView.ViewHolder moved = view.findViewHolderForAdapterPosition(from);
        // The down event on the handle starts the drag; the move itself is done by calling the
        // helper's callback, read by reflection from its mCallback field.
        moved.itemView.findViewById(R.id.dragicon).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ItemTouchHelper.Callback callback = ReflectionHelpers.getField(list.getItemTouchHelper(), "mCallback");
        callback.onMove(view, moved, view.findViewHolderForAdapterPosition(to));
        // The up event on the list ends the drag, and idling the main looper lets the drop's
        // posted work run.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> rows(PropertySwitchFragment list) {
        RecyclerView view = list.getView().findViewById(R.id.propertyList);
        List<String> names = new ArrayList<>();
        // Reads only laid-out children in screen order, so positions here are child positions, not
        // adapter positions.
        for (int i = 0; i < view.getChildCount(); i++) {
            names.add(((TextView) view.getChildAt(i).findViewById(R.id.property_name)).getText().toString());
        }
        return names;
    }

    static View row(PropertySwitchFragment list, int i) {
        return ((RecyclerView) list.getView().findViewById(R.id.propertyList)).getChildAt(i);
    }

    /** The status bar's system-state icon. */
    int stateIcon() {
        ImageView icon = Houses.find(a.getSupportFragmentManager(), StatusBarFragment.class).getView().findViewById(R.id.primary_icon);
        // The resource id the drawable was created from, or 0 while the icon has none, which
        // relaunch uses to wait for the first state.
        return icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
