/*
 * Keeps one SimpleExoPlayer for every client that binds, and turns the player's callbacks into a
 * status string that is stored and posted. Clients start and stop sound only through playOrPause
 * and pause. Status changes only in the listener callbacks, so isPlaying reflects what the player
 * last reported, not the call just made. streamUrl records the last url loaded, and playOrPause
 * compares against it to choose between reloading and toggling.
 */
package com.velrenix.fm.player;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.greenrobot.eventbus.EventBus;

/**
 * Bound service that holds the player. Every status change is posted on EventBus as one of the
 * PlaybackStatus_ strings; the player calls back on the main thread, so they arrive there.
 */
public class RadioService extends Service implements Player.EventListener {

    public static final String LOADING = "PlaybackStatus_LOADING";
    public static final String PLAYING = "PlaybackStatus_PLAYING";
    public static final String PAUSED = "PlaybackStatus_PAUSED";
    public static final String STOPPED = "PlaybackStatus_STOPPED";
    public static final String ERROR = "PlaybackStatus_ERROR";

    /**
     * Every bind gets this same binder, so all clients share the one player and its status.
     */
    private final IBinder iBinder = new LocalBinder();
    private SimpleExoPlayer exoPlayer;
    private String status;
    private String streamUrl;

    public class LocalBinder extends Binder {
        public RadioService getService() {
            return RadioService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        exoPlayer = new SimpleExoPlayer.Builder(getApplicationContext()).build();
        exoPlayer.addListener(this);
        // Starting at STOPPED makes getStatus non-null and isPlaying false before the player has
        // reported anything.
        status = STOPPED;
    }

    @Override
    public void onDestroy() {
        // The player is released before the service goes; only a later onCreate builds a new one.
        exoPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // STATE_IDLE and STATE_ENDED both fall to default and become STOPPED. If pause() is called
        // while READY, the next callback maps READY with playWhenReady false to PAUSED.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                status = LOADING;
                break;
            case Player.STATE_READY:
                status = playWhenReady ? PLAYING : PAUSED;
                break;
            default:
                status = STOPPED;
                break;
        }
        EventBus.getDefault().post(status);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // An error needs no state change to be reported; the ERROR status also makes the next
        // playOrPause reload even the same url.
        status = ERROR;
        EventBus.getDefault().post(status);
    }

    /**
     * A new url is loaded and played; the url already loaded is paused or resumed.
     */
    public void playOrPause(String url) {
        // A tap on the loaded url toggles it. After an error, the same url takes the else branch
        // and is loaded and prepared again rather than resumed.
        if (url.equals(streamUrl) && !ERROR.equals(status)) {
            // This reads the stored status. While it is LOADING this gives false, so a tap during
            // buffering sets playWhenReady again instead of pausing.
            if (isPlaying()) {
                pause();
            } else {
                exoPlayer.setPlayWhenReady(true);
            }
        } else {
            streamUrl = url;
            exoPlayer.setMediaItem(MediaItem.fromUri(url));
            exoPlayer.prepare();
            exoPlayer.setPlayWhenReady(true);
        }
    }

    public void pause() {
        // The media and the READY state are kept, so the callback reports PAUSED rather than
        // STOPPED.
        exoPlayer.setPlayWhenReady(false);
    }

    public boolean isPlaying() {
        return PLAYING.equals(status);
    }

    public String getStatus() {
        return status;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public Format getFormat() {
        // The player gives null while it has no audio format yet.
        return exoPlayer.getAudioFormat();
    }
}
