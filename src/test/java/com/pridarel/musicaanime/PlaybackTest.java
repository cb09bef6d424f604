/*
 * Checks playback from the Anime station list. Before each test a fresh process is launched and
 * the Anime card opened, so stations shows Anime Radio One at row 0 and Otaku FM at row 1.
 * Robolectric's media player shadow decides which URLs play, through playable, or fail, through
 * addException, and idle lets the prepare and the service's callbacks run. The checks read the
 * service's status string, the trigger icon's resource id and the mini-player bar. openAnime and
 * playable are shared with the other tests.
 */
package com.pridarel.musicaanime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.radio.core.player.PlayerController;
import app.radio.core.state.AppState;

import com.pridarel.musicaanime.activities.MainActivity;
import com.pridarel.musicaanime.activities.StationsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * These must match the sample stations' streaming URLs, or the shadow registrations would not
     * apply to them.
     */
    static final String ANIME_ONE = "http://stream.musicaanime.example/anime-one";
    static final String OTAKU = "http://stream.musicaanime.example/otaku";

    MainActivity main;
    StationsActivity stations;

    /**
     * The device's part: the streams it can play.
     */
    static void playable(String... urls) {
        for (String url : urls) {
            // Each URL gets a duration of 3,600,000 ms, one hour, and a 50 ms preparation delay,
            // so prepare finishes well within one idle call.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3600000, 50));
        }
    }

    /**
     * Opens the sample bucket's Anime category from the main screen.
     */
    static StationsActivity openAnime(MainActivity main) throws Exception {
        // Row 0 of the categories tab is Anime.
        CategoryCardsTest.row((RecyclerView) main.pagerAdapter.fragments.get(1).getView(), 0).performClick();
        return (StationsActivity) AndroidHost.next(main);
    }

    static int icon(ImageView view) {
        // The shadow records which resource the drawable was made from, so icons are compared by
        // resource id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Before
    public void launch() throws Exception {
        AndroidHost.newProcess(null);
        main = (MainActivity) AndroidHost.launch();
        stations = openAnime(main);
    }

    @Test
    public void aTappedStationPlaysInTheMiniPlayer() {
        playable(ANIME_ONE);
        CategoryCardsTest.row(stations.recyclerView, 0).performClick();
        // The dialog is already showing before idle lets the prepare finish.
        assertTrue(stations.loadingDialog.isShowing());

        AndroidHost.idle();
        assertFalse(stations.loadingDialog.isShowing());
        assertEquals("PlaybackStatus_PLAYING", PlayerController.service.playbackStatus);
        assertEquals(R.drawable.ic_action_pause, icon(stations.trigger));
        assertEquals(View.VISIBLE, stations.subPlayer.getVisibility());
        assertEquals("Anime Radio One", stations.channelTitle.getText().toString());
        assertEquals("Anime", stations.tvCategoryName.getText().toString());
        // resumePlayback is set once a station plays; the next test checks that stop clears it.
        assertTrue(AppState.instance.resumePlayback);
    }

    @Test
    public void theTriggersPauseResumeAndStop() {
        playable(ANIME_ONE);
        CategoryCardsTest.row(stations.recyclerView, 0).performClick();
        AndroidHost.idle();

        // The same trigger pauses and then resumes, and its icon follows the player's state each
        // time.
        stations.trigger.performClick();
        AndroidHost.idle();
        assertFalse(PlayerController.service.player.isPlaying());
        assertEquals(R.drawable.ic_action_play, icon(stations.trigger));

        stations.trigger.performClick();
        AndroidHost.idle();
        assertTrue(PlayerController.service.player.isPlaying());
        assertEquals(R.drawable.ic_action_pause, icon(stations.trigger));

        stations.findViewById(R.id.stopTrigger).performClick();
        AndroidHost.idle();
        assertFalse(PlayerController.service.player.isPlaying());
        assertEquals(View.GONE, stations.subPlayer.getVisibility());
        assertFalse(AppState.instance.resumePlayback);
    }

    @Test
    public void aStreamTheDeviceRefusesShowsNoStream() {
        // The shadow throws this exception when the player's data source is set to the Otaku URL.
        ShadowMediaPlayer.addException(DataSource.toDataSource(OTAKU), new IOException("refused"));
        CategoryCardsTest.row(stations.recyclerView, 1).performClick();
        AndroidHost.idle();

        assertEquals("PlaybackStatus_ERROR", PlayerController.service.playbackStatus);
        assertEquals(main.getString(R.string.no_stream), ShadowToast.getTextOfLatestToast());
        assertFalse(stations.loadingDialog.isShowing());
    }

    @Test
    public void stopHidesTheBarOfAStationWithoutAStream() throws Exception {
        playable(ANIME_ONE);
        CategoryCardsTest.row(stations.recyclerView, 0).performClick();
        AndroidHost.idle();
        // Id 2 is Otaku FM at row 1; clearing its URL makes the next tap select a station with
        // nothing to play, while Anime Radio One has just played.
        AppState.instance.catalog.findById(2).streaming_url = "";
        CategoryCardsTest.row(stations.recyclerView, 1).performClick();
        AndroidHost.idle();

        stations.findViewById(R.id.stopTrigger).performClick();
        AndroidHost.idle();
        assertEquals(View.GONE, stations.subPlayer.getVisibility());
        assertFalse(AppState.instance.resumePlayback);

        // The same stop check is repeated on the main screen's bar, this time selecting the
        // station through onStationSelected instead of a row tap.
        stations.onBackPressed();
        AndroidHost.back(main);
        main.onStationSelected(AppState.instance.catalog.findById(2));
        AndroidHost.idle();
        main.findViewById(R.id.stopTrigger).performClick();
        AndroidHost.idle();
        assertEquals(View.GONE, main.subPlayer.getVisibility());
        assertFalse(AppState.instance.resumePlayback);
    }

    @Test
    public void aRotationKeepsTheStationPlaying() {
        playable(ANIME_ONE);
        CategoryCardsTest.row(stations.recyclerView, 0).performClick();
        AndroidHost.idle();
        stations.onBackPressed();
        AndroidHost.back(main);

        // recreate destroys main and builds a new instance, as a rotation does; the map is still
        // keyed by the old instance, so rotated is used directly.
        MainActivity rotated = (MainActivity) AndroidHost.controllers.get(main).recreate().get();
        AndroidHost.idle();
        // The player belongs to the bound service, so it plays across the new activity, which must
        // show the title again.
        assertTrue(PlayerController.service.player.isPlaying());
        assertEquals("Anime Radio One", rotated.channelTitle.getText().toString());
    }
}
