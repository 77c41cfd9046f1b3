/*
 * Checks the home screen against the stub server in one test: the state icon in StatusBarFragment
 * and the rows of HistoryFragment's timeline. The test registers a house, stores an entry three
 * days old directly through HistoryRepository, changes the house's state on the server and
 * relaunches, so the app shows that state and its histories. A second server change and a
 * pause-to-resume cycle must add exactly one row. The date-range dialog then refuses a start after
 * the end and deletes once the range is in order. rows() turns each adapter row into its texts
 * joined by tabs, which count() and the assertions search.
 */
package jp.co.minovan.sp.homesecurityApp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import app.database.HistoryRepository;
import app.dialog.DatePickerFragment;
import app.dialog.DateRangeFragment;
import app.model.HistoryEntry;
import app.screen.HistoryFragment;
import app.screen.StatusBarFragment;
import host.PlayServicesShadow;
import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.Houses;
import jp.co.minovan.sp.homesecurityApp.R;
import jp.co.minovan.sp.homesecurityApp.Start;
import stub.server.House;
import stub.server.StubServer;

/**
 * The home: the server's state in the status bar and its histories in the timeline; a new server
 * entry shown once after returning to the app; the date-range delete, refused for a start after the end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class, instrumentedPackages = "com.google.android.gms.common")
public class HomeTimelineTest {

    /**
     * The server is started inside the test and stopped here even when an assertion fails.
     */
    @After
    public void stop() {
        StubServer.stop();
    }

    @Test
    public void stateAndTimelineThenNewEntryThenDateRangeDelete() throws Exception {
        StubServer.start(StubServer.PORT);
        HSApplication.ready = false; // a fresh process (a test before this one in the JVM may have set it)
        House house = StubServer.house(Houses.registerHouse("User"));
        FragmentActivity first = Houses.activity;
        // Three days back at hour 10, with minutes and seconds kept from now.
        Calendar old = Calendar.getInstance();
        old.add(Calendar.DAY_OF_MONTH, -3);
        old.set(Calendar.HOUR_OF_DAY, 10);
        // The send time is stored as the yyyyMMddHHmmssSSS digits read as a long, so a later time
        // always gives a larger number.
        HistoryEntry older = new HistoryEntry.HistoryEntryBuilder().setHistoryType(2).setSenderName("older")
                .setSendDateTime(Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmssSSS").format(old.getTime())))
                .setSystemState(1).setTCode(house.tCode).build();
        new HistoryRepository(first).saveHistories(new ArrayList<>(Arrays.asList(older)));
        // The house's state changes on the server before the app starts, so the launch must read
        // it from there.
        house.control("1", new String[]{"", "", "", "", ""}, "", house.pin, null);
        first.finish();

        ActivityController<? extends Activity> controller = Start.launch();
        FragmentActivity activity = (FragmentActivity) controller.get();
        Start.settle();
        // Polls until the icon shows state 2, then settles again, so the timeline reading that
        // follows is complete.
        Start.until(() -> stateIcon(activity) == R.drawable.security_state_icon_2);
        Start.settle();
        assertEquals(R.drawable.security_state_icon_2, stateIcon(activity));
        List<String> rows = rows(activity);
        assertTrue(rows.toString(), rows.get(rows.size() - 1).contains("Away mode\nset"));
        assertTrue(rows.get(rows.size() - 1).contains("Home security unit"));
        // Three entry rows, the stored old entry among them; day headings have no tab and are not
        // counted.
        assertEquals(3, count(rows, "\t"));

        // A second server change, then the pause-to-resume cycle that makes the app read the
        // server again.
        house.control("", new String[]{"0", "1", "0", "0", "0"}, "", house.pin, null);
        controller.pause().stop().restart().resume().postResume();
        Start.settle();
        Start.until(() -> stateIcon(activity) == R.drawable.security_state_icon_4);
        Start.settle();
        assertEquals(R.drawable.security_state_icon_4, stateIcon(activity));
        rows = rows(activity);
        assertEquals(rows.toString(), 4, count(rows, "\t"));
        // The earlier "Away mode" row is still counted once, so the return adds the new entry
        // without repeating the old one.
        assertEquals(1, count(rows, "Away mode\nset"));
        assertTrue(rows.get(rows.size() - 1).contains("Living"));

        ((HSMainActivity) activity).onConfirmRequested();
        shadowOf(Looper.getMainLooper()).idle();
        DateRangeFragment range = (DateRangeFragment) Houses.find(activity.getSupportFragmentManager(), DateRangeFragment.class);
        View dialog = range.getView();
        // radioOff is the start field and statusText the end field; a start of today against an
        // end three days back is out of order.
        pickDate(activity, dialog, R.id.radioOff, Calendar.getInstance());
        pickDate(activity, dialog, R.id.statusText, old);
        confirm(activity, dialog);
        TextView error = dialog.findViewById(R.id.valueText);
        // The order error shows in the dialog, the dialog stays added and no row is removed.
        assertEquals(activity.getString(R.string.msg_date_range_order), error.getText().toString());
        assertTrue(range.isAdded());
        assertEquals(4, count(rows(activity), "\t"));

        // With the start moved to three days back, the same confirm deletes, the dialog closes and
        // the "older" entry leaves the timeline.
        pickDate(activity, dialog, R.id.radioOff, old);
        confirm(activity, dialog);
        Start.settle();
        rows = rows(activity);
        assertFalse(range.isAdded());
        assertEquals(rows.toString(), 3, count(rows, "\t"));
        assertEquals(0, count(rows, "older"));
    }

    /** The status bar's system-state icon. */
    private static int stateIcon(FragmentActivity activity) {
        StatusBarFragment bar = (StatusBarFragment) Houses.find(activity.getSupportFragmentManager(), StatusBarFragment.class);
        ImageView icon = bar.getView().findViewById(R.id.primary_icon);
        // The shadow reports the resource the drawable was loaded from, so it can be compared with
        // R.drawable ids.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** Each timeline row as the adapter draws it: its texts joined by tabs (a day heading has one text). */
    private static List<String> rows(FragmentActivity activity) {
        HistoryFragment history = (HistoryFragment) Houses.find(activity.getSupportFragmentManager(), HistoryFragment.class);
        ListView list = history.getView().findViewById(R.id.list_view);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            List<String> texts = new ArrayList<>();
            // A null convertView makes the adapter inflate a fresh row for every position, so rows
            // that are not on screen are read as well.
            collect(adapter.getView(i, null, list), texts);
            rows.add(String.join("\t", texts));
        }
        return rows;
    }

    private static void collect(View view, List<String> texts) {
        // Empty texts are skipped, so an empty TextView adds no stray tab to a row.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Rows (entries, not day headings) containing the text; "\t" counts every entry row. */
    private static int count(List<String> rows, String text) {
        int n = 0;
        for (String row : rows) {
            // The "\t" test drops day headings; a call with "\t" as the text counts every entry
            // row.
            n += row.contains("\t") && row.contains(text) ? 1 : 0;
        }
        return n;
    }

    /** Taps a date field of the range dialog and sets the date in the picker it opens. */
    private static void pickDate(FragmentActivity activity, View dialog, int field, Calendar day) {
        dialog.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerFragment picker = (DatePickerFragment) Houses.find(activity.getSupportFragmentManager(), DatePickerFragment.class);
        DatePickerDialog date = (DatePickerDialog) picker.getDialog();
        // Calendar's month and the picker's month are both zero-based, so the value passes
        // straight through.
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The positive button hands the date to the range dialog's field; idling after lets the
        // field update.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The range dialog's delete button, then the proceed button (result 1) of the confirmation it asks. */
    private static void confirm(FragmentActivity activity, View dialog) throws InterruptedException {
        // headerText is the dialog's delete button.
        dialog.findViewById(R.id.headerText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation it asks is answered through Start.answer with 1017, so the caller sees
        // either the deletion or the error.
        Start.answer(activity, 1017);
    }

}
