/*
 * Wraps the default SharedPreferences: the id lists stored as JSON string arrays, and single
 * values. A catalogue download ends in onStationsFileReady or onStationsFileFailed. Both lead to
 * openCatalog, which parses the JSON into AppState and replaces the calling screen with
 * MainActivity. The last three methods start share or store intents.
 */
package support.util;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Toast;

import app.radio.core.model.StationCatalog;
import app.radio.core.state.AppState;

import com.google.firebase.storage.FileDownloadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridarel.musicaanime.R;
import com.pridarel.musicaanime.activities.MainActivity;
import com.pridarel.musicaanime.application.ApplicationManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Stored settings on the default SharedPreferences, the splash's catalogue callbacks and the
 * drawer's store intents.
 */
public class AppUtils {

    public static SharedPreferences preferences() {
        // Uses the static application context, so ApplicationManager.onCreate must have run first.
        return PreferenceManager.getDefaultSharedPreferences(ApplicationManager.context);
    }

    /**
     * The station ids stored under key as a JSON array; empty when none is stored.
     */
    public static ArrayList<String> getStationList(String key) {
        String json = preferences().getString(key, "[]");
        // Each call parses a fresh list, so callers may change it freely; their changes are stored
        // only through saveStationList.
        return new Gson().fromJson(json, new TypeToken<ArrayList<String>>() { }.getType());
    }

    /**
     * The adapters count these lists on the main thread while their rows bind, so a row's worker
     * thread hands its write to the main looper instead of changing a count under a layout.
     */
    public static void saveStationList(String key, ArrayList<String> list) {
        // The list is serialised on the calling thread, so later changes to it do not reach the
        // stored value.
        String json = new Gson().toJson(list);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        Runnable write = () -> preferences().edit().putString(key, json).apply();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            write.run();
        } else {
            // Posted writes run in order on the main looper, after anything already queued there.
            new Handler(Looper.getMainLooper()).post(write);
        }
    }

    public static void saveInt(String key, int value) {
        // apply makes the value visible to reads at once.
        preferences().edit().putInt(key, value).apply();
    }

    public static String readStoredString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static void storeString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /**
     * Keeps the downloaded catalogue for the next start without a connection, then opens it.
     */
    public static void onStationsFileReady(Activity activity, File file, FileDownloadTask.TaskSnapshot snapshot) {
        try {
            // The whole file is read into memory as UTF-8.
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            // The copy is stored before parsing, so a later start has it to fall back on.
            storeString("radio_stations", json);
            openCatalog(activity, json);
        } catch (IOException e) {
            // A read failure takes the same path as a failed download.
            onStationsFileFailed(activity, e);
        }
    }

    /**
     * Falls back on the stored catalogue; with none, the splash stays and asks for a connection.
     */
    public static void onStationsFileFailed(Activity activity, Exception exception) {
        // A null default marks that no catalogue was ever stored.
        String json = readStoredString("radio_stations", null);
        if (json != null) {
            openCatalog(activity, json);
        } else {
            Toast.makeText(activity, activity.getString(R.string.internet_required), Toast.LENGTH_LONG).show();
        }
    }

    public static void openCatalog(Activity activity, String json) {
        // Replaces the shared catalogue, so later findById calls search this one.
        AppState.instance.catalog = new Gson().fromJson(json, StationCatalog.class);
        activity.startActivity(new Intent(activity, MainActivity.class));
        // finish removes the calling screen, so Back does not return to it.
        activity.finish();
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The text is the app name, a space, then the store page for this package.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " "
                + "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.menu_share)));
    }

    public static void rateApp(Activity activity) {
        // Opens the store page for this package in whichever app handles the link.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }

    public static void openMoreApps(Activity activity) {
        // Opens a fixed developer page, the same one for every package.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=Pridarel")));
    }
}
