// Stand-in for the YouTube Android Player API (not served): the player interface and its listeners,
// with only the members the app calls.
package com.google.android.youtube.player;

/**
 * Player contract and callbacks; ErrorReason has only two values here, while the real API's enum
 * also includes NETWORK_ERROR and NOT_PLAYABLE.
 */
public interface YouTubePlayer {

    void loadVideo(String videoId);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void addFullscreenControlFlag(int flag);

    void setFullscreen(boolean fullscreen);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    enum ErrorReason {
        BLOCKED_FOR_APP, EMBEDDING_DISABLED
    }
}
