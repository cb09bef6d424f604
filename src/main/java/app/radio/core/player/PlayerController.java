/*
 * Binds RadioService once through the application context and keeps it in a static field. That
 * field stays null until the connection is made, and is null again after the connection drops.
 * play compares the url with the service's current stream and status to choose pause, resume or a
 * fresh start, then marks playback in AppState. resume restarts only a station that was paused for
 * an interstitial.
 */
package app.radio.core.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.radio.core.state.AppState;

import com.pridarel.musicaanime.player.RadioService;

/**
 * Binds RadioService for the whole app and hands it the screens' play requests.
 */
public class PlayerController {
    public static PlayerController instance;
    public static RadioService service;
    // Set by AdManager when it pauses a playing station for an interstitial.
    public static boolean wasPlaying;

    public PlayerController(Context context) {
        // Binding through the application context keeps the connection independent of any one
        // screen.
        Context app = context.getApplicationContext();
        app.bindService(new Intent(app, RadioService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // The cast holds because RadioService.onBind always returns a LocalBinder.
                service = ((RadioService.LocalBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * A new url starts from the beginning. The url that plays pauses, and a paused one goes on.
     */
    public void play(String url) {
        // A request made before the service connects is dropped, and resumePlayback is left
        // unchanged.
        if (service == null) {
            return;
        }
        if (url.equals(service.streamUrl) && service.player.isPlaying()) {
            service.pause();
        } else if (url.equals(service.streamUrl) && service.playbackStatus.equals("PlaybackStatus_PAUSED")) {
            service.resume();
        } else {
            // Every other case restarts preparation, including a current url that is stopped, has
            // failed or is still loading.
            service.play(url);
        }
        AppState.instance.resumePlayback = true;
    }

    /**
     * Goes on with the station that an interstitial paused.
     */
    public void resume() {
        // wasPlaying is cleared first, so a second call does nothing until it is set again.
        if (wasPlaying && service != null) {
            wasPlaying = false;
            service.resume();
        }
    }
}
