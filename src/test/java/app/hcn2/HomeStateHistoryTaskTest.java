/*
 * Feeds a canned current-state reply through a CurrentStateRequest inside an ApiTransaction with
 * no network. The callback's background step and post step are driven by hand, in that order. The
 * test then reads back the house record and history rows the reply produced, through
 * HouseInfoRepository and HistoryRepository. It checks block names and states, the system and
 * waiting-home states, the newest timestamp and the two history types.
 */
package app.hcn2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.ApiResponse;
import app.api.ApiResultCallback;
import app.api.ApiTransaction;
import app.database.HistoryRepository;
import app.database.HouseInfoRepository;
import app.model.BlockInfo;
import app.model.HistoryEntry;
import app.model.PreferenceStore;
import app.model.SecurityState2;
import app.model.TimeRange;

@RunWith(RobolectricTestRunner.class)
public class HomeStateHistoryTaskTest {

    @Test
    public void stateReplyIsStoredAsHouseStateAndHistories() {
        Context context = RuntimeEnvironment.getApplication();
        SecurityState2 house = new SecurityState2();
        house.setToken("T0001");
        house.setDeviceCode("GP1");
        house.setTertiaryAddress("UUID1");
        house.setScale(1.0f); // a known version: the full parse, with notices
        // The house must be stored under its token before the reply is handled, because the
        // results are read back by that token.
        new HouseInfoRepository(context).saveHouseInfo(house);
        // Selects the same token as current, matching the argument later passed to execute.
        PreferenceStore.setSelectedTCode("T0001");

        // code, (unread), version, current state, unset/waiting-home possible, one history line
        // (this phone armed, outing), then one notice after @sep@.
        String body = "0000\n\nHCN-1.0-A\n"
                + "Living\t1F\tBed\t2F\tGate\t\tGarage\t\tShed\t\t1\t0\t1\t9\t0\t0\t0\n"
                + "1\n0\n1\n"
                + "20240102030405000\t1\t0\t1\t9\t0\t0\t0\t1\t0\t0\t0\t0\t0\t0\tTaro\tGP1\t0\t\tUUID1\t\n"
                + "@sep@\n1\n20240102030500000\t2\tDoor opened";
        CurrentStateRequest request = new CurrentStateRequest(context, null);
        // The request is bound to the stored house and fresh params before it joins the
        // transaction.
        request.bindAccount(new HcnRequestParams(), house);
        ApiTransaction transaction = new ApiTransaction();
        transaction.setClient(request);
        // Setting the response directly means no HTTP request is made; this body is what the
        // request parses.
        transaction.setResponse(new ApiResponse.ApiResponseBuilder().setStatusCode(200).setBody(body).build());
        // A one-element array, so the lambda can record the result code it is called with.
        int[] notified = new int[1];

        ApiResultCallback callback = transaction.execute((code, objects) -> notified[0] = code, "T0001");
        // Nothing runs these steps on its own here, so both are called directly, background first
        // and then post.
        callback.onSuccessInBG(transaction);
        callback.onSuccessOnPost(transaction);

        assertEquals(1001, notified[0]);
        SecurityState2 stored = new HouseInfoRepository(context).getHouseInfoByTCode("T0001");
        assertEquals(2, stored.getDeliveryMode()); // system state "1"
        assertEquals(1, stored.getCount()); // waiting-home state "0"
        assertFalse(stored.isFlagged()); // waiting-home operation not possible
        BlockInfo block2 = (BlockInfo) stored.getBlockStates().get(1);
        assertEquals("Bed", block2.getName1());
        assertEquals(2, block2.getState());
        assertEquals(9, ((BlockInfo) stored.getBlockStates().get(2)).getState());
        assertEquals(20240102030500000L, stored.getLastUpdated()); // the notice is the newest

        // The history line, and a type 6 entry because this phone changed the state to 2.
        HistoryRepository histories = new HistoryRepository(context);
        ArrayList<Integer> types = new ArrayList<>();
        // getAllHistories yields TimeRange rows whose start holds the row id, used below to fetch
        // each full entry.
        for (TimeRange row : (ArrayList<TimeRange>) histories.getAllHistories()) {
            HistoryEntry entry = histories.queryHistories("id = ?", new String[]{String.valueOf(row.start)});
            // Both entries carry the reply's history line: its time and its first block name.
            assertEquals(20240102030405000L, entry.getSendDateTime());
            assertEquals("Living", ((BlockInfo) entry.getBlockStateList().get(0)).getName1());
            types.add(entry.getHistoryType());
        }
        // Sorting makes the check independent of the order in which rows come back.
        Collections.sort(types);
        assertEquals(Arrays.asList(2, 6), types);
    }
}
