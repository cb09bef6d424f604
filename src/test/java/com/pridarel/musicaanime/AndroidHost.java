/*
 * Test helpers share one map, controllers, from each built activity to its Robolectric controller.
 * start fills it, and next, back and the tests look controllers up there to move activities
 * through their lifecycle. newProcess must run before launch in each test, because it clears that
 * map and the app's static state. launch installs the provider and binds the service, then follows
 * the intents each screen starts, beginning at the splash screen, until a screen starts none.
 * After each start, idle lets background work post back to the main looper.
 */
package com.pridarel.musicaanime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import app.radio.core.player.PlayerController;
import app.radio.core.state.AppState;

import com.pridarel.musicaanime.player.RadioService;
import com.squareup.picasso.PicassoProvider;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The Android system's part, which Robolectric plays here: it installs the manifest's content
 * provider, binds RadioService, runs the main looper while background work goes on, and builds
 * each activity that the app starts.
 */
public class AndroidHost {
    /**
     * Keyed by activity instance; only newProcess removes entries, so finished activities stay
     * here until the next test.
     */
    public static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    /**
     * A new process: what the app keeps in static fields starts empty, and the storage bucket
     * folder is folder (the sample bucket in stubs/storage when null).
     */
    public static void newProcess(File folder) throws ReflectiveOperationException {
        // Set on every call, so a folder chosen by an earlier test never carries over.
        System.setProperty("firebase.storage.dir", folder == null ? "stubs/storage" : folder.getPath());
        controllers.clear();
        AppState.instance = new AppState();
        // The player statics are reset along with AppState, so no service or playing flag from an
        // earlier test leaks into this one.
        PlayerController.instance = null;
        PlayerController.service = null;
        PlayerController.wasPlaying = false;
        // EventBus keeps its default instance in a private static field; nulling it by reflection
        // drops the subscribers of earlier tests' activities, and the next getDefault builds a new
        // bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Writes object into the app's folder of the bucket under folder.
     */
    public static void writeObject(File folder, String path, String object) throws IOException {
        // The file sits at folder, then the bucket folder, then the app's package folder, then
        // path. Parent folders are made first, and the string is written as UTF-8, replacing any
        // earlier file.
        File file = new File(folder, "musicaanime-radio.appspot.com/com.pridarel.musicaanime/" + path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), object.getBytes(StandardCharsets.UTF_8));
    }

    public static void bindRadioService() {
        Application app = RuntimeEnvironment.getApplication();
        // setupService creates the service and runs its onCreate. Registering its binder under
        // that component name makes the app's bindService calls for RadioService connect to this
        // instance.
        RadioService service = Robolectric.setupService(RadioService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RadioService.class), service.onBind(null));
    }

    /**
     * Runs the main looper and its clock for a while, so that frames are drawn and threads that
     * the app started can post back to it.
     */
    public static void idle() {
        // Twenty rounds of 20 ms looper time and 10 ms real sleep move the clock 400 ms in all,
        // while the sleeps give worker threads real time to finish and post their results.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked so idle keeps a plain signature for its many
                // callers.
                throw new IllegalStateException(e);
            }
        }
        // A last idle runs tasks posted during the final sleep, without moving the clock further.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the activity that from last started, pausing and stopping from behind it, or returns
     * null when from started none.
     */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // from is paused before the new activity is built and stopped after it, the order Android
        // uses when one activity covers another.
        controllers.get(from).pause();
        // The class is loaded from the intent's component name, and the intent itself goes to
        // start, so the new activity sees its extras.
        Activity activity = start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        controllers.get(from).stop();
        return activity;
    }

    /**
     * Brings below, stopped behind the finished activity above it, back to the front.
     */
    public static void back(Activity below) {
        // below must have been built by start, or there is no controller for it in the map.
        controllers.get(below).restart().resume();
        idle();
    }

    /**
     * Launches the app from its launcher activity and follows the screens it opens.
     */
    public static Activity launch() throws ClassNotFoundException {
        Robolectric.setupContentProvider(PicassoProvider.class);
        bindRadioService();
        Activity activity = start(SplashActivity.class, null);
        // Each screen that starts another is replaced by it; the loop ends at the first activity
        // that started nothing, and that is the one launch returns.
        for (Activity started = next(activity); started != null; started = next(activity)) {
            activity = started;
        }
        return activity;
    }

    public static Activity start(Class<? extends Activity> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the activity is on screen
        // before idle lets its background work post back.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }
}
