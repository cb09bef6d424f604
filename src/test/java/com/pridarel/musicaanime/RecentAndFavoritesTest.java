package com.pridarel.musicaanime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;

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

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecentAndFavoritesTest {

    @Before
    public void newProcess() throws Exception {
        AndroidHost.newProcess(null);
        PlaybackTest.playable(PlaybackTest.ANIME_ONE, PlaybackTest.OTAKU);
    }

    static RecyclerView tab(MainActivity main, int position) {
        main.tabLayout.getTabAt(position).select();
        AndroidHost.idle();
        return (RecyclerView) main.pagerAdapter.fragments.get(position).getView();
    }

    @Test
    public void twoPlaysListTheNewestFirstAndTheBarShowsIt() throws Exception {
        MainActivity main = (MainActivity) AndroidHost.launch();
        StationsActivity stations = PlaybackTest.openAnime(main);
        CategoryCardsTest.row(stations.recyclerView, 0).performClick();
        AndroidHost.idle();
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
        assertEquals(0, favourites.getAdapter().getItemCount());
        assertEquals(0, favourites.getChildCount());
    }

    @Test
    public void anIdTheCatalogueLacksIsDroppedWhenItsRowBinds() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("recent_radio_stations", "[\"99\",\"2\"]")
                .putString("favorite_radio_stations", "[\"98\"]").commit();

        MainActivity main = (MainActivity) AndroidHost.launch();

        RecyclerView recent = tab(main, 0);
        assertEquals(Arrays.asList("2"), AppUtils.getRecentStations("recent_radio_stations"));
        assertEquals("Otaku FM", CategoryCardsTest.text(CategoryCardsTest.row(recent, 0), R.id.channel_title));
        tab(main, 2);
        assertEquals(0, AppUtils.getRecentStations("favorite_radio_stations").size());
    }
}
