package com.pridarel.musicaanime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.pridarel.musicaanime.player.RadioService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The Android system's part, which Robolectric plays here: it binds RadioService, runs the main
 * looper while background work goes on, and builds each activity that the app starts.
 */
public class AndroidHost {

    public static void bindRadioService() {
        Application app = RuntimeEnvironment.getApplication();
        RadioService service = Robolectric.setupService(RadioService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RadioService.class), service.onBind(null));
    }

    /**
     * Runs the main looper and its clock for a while, so that frames are drawn and threads started by the app can post back to it.
     */
    public static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the activity that from last started, or returns null when it started none.
     */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Launches the app from its launcher activity and follows the screens it opens.
     */
    public static Activity launch() throws ClassNotFoundException {
        bindRadioService();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        for (Activity started = next(activity); started != null; started = next(activity)) {
            activity = started;
        }
        return activity;
    }
}
