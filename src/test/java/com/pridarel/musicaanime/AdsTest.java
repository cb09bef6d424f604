/*
 * Checks the app's ads under Robolectric, starting each test from a fresh process state through
 * AndroidHost.newProcess. One test drives the main screen through four counted actions and watches
 * the playing station pause for the interstitial, then play on when the ad closes. The other runs
 * the ad config task directly and reads the ids it leaves in AdManager. count reads the counter
 * the app keeps in default shared preferences.
 */
package com.pridarel.musicaanime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import app.ads.AdConfigTask;
import app.ads.AdManager;
import app.radio.core.player.PlayerController;
import app.radio.core.state.AppState;

import com.google.android.gms.ads.AdView;
import com.pridarel.musicaanime.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void newProcess() throws Exception {
        AndroidHost.newProcess(null);
    }

    static int count() {
        // Reads the default preferences on every call, so it sees what the app has committed; a
        // missing key reads as 0.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("count", 0);
    }

    @Test
    public void theFourthCountedActionPausesThePlayingStationForTheInterstitial() throws Exception {
        PlaybackTest.playable(PlaybackTest.ANIME_ONE);
        // 1: the main screen opens; 2: it switches to the categories tab.
        MainActivity main = (MainActivity) AndroidHost.launch();
        assertTrue(main.adView.getChildAt(0) instanceof AdView);
        // Two counted actions so far; after the fourth action shows the interstitial, the counter
        // is expected back at 0.
        assertEquals(2, count());

        // 3: a station plays.
        main.onStationSelected(AppState.instance.catalog.findById(1));
        AndroidHost.idle();
        assertEquals("PlaybackStatus_PLAYING", PlayerController.service.playbackStatus);
        // The fourth action below expects isLoaded to turn false, so the ad has to be loaded at
        // this point.
        assertTrue(AdManager.interstitialAd.isLoaded());

        // 4: a tab switch shows the interstitial over the paused station.
        main.tabLayout.getTabAt(0).select();
        assertEquals("PlaybackStatus_PAUSED", PlayerController.service.playbackStatus);
        assertFalse(AdManager.interstitialAd.isLoaded());
        assertEquals(0, count());

        // Closing the ad brings the main screen back, and the station plays on.
        AndroidHost.controllers.get(main).pause().stop();
        AndroidHost.back(main);
        assertEquals("PlaybackStatus_PLAYING", PlayerController.service.playbackStatus);
    }

    @Test
    public void anUnreachableAdConfigSetsBothIdsToError() {
        // Both ids are reset first, so the values asserted below come from this run of the task.
        AdManager.bannerAdId = "";
        AdManager.interstitialAdId = "";
        // doInBackground is called on the test thread instead of through execute, so its result is
        // in place when the call returns.
        new AdConfigTask().doInBackground(new Void[0]);
        assertEquals("error", AdManager.bannerAdId);
        assertEquals("error", AdManager.interstitialAdId);
    }
}
