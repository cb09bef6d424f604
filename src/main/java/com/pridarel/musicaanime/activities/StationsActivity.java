/*
 * Lists the stations of one catalog category, plays the one the user taps, and keeps a mini player
 * in step with playback. The mini player shows the title, category, thumbnail and a play/pause
 * control. onCreate reads the category_id extra, takes that category's stations and name from
 * AppState.instance.catalog, and hands them to StationListAdapter with this activity as its
 * StationHandler. A tap stores the station and category name in the shared AppState, starts the
 * shared PlayerController and refreshes the mini player. Playback status strings arrive over
 * EventBus between onStart and onStop. They drive the loading dialog, the mini player's visibility
 * and the play/pause icon.
 */
package com.pridarel.musicaanime.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridarel.musicaanime.R;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import support.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.radio.StationListAdapter;
import app.ads.AdManager;
import app.radio.core.listener.StationHandler;
import app.radio.core.model.Station;
import app.radio.core.player.PlayerController;
import app.radio.core.state.AppState;

import app.progress.dialog.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public class StationsActivity extends AppCompatActivity implements
        StationHandler,
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Points to the shared PlayerController.instance, which the first activity to need it creates.
     */
    public PlayerController playerController;

    /**
     * Stays null when no category_id extra is given, and is then passed on to the adapter and
     * AppState as null.
     */
    public String categoryName;
    /**
     * Replaced by the catalog's list for the chosen category, otherwise left empty.
     */
    public ArrayList<Station> stations;
    public StationListAdapter adapter;

    public LoadingDialog loadingDialog;

    /**
     * This field and the bound fields below are filled by StationsActivity_ViewBinding when
     * ButterKnife.bind runs.
     */
    @BindView(R.id.nav_view) public NavigationView navigationView;
    @BindView(R.id.adView) public RelativeLayout adView;
    @BindView(R.id.drawer_layout) public DrawerLayout drawer;

    @BindView(R.id.sub_player) public View subPlayer;
    @BindView(R.id.playTrigger) public ImageView trigger;
    @BindView(R.id.channel_title) public TextView channelTitle;
    @BindView(R.id.category_name) public TextView tvCategoryName;
    @BindView(R.id.iv_channel_thumbnail) public ImageView thumbnail;
    @BindView(R.id.list_recycler_view) public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stations);

        // Must follow setContentView, because binding searches the inflated layout and throws if a
        // required view is absent.
        ButterKnife.bind(this);

        AdManager.countLaunchAndShowAd();
        AdManager.loadBanner(this, adView);

        // The controller is created lazily with this activity as its context, and later screens
        // reuse the same instance.
        if (PlayerController.instance == null) {
            PlayerController.instance = new PlayerController(this);
        }
        playerController = PlayerController.instance;

        loadingDialog = new LoadingDialog(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.radio_stations_title));
        setSupportActionBar(toolbar);

        // The toggle links the toolbar's drawer icon to the drawer's open and closed state;
        // syncState sets the icon's starting state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);

        stations = new ArrayList<>();

        // -1 marks a missing extra. Any other value is passed to getAll().get, so category_id 3
        // reads getAll().get(3) for both the stations and the name.
        int categoryId = getIntent().getIntExtra("category_id", -1);
        if (categoryId != -1) {
            stations = AppState.instance.catalog.getAll().get(categoryId).getStations();
            categoryName = AppState.instance.catalog.getAll().get(categoryId).category_name;
        } else {
            // The toast is the only feedback here; the list stays empty and categoryName stays
            // null.
            Toast.makeText(this, getString(R.string.no_station_found), Toast.LENGTH_LONG).show();
        }

        adapter = new StationListAdapter(categoryName, stations, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false);

        // Row taps come back to onStationSelected on this activity.
        adapter.stationHandler = this;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) Objects.requireNonNull(recyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Receives any String posted to the default EventBus while this activity is registered. An
     * unknown status matches no case and only resets the icon below to play.
     */
    @Subscribe
    public void onEvent(String status) {
        switch (status) {
            case "PlaybackStatus_LOADING":
                loadingDialog.setMessage(getString(R.string.loading_text));
                loadingDialog.show();
                break;
            case "PlaybackStatus_PLAYING":
                loadingDialog.dismiss();
                break;
            case "PlaybackStatus_STOPPED":
            case "PlaybackStatus_IDLE":
                // Stopped and idle clear the current station, so the play trigger does nothing
                // until a new station is chosen.
                subPlayer.setVisibility(View.GONE);
                AppState.instance.resumePlayback = false;
                AppState.instance.currentStation = null;
                break;
            case "PlaybackStatus_ERROR":
                Toast.makeText(this, R.string.no_stream, Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
                break;
        }

        // Only PLAYING shows the pause icon. Every other status, including LOADING and ERROR,
        // shows play.
        trigger.setImageResource(status.equals("PlaybackStatus_PLAYING")
                ? R.drawable.ic_action_pause
                : R.drawable.ic_action_play
        );
    }

    @Override
    public void onResume() {
        super.onResume();

        // resumePlayback is shared state that the stop handlers and the STOPPED/IDLE events clear.
        // When it is true, returning to this screen resumes the stream and redraws the mini
        // player.
        if (AppState.instance.resumePlayback) {
            playerController.resume();
            updateNowPlaying();
        }
    }

    /**
     * Does nothing when no station is current. The category label comes from
     * AppState.categoryName, not from this activity's field, so it shows the category the station
     * was picked from.
     */
    public final void updateNowPlaying() {
        if (AppState.instance.currentStation != null) {

            channelTitle.setText(AppState.instance.currentStation.name);

            String thumbnailURL = AppState.instance.currentStation.thumbnail_url;
            if (thumbnailURL.startsWith("https://") || thumbnailURL.startsWith("http://")) {
                RequestCreator creator = Picasso.get().load(Uri.parse(thumbnailURL));
                creator.placeholder(R.mipmap.ic_launcher);
                creator.into(thumbnail, null);
            } else {
                String url = "gs://"
                        + getResources().getString(R.string.google_storage_bucket)
                        + "/" + getPackageName();

                StorageReference storage = FirebaseStorage.getInstance().getReferenceFromUrl(url);
                StorageReference image = storage.child(thumbnailURL);
                try {
                    // The suffix is taken from the last dot when the first dot is past index 0:
                    // "a.b.png" gives ".png", while "logo" or ".png" give "jpg".
                    int dot = thumbnailURL.indexOf(".");
                    String ext = dot > 0
                            ? thumbnailURL.substring(thumbnailURL.lastIndexOf("."))
                            : "jpg";
                    // The download goes into a temp file, which the success and failure listeners
                    // below delete afterwards.
                    final File localFile = File.createTempFile("images", ext);
                    FileDownloadTask task = image.getFile(localFile);
                    // The Firebase task calls back asynchronously. The file is decoded into a
                    // bitmap for the thumbnail and then removed.
                    task.addOnSuccessListener(taskSnapshot -> {
                        Bitmap bitmap = BitmapFactory.decodeFile(localFile.getAbsolutePath());
                        thumbnail.setImageBitmap(bitmap);
                        localFile.delete();
                    });
                    task.addOnFailureListener(e -> { });
                    task.addOnFailureListener(e -> localFile.delete());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            tvCategoryName.setText(AppState.instance.categoryName);

            // The mini player is revealed the first time a station becomes current.
            if (subPlayer.getVisibility() == View.GONE) {
                subPlayer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Home and Favorites both start MainActivity and finish this screen, and Favorites first
        // sets openFavorites. About opens on top without finishing. The drawer is closed for every
        // item, and true marks the item as handled.
        Intent intent;
        if (id == R.id.nav_home) {
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.nav_share) {
            AppUtils.shareApp(this);
        } else if (id == R.id.rate_app) {
            AppUtils.rateApp(this);
        } else if (id == R.id.more_apps) {
            AppUtils.openMoreApps(this);
        } else if (id == R.id.about_us) {
            intent = new Intent(this, AboutUsActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_favorite) {
            AppState.instance.openFavorites = true;
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    @Override
    public void onStationSelected(Station station) {
        // The station is stored before playing, because updateNowPlaying reads it from AppState.
        AppState.instance.currentStation = station;
        AppState.instance.categoryName = categoryName;

        /* play the selected station */
        playerController.play(station.streaming_url);

        /* update mini player */
        updateNowPlaying();

        /* show ad */
        AdManager.countLaunchAndShowAd();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so status events reach the screen
        // only while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The loading dialog is hidden on pause, and the next LOADING event shows it again.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        // Unregistering happens before super.onStop, so no event arrives during or after the stop.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
