/*
 * Shows the splash screen, sets up the interstitial ad once its unit id is known, and then fetches
 * the station catalog JSON from Firebase Storage into a temp file. The download's success and
 * failure callbacks are handed to AppUtils. If the temp file cannot be created, a catalog saved
 * earlier is parsed into AppState and MainActivity opens; with no saved catalog, a toast is shown.
 * onPostResume moves on to MainActivity unless AdManager.shouldShowAd(false) returns true.
 */
package com.pridarel.musicaanime;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdConfigTask;
import app.ads.AdManager;
import app.radio.core.model.StationCatalog;
import app.radio.core.state.AppState;

import com.pridarel.musicaanime.activities.MainActivity;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;

import support.util.AppUtils;

import java.io.File;
import java.io.IOException;

public class SplashActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Passing the flag as both value and mask turns it on.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        AdManager.appContext = getApplicationContext();
        // The config task starts only while the id is still empty, so a relaunch in the same
        // process reuses an id already set.
        if (AdManager.interstitialAdId.equals("")) {
            new AdConfigTask().execute();
        }
        // Blocks until the background task has delivered the ad unit id
        while (AdManager.interstitialAdId.equals("")) {
        }
        // The interstitial is built only after the loop, because setAdUnitId needs the non-empty
        // id.
        AdManager.interstitialAd = new InterstitialAd(AdManager.appContext);
        AdManager.interstitialAd.setAdUnitId(AdManager.interstitialAdId);
        String bucketUrl = "gs://" + getResources().getString(R.string.google_storage_bucket) + "/" + getPackageName();
        StorageReference catalogRef = FirebaseStorage.getInstance().getReferenceFromUrl(bucketUrl).child("radio_stations.json");
        try {
            // The suffix has no leading dot, so the temp name ends in "json" rather than ".json".
            final File localFile = File.createTempFile("radio_stations", "json");
            FileDownloadTask task = catalogRef.getFile(localFile);
            // Both listeners fire later, after onCreate has returned, and receive this activity to
            // act on.
            task.addOnSuccessListener(snapshot -> AppUtils.onStationsFileReady(this, localFile, snapshot));
            task.addOnFailureListener(exception -> AppUtils.onStationsFileFailed(this, exception));
        } catch (IOException e) {
            e.printStackTrace();
            // This fallback runs only when the temp file could not be created; download failures
            // go to onStationsFileFailed instead.
            String storedCatalog = AppUtils.readStoredString("radio_stations", null);
            if (storedCatalog != null) {
                AppState.instance.catalog = new Gson().fromJson(storedCatalog, StationCatalog.class);
                startActivity(new Intent(this, MainActivity.class));
                finish();
                return;
            }
            Toast.makeText(this, getString(R.string.internet_required), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // While shouldShowAd returns true, the splash stays open and this method does not
        // navigate.
        if (AdManager.shouldShowAd(false)) {
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
