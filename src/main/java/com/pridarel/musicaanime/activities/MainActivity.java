/*
 * Runs the main screen: a ViewPager with recent, category and favourite tabs, a navigation drawer,
 * a banner and a mini-player bar. A station picked through StationHandler is stored in AppState,
 * played through the shared PlayerController and shown in the bar. While the screen is started,
 * playback status strings arrive over EventBus and drive the loading dialog, the bar's visibility
 * and the play/pause icon. onResume acts on the AppState flags resumePlayback and openFavorites,
 * which other code sets.
 */
package com.pridarel.musicaanime.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.progress.dialog.LoadingDialog;
import app.radio.TabPagerAdapter;
import app.ads.AdManager;
import app.radio.core.listener.StationHandler;
import app.radio.core.model.Station;
import app.radio.core.player.PlayerController;
import app.radio.core.state.AppState;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridarel.musicaanime.R;
import com.pridarel.musicaanime.fragments.FragmentCategory;
import com.pridarel.musicaanime.fragments.FragmentFavorite;
import com.pridarel.musicaanime.fragments.FragmentRecent;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import support.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public class MainActivity extends AppCompatActivity implements StationHandler, NavigationView.OnNavigationItemSelectedListener {
    @BindView(R.id.adView)
    public RelativeLayout adView;

    @BindView(R.id.category_name)
    public TextView categoryName;

    @BindView(R.id.channel_title)
    public TextView channelTitle;

    @BindView(R.id.drawer_layout)
    public DrawerLayout drawer;

    @BindView(R.id.nav_view)
    public NavigationView navigationView;
    /**
     * This is the process-wide PlayerController.instance, created in onCreate only when it is
     * still null.
     */
    public PlayerController player;
    /**
     * The adapter keeps fragments and titles as parallel lists, so an index is also a tab
     * position; the tab listener reads titles by that position.
     */
    public TabPagerAdapter pagerAdapter;
    public LoadingDialog loadingDialog;

    @BindView(R.id.stopTrigger)
    public ImageView stopTrigger;

    @BindView(R.id.sub_player)
    public View subPlayer;

    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;

    @BindView(R.id.iv_channel_thumbnail)
    public ImageView thumbnail;

    @BindView(R.id.playTrigger)
    public ImageView trigger;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    @Override
    public void onStationSelected(Station station) {
        AppState appState = AppState.instance;
        appState.currentStation = station;
        appState.categoryName = station.category.category_name;
        this.player.play(station.streaming_url);
        updateNowPlaying();
        AdManager.countLaunchAndShowAd();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        // Binding must happen before the bound views are used below.
        ButterKnife.bind(this);
        AdManager.countLaunchAndShowAd();
        AdManager.loadBanner(this, this.adView);
        // Reusing an existing player means a recreated screen keeps controlling the same stream.
        if (PlayerController.instance == null) {
            PlayerController.instance = new PlayerController(this);
        }
        this.player = PlayerController.instance;
        this.loadingDialog = new LoadingDialog(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name));
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, this.drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.drawer.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        this.navigationView.setNavigationItemSelectedListener(this);
        this.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The order of these adds fixes the positions (0 recent, 1 categories, 2 favourites) that
        // setCurrentItem(1) and setCurrentItem(2) rely on elsewhere.
        this.pagerAdapter.fragments.add(new FragmentRecent(this));
        this.pagerAdapter.titles.add(getString(R.string.recent_tab_title));
        this.pagerAdapter.fragments.add(new FragmentCategory());
        this.pagerAdapter.titles.add(getString(R.string.categories_tab_title));
        this.pagerAdapter.fragments.add(new FragmentFavorite(this));
        this.pagerAdapter.titles.add(getString(R.string.favourite_tab_title));
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout.setupWithViewPager(this.viewPager);
        // requireNonNull throws if setupWithViewPager produced fewer than three tabs.
        Objects.requireNonNull(this.tabLayout.getTabAt(0)).setIcon(R.drawable.ic_action_recent);
        Objects.requireNonNull(this.tabLayout.getTabAt(1)).setIcon(R.drawable.ic_action_category);
        Objects.requireNonNull(this.tabLayout.getTabAt(2)).setIcon(R.drawable.ic_action_favorite);
        Objects.requireNonNull(this.tabLayout.getTabAt(0)).setText(getString(R.string.recent_tab_title));
        Objects.requireNonNull(this.tabLayout.getTabAt(1)).setText(getString(R.string.categories_tab_title));
        Objects.requireNonNull(this.tabLayout.getTabAt(2)).setText(getString(R.string.favourite_tab_title));
        // This local copy is the one the anonymous listener captures.
        ViewPager viewPager = this.viewPager;
        // Only the selected tab shows its label and the highlight colour
        TabLayout.ViewPagerOnTabSelectedListener pagerTabListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching pages here also counts toward the ad logic on every tab change.
                viewPager.setCurrentItem(tab.getPosition());
                AdManager.countLaunchAndShowAd();
                int color = ContextCompat.getColor(MainActivity.this, R.color.tabIconColor);
                // This throws if a tab has no icon; onCreate gives all three tabs one.
                Objects.requireNonNull(tab.getIcon());
                tab.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                tab.setText(pagerAdapter.titles.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int color = ContextCompat.getColor(MainActivity.this, R.color.white);
                Objects.requireNonNull(tab.getIcon());
                tab.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                // Clearing the text hides the label on tabs that are not selected.
                tab.setText("");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        // The listener reacts only to later changes, so the starting look is set by hand below:
        // tab 0 is highlighted, and the others are white with no label.
        this.tabLayout.addOnTabSelectedListener(pagerTabListener);
        int color = ContextCompat.getColor(this, R.color.tabIconColor);
        // Context.getColor(int) needs API level 23 or higher, unlike the ContextCompat call above.
        int white = getColor(R.color.white);
        Objects.requireNonNull(Objects.requireNonNull(this.tabLayout.getTabAt(0)).getIcon()).setColorFilter(color, PorterDuff.Mode.SRC_IN);
        for (int index = 1; index < this.tabLayout.getTabCount(); index++) {
            Objects.requireNonNull(Objects.requireNonNull(this.tabLayout.getTabAt(index)).getIcon()).setColorFilter(white, PorterDuff.Mode.SRC_IN);
            Objects.requireNonNull(this.tabLayout.getTabAt(index)).setText("");
        }
        // With no recent stations the categories tab opens instead; setCurrentItem fixes the exact
        // page.
        if (AppUtils.getStationList("recent_radio_stations").size() == 0) {
            this.viewPager.arrowScroll(View.FOCUS_RIGHT);
            this.viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onDestroy() {
        // Ends the whole process, so static state such as PlayerController.instance starts fresh
        // on next launch.
        // A configuration change only recreates the screen.
        if (!isChangingConfigurations()) System.exit(1);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(String status) {
        switch (status) {
            case "PlaybackStatus_LOADING":
                this.loadingDialog.setMessage(getString(R.string.loading_text));
                this.loadingDialog.show();
                break;
            case "PlaybackStatus_PLAYING":
                this.loadingDialog.dismiss();
                break;
            case "PlaybackStatus_STOPPED":
            case "PlaybackStatus_IDLE":
                this.subPlayer.setVisibility(View.GONE);
                // Clearing this stops onResume from resuming a player that has already stopped.
                AppState.instance.resumePlayback = false;
                break;
            case "PlaybackStatus_ERROR":
                Toast.makeText(this, R.string.no_stream, Toast.LENGTH_SHORT).show();
                this.loadingDialog.dismiss();
                break;
        }
        // Only PLAYING shows the pause icon; every other status, including LOADING, shows play.
        this.trigger.setImageResource(status.equals("PlaybackStatus_PLAYING") ? R.drawable.ic_action_pause : R.drawable.ic_action_play);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The loading dialog is dismissed here so it does not stay up while the screen is paused.
        if (this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.navigationView.setCheckedItem(R.id.nav_home);
        // When resumePlayback is set, the player resumes and the bar is refreshed; otherwise the
        // bar is hidden.
        if (AppState.instance.resumePlayback) {
            this.player.resume();
            updateNowPlaying();
        } else {
            this.subPlayer.setVisibility(View.GONE);
        }
        if (AppState.instance.openFavorites) {
            this.viewPager.arrowScroll(View.FOCUS_RIGHT);
            this.viewPager.setCurrentItem(2);
            this.navigationView.setCheckedItem(R.id.nav_favorite);
            // The flag is one-shot: resetting it keeps later resumes on whatever tab the user
            // chose.
            AppState.instance.openFavorites = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The screen stays registered only between onStart and onStop, so status events posted
        // while it is stopped do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Fills the mini-player bar from AppState.currentStation and does nothing when no station has
     * been chosen.
     */
    public final void updateNowPlaying() {
        Station station = AppState.instance.currentStation;
        if (station != null) {
            this.channelTitle.setText(station.name);
            String thumbnailUrl = station.thumbnail_url;
            // Absolute http(s) thumbnails load through Picasso with the launcher icon as
            // placeholder; any other value is treated as a path inside the storage bucket.
            if (thumbnailUrl.startsWith("https://") || thumbnailUrl.startsWith("http://")) {
                RequestCreator request = Picasso.get().load(Uri.parse(thumbnailUrl));
                request.placeholder(R.mipmap.ic_launcher);
                request.into(this.thumbnail, null);
            } else {
                // Relative thumbnails are stored in the app's cloud storage bucket
                String bucketUrl = "gs://" + getResources().getString(R.string.google_storage_bucket) + "/" + getPackageName();
                StorageReference thumbnailRef = FirebaseStorage.getInstance().getReferenceFromUrl(bucketUrl).child(thumbnailUrl);
                try {
                    // If a dot appears after the first character, the suffix is taken from the
                    // last dot, so "img/logo.png" gives ".png". Otherwise the suffix is "jpg",
                    // e.g. for ".png" or "logo".
                    File localFile = File.createTempFile("images", thumbnailUrl.indexOf(".") > 0 ? thumbnailUrl.substring(thumbnailUrl.lastIndexOf(".")) : "jpg");
                    FileDownloadTask task = thumbnailRef.getFile(localFile);
                    task.addOnSuccessListener(snapshot -> {
                        Bitmap bitmap = BitmapFactory.decodeFile(localFile.getAbsolutePath());
                        this.thumbnail.setImageBitmap(bitmap);
                        // The temp file is deleted once decoded, and the failure listener also
                        // deletes it.
                        localFile.delete();
                    });
                    task.addOnFailureListener(exception -> {
                        localFile.delete();
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The category name comes from AppState, which onStationSelected sets.
            this.categoryName.setText(AppState.instance.categoryName);
            // The bar is shown once something plays.
            if (this.subPlayer.getVisibility() == View.GONE) {
                this.subPlayer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Home and favourites switch tabs in place. About opens a new screen without finishing this
     * one.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.nav_home) {
            this.viewPager.arrowScroll(View.FOCUS_LEFT);
            this.viewPager.setCurrentItem(0);
        } else if (itemId == R.id.nav_share) {
            AppUtils.shareApp(this);
        } else if (itemId == R.id.rate_app) {
            AppUtils.rateApp(this);
        } else if (itemId == R.id.more_apps) {
            AppUtils.openMoreApps(this);
        } else if (itemId == R.id.about_us) {
            startActivity(new Intent(this, AboutUsActivity.class));
        } else if (itemId == R.id.nav_favorite) {
            this.viewPager.arrowScroll(View.FOCUS_RIGHT);
            this.viewPager.setCurrentItem(2);
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back finishes at once; onDestroy then ends the process unless a configuration change is
        // under way.
        finish();
    }
}
