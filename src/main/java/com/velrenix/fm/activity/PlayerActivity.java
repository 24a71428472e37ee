/*
 * Plays YouTube videos in an embedded player above a scrollable list of further videos. onCreate
 * picks a loader from the intent: playlist videos when no video id is passed, otherwise
 * suggestions for that id. A non-empty result starts player initialization, becomes playlistdata
 * and is bound to a PlaylistsAdapter whose row taps come back to onItemClick. After initialization
 * the first entry plays; each tap loads its row and records its index in position, and onError
 * uses that index to open unplayable videos outside the app. Rotating to landscape makes the
 * player fullscreen and hides the list, while the player's own fullscreen toggle requests the
 * matching orientation.
 */
package com.velrenix.fm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.velrenix.fm.Adapter.PlaylistsAdapter;
import com.velrenix.fm.Controller.AppConstants;
import com.velrenix.fm.Interfaces.ItemEventsListener;
import com.velrenix.fm.Interfaces.OnItemSelected;
import com.velrenix.fm.Model.YouTubeVideo;
import com.velrenix.fm.R;
import com.velrenix.fm.Utility.UtilityClass;
import com.velrenix.fm.youTube.SuggestionsLoader;
import com.velrenix.fm.youTube.YouTubePlaylistVideosLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the player's initialization, fullscreen and state listener and as the list's item
 * listener, so player events and row events all arrive here.
 */
