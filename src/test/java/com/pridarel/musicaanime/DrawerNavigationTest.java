/*
 * Drives the navigation drawer of the main screen and of the about screen. One test goes from main
 * to about and back to a new main, then checks that the new main opens on its favourites page and
 * that the flag in AppState reads false. The other reads the send intent that share wraps in a
 * chooser.
 */
package com.pridarel.musicaanime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.radio.core.state.AppState;

import com.pridarel.musicaanime.activities.AboutUsActivity;
import com.pridarel.musicaanime.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerNavigationTest {
    MainActivity main;

    @Before
    public void launch() throws Exception {
        AndroidHost.newProcess(null);
        main = (MainActivity) AndroidHost.launch();
    }

    @Test
    public void aboutThenFavouritesOpensTheMainFavouritesTab() throws Exception {
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.about_us));
        AboutUsActivity about = (AboutUsActivity) AndroidHost.next(main);

        about.onNavigationItemSelected(about.navigationView.getMenu().findItem(R.id.nav_favorite));
        // The about screen finishes itself, so the new main is not stacked on top of it.
        assertTrue(about.isFinishing());
        MainActivity favourites = (MainActivity) AndroidHost.next(about);

        // Page 2 is the favourites tab.
        assertEquals(2, favourites.viewPager.getCurrentItem());
        // openFavorites reads false once the new main is showing.
        assertFalse(AppState.instance.openFavorites);
    }

    @Test
    public void shareSendsTheStoreLink() {
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_share));

        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The chooser carries the real send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.pridarel.musicaanime"));
    }
}
