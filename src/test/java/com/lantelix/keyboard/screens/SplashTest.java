/*
 * Robolectric tests of SplashActivity and StartBootActivity. The network type is set through
 * TestSupport, and the remote config JSON goes in "remoteconfig.file". When online, the splash
 * copies the config's ids into Prefs, using bundled string resources for missing keys. It must
 * start StartActivity first and StartBootActivity last, and a failed fetch still starts
 * StartActivity without storing ids. When offline, a SweetAlertDialog asks the user to try again
 * until a network is back. The boot activity fills Utils.SuggestionWords with the dictionary.
 */
package com.lantelix.keyboard.screens;

import android.app.Activity;
import android.net.NetworkCapabilities;

import com.lantelix.keyboard.R;
import com.lantelix.keyboard.TestSupport;
import com.lantelix.keyboard.activities.SplashActivity;
import com.lantelix.keyboard.activities.StartActivity;
import com.lantelix.keyboard.activities.StartBootActivity;
import com.lantelix.keyboard.common.Prefs;
import com.lantelix.keyboard.common.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() {
        TestSupport.resetState();
    }

    /**
     * Builds the splash, idles, and returns the class names of the activities it started, in
     * order.
     */
    private List<String> splash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.idle();
        return TestSupport.startedActivities(splash);
    }

    @Test
    public void onlineCopiesTheRemoteIdsThenOpensOnboarding() throws IOException {
        TestSupport.network(NetworkCapabilities.TRANSPORT_WIFI);
        TestSupport.dataFile("remoteconfig.file", "{\"BANNER_ID\":\"b-1\",\"ADMOB_ID\":\"a-1\",\"INTRESTIAL_ID\":\"i-1\",\"NATIVE_ID\":\"n-1\"}");
        List<String> started = splash();
        assertEquals(StartActivity.class.getName(), started.get(0));
        // The first started activity must be onboarding and the last must be the boot activity.
        assertEquals(StartBootActivity.class.getName(), started.get(started.size() - 1));
        assertEquals("b-1", Prefs.getString("BANNER_ID", null));
        assertEquals("n-1", Prefs.getString("NATIVE_ID", null));
    }

    @Test
    public void keysMissingFromRemoteConfigFallBackToTheBundledIds() throws IOException {
        TestSupport.network(NetworkCapabilities.TRANSPORT_CELLULAR);
        TestSupport.dataFile("remoteconfig.file", "{\"BANNER_ID\":\"b-2\"}");
        splash();
        assertEquals("b-2", Prefs.getString("BANNER_ID", null));
        // ADMOB_ID is missing from the config, so the stored value must be the bundled
        // Admob_mobile_id string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Admob_mobile_id), Prefs.getString("ADMOB_ID", null));
    }

    @Test
    public void failedFetchStillOpensOnboarding() throws IOException {
        TestSupport.network(NetworkCapabilities.TRANSPORT_WIFI);
        TestSupport.dataFile("remoteconfig.file", null);
        assertEquals(StartActivity.class.getName(), splash().get(0));
        // A failed fetch must leave BANNER_ID unstored.
        assertEquals(null, Prefs.getString("BANNER_ID", null));
    }

    @Test
    public void offlineAsksToTryAgainUntilTheNetworkIsBack() throws IOException {
        // -1 sets no transport, so the device counts as offline.
        TestSupport.network(-1);
        TestSupport.dataFile("remoteconfig.file", "{\"BANNER_ID\":\"b-3\"}");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet Connection", dialog.getTitleText());
        assertEquals("Try Again", dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).getText().toString());
        assertEquals("Later", dialog.getButton(SweetAlertDialog.BUTTON_CANCEL).getText().toString());

        // Try Again while still offline must show a new dialog, and the boot activity is started
        // at this point.
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        TestSupport.idle();
        SweetAlertDialog again = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        assertEquals(StartBootActivity.class.getName(), TestSupport.startedActivities(splash).get(0));

        // A VPN transport counts as online, so the next Try Again must open onboarding and store
        // the config's ids.
        TestSupport.network(NetworkCapabilities.TRANSPORT_VPN);
        again.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        TestSupport.idle();
        assertEquals(StartActivity.class.getName(), TestSupport.startedActivities(splash).get(0));
        assertEquals("b-3", Prefs.getString("BANNER_ID", null));
    }

    @Test
    public void bootLoadsTheDictionaryOnceAndFinishes() throws Exception {
        // A word is added beforehand to check that loading does not duplicate an entry that is
        // already present.
        Utils.SuggestionWords.add("hello");
        StartBootActivity boot = Robolectric.buildActivity(StartBootActivity.class).setup().get();
        // Polls up to 1000 times with 10 ms sleeps, about 10 s in all, idling each pass so results
        // posted to the main thread are delivered. The loop stops as soon as dictionaryisLoad is
        // set.
        for (int i = 0; i < 1000 && !Utils.dictionaryisLoad; i++) {
            Thread.sleep(10);
            TestSupport.idle();
        }
        assertTrue(boot.isFinishing());
        assertEquals(2181, Utils.SuggestionWords.size());
        // The list must reach 2181 words with "hello" present exactly once.
        assertEquals(1, Collections.frequency(Utils.SuggestionWords, "hello"));
        assertTrue(Utils.SuggestionWords.contains("able"));
    }
}
