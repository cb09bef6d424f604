/*
 * Runs the About screen: a banner, a navigation drawer and two text links. The website text opens
 * the "more apps" page and the terms title opens the privacy policy URL in a viewer app. Drawer
 * items for home and favourites return to MainActivity and finish this screen. Favourites also
 * sets AppState.openFavorites, which MainActivity.onResume reads to switch to the favourites tab.
 */
package com.pridarel.musicaanime.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ads.AdManager;
import app.radio.core.state.AppState;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridarel.musicaanime.R;
import com.google.android.material.navigation.NavigationView;

import support.util.AppUtils;

public class AboutUsActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    @BindView(R.id.adView)
    public RelativeLayout adView;

    @BindView(R.id.drawer_layout)
    public DrawerLayout drawer;

    @BindView(R.id.nav_view)
    public NavigationView navigationView;

    @BindView(R.id.tos_title)
    public TextView tvTos;

    @BindView(R.id.website)
    public TextView tvWebsite;

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.nav_home) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else if (itemId == R.id.nav_share) {
            AppUtils.shareApp(this);
        } else if (itemId == R.id.rate_app) {
            AppUtils.rateApp(this);
        } else if (itemId == R.id.more_apps) {
            AppUtils.openMoreApps(this);
        } else if (itemId == R.id.nav_favorite) {
            // MainActivity.onResume reads this flag, selects page 2 and then clears it.
            AppState.instance.openFavorites = true;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The public signature with a View parameter lets it serve as a click handler; onCreate wires
     * it to the terms title.
     */
    public void openPrivacyPolicy(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/politicas"));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about_us);
        // Binding must come before any use of adView, drawer, tvWebsite or tvTos below.
        ButterKnife.bind(this);
        AdManager.countLaunchAndShowAd();
        AdManager.loadBanner(this, this.adView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.about_title));
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, this.drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.drawer.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        // This looks up the same nav_view id again and overwrites the bound field with that
        // result.
        this.navigationView = findViewById(R.id.nav_view);
        this.navigationView.setNavigationItemSelectedListener(this);
        // Marks About as the current drawer item.
        this.navigationView.setCheckedItem(R.id.about_us);
        this.tvWebsite.setOnClickListener(view -> AppUtils.openMoreApps(this));
        this.tvTos.setOnClickListener(this::openPrivacyPolicy);
    }
}
