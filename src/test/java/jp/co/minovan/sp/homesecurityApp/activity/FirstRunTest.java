/*
 * Runs two launches through Start in one test and checks which screen setupInitialScreen shows
 * each time. The first launch stays in PrepareFragment until Start.pushToken hands over a token
 * and Start.settle lets the posted work finish; the splash follows, with no notice. Between
 * launches the selected house's record is rewritten in HouseInfoRepository, and the second launch
 * must then show the PrivacyPolicyFragment notice, which leads to MainFragment only once its link
 * has been opened before agreeing.
 */
package jp.co.minovan.sp.homesecurityApp.activity;

import static jp.co.minovan.sp.homesecurityApp.Houses.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.database.HouseInfoRepository;
import app.model.PreferenceStore;
import app.model.SecurityState2;
import app.screen.HomeFragment;
import app.screen.MainFragment;
import app.screen.PrepareFragment;
import app.screen.PrivacyPolicyFragment;
import host.PlayServicesShadow;
import jp.co.minovan.sp.homesecurityApp.R;
import jp.co.minovan.sp.homesecurityApp.Start;

/**
 * The first-run path of setupInitialScreen: PrepareFragment waits for the push token, then the
 * splash with its two buttons when no house is registered; a registered house that has not seen
 * the changes notice (PrivacyPolicyFragment) gets it first, and the main screen once agreed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class, instrumentedPackages = "com.google.android.gms.common")
public class FirstRunTest {

    @Test
    public void prepareThenSplashAndTheNoticeForAHouse() throws Exception {
        FragmentActivity first = (FragmentActivity) Start.launch().get();
        assertNotNull(find(first.getSupportFragmentManager(), PrepareFragment.class));
        // The prepare screen waits for a push token, and settle runs the work the token sets off.
        Start.pushToken("token-1");
        Start.settle();
        Fragment splash = find(first.getSupportFragmentManager(), HomeFragment.class);
        assertTrue(splash.getView().findViewById(R.id.button_right).isShown());
        assertTrue(splash.getView().findViewById(R.id.button_left).isShown());
        assertNull(find(first.getSupportFragmentManager(), PrivacyPolicyFragment.class));

        HouseInfoRepository houses = new HouseInfoRepository(first);
        SecurityState2 house = houses.getHouseInfoByTCode(PreferenceStore.getSelectedTCode());
        // The record is read and written back under the same selected tcode, with its duration set
        // to the current time.
        house.setDuration(System.currentTimeMillis());
        houses.resetHouseInfo(PreferenceStore.getSelectedTCode(), house);
        // Finished, so the next launch builds a new activity that chooses its first screen again.
        first.finish();

        FragmentActivity next = (FragmentActivity) Start.launch().get();
        Start.settle();
        PrivacyPolicyFragment notice = (PrivacyPolicyFragment) find(next.getSupportFragmentManager(), PrivacyPolicyFragment.class);
        View agree = notice.getView().findViewById(R.id.agreeButton);
        // Agreeing before opening the link does not move on to the main screen.
        agree.performClick();
        Start.settle();
        assertNull(find(next.getSupportFragmentManager(), MainFragment.class));
        // Only after the link is opened does agreeing lead to MainFragment and store 79 as the
        // last shown changes version code.
        notice.getView().findViewById(R.id.linkText).performClick();
        agree.performClick();
        Start.settle();
        assertNotNull(find(next.getSupportFragmentManager(), MainFragment.class));
        assertEquals(79, PreferenceStore.getLastShowChangesVersionCode());
    }
}
