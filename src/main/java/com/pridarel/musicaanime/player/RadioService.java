/*
 * Owns one MediaPlayer, created in onCreate and released in onDestroy. play resets the player and
 * prepares the url asynchronously, and onPrepared then starts it. A play therefore reports LOADING
 * followed by PLAYING, or ERROR through onError. PlayerController reads streamUrl and
 * playbackStatus directly to choose between pause, resume and a fresh start, reaching the service
 * through LocalBinder.
 */
package com.pridarel.musicaanime.player;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays one stream at a time and posts each change of playbackStatus on EventBus.
 */
public class RadioService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    public MediaPlayer player;
    /**
     * Starts IDLE and is changed only through setStatus, so every change after that is also
     * posted.
     */
    public String playbackStatus = "PlaybackStatus_IDLE";
    /**
     * Set before setDataSource, so it names the url even when the player refused it.
     */
    public String streamUrl;

    /**
     * Returns the service object itself, for callers in the same process.
     */
    public class LocalBinder extends Binder {
        public RadioService getService() {
            return RadioService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        player.setOnPreparedListener(this);
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, and every binder points at this one service.
        return new LocalBinder();
    }

    /**
     * Prepares url from the start; a url that the player refuses gives ERROR.
     */
    public void play(String url) {
        streamUrl = url;
        // reset returns the player to its idle state, so setDataSource is allowed whatever the
        // player was doing.
        player.reset();
        try {
            player.setDataSource(url);
        } catch (Exception e) {
            setStatus("PlaybackStatus_ERROR");
            return;
        }
        setStatus("PlaybackStatus_LOADING");
        // Returns at once; onPrepared or onError reports the outcome later.
        player.prepareAsync();
    }

    public void pause() {
        // Only a playing player is paused, so a call while loading changes nothing and posts
        // nothing.
        if (player.isPlaying()) {
            player.pause();
            setStatus("PlaybackStatus_PAUSED");
        }
    }

    public void resume() {
        // Starts the player without checking its state; it is reached from onPrepared and from a
        // paused stream.
        player.start();
        setStatus("PlaybackStatus_PLAYING");
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        resume();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        setStatus("PlaybackStatus_ERROR");
        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion
        // after it.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        setStatus("PlaybackStatus_STOPPED");
    }

    @Override
    public void onDestroy() {
        // After release the player can no longer be used; IDLE is posted only then.
        player.release();
        setStatus("PlaybackStatus_IDLE");
        super.onDestroy();
    }

    public void setStatus(String status) {
        playbackStatus = status;
        // Posts the bare status string, so subscribers receive a String event.
        EventBus.getDefault().post(status);
    }
}
