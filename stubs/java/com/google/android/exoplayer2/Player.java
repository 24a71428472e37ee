// Stand-in for ExoPlayer's Player interface (ExoPlayer is not served): only the playback states
// and the listener that the app's RadioService uses.
package com.google.android.exoplayer2;

public interface Player {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;

    /**
     * Called on the main thread.
     */
    interface EventListener {

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayerError(ExoPlaybackException error);
    }
}
