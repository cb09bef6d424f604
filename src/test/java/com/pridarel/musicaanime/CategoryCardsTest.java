/*
 * Checks the category cards on the main screen's second tab and the station list they open, after
 * a fresh process and launch before each test. row and text are shared helpers, also used by the
 * other tests, that read a laid-out row by adapter position and the text of one of its views. Each
 * test goes from a card to StationsActivity through AndroidHost.next. The empty case is checked
 * twice: by tapping the empty card, and by starting the station screen with no intent.
 */
package com.pridarel.musicaanime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pridarel.musicaanime.activities.MainActivity;
import com.pridarel.musicaanime.activities.StationsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * On the sample bucket: Anime (bg image, two stations), J-Pop (one station), Vocaloid (empty).
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryCardsTest {
    /**
     * Set before each test to the screen that launch ends on.
     */
    MainActivity main;

    @Before
    public void launch() throws Exception {
        AndroidHost.newProcess(null);
        main = (MainActivity) AndroidHost.launch();
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // callers must idle before asking for a row.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aCardOpensItsCategoryStationList() throws Exception {
        // Fragment index 1 is the categories tab; its root view is the card list.
        RecyclerView cards = (RecyclerView) main.pagerAdapter.fragments.get(1).getView();
        View anime = row(cards, 0);
        assertEquals("Anime", text(anime, R.id.category_name));
        assertEquals("2 stations", text(anime, R.id.tv_stations));
        // Anime has a background image, so its letter tile gets a bitmap; J-Pop has none and gets
        // a plain colour with its first letter.
        assertTrue(anime.findViewById(R.id.tv_name_word).getBackground() instanceof BitmapDrawable);
        assertEquals("J", text(row(cards, 1), R.id.tv_name_word));
        assertTrue(row(cards, 1).findViewById(R.id.tv_name_word).getBackground() instanceof ColorDrawable);

        anime.performClick();
        // next follows the intent the click started; a null here would mean the card opened
        // nothing.
        StationsActivity stations = (StationsActivity) AndroidHost.next(main);

        assertEquals(2, stations.adapter.getItemCount());
        assertEquals("Anime Radio One", text(row(stations.recyclerView, 0), R.id.title));
        assertEquals("Otaku FM", text(row(stations.recyclerView, 1), R.id.title));
        assertEquals("Anime", text(row(stations.recyclerView, 1), R.id.tv_category));
    }

    @Test
    public void anEmptyCategoryOrNoneShowsNoStationFound() throws Exception {
        RecyclerView cards = (RecyclerView) main.pagerAdapter.fragments.get(1).getView();
        // Position 2 is Vocaloid, which has no stations, so the app shows a toast and starts no
        // screen.
        row(cards, 2).performClick();
        assertEquals(main.getString(R.string.no_station_found), ShadowToast.getTextOfLatestToast());
        assertNull(AndroidHost.next(main));

        // The toast record is cleared so the next assertion sees only the toast raised by the
        // station screen itself.
        ShadowToast.reset();
        // A null intent gives the station screen no category at all.
        StationsActivity stations = (StationsActivity) AndroidHost.start(StationsActivity.class, null);
        assertEquals(main.getString(R.string.no_station_found), ShadowToast.getTextOfLatestToast());
        assertEquals(0, stations.adapter.getItemCount());
    }

    @Test
    public void onlyTheSelectedTabShowsItsLabel() {
        TabLayout tabs = main.tabLayout;
        tabs.getTabAt(0).select();
        AndroidHost.idle();
        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals("Recent", tabs.getTabAt(0).getText().toString());
        // The empty label on the other tab shows that an unselected tab carries no text.
        assertEquals("", tabs.getTabAt(1).getText().toString());

        tabs.getTabAt(1).select();
        AndroidHost.idle();
        assertEquals("Categories", tabs.getTabAt(1).getText().toString());
        assertEquals("", tabs.getTabAt(0).getText().toString());
    }
}
