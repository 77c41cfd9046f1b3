package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.adapter.ItemListAdapter;
import app.database.HouseInfoRepository;
import app.dialog.ConfirmDialogFragment;
import app.model.PreferenceStore;
import app.model.SecurityState2;
import app.dialog.PromptDialogFragment;
import host.PlayServicesShadow;
import jp.co.minovan.sp.homesecurityApp.Houses;
import jp.co.minovan.sp.homesecurityApp.R;
import jp.co.minovan.sp.homesecurityApp.Start;
import stub.server.StubServer;

/** Several houses: the drawer's house list adds, switches, renames and deletes them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class, instrumentedPackages = "com.google.android.gms.common")
public class HousesListTest {
    FragmentActivity a;

    @Before
    public void start() throws Exception {
        StubServer.start(StubServer.PORT);
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    @Test
    public void addsSwitchesRenamesAndDeletesHouses() throws Exception {
        String main = Houses.registerHouse("Main");
        a = relaunch(Houses.activity);
        String second = add("Second");
        HouseInfoRepository houses = new HouseInfoRepository(a);
        assertEquals(2, houses.getAllHouseInfos().size());
        PropertySwitchFragment list = openList(a);
        assertEquals(Arrays.asList(second), rows(list));

        row(list, 0).performClick();
        Start.settle();
        assertEquals(second, PreferenceStore.getSelectedTCode());

        list = openList(a);
        list.getView().findViewById(R.id.edit_button_sub).performClick();
        row(list, 0).findViewById(R.id.radio_button).performClick();
        list.getView().findViewById(R.id.completion_button).performClick();
        Start.settle();
        RenameFragment rename = Houses.find(a.getSupportFragmentManager(), RenameFragment.class);
        EditText name = rename.getView().findViewById(R.id.nameEdit);
        name.setText("Holiday Inn");
        rename.getView().findViewById(R.id.iv_rename_execute).performClick();
        Start.settle();
        assertEquals("", houses.getHouseInfoByTCode(second).getLabel());
        name.setText("Holiday");
        rename.getView().findViewById(R.id.iv_rename_execute).performClick();
        Start.settle();
        list = openList(a);
        assertEquals(Arrays.asList("Holiday"), rows(list));

        SecurityState2 gone = houses.getHouseInfoByTCode(second);
        File files = new File(a.getFilesDir(), "HouseRecord_" + gone.getId());
        assertTrue(files.isDirectory());
        list.getView().findViewById(R.id.edit_button_sub).performClick();
        row(list, 0).findViewById(R.id.radio_button).performClick();
        list.getView().findViewById(R.id.live_notice).performClick();
        Start.settle();
        answer(a, 26001, true);
        assertNull(StubServer.phone(gone.getTertiaryAddress()));
        assertNull(houses.getHouseInfoByTCode(second));
        assertFalse(files.exists());
        assertEquals(Arrays.asList(), rows(openList(a)));
    }

    /** Adds a house from the list (the registration page in add mode), then reopens the app from its lock settings. */
    String add(String nickname) throws Exception {
        openList(a).getView().findViewById(R.id.add_button).performClick();
        Start.settle();
        answer(a, 26000, true);
        String link = Houses.submitRegistration(a, nickname);
        Houses.openLink(a, link);
        Start.settle();
        assertNotNull(Houses.find(a.getSupportFragmentManager(), LockSettingsFragment.class));
        a = relaunch(a);
        return Uri.parse(link).getQueryParameter("tcode");
    }

    static List<String> rows(PropertySwitchFragment list) {
        RecyclerView view = list.getView().findViewById(R.id.propertyList);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            names.add(((TextView) view.getChildAt(i).findViewById(R.id.property_name)).getText().toString());
        }
        return names;
    }

    static View row(PropertySwitchFragment list, int i) {
        return ((RecyclerView) list.getView().findViewById(R.id.propertyList)).getChildAt(i);
    }

    static FragmentActivity relaunch(FragmentActivity last) throws Exception {
        last.finish();
        FragmentActivity a = (FragmentActivity) Start.launch().get();
        Start.settle();
        PromptDialogFragment prompt = Houses.find(a.getSupportFragmentManager(), PromptDialogFragment.class);
        if (prompt != null) {
            prompt.getView().findViewById(R.id.negative_button).performClick();
            Start.settle();
        }
        return a;
    }

    static PropertySwitchFragment openList(FragmentActivity a) throws Exception {
        MainFragment home = Houses.find(a.getSupportFragmentManager(), MainFragment.class);
        // the drawer's "Change property" row (the drawer's list is not filled on this path yet)
        home.showSwitchingProperty();
        Start.settle();
        return Houses.find(a.getSupportFragmentManager(), PropertySwitchFragment.class);
    }

    static void answer(FragmentActivity a, int code, boolean yes) throws Exception {
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(ConfirmDialogFragment.class.getName() + code);
        dialog.getDialog().findViewById(yes ? R.id.helpText : R.id.errorText).performClick();
        Start.settle();
    }
}
