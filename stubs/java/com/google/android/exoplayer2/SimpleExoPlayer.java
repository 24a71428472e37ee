// Stand-in for ExoPlayer's SimpleExoPlayer (ExoPlayer is not served): an audio player that decodes
// nothing. prepare() reports buffering, opens the media item (http(s) or a file) on a background
// thread to see that it answers, then reports ready on the main thread, or an error when it does
// not answer. setPlayWhenReady toggles playing and paused.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for ExoPlayer's SimpleExoPlayer: it fakes loading by opening the uri once on a
 * background thread, then posts ready or an error back through mainHandler. For example, after two
 * quick prepare calls numbered 1 and 2, the answer for 1 is dropped because 1 no longer equals
 * preparations.
 */
public class SimpleExoPlayer implements Player {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private MediaItem mediaItem;
    private Format audioFormat;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    /**
     * Counts prepare and release calls, so the answer of an older prepare is dropped.
     */
    private int preparations;

    private SimpleExoPlayer() {
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public void prepare() {
        final int preparation = ++preparations;
        final String uri = mediaItem.uri;
        audioFormat = null;
        setPlaybackState(STATE_BUFFERING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    open(uri);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (preparation == preparations) {
                                audioFormat = new Format();
                                setPlaybackState(STATE_READY);
                            }
                        }
                    });
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (preparation == preparations) {
                                playbackState = STATE_IDLE;
                                for (Player.EventListener listener : new ArrayList<>(listeners)) {
                                    listener.onPlayerError(ExoPlaybackException.createForSource(e));
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Opens the uri and closes it again.
     */
    private static void open(String uri) throws IOException {
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                int code = connection.getResponseCode();
                if (code >= 400) {
                    throw new IOException("Response code: " + code);
                }
            } finally {
                connection.disconnect();
            }
            return;
        }
        InputStream in = new FileInputStream(uri.startsWith("file://") ? uri.substring(7) : uri);
        in.close();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            notifyStateChanged();
        }
    }

    public Format getAudioFormat() {
        return audioFormat;
    }

    /**
     * Here release only drops the listeners and voids any pending prepare answer; the player stays
     * usable, unlike ExoPlayer, where a released player must not be used again.
     */
    public void release() {
        preparations++;
        listeners.clear();
    }

    private void setPlaybackState(int playbackState) {
        this.playbackState = playbackState;
        notifyStateChanged();
    }

    private void notifyStateChanged() {
        for (Player.EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