public class PlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnFullscreenListener,
        YouTubePlayer.OnInitializedListener, YouTubePlayer.PlayerStateChangeListener,
        ItemEventsListener<YouTubeVideo>, View.OnClickListener {

    private RecyclerView.LayoutManager layoutManager;
    private UtilityClass utils;

    private OnItemSelected itemSelected;


    /**
     * Key passed to every initialize call, both after a load finishes and after the recovery
     * dialog.
     */
    public static final String GOOGLE_API_KEY = "YOUR_GOOGLE_API_KEY";

    /**
     * Sensor-based portrait lets the device flip between both portrait directions; before
     * Gingerbread only the fixed variant exists, so the older constant is used there, and
     * LANDSCAPE_ORIENTATION is chosen the same way.
     */
    @SuppressLint("InlinedApi")
    private static final int PORTRAIT_ORIENTATION = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

    @SuppressLint("InlinedApi")
    private static final int LANDSCAPE_ORIENTATION = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

    /**
     * the player that handles the media playback
     */
    private YouTubePlayer mPlayer;

    private TextView tvTitle;
    private TextView line1;

    /**
     * Request code for the recovery dialog, matched in onActivityResult to retry initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    private static final boolean TOAST = false;

    /**
     * the playlist adapter
     */
    private PlaylistsAdapter mAdapter;

    /**
     * the flag that determine if the system has auto-rotation actively running
     */
    private boolean mAutoRotation = false;
    /**
     * Video id from the intent; when null the activity runs in playlist mode, otherwise it loads
     * suggestions for this id.
     */
    private String mVideoId = null;

    /**
     * Rows shown in the list, the source of the first video played and of the error fallback URL;
     * replaced as a whole when a loader delivers data.
     */
    private List<YouTubeVideo> playlistdata;
    private YouTubePlayerView mPlayerView;
    private RecyclerView recyclerView;
    private Dialog progressBar;
    private NestedScrollView seriesScroll;
    /**
     * Index in playlistdata of the video last loaded; 0 matches the first entry loaded on
     * initialization, and each row tap updates it.
     */
    private int position = 0;
    private RecyclerView other_seasons;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_activity);

        final Intent intent = getIntent();
        // When VIDEO_ID is present it decides the mode and PLAY_LIST_IDS is not used.
        final String playlistId = intent.getStringExtra(AppConstants.PLAY_LIST_IDS);
        mVideoId = intent.getStringExtra(AppConstants.VIDEO_ID);

        mPlayerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        seriesScroll = findViewById(R.id.seriesScroll);
        tvTitle=findViewById(R.id.tv_title);
        line1=findViewById(R.id.line1);

        playlistdata = new ArrayList<>();
        utils = new UtilityClass(this);
        // The progress dialog stays up until a loader finishes; onLoadFinished cancels it even
        // when the result is empty.
        progressBar = utils.getProgressDialog();
        if (progressBar != null && !progressBar.isShowing()) {
            progressBar.show();
        }

        recyclerView = findViewById(R.id.episodes_list_recycler_view);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off so the list moves with the enclosing NestedScrollView instead of
        // scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        if (mVideoId == null) {
            acquirePlaylistVideos(playlistId);
            updateList();
        } else {
            acquireYouTubeVideos(mVideoId);
        }

        // Reads the system auto-rotate setting once; onInitializationSuccess uses it, and that
        // callback runs only after a loader has started initialization, so the value is set by
        // then.
        mAutoRotation = android.provider.Settings.System.getInt(getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION,0) == 1;


    }

    @Override
    public void onInitializationSuccess(final YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
        // The player is kept so row taps, orientation changes and error handling can drive it;
        // until this runs mPlayer stays null and those paths skip it.
        mPlayer = player;
        player.setPlayerStateChangeListener(this);
        player.setOnFullscreenListener(this);
        // 15 and 11 are combinations of the YouTubePlayer fullscreen control flags
        if (mAutoRotation) {
            player.addFullscreenControlFlag(15);
        } else {
            player.addFullscreenControlFlag(11);
        }
        // A restored player resumes its own video, so only a fresh start loads the first list
        // entry; index 0 exists because initialization is started only from a load that returned a
        // non-empty list.
        if (!wasRestored) {
            player.loadVideo(playlistdata.get(0).getId());
        }
    }

    @Override
    public void onInitializationFailure(final YouTubePlayer.Provider provider, final YouTubeInitializationResult result) {
        // Recoverable errors show the library's dialog, and when it returns onActivityResult
        // retries initialization; other errors only get a long toast with the result's text.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            Toast.makeText(this, String.format("There was an error initializing the YouTubePlayer (%1$s)", result.toString()),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retries regardless of resultCode, with the same view as provider and this activity
            // as listener.
            getYouTubePlayerProvider().initialize(GOOGLE_API_KEY, this);
        }

    }

    /**
     * The YouTubePlayerView itself is the provider that gets initialized.
     */
    public YouTubePlayer.Provider getYouTubePlayerProvider() {
        return mPlayerView;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape makes the player fullscreen, hides the system bars with sticky immersive mode
        // and hides the episode list; portrait undoes all three, and any other orientation value
        // changes nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mPlayer != null) mPlayer.setFullscreen(true);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            seriesScroll.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mPlayer != null) mPlayer.setFullscreen(false);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            seriesScroll.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onFullscreen(final boolean fullscreen) {
        // Entering fullscreen requests landscape and leaving it requests portrait, each
        // sensor-based where the platform supports it.
        if (fullscreen) {
            setRequestedOrientation(LANDSCAPE_ORIENTATION);
        }
        else {
            setRequestedOrientation(PORTRAIT_ORIENTATION);
        }
    }

    /**
     * invoked when the video starts loading
     */
    @Override
    public void onLoading() {

    }

    /**
     * invoked when the video has been loaded
     */
    @Override
    public void onLoaded(final String s) {

    }

    /**
     * invoked when the ad starts playing
     */
    @Override
    public void onAdStarted() {

    }

    /**
     * invoked when the video start playing
     */
    @Override
    public void onVideoStarted() {

    }

    /**
     * invoked when the video is ended
     */
    @Override
    public void onVideoEnded() {

    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Each volume key press steps the music stream by one unit and shows the volume UI without
        // its sound or vibration; returning true keeps the base class from handling the key again.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            AudioManager audio = (AudioManager) getBaseContext().getSystemService(Context.AUDIO_SERVICE);
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, 1, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            AudioManager audio = (AudioManager) getBaseContext().getSystemService(Context.AUDIO_SERVICE);
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, -1, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * invoked when the player reports an error; videos that cannot be embedded are opened externally
     */
    @Override
    public void onError(final YouTubePlayer.ErrorReason errorReason) {
        // Only these two errors mean the video cannot play in this embedded player, so it is
        // handed to an outside viewer using a watch URL built from the video that was loaded,
        // the row at position.
        if (YouTubePlayer.ErrorReason.BLOCKED_FOR_APP.equals(errorReason) ||
                YouTubePlayer.ErrorReason.EMBEDDING_DISABLED.equals(errorReason)) {
            startVideo(this, Uri.parse("http://www.youtube.com/watch?v=" + playlistdata.get(position).getId()));
        }
    }
    /**
     * Prefers the vnd.youtube scheme built from the v query parameter, so watch?v=abc becomes
     * vnd.youtube:abc; if no installed activity resolves that, or the URI has no v parameter, the
     * original URI is opened with ACTION_VIEW instead.
     */
    private void startVideo(Activity activity, Uri uri) {

        Intent intent;
        final String id = uri.getQueryParameter("v");
        if(id != null) {
            final Uri intentUri = Uri.parse("vnd.youtube:" + id);
            intent = new Intent(Intent.ACTION_VIEW, intentUri);
            List<ResolveInfo> appList = activity.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if(appList.size() == 0) {
                intent = new Intent(Intent.ACTION_VIEW, uri);
            }
        }
        else {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        activity.startActivity(intent);
    }

    /**
     * Handle the media item selection action event
     *
     * @param newModel The selected video model
     * @param position position
     */

    @Override
    public void onItemClick(final YouTubeVideo newModel, final int position) {
        // position must index playlistdata, since the adapter is built from that same list.
        // Until the player is initialized, or when that failed, there is nothing to load into.
        if (mPlayer == null) return;
        mPlayer.loadVideo(newModel.getId());
        // Keeps position in step with the video just loaded, so the title shown and any later
        // error fallback refer to the same row.
        this.position=position;
        tvTitle.setText(playlistdata.get(position).getTitle());

    }

    /**
     * Handle the favorite selection event
     *
     * @param video   The selected video model
     * @param checked The flag conclude if the video was favorite
     */
    @Override
    public void onFavoriteClicked(YouTubeVideo video, boolean checked) {

    }

    /**
     * Handle the share event
     *
     * @param videoId The YouTube video model Id
     */
    @Override
    public void onShareClicked(String videoId) {

    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Tries the v query parameter first, so standard watch links need no regex; other forms fall
     * back to parseYoutubeVideoId, and null or empty input returns null.
     */
    public static String getYouTubeVideoId(String videoUrl) {
        if (videoUrl == null || videoUrl.length() <= 0) {
            return null;
        }
        final Uri uri = Uri.parse(videoUrl);
        final String videoid = uri.getQueryParameter("v");
        return videoid == null ? parseYoutubeVideoId(videoUrl) : videoid;
    }

    public static String parseYoutubeVideoId(String youtubeUrl) {
        String video_id = null;
        // Only non-blank strings that start with http are parsed; anything else returns null.
        if (youtubeUrl != null && youtubeUrl.trim().length() > 0 && youtubeUrl.startsWith("http")) {

            String expression = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
            Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(youtubeUrl);
            if (matcher.matches()) {
                String groupIndex1 = matcher.group(7);
                if (groupIndex1 != null && groupIndex1.length() == 11) video_id = groupIndex1;
                if (groupIndex1 != null && groupIndex1.length() == 10) video_id = "v" + groupIndex1;
            }
        }
        return video_id;
    }

    /**
     * Refreshes the rows and shows the list only when the adapter has items; before any adapter is
     * set it does nothing.
     */
    public void updateList() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            if (mAdapter.getItemCount() > 0)
                recyclerView.setVisibility(View.VISIBLE);
            else
                recyclerView.setVisibility(View.GONE);
        }
    }

    private void acquirePlaylistVideos(final String playlist) {
        // Loader id 3 is shared with acquireYouTubeVideos; restartLoader drops any earlier loader
        // under that id, so only the latest request reports to these callbacks, and forceLoad
        // starts loading at once.
        getLoaderManager().restartLoader(3, null, new LoaderManager.LoaderCallbacks<List<YouTubeVideo>>() {
            @Override
            public Loader<List<YouTubeVideo>> onCreateLoader(int id, Bundle args) {
                return new YouTubePlaylistVideosLoader(PlayerActivity.this, playlist);
            }

            @Override
            public void onLoadFinished(Loader<List<YouTubeVideo>> loader, List<YouTubeVideo> data) {
                // The dialog closes first so an empty or null result still ends the wait; such a
                // result leaves the player uninitialized and the list unchanged.
                if (progressBar.isShowing())
                {
                    progressBar.cancel();
                }
                if (data != null && !data.isEmpty()) {
                    // Playlist mode also shows line1 and the first entry's title, which suggestion
                    // mode leaves untouched.
                    line1.setVisibility(View.VISIBLE);
                   mPlayerView.initialize(GOOGLE_API_KEY,PlayerActivity.this);
                    playlistdata = data;
                    tvTitle.setText(playlistdata.get(0).getTitle());
                    // A new adapter is built for each result and sends row taps back to
                    // onItemClick through this activity.
                    mAdapter = new PlaylistsAdapter(PlayerActivity.this,playlistdata);
                    mAdapter.setOnItemEventsListener(PlayerActivity.this);
                    recyclerView.setAdapter(mAdapter);
                    updateList();

                }
            }

            @Override
            public void onLoaderReset(Loader<List<YouTubeVideo>> loader) {
                // Empties the stored list when the loader's data is released.
                playlistdata.clear();
                playlistdata.addAll(Collections.<YouTubeVideo>emptyList());
            }
        }).forceLoad();

    }


    private void acquireYouTubeVideos(final String videoId) {
        getLoaderManager().restartLoader(3, null, new LoaderManager.LoaderCallbacks<List<YouTubeVideo>>() {
            @Override
            public Loader<List<YouTubeVideo>> onCreateLoader(int id, Bundle args) {
                // Loads videos related to the intent's video id; the player then starts with the
                // first entry returned.
                return new SuggestionsLoader(PlayerActivity.this, videoId);
            }

            @Override
            public void onLoadFinished(Loader<List<YouTubeVideo>> loader, List<YouTubeVideo> data) {
                // The progress dialog closes whether or not suggestions came back. An empty
                // result leaves the player uninitialized.
                if (progressBar.isShowing())
                {
                    progressBar.cancel();
                }
                if (data != null && !data.isEmpty()) {
                    mPlayerView.initialize(GOOGLE_API_KEY,PlayerActivity.this);
                    playlistdata = data;
                    mAdapter = new PlaylistsAdapter(PlayerActivity.this, playlistdata);
                    mAdapter.setOnItemEventsListener(PlayerActivity.this);
                    recyclerView.setAdapter(mAdapter);
                }
            }

            @Override
            public void onLoaderReset(Loader<List<YouTubeVideo>> loader) {
                // Empties the stored list when the loader's data is released, as in playlist mode.
                playlistdata.clear();
                playlistdata.addAll(Collections.<YouTubeVideo>emptyList());
            }
        }).forceLoad();
    }

}
