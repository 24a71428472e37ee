// Stand-in for the YouTube Android Player API (not served): the player behind YouTubePlayerView.
// loadVideo decodes nothing; it reports loading, loaded and started to the state-change listener.
package com.google.android.youtube.player;

class StandInPlayer implements YouTubePlayer {

    private PlayerStateChangeListener stateListener;
    private OnFullscreenListener fullscreenListener;

    @Override
    public void loadVideo(String videoId) {
        if (stateListener != null) {
            stateListener.onLoading();
            stateListener.onLoaded(videoId);
            stateListener.onVideoStarted();
        }
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        stateListener = listener;
    }

    @Override
    public void setOnFullscreenListener(OnFullscreenListener listener) {
        fullscreenListener = listener;
    }

    @Override
    public void addFullscreenControlFlag(int flag) {
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreen(fullscreen);
        }
    }
}
