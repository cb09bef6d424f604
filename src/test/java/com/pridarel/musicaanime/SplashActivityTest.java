/*
 * Robolectric tests of app start-up: with radio_stations.json in the bucket folder, a launch
 * reaches MainActivity with the catalogue parsed into AppState and the raw text stored under
 * radio_stations; without it, SplashActivity stays open with the internet-required toast, and a
 * stored copy alone lets the next launch through.
 */
package com.pridarel.musicaanime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.radio.core.model.Station;
import app.radio.core.state.AppState;

import com.pridarel.musicaanime.activities.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * One category with one station of id 7; the first test compares storage against this exact
     * text.
     */
    static final String CATALOGUE = "{\"categories\":[{\"category_name\":\"Rock\",\"stations\":[{\"id\":7,"
            + "\"name\":\"Rock FM\",\"streaming_url\":\"http://rock.example/live\",\"thumbnail_url\":\"rock.png\"}]}]}";

    /**
     * JUnit gives each test a new empty folder and deletes it afterwards, so objects never carry
     * between tests.
     */
    @Rule
    public TemporaryFolder bucket = new TemporaryFolder();

    @Before
    public void newProcess() throws Exception {
        AndroidHost.newProcess(bucket.getRoot());
    }

    @Test
    public void opensTheMainScreenOnTheBucketCatalogue() throws Exception {
        AndroidHost.writeObject(bucket.getRoot(), "radio_stations.json", CATALOGUE);

        MainActivity main = (MainActivity) AndroidHost.launch();

        Station station = AppState.instance.catalog.findById(7);
        assertEquals("Rock FM", station.name);
        assertEquals("Rock", station.category.category_name);
        assertEquals(CATALOGUE, AppUtils.readStoredString("radio_stations", null));
        // No recent stations yet: the categories tab is the one shown.
        assertEquals(1, main.viewPager.getCurrentItem());
    }

    @Test
    public void withoutTheObjectTheStoredCopyOpensOrInternetIsRequired() throws Exception {
        // Nothing is written to the bucket folder first.
        Activity splash = AndroidHost.launch();

        assertTrue(splash instanceof SplashActivity);
        assertFalse(splash.isFinishing());
        assertEquals(splash.getString(R.string.internet_required), ShadowToast.getTextOfLatestToast());

        AppUtils.storeString("radio_stations", CATALOGUE);
        // The bucket is still empty, so only the stored copy can supply station 7.
        assertTrue(AndroidHost.launch() instanceof MainActivity);
        assertEquals("Rock FM", AppState.instance.catalog.findById(7).name);
    }
}
