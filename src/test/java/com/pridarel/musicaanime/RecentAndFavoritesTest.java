/*
 * Checks the recent and favourites tabs against the two station id lists kept in default
 * preferences as JSON string arrays. Before each test the process is reset and both sample streams
 * are made playable. stored seeds the lists before launch, and tab selects a page, idles and
 * returns its list view. The tests go through plays, likes and row binds, then read the stored
 * lists back with AppUtils.getStationList to check order, dropped ids and which station a rebound
 * row shows.
 */
package com.pridarel.musicaanime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.like.LikeButton;
import com.pridarel.musicaanime.activities.MainActivity;
import com.pridarel.musicaanime.activities.StationsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecentAndFavoritesTest {

    @Before
    public void newProcess() throws Exception {
        AndroidHost.newProcess(null);
        PlaybackTest.playable(PlaybackTest.ANIME_ONE, PlaybackTest.OTAKU);
    }

    static void stored(String recent, String favourites) {
        // commit writes synchronously, so the launch that follows reads these lists.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("recent_radio_stations", recent)
                .putString("favorite_radio_stations", favourites).commit();
    }

    static RecyclerView tab(MainActivity main, int position) {
        // Selecting the tab and idling lays out its rows, so row lookups by position find them.
        main.tabLayout.getTabAt(position).select();
        AndroidHost.idle();
        // Tab positions match fragment indexes: 0 is recent, 1 categories, 2 favourites.
        return (RecyclerView) main.pagerAdapter.fragments.get(position).getView();
    }

    @Test
    public void twoPlaysListTheNewestFirstAndTheBarShowsIt() throws Exception {
        MainActivity main = (MainActivity) AndroidHost.launch();
        StationsActivity stations = PlaybackTest.openAnime(main);
        CategoryCardsTest.row(stations.recyclerView, 0).performClick();
        AndroidHost.idle();
        // Otaku FM plays second, so it heads the recent list and stays in the bar.
        CategoryCardsTest.row(stations.recyclerView, 1).performClick();
        AndroidHost.idle();
        stations.onBackPressed();
        AndroidHost.back(main);

        RecyclerView recent = tab(main, 0);
        assertEquals(2, recent.getAdapter().getItemCount());
        assertEquals("Otaku FM", CategoryCardsTest.text(CategoryCardsTest.row(recent, 0), R.id.channel_title));
        assertEquals("Anime Radio One", CategoryCardsTest.text(CategoryCardsTest.row(recent, 1), R.id.channel_title));
        assertEquals(View.VISIBLE, main.subPlayer.getVisibility());
        assertEquals("Otaku FM", main.channelTitle.getText().toString());
    }

    @Test
    public void aLikeAndAnUnlikeShowInTheFavouritesTab() throws Exception {
        MainActivity main = (MainActivity) AndroidHost.launch();
        StationsActivity stations = PlaybackTest.openAnime(main);
        // The like is tapped in the station list, and the favourites tab is read only after going
        // back to main.
        CategoryCardsTest.row(stations.recyclerView, 0).findViewById(R.id.like_button).performClick();
        stations.onBackPressed();
        AndroidHost.back(main);

        RecyclerView favourites = tab(main, 2);
        assertEquals(1, favourites.getAdapter().getItemCount());
        View row = CategoryCardsTest.row(favourites, 0);
        assertEquals("Anime Radio One", CategoryCardsTest.text(row, R.id.channel_title));
        LikeButton like = row.findViewById(R.id.like_button);
        assertTrue(like.isLiked());

        like.performClick();
        AndroidHost.idle();
        // The unlike removes the row at once, from the adapter and from the laid-out children.
        assertEquals(0, favourites.getAdapter().getItemCount());
        assertEquals(0, favourites.getChildCount());
    }

    @Test
    public void anIdTheCatalogueLacksIsDroppedWhenItsRowBinds() throws Exception {
        // Ids 99 and 98 are not in the sample catalogue, while 2 is Otaku FM.
        stored("[\"99\",\"2\"]", "[\"98\"]");

        MainActivity main = (MainActivity) AndroidHost.launch();

        RecyclerView recent = tab(main, 0);
        // Only 2 is left: binding the recent rows dropped 99 from the stored list.
        assertEquals(Arrays.asList("2"), AppUtils.getStationList("recent_radio_stations"));
        assertEquals("Otaku FM", CategoryCardsTest.text(CategoryCardsTest.row(recent, 0), R.id.channel_title));
        tab(main, 2);
        // Favourites held only 98, so opening its tab leaves the stored list empty.
        assertEquals(0, AppUtils.getStationList("favorite_radio_stations").size());
    }

    @Test
    public void aPlayedStationMovesToTheTopAndTheRestKeepTheirOrder() throws Exception {
        stored("[\"3\",\"2\"]", "[\"3\"]");
        MainActivity main = (MainActivity) AndroidHost.launch();
        StationsActivity stations = PlaybackTest.openAnime(main);
        CategoryCardsTest.row(stations.recyclerView, 0).performClick();
        AndroidHost.idle();
        // Playing row 0, id 1, puts it first: the stored 3, 2 becomes 1, 3, 2.
        assertEquals(Arrays.asList("1", "3", "2"), AppUtils.getStationList("recent_radio_stations"));
        stations.onBackPressed();
        AndroidHost.back(main);

        // Row 2 of recent is id 2, which moves to the top while the rest keep their order: 2, 1,
        // 3.
        CategoryCardsTest.row(tab(main, 0), 2).performClick();
        AndroidHost.idle();
        assertEquals(Arrays.asList("2", "1", "3"), AppUtils.getStationList("recent_radio_stations"));

        CategoryCardsTest.row(tab(main, 2), 0).performClick();
        AndroidHost.idle();
        // Favourites row 0 is id 3, so it moves first: 3, 2, 1.
        assertEquals(Arrays.asList("3", "2", "1"), AppUtils.getStationList("recent_radio_stations"));
    }

    /**
     * In the recent and the favourites tab, a row bound again before its first lookup ends shows
     * the station it is bound to last, and a row past the stored list is dropped.
     */
    @Test
    public void aRowShowsOnlyTheStationItIsBoundTo() throws Exception {
        // Both lists hold ids 1 and 2, so position 2 is past their end.
        stored("[\"1\",\"2\"]", "[\"1\",\"2\"]");
        MainActivity main = (MainActivity) AndroidHost.launch();
        List<Throwable> thrown = new ArrayList<>();
        // Failures on background threads do not fail the test by themselves, so they are collected
        // here and the list must be empty at the end.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));

        for (int position : new int[] {0, 2}) {
            RecyclerView list = tab(main, position);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
            TextView title = holder.itemView.findViewById(R.id.channel_title);
            // The title is cleared so any later write to it can be seen.
            title.setText("");
            list.getAdapter().bindViewHolder(holder, 0);
            // Position 0 and then position 1 are bound before any lookup ends, so only id 2, Otaku
            // FM, may end up showing.
            list.getAdapter().bindViewHolder(holder, 1);
            // Ten 50 ms sleeps, 500 ms in all, give the background lookups time to post back.
            for (int i = 0; i < 10; i++) {
                Thread.sleep(50);
                while (!shadowOf(Looper.getMainLooper()).isIdle()) {
                    // Tasks run one at a time so that the title is checked after each one, and any
                    // moment showing the first station fails at once.
                    shadowOf(Looper.getMainLooper()).runOneTask();
                    assertNotEquals("Anime Radio One", title.getText().toString());
                }
            }
            assertEquals("Otaku FM", title.getText().toString());

            // Position 2 lies past the two stored ids; after idle the list is laid out again, and
            // row 0 shows its own station, id 1.
            list.getAdapter().bindViewHolder(holder, 2);
            AndroidHost.idle();
            assertEquals("Anime Radio One", CategoryCardsTest.text(CategoryCardsTest.row(list, 0), R.id.channel_title));
        }
        // The default handler is cleared before the final check.
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals(new ArrayList<Throwable>(), thrown);
    }
}
