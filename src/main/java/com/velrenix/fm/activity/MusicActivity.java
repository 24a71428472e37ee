/*
 * Hosts the radio screen. It starts the playback service, swaps content fragments from a
 * navigation drawer and a horizontal top panel, and drives a bottom player bar plus an expandable
 * full player for the current station. Fragments hand in the station list through getUpdateList or
 * setFavList. The current station is the entry of that list at the POSITION value kept in shared
 * preferences, which the previous and next buttons, the station picker result and setBottomView
 * rewrite. Playback state comes back as EventBus strings handled by onEvent. Most user actions
 * also bump a shared ad counter, and the paths that test it open a rewarded-ad prompt once it
 * reaches AppConstants.ADS_COUNT.
 */
package com.velrenix.fm.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.exoplayer2.Format;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.velrenix.fm.AdMobs.CreateAdView;
import com.velrenix.fm.Adapter.RecyclerAdapterHorizontal;
import com.velrenix.fm.Adapter.TopPannelAdapter;
import com.velrenix.fm.Controller.App;
import com.velrenix.fm.Controller.AppConstants;
import com.velrenix.fm.Custom.CircleAlarmTimerView;
import com.velrenix.fm.Database.DatabaseHelper;
import com.velrenix.fm.Fragments.FavoriteFragment;
import com.velrenix.fm.Fragments.LegalFragment;
import com.velrenix.fm.Fragments.MainFragment;
import com.velrenix.fm.Fragments.NewsFragment;
import com.velrenix.fm.Fragments.PodcastFragment;
import com.velrenix.fm.Fragments.RecordingFragment;
import com.velrenix.fm.Fragments.SpiritualFragment;
import com.velrenix.fm.Model.FavItem;
import com.velrenix.fm.Model.MediaMetaData;
import com.velrenix.fm.Model.TopPannelModel;
import com.velrenix.fm.R;
import com.velrenix.fm.SongRecording.RecordManager;
import com.velrenix.fm.Utility.DialogButtonPressResponse;
import com.velrenix.fm.Utility.HomeWatcher;
import com.velrenix.fm.Utility.SharedPreferenceHelper;
import com.velrenix.fm.Utility.UtilityClass;
import com.velrenix.fm.newsfeed.MainActivity;
import com.velrenix.fm.player.RadioManager;
import com.velrenix.fm.player.RadioService;
import com.velrenix.fm.widgets.CircleImageView;
import com.velrenix.fm.widgets.CircularSeekBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements click callbacks for two adapters, dialog button callbacks, plain view clicks and
 * rewarded video events, so this one object is the listener passed to each of them.
 */
public class MusicActivity extends AppCompatActivity implements RecyclerAdapterHorizontal.ItemClickListener,
        DialogButtonPressResponse, View.OnClickListener, TopPannelAdapter.ItemClickListener, RewardedVideoAdListener {

    /**
     * Request code matched in onRequestPermissionsResult, so the storage permission answer is tied
     * to the record button.
     */
    private static final int REQUEST_WRITE_PERMISSION = 111;
    /**
     * Static, so the value survives recreation of the activity; it is the tag given to the
     * fragment placed by loadHomeFragment and replaceFragment.
     */
    public static String CURRENT_TAG = "home";

    /**
     * Static selection index shared by the drawer handler, selectNavMenu and getHomeFragment; it
     * is reset to 0 only on first creation, so after a recreation the previous choice stays.
     */
    public static int navItemIndex;
    ImageView playTrigger;
    RadioManager radioManager;
    protected PowerManager.WakeLock mWakeLock;
    public RelativeLayout llBottomView;
    public RelativeLayout slideBottomView, rlPlayerLayout;
    private String[] activityTitles;
    private Toolbar toolbar;
    private NavigationView navigationView;
    private DrawerLayout drawer;
    private View navHeader;
    private ImageView downImage;
    private TextView txtBottomSongName, txtBottomSongDesc, songTitlePpage,
            songDescPpage, timeProgress;
    private ArrayList<FavItem> statusList;
    private ImageView ivMusicListPpage, btnPlay, btnBackward, btnForward, bgImagePlayer, btnFav, timeIcon, recording;
    private CircularSeekBar volumeCircularSeekBar;
    private CircleImageView imgBottom, imageSongAlbumArt;
    private LinearLayout linearLayout;
    /**
     * Read by onBackPressed; while true, a back press does nothing.
     */
    private boolean isExpand = false;
    /**
     * Last playback status string received in onEvent; null until the first event, which is why
     * the play and record paths test for null before comparing.
     */
    private String status;
    /**
     * Request code for the station picker; onActivityResult acts only on results that carry this
     * code.
     */
    private int requestCode = 11;
    private Intent serviceIntent;
    private RecyclerView recyclerViewTopPannel;
    /**
     * Follows the drawer through the toggle's open and close callbacks, so that back can close an
     * open drawer first.
     */
    private boolean isDrawerShow;
    private DatabaseHelper databaseHelper = null;
    private boolean isFav = false;
    /**
     * True while the sleep countdown runs; it picks which timer dialog opens, and is cleared when
     * the timer finishes or is cancelled.
     */
    private boolean isTimerPlay = false;
    private int duration;
    private UtilityClass utilityClass = null;
    private Handler mHandler;
    private Fragment fragment;
    private Chronometer chronometer;
    private HomeWatcher mHomeWatcher;
    /**
     * Hours, minutes and seconds, each padded to two digits, as shown in timeProgress.
     */
    private static final String FORMAT = "%02d:%02d:%02d";
    private CircleAlarmTimerView circleAlarmTimerView = null;
    /**
     * Sleep time picked in the timer dialog, written by getTime and read by startSleepTimer; the
     * values persist between dialogs.
     */
    private int hour = 0, minutes = 0;
    private int i;
    /**
     * Running sleep countdown, kept so the cancel dialog and onDestroy can stop it.
     */
    private CountDownTimer countDownTimer = null;
    private AdView adView;
    private InterstitialAd fb_interstitialAd;
    private TextView recText;
    /**
     * When true, closing a rewarded ad, or finding none ready to show, ends the activity.
     */
    private boolean flagAds = false;
    private AudioManager audioManager;
    /**
     * Station list for the current screen; null until a fragment hands one in, and indexed
     * everywhere by the POSITION preference.
     */
    private ArrayList<MediaMetaData> playList;
    private ColorStateList colorPlay, colorPause;
    private RewardedVideoAd mRewardedVideoAd;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_music);

        // The same intent is kept so onDestroy can stop the service started here.
        serviceIntent = new Intent(this, RadioService.class);
        // Started only when no instance is found running, so returning to this screen does not
        // send another start command from here.
        if (!isMyServiceRunning(RadioService.class)) {
            startService(serviceIntent);
        }

        // Audience Network is initialised before the banner and interstitial below are created and
        // loaded.
        AudienceNetworkAds.initialize(this);

        // The banner is built here but only attached to the layout and loaded in initView, once
        // the views have been found.
        adView = new AdView(this, getString(R.string.admob_banner_ads_id), AdSize.BANNER_HEIGHT_50);
        MobileAds.initialize(this, getString(R.string.admob_id));
        fb_interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));

        // Each stage is only logged except onAdLoaded, which has real behaviour.
        fb_interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("", "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("", "Interstitial ad is loaded and ready to be displayed!");
                // Shows the interstitial as soon as it finishes loading, so each onCreate gives
                // one full-screen ad when loading succeeds; a load error is only logged.
                fb_interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Interstitial ad clicked
                Log.d("", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression logged
                Log.d("", "Interstitial ad impression logged!");
            }
        });
        fb_interstitialAd.loadAd();

        // This activity receives the rewarded video events; a first ad is requested now so
        // alertDialogRightback may find one already loaded.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();


        // Main-thread handler used by loadHomeFragment to post the delayed fragment swap.
        mHandler = new Handler();


        utilityClass = new UtilityClass(this);
        // Hardware volume keys then change the music stream, the same stream the circular volume
        // control sets.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // A local "notify" broadcast refreshes the station views from the stored position, until
        // onDestroy unregisters the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("notify"));
        // Runs before initView because setUpNavigationView builds the drawer toggle on this
        // toolbar, and getSupportActionBar returns it only after setSupportActionBar.
        setupToolbar();
        initView(savedInstanceState);
    }

    /**
     * Requests the next rewarded video; called at start, after an ad closes, and when the prompt
     * finds no ad ready.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getString(R.string.admob_reward_id),
                new AdRequest.Builder().build());
    }

    /**
     * Installs a tick listener that stores the ticking chronometer back into the field; onEvent
     * calls it on each status change.
     */
    private void setTimer() {
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                MusicActivity.this.chronometer = chronometer;
            }
        });
    }

    /**
     * Starts a sleep countdown of time_to_set milliseconds that updates timeProgress every second
     * and closes the activity when it reaches zero.
     */
    private void countDownTimer(int time_to_set) {
        isTimerPlay = true;
        timeProgress.setVisibility(View.VISIBLE);
        countDownTimer = new CountDownTimer(time_to_set, 1000) {

            public void onTick(long millisUntilFinished) {

                // Each field is what remains after the larger unit: for 5,400,000 ms, hours = 1,
                // minutes = 90 − 60 = 30 and seconds = 5400 − 5400 = 0, shown as 01:30:00.
                timeProgress.setText(String.format(FORMAT,
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            // Hides the countdown and clears the flag so a later tap would offer a new timer, then
            // closes the activity.
            public void onFinish() {
                timeProgress.setVisibility(View.GONE);
                isTimerPlay = false;
                finish();
            }
        }.start();
    }

    /**
     * Binds the circular seek bar to the music stream volume: its range is the stream's maximum
     * and its starting value the current level.
     */
    private void initControls() {
        volumeCircularSeekBar = (CircularSeekBar) findViewById(R.id.song_progress_circular);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volumeCircularSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeCircularSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        volumeCircularSeekBar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
                // Every change, whether from touch or from code, sets the volume directly with
                // flags 0, so no system volume panel is shown.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(CircularSeekBar seekBar) {

            }
        });

    }


    /**
     * Scans the services the system reports as running and matches on the fully qualified class
     * name; returns false when none match.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    private void setupToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Padding is cleared so the toolbar content sits flush with its edges.
        toolbar.setPadding(0, 0, 0, 0);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns this toolbar only after setSupportActionBar above, so the
        // title and home-button calls must follow it.
        getSupportActionBar().setTitle(getString(R.string.app_name));
        getSupportActionBar().setHomeButtonEnabled(true);
    }


    /**
     * Finds every view, builds the top panel and the controls, and wires the click listeners. On
     * first creation it also loads the home fragment.
     */
    private void initView(Bundle savedInstanceState) {

        databaseHelper = new DatabaseHelper(this);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        linearLayout = (LinearLayout) findViewById(R.id.llbottom_for_ads);

        navigationView = (NavigationView) findViewById(R.id.nav_view);

        songTitlePpage = (TextView) findViewById(R.id.song_title);
        songDescPpage = (TextView) findViewById(R.id.song_desc);

        navHeader = navigationView.getHeaderView(0);

        bgImagePlayer = (ImageView) findViewById(R.id.bg_image_player);

        playTrigger = (ImageView) findViewById(R.id.playTrigger);
        ivMusicListPpage = (ImageView) findViewById(R.id.iv_music_list_ppage);

        btnFav = (ImageView) findViewById(R.id.fav_icon);
        timeIcon = (ImageView) findViewById(R.id.time_icon);
        recording = (ImageView) findViewById(R.id.record_icon);

        recText = (TextView) findViewById(R.id.rec_text);

        this.imageSongAlbumArt = (CircleImageView) findViewById(R.id.image_songAlbumArt);

        // Titles looked up by navItemIndex when the toolbar title is set.
        activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles);

        btnPlay = (ImageView) findViewById(R.id.btn_play_pause);
        btnForward = (ImageView) findViewById(R.id.btn_forward);
        btnBackward = (ImageView) findViewById(R.id.btn_backward);

        imgBottom = (CircleImageView) findViewById(R.id.circular_img_bottom);
        downImage = (ImageView) findViewById(R.id.down_image);
        txtBottomSongName = (TextView) findViewById(R.id.txt_bottom_SongName);
        txtBottomSongDesc = (TextView) findViewById(R.id.txt_bottom_SongDesc);

        timeProgress = (TextView) findViewById(R.id.time_progress);

        llBottomView = (RelativeLayout) findViewById(R.id.ll_bottom_view);
        rlPlayerLayout = (RelativeLayout) findViewById(R.id.rl_player_layout);


        recyclerViewTopPannel = (RecyclerView) findViewById(R.id.recycler_view__top_pannel);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(MusicActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewTopPannel.setLayoutManager(horizontalLayoutManager);

        // The order of these entries is the position onItemClickItem switches on: 0 home, 1
        // favorites, 2 recordings, 3 news, 4 spiritual, 5 news radio, 6 live news, 7 more apps.
        // Reordering here without changing that switch would open the wrong screen.
        List<TopPannelModel> topPannelModels = new ArrayList<>();
        topPannelModels.add(new TopPannelModel("Home", "tap_menu_home"));
        topPannelModels.add(new TopPannelModel("Favorites", "tap_menu_fav"));
        topPannelModels.add(new TopPannelModel("Recordings", "tap_menu_record"));
        topPannelModels.add(new TopPannelModel("News", "tap_menu_news"));
        topPannelModels.add(new TopPannelModel("Spiritual", "tap_menu_spiritual"));
        topPannelModels.add(new TopPannelModel("News Radio", "tap_menu_news_radio"));
        topPannelModels.add(new TopPannelModel("Live News", "tap_menu_live_news"));
        topPannelModels.add(new TopPannelModel("More Apps", "tap_menu_more_apps"));


        TopPannelAdapter panelAdapter = new TopPannelAdapter(MusicActivity.this, topPannelModels);
        recyclerViewTopPannel.setAdapter(panelAdapter);

        // Taps on panel items come back to onItemClickItem.
        panelAdapter.setClickListener(this);


        txtBottomSongDesc.setSelected(true);
        songDescPpage.setSelected(true);


        chronometer = (Chronometer) findViewById(R.id.chronometer);

        colorPlay = ColorStateList.valueOf(getResources().getColor(R.color.md_black_1000));
        colorPause = ColorStateList.valueOf(getResources().getColor(R.color.md_blue_grey_500_75));

        // Shared playback manager from the application object; every fragment created here
        // receives this same instance.
        radioManager = App.getRadioManager();

        // The bottom player bar stays hidden until getUpdateList is called with showPlayerBar
        // true.
        llBottomView.setVisibility(View.GONE);

        // The banner created in onCreate is attached to the bottom ad area before it is loaded.
        linearLayout.addView(adView);

        adView.loadAd();

        // Acts only once a station list exists; nothing in onCreate has set playList by this
        // point, so nothing is stored or drawn yet.
        setBottomView(-1);

        //Navigation View Header
        loadNavHeader();
        setUpNavigationView();

        // Volume control is bound after the views above exist.
        initControls();

        // All of these clicks go to onClick below, which first checks for an internet connection.
        btnBackward.setOnClickListener(this);
        btnPlay.setOnClickListener(this);
        btnForward.setOnClickListener(this);
        ivMusicListPpage.setOnClickListener(this);
        recording.setOnClickListener(this);
        btnFav.setOnClickListener(this);
        downImage.setOnClickListener(this);

        playTrigger.setOnClickListener(this);
        timeIcon.setOnClickListener(this);


        // Only on first creation; after a recreation the fragment manager restores the previous
        // fragment, and navItemIndex keeps its static value.
        if (savedInstanceState == null) {
            navItemIndex = 0;
            CURRENT_TAG = TAG_HOME;
            loadHomeFragment();
        }

        // Tapping the bottom bar toggles the full player: it animates up when it opens and is
        // hidden without animation when it closes.
        llBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rlPlayerLayout.getVisibility() == View.GONE) {
                    Animation enterAnimation = AnimationUtils.loadAnimation(MusicActivity.this, R.anim.bottom_up);
                    rlPlayerLayout.startAnimation(enterAnimation);
                    rlPlayerLayout.setVisibility(View.VISIBLE);

                } else {
                    rlPlayerLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Local broadcasts arrive on the main thread, so updateResources can touch the views directly;
     * it redraws from whatever POSITION is stored at that moment.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateResources();
        }
    };

    /**
     * Reads whether the current station is a favourite from the database and swaps the heart icon
     * to match; it does nothing when no list is set.
     */
    private void favUnfav() {

        try {
            if (playList != null) {
                // Media ids are strings but the lookup takes an int, so an id that does not parse
                // throws NumberFormatException, caught below with the icon left as it was.
                isFav = databaseHelper.isFavItem(Integer.parseInt(playList.get(SharedPreferenceHelper.getSharedPreferenceInt(this, AppConstants.POSITION, 0)).getMediaId()));

                if (isFav) {
                    Glide.with(this).load(R.drawable.fav_icon_fill).into(btnFav);
                } else {
                    Glide.with(this).load(R.drawable.fav_icon).into(btnFav);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the bottom bar and the full player from the station at the stored POSITION, starts
     * both images spinning and shows the pause icon. One try covers the whole body, so a null list
     * or an out-of-range position stops the redraw at the first failing step. Steps already done
     * stay applied, and favUnfav runs first.
     */
    public void updateResources() {
        try {
            favUnfav();
            // Both image loads share these options: the box drawable while loading and on error,
            // and disk caching of both source and transformed images.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.box)
                    .error(R.drawable.box)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // 8500 ms per full turn for the large art and 4500 ms for the bottom image, so the
            // bottom one spins nearly twice as fast.
            rotateAlbumArt(8500);
            btnPlay.setImageResource(R.drawable.ic_pause);

            Glide.with(this).load(playList.get(SharedPreferenceHelper.getSharedPreferenceInt(this, AppConstants.POSITION, 0)).getmediaImage())
                    .apply(requestOptions)
                    .into(imgBottom);
            rotateBottomImage(4500);

            txtBottomSongName.setText(playList.get(SharedPreferenceHelper.getSharedPreferenceInt(this, AppConstants.POSITION, 0)).getMediaTitle());
            txtBottomSongDesc.setText(playList.get(SharedPreferenceHelper.getSharedPreferenceInt(this, AppConstants.POSITION, 0)).getMediaDescription());
            songTitlePpage.setText(playList.get(SharedPreferenceHelper.getSharedPreferenceInt(this, AppConstants.POSITION, 0)).getMediaTitle());
            songDescPpage.setText(playList.get(SharedPreferenceHelper.getSharedPreferenceInt(this, AppConstants.POSITION, 0)).getMediaDescription());
            Glide.with(this).load(playList.get(SharedPreferenceHelper.getSharedPreferenceInt(this, AppConstants.POSITION, 0)).getmediaImage())
                    .apply(requestOptions)
                    .into(imageSongAlbumArt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the format the radio manager reports for the current stream.
     */
    public Format getFormat() {
        return radioManager.getFormat();
    }


    /**
     * Stores position as the current station and redraws, but only when a list is present; with no
     * list the stored position is left as it was.
     */
    public void setBottomView(int position) {
        try {
            if (playList != null) {
                SharedPreferenceHelper.setSharedPreferenceInt(MusicActivity.this, AppConstants.POSITION, position);
                updateResources();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the station list without sending it to the radio manager or showing the bottom bar,
     * unlike getUpdateList.
     */
    public void setFavList(ArrayList<MediaMetaData> mainAdapterArrayList) {
        this.playList = mainAdapterArrayList;
    }

    /**
     * Builds a horizontal list of the current stations in the bottom area; taps on it go to
     * onItemClick.
     */
    private void setRecyclerView() {

        RecyclerView recyclerViewBottom = (RecyclerView) findViewById(R.id.recycler_view_bottom);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(MusicActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewBottom.setLayoutManager(horizontalLayoutManager);

        RecyclerAdapterHorizontal horizontalAdapter = new RecyclerAdapterHorizontal(playList, this);
        recyclerViewBottom.setAdapter(horizontalAdapter);

        horizontalAdapter.setClickListener(this);
    }

    /**
     * Records position as the current station and shows the pause icon, without redrawing titles
     * or artwork.
     */
    public void setPlayerButtonStatus(int position) {
        SharedPreferenceHelper.setSharedPreferenceInt(MusicActivity.this, AppConstants.POSITION, position);
        btnPlay.setImageResource(R.drawable.ic_pause);
    }

    /**
     * Handles the station picker opened from the list icon. It counts the action toward the ad
     * prompt and stores the chosen index from the result extra. It then redraws and toggles
     * playback of that station's URL.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (this.requestCode == requestCode && resultCode == RESULT_OK) {
                AppConstants.ADD_COUNTER++;
                SharedPreferenceHelper.setSharedPreferenceInt(MusicActivity.this, AppConstants.ADDS_COUNTER, AppConstants.ADD_COUNTER);
                // The counter is written to preferences and read back for the check; on reaching
                // ADS_COUNT only the in-memory count is reset, and the stored value is replaced on
                // the next increment.
                if (SharedPreferenceHelper.getSharedPreferenceInt(MusicActivity.this, AppConstants.ADDS_COUNTER, 0) >= AppConstants.ADS_COUNT) {
                    AppConstants.ADD_COUNTER = 0;
                    showRewardPrompt();
                }
                // A missing POSITION extra falls back to 0; a null result intent throws here and
                // is caught, which skips the redraw and the playback call.
                SharedPreferenceHelper.setSharedPreferenceInt(this, AppConstants.POSITION, data.getIntExtra(AppConstants.POSITION, 0));

                updateResources();
                radioManager.playOrPause(playList.get(SharedPreferenceHelper.getSharedPreferenceInt(this, AppConstants.POSITION, 0)).getMediaUrl());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tags given as CURRENT_TAG when the container content is replaced.
     */
    private static final String TAG_HOME = "home";
    private static final String TAG_FAVORITE = "favorite";
    private static final String TAG_LEGAL = "legal";
    private static final String TAG_RECORDINGS = "recordings";
    private static final String TAG_PODCAST = "podcast";
    private static final String TAG_ARTISTS = "artists";
    private static final String TAG_PRIVACY = "privacy";
    private static final String TAG_SHARE = "share";
    private static final String TAG_RATE = "rate";

    /**
     * Checks the drawer menu item whose position equals navItemIndex.
     */
    private void selectNavMenu() {
        navigationView.getMenu().getItem(navItemIndex).setChecked(true);
    }

    private static final String urlNavHeaderBg = "http://api.androidhive.info/images/nav-menu-header-bg.jpg";

    private void loadNavHeader() {

    }

    /**
     * Marks the drawer item, then, if the device is online, swaps in the fragment for navItemIndex
     * after 400 ms; offline it only shows an alert, and the current fragment stays.
     */
    private void loadHomeFragment() {
        selectNavMenu();

        if (utilityClass.checkInternetConnection()) {
            Runnable mPendingRunnable = new Runnable() {
                @Override
                public void run() {
                    // The fragment is built when the runnable runs, so it uses the list and index
                    // as they are 400 ms later, not as they were when the runnable was posted.
                    Fragment fragment = getHomeFragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                    fragmentTransaction.replace(R.id.container, fragment, CURRENT_TAG);
                    // commitAllowingStateLoss lets the delayed commit go through instead of
                    // throwing if the activity saved its state in the meantime; such a change may
                    // then be lost on restore.
                    fragmentTransaction.commitAllowingStateLoss();
                }
            };

            mHandler.postDelayed(mPendingRunnable, 400);
        } else {
            utilityClass.getAlertDialogWithSingleButtons(this, getString(R.string.no_internet));
        }
        invalidateOptionsMenu();
    }

    private Fragment getHomeFragment() {
        // Counts a navigation toward the reward prompt before choosing the fragment, so every
        // content switch, delayed or not, brings the prompt closer.
        AppConstants.ADD_COUNTER++;
        SharedPreferenceHelper.setSharedPreferenceInt(MusicActivity.this, AppConstants.ADDS_COUNTER, AppConstants.ADD_COUNTER);
        if (SharedPreferenceHelper.getSharedPreferenceInt(MusicActivity.this, AppConstants.ADDS_COUNTER, 0) >= AppConstants.ADS_COUNT) {
            AppConstants.ADD_COUNTER = 0;
            showRewardPrompt();
        }
        // Indexes 0 to 5 get the shared radio manager, and index 8 gives the legal page without
        // it. Any other index, such as 6 or 7, gives a plain MainFragment built without the list
        // or the radio manager.
        switch (navItemIndex) {
            case 0:
                // Home and favorites receive the current station list; the other fragments start
                // without one.
                MainFragment mainFragment = MainFragment.newInstance(playList, radioManager);
                mainFragment.setRadioManager(radioManager);
                return mainFragment;

            case 1:
                FavoriteFragment favoriteFragment = FavoriteFragment.newInstance(playList);
                favoriteFragment.setRadioManager(radioManager);
                return favoriteFragment;

            case 2:
                NewsFragment newsFragment = NewsFragment.newInstance();
                newsFragment.setRadioManager(radioManager);
                return newsFragment;

            case 3:
                SpiritualFragment spiritualFragment = SpiritualFragment.newInstance();
                spiritualFragment.setRadioManager(radioManager);
                return spiritualFragment;

            case 4:
                RecordingFragment recordingFragment = RecordingFragment.newInstance();
                recordingFragment.setRadioManager(radioManager);
                return recordingFragment;

            case 5:
                PodcastFragment podcastFragment = PodcastFragment.newInstance();
                podcastFragment.setRadioManager(radioManager);
                return podcastFragment;
            case 8:
                LegalFragment legalFragment = LegalFragment.newInstance();
                return legalFragment;

            default:
                return new MainFragment();
        }

    }

    private void showRewardPrompt() {

        // Opens a two-button dialog asking the user to watch a rewarded ad; the button presses
        // come back to this activity through its DialogButtonPressResponse methods.
        utilityClass.setDialogWithTwoButtons(this, this, "Please watch the reward ad to play the content!!");
    }

    private void setToolbarTitle() {
        // The title comes from the titles array at navItemIndex.
        getSupportActionBar().setTitle(activityTitles[navItemIndex]);
    }

    /**
     * Wires the drawer. Content items set navItemIndex and CURRENT_TAG and then reload through
     * loadHomeFragment. Disclaimer, share, privacy and rate do their action and return without
     * changing the fragment.
     */
    private void setUpNavigationView() {
        //Setting Navigation View Item Selected Listener to handle the item click of the navigation menu
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            //This method will trigger on item Click of navigation menu
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                //Check to see which item was being clicked and perform appropriate action
                switch (menuItem.getItemId()) {
                    case R.id.favorite:
                        navItemIndex = 1;
                        CURRENT_TAG = TAG_FAVORITE;
                        break;
                    // News, spiritual and recordings all use the recordings tag, so the tag alone
                    // does not tell these three fragments apart.
                    case R.id.news:
                        navItemIndex = 2;
                        CURRENT_TAG = TAG_RECORDINGS;
                        break;
                    case R.id.spiritual:
                        navItemIndex = 3;
                        CURRENT_TAG = TAG_RECORDINGS;
                        break;
                    case R.id.recordinds:
                        navItemIndex = 4;
                        CURRENT_TAG = TAG_RECORDINGS;
                        break;
                    case R.id.podcast:
                        navItemIndex = 5;
                        CURRENT_TAG = TAG_PODCAST;
                        break;
                    case R.id.nav_legal:
                        navItemIndex = 8;
                        CURRENT_TAG = TAG_LEGAL;
                        break;

                    // Home clears the current list in place, so every holder of this same list
                    // object sees it empty until a fragment supplies a new one; lookups by
                    // position then fail inside their try blocks.
                    case R.id.home:
                        navItemIndex = 0;
                        CURRENT_TAG = TAG_HOME;
                        if (playList != null) {
                            playList.clear();
                        }

                        break;
                    // Unlike share and privacy, this returns with the drawer left open.
                    case R.id.disclaimer:
                        utilityClass.DisclaimerDialog(MusicActivity.this);
                        return true;
                    case R.id.share:
                        try {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            // The shared text points to the store page for this app's own package
                            // name.
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out the App at: https://play.google.com/store/apps/details?id=" + getPackageName());
                            sendIntent.setType("text/plain");
                            startActivity(sendIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        drawer.closeDrawers();
                        return true;

                    case R.id.privacy_policy:
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url)));
                            MusicActivity.this.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        drawer.closeDrawers();
                        return true;
                    // The market scheme opens a store app; when no activity handles it, the web
                    // store page for the same package is opened instead.
                    case R.id.rate_us:
                        final String appPackageName = getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        drawer.closeDrawers();
                        return true;
                    // An unmatched item falls back to the home index while keeping the previous
                    // CURRENT_TAG.
                    default:
                        navItemIndex = 0;
                }

                //Checking if the item is in checked state or not, if not make it in checked state
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                // Whatever the toggle above did, the item ends up checked.
                menuItem.setChecked(true);

                // Reloads content for the new index, then closes the drawer.
                loadHomeFragment();
                //Closing drawer on item click
                drawer.closeDrawers();

                return true;
            }
        });


        // The toggle links the hamburger icon to the drawer and records the open state that
        // onBackPressed reads.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {

            @Override
            public void onDrawerClosed(View drawerView) {
                // Remember that the drawer is closed
                isDrawerShow = false;
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Remember that the drawer is open
                isDrawerShow = true;
                super.onDrawerOpened(drawerView);
            }
        };

        //Setting the actionbarToggle to drawer layout
        drawer.setDrawerListener(actionBarDrawerToggle);

        //calling sync state is necessary or else your hamburger icon wont show up
        actionBarDrawerToggle.syncState();
    }

    /**
     * Back first pops any fragment back stack entry, then ignores the press while the player is
     * expanded, then closes an open drawer. Only when none of these apply does it show the exit
     * confirmation dialog.
     */
    @Override
    public void onBackPressed() {


        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else if (isExpand) {
            // nothing to do while the player is expanded
        } else if (isDrawerShow) {

            drawer.closeDrawers();

        } else {
            // Zero transition animations for anything that follows from this press.
            this.overridePendingTransition(0, 0);
            utilityClass.getAlertDialogWithTwoButtons(this);
        }

    }

    /**
     * EventBus handler for playback status strings, delivered only between onStart and onStop. An
     * error status shows the not-playing dialog, and every status updates the playTrigger icon and
     * the stored status. PLAYING versus any other value chooses the rest of the view state.
     */
    @Subscribe
    public void onEvent(final String status) {
        switch (status) {
            case "PlaybackStatus_ERROR":
                utilityClass.RadioNotPlaying(MusicActivity.this);
                break;
            case "PlaybackStatus_LOADING":
                break;
            default:
                break;

        }

        try {
            // Any status other than exactly PlaybackStatus_PLAYING, LOADING included, shows the
            // play icon.
            playTrigger.setImageResource(status.equals("PlaybackStatus_PLAYING") ? R.drawable.ic_pause_black : R.drawable.ic_play_arrow_black);
            this.status = status;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (status.equals("PlaybackStatus_PLAYING")) {
                if (playList != null) {
                    // While playing, saves the current station's title and image to preferences
                    // from the entry at the stored POSITION.
                    SharedPreferenceHelper.setSharedPreferenceString(MusicActivity.this, AppConstants.RADIO_NAME, playList.get(SharedPreferenceHelper.getSharedPreferenceInt(MusicActivity.this, AppConstants.POSITION, 0)).getMediaTitle());
                    SharedPreferenceHelper.setSharedPreferenceString(MusicActivity.this, AppConstants.RADIO_IMAGE, playList.get(SharedPreferenceHelper.getSharedPreferenceInt(MusicActivity.this, AppConstants.POSITION, 0)).getmediaImage());

                }
                btnPlay.setImageResource(R.drawable.ic_pause);
                rotateAlbumArt(8500);
                rotateBottomImage(4500);
                setTimer();
                // The base is reset to now, so the chronometer shows time since this PLAYING
                // event; a repeated PLAYING event restarts it from zero.
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.start();
            } else {
                btnPlay.setImageResource(R.drawable.ic_play);
                // A duration of 0 with no repeat ends the rotation at once, which stops the spin.
                rotateAlbumArt(0);
                rotateBottomImage(0);
                setTimer();
                chronometer.stop();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits status events to the visible period;
        // onResume, which runs after onStart, then posts the current status to this handler.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacks(null);
        }
        super.onStop();
    }

    /**
     * Stops the playback service and unbinds before the banner and receiver are released; the try
     * keeps a failure there from skipping the rest.
     */
    @Override
    public void onDestroy() {
        try {
            stopService(serviceIntent);
            radioManager.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adView != null) {
            adView.destroy();
        }
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        // A running sleep timer ends with this activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Reloads the banner, creates another ad view in the same bottom layout, then brings playback
     * state back in step.
     */
    @Override
    public void onResume() {
        if (adView != null) {
            adView.loadAd();
        }
        CreateAdView.getInstance().create(MusicActivity.this, linearLayout);
        try {
            if (radioManager.isServiceBound() && !radioManager.equals("")) {
                // Posting the manager's status runs onEvent again, so icons and spin match any
                // playback change made while the screen was hidden.
                EventBus.getDefault().post(radioManager.getStatus());

            }

            // Binds when not bound; status from that connection then arrives through EventBus.
            if (!radioManager.isServiceBound())
                radioManager.bind();
        } catch (Exception e) {
            e.printStackTrace();

        }

        super.onResume();
    }

    /**
     * Tints the given image black; any failure, such as a null view, is printed and ignored.
     */
    private void changeButtonColor(ImageView imageView) {

        try {
            imageView.setColorFilter(Color.BLACK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * Spins the large artwork around its centre once per duration milliseconds, repeating forever;
     * a duration of 0 runs once with no length, leaving the image still.
     */
    void rotateAlbumArt(int duration) {
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // Linear interpolation keeps the speed constant, so the end of one turn joins the start of
        // the next without slowing.
        rotate.setInterpolator(new LinearInterpolator());
        if (duration != 0) {
            rotate.setRepeatCount(RotateAnimation.INFINITE);
        }
        rotate.setDuration(duration);
        imageSongAlbumArt.setAnimation(rotate);
        imageSongAlbumArt.startAnimation(rotate);
    }

    /**
     * Same spin as rotateAlbumArt, applied to the small image in the bottom bar.
     */
    void rotateBottomImage(int duration) {
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        rotate.setInterpolator(new LinearInterpolator());
        if (duration != 0) {
            rotate.setRepeatCount(RotateAnimation.INFINITE);
        }
        rotate.setDuration(duration);
        imgBottom.setAnimation(rotate);
        imgBottom.startAnimation(rotate);
    }

    /**
     * Takes the list a fragment is showing and hands it to the radio manager. With showPlayerBar it
     * also reveals the bottom player bar.
     */
    public void getUpdateList(ArrayList<MediaMetaData> updatelist, boolean showPlayerBar) {
        // A list update counts as one user action toward the reward prompt, the same way
        // navigation does.
        AppConstants.ADD_COUNTER++;
        SharedPreferenceHelper.setSharedPreferenceInt(MusicActivity.this, AppConstants.ADDS_COUNTER, AppConstants.ADD_COUNTER);
        if (SharedPreferenceHelper.getSharedPreferenceInt(MusicActivity.this, AppConstants.ADDS_COUNTER, 0) >= AppConstants.ADS_COUNT) {
            AppConstants.ADD_COUNTER = 0;
            showRewardPrompt();
        }
        if (showPlayerBar) {
            llBottomView.setVisibility(View.VISIBLE);
        }
        this.playList = updatelist;
        // The radio manager receives the same list object that this activity now indexes by
        // POSITION.
        radioManager.sendMediaList(playList);

    }


    @Override
    public void dialogOKButtonPressed() {

    }

    @Override
    public void dialogOKPressed() {

    }

    @Override
    public void dialogLeftButtonPressed() {
        // The left button clears flagAds, so closing a later reward ad does not end the activity.
        flagAds = false;

    }

    @Override
    public void dialogRightButtonPressed() {
        // The right button of a two-button dialog closes the activity.
        finish();

    }

    /**
     * Shows the rewarded video if one is loaded and pauses the radio while it plays; otherwise it
     * requests a new ad and, if flagAds is set, closes the activity.
     */
    @Override
    public void alertDialogRightback() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
            if (radioManager.isPlaying()) {
                radioManager.pause();
            }
        } else {
            loadRewardedVideoAd();
            if (flagAds) {
                finish();
            }
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onClick(View view) {
        if (utilityClass.checkInternetConnection()) {
            switch (view.getId()) {
                case R.id.btn_backward:
                    try {
                        AppConstants.ADD_COUNTER++;
                        SharedPreferenceHelper.setSharedPreferenceInt(MusicActivity.this, AppConstants.ADDS_COUNTER, AppConstants.ADD_COUNTER);
                        // Previous moves back one station only when the stored position is above
                        // 0: from 3 it becomes 2, and that station's URL goes to playOrPause; at 0
                        // a toast says there are no more stations.
                        if ((SharedPreferenceHelper.getSharedPreferenceInt(this, AppConstants.POSITION, 0)) > 0) {

                            SharedPreferenceHelper.setSharedPreferenceInt(
                                    MusicActivity.this,
                                    AppConstants.POSITION,
                                    SharedPreferenceHelper.getSharedPreferenceInt(MusicActivity.this, AppConstants.POSITION, 0) - 1
                            );

                            updateResources();
                            favUnfav();
                            radioManager.playOrPause(playList.get(SharedPreferenceHelper.getSharedPreferenceInt(MusicActivity.this, AppConstants.POSITION, 0)).getMediaUrl());
                            Toast.makeText(MusicActivity.this, playList.get(SharedPreferenceHelper.getSharedPreferenceInt(MusicActivity.this, AppConstants.POSITION, 0)).getMediaTitle(), Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(MusicActivity.this, getString(R.string.no_more_stations), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn_forward:
                    try {
                        AppConstants.ADD_COUNTER++;
                        SharedPreferenceHelper.setSharedPreferenceInt(MusicActivity.this, AppConstants.ADDS_COUNTER, AppConstants.ADD_COUNTER);
                        // Next needs a later station: with 5 stations (indices 0 to 4), position 3
                        // moves to 4, while at 4 the test 4 > 4 fails and the toast shows. A null
                        // list throws and is caught.
                        if (playList.size() - 1 > SharedPreferenceHelper.getSharedPreferenceInt(this, AppConstants.POSITION, 0)) {

                            SharedPreferenceHelper.setSharedPreferenceInt(
                                    MusicActivity.this,
                                    AppConstants.POSITION,
                                    SharedPreferenceHelper.getSharedPreferenceInt(MusicActivity.this, AppConstants.POSITION, 0) + 1
                            );
                            updateResources();
                            favUnfav();
                            radioManager.playOrPause(playList.get(SharedPreferenceHelper.getSharedPreferenceInt(MusicActivity.this, AppConstants.POSITION, 0)).getMediaUrl());
                            Toast.makeText(MusicActivity.this, playList.get(SharedPreferenceHelper.getSharedPreferenceInt(MusicActivity.this, AppConstants.POSITION, 0)).getMediaTitle(), Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(MusicActivity.this, getString(R.string.no_more_stations), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn_play_pause:
                    try {
                        AppConstants.ADD_COUNTER++;
                        SharedPreferenceHelper.setSharedPreferenceInt(MusicActivity.this, AppConstants.ADDS_COUNTER, AppConstants.ADD_COUNTER);
                        // Both branches send the same URL to playOrPause; the stored status only
                        // decides whether the artwork stops or starts spinning, and onEvent later
                        // sets the icons from the new status.
                        if (status != null && status.equals("PlaybackStatus_PLAYING")) {
                            radioManager.playOrPause(playList.get(SharedPreferenceHelper.getSharedPreferenceInt(MusicActivity.this, AppConstants.POSITION, 0)).getMediaUrl());
                            rotateAlbumArt(0);
                            rotateBottomImage(0);
                        } else {
                            radioManager.playOrPause(playList.get(SharedPreferenceHelper.getSharedPreferenceInt(MusicActivity.this, AppConstants.POSITION, 0)).getMediaUrl());
                            rotateAlbumArt(8500);
                            rotateBottomImage(4500);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.down_image:
                    // Collapses the full player with an animation; when it is already hidden the
                    // tap does nothing.
                    if (rlPlayerLayout.getVisibility() == View.VISIBLE) {
                        Animation exitAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
                        rlPlayerLayout.startAnimation(exitAnimation);
                        rlPlayerLayout.setVisibility(View.GONE);
                    }
                    break;

                case R.id.fav_icon:
                    try {
                        AppConstants.ADD_COUNTER++;
                        SharedPreferenceHelper.setSharedPreferenceInt(MusicActivity.this, AppConstants.ADDS_COUNTER, AppConstants.ADD_COUNTER);
                        // The media id must parse as an int. A parse failure, or no station at the
                        // stored position (a null or emptied list), is caught and leaves the
                        // favourite state untouched.
                        boolean isFavItem = databaseHelper.isFavItem(Integer.parseInt(playList.get(SharedPreferenceHelper.getSharedPreferenceInt(MusicActivity.this, AppConstants.POSITION, 0)).getMediaId()));

                        // A station not yet stored is marked, gets the filled heart and is
                        // inserted; otherwise it is unmarked, gets the empty heart and is deleted
                        // by its parsed id.
                        if (playList != null && !isFavItem) {

                            playList.get(SharedPreferenceHelper.getSharedPreferenceInt(MusicActivity.this, AppConstants.POSITION, 0)).setFav(true);

                            Glide.with(this).load(R.drawable.fav_icon_fill).into(btnFav);

                            databaseHelper.insertFavIntoLibTable(playList.get(SharedPreferenceHelper.getSharedPreferenceInt(MusicActivity.this, AppConstants.POSITION, 0)));
                        } else {
                            playList.get(SharedPreferenceHelper.getSharedPreferenceInt(MusicActivity.this, AppConstants.POSITION, 0)).setFav(false);

                            Glide.with(this).load(R.drawable.fav_icon).into(btnFav);

                            databaseHelper.deleteItemFromFav(Integer.parseInt(playList.get(SharedPreferenceHelper.getSharedPreferenceInt(MusicActivity.this, AppConstants.POSITION, 0)).getMediaId()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.iv_music_list_ppage:
                    try {
                        AppConstants.ADD_COUNTER++;
                        SharedPreferenceHelper.setSharedPreferenceInt(MusicActivity.this, AppConstants.ADDS_COUNTER, AppConstants.ADD_COUNTER);
                        // Opens the station picker with the current list and a slide-in animation;
                        // the chosen position returns through onActivityResult under requestCode.
                        Intent i = new Intent(MusicActivity.this, SlidingUpActivity.class);
                        Bundle animationBundle =
                                ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_to_left_animation, R.anim.sliding_animation).toBundle();
                        i.putParcelableArrayListExtra(AppConstants.MEDIALIST_DATA, playList);
                        startActivityForResult(i, requestCode, animationBundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.playTrigger:
                    if (playList != null) {
                        // A station with an empty URL is ignored and the player is left as it is;
                        // otherwise the views are redrawn and playback toggled.
                        if (TextUtils.isEmpty(playList.get(SharedPreferenceHelper.getSharedPreferenceInt(this, AppConstants.POSITION, 0)).getMediaUrl()))
                            return;
                        updateResources();
                        radioManager.playOrPause(playList.get(
                                SharedPreferenceHelper.getSharedPreferenceInt(this, AppConstants.POSITION, 0))
                                .getMediaUrl()
                        );
                    }
                    break;
                case R.id.record_icon:
                    try {
                        AppConstants.ADD_COUNTER++;
                        SharedPreferenceHelper.setSharedPreferenceInt(MusicActivity.this, AppConstants.ADDS_COUNTER, AppConstants.ADD_COUNTER);
                        // Recording goes through the storage permission step first.
                        requestPermission();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.time_icon:
                    AppConstants.ADD_COUNTER++;
                    SharedPreferenceHelper.setSharedPreferenceInt(MusicActivity.this, AppConstants.ADDS_COUNTER, AppConstants.ADD_COUNTER);
                    // With no timer running, a picker dialog sets hour and minutes; with one
                    // running, a confirm dialog can cancel it.
                    if (!isTimerPlay) {
                        try {
                            final Dialog dialog = new Dialog(MusicActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            // Not cancelable, so the dialog closes only through its buttons.
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.timer_view_dialog);

                            TextView btnOK = (TextView) dialog.findViewById(R.id.ok_button);
                            TextView btnCancel = (TextView) dialog.findViewById(R.id.cancel_button);
                            TextView message = (TextView) dialog.findViewById(R.id.message);

                            circleAlarmTimerView = (CircleAlarmTimerView) dialog.findViewById(R.id.circletimerview);
                            circleAlarmTimerView.setVisibility(View.VISIBLE);
                            // Both the start and the end of a drag report the shown time, so hour
                            // and minutes hold whatever the picker showed last.
                            circleAlarmTimerView.setOnTimeChangedListener(new CircleAlarmTimerView.OnTimeChangedListener() {
                                @Override
                                public void start(String time) {
                                    getTime(time);
                                }

                                @Override
                                public void end(String time) {
                                    getTime(time);
                                }
                            });

                            btnOK.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Starts the countdown only when the picked time is above
                                    // zero, then closes the dialog either way.
                                    startSleepTimer();
                                    dialog.dismiss();
                                }
                            });

                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            final Dialog dialog = new Dialog(MusicActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.timer_view_dialog_second);

                            TextView btnOK = (TextView) dialog.findViewById(R.id.ok_button);
                            TextView btnCancel = (TextView) dialog.findViewById(R.id.cancel_button);

                            btnOK.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirming stops the countdown and hides its text; the
                                    // activity stays open.
                                    countDownTimer.cancel();
                                    timeProgress.setVisibility(View.GONE);
                                    isTimerPlay = false;
                                    dialog.dismiss();
                                }
                            });

                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Dismissing here leaves the running timer untouched.
                                    dialog.cancel();
                                }
                            });

                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


            }
        } else {
            // Offline, no control acts; only the alert is shown.
            utilityClass.getAlertDialogWithSingleButtons(this, getString(R.string.no_internet));
        }
    }

    private void requestPermission() {

        // From API 23 the permission is asked at run time and recording waits for
        // onRequestPermissionsResult; on earlier versions it is granted at install, so recording
        // starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_WRITE_PERMISSION);
        } else {
            recordMethod();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the first result is checked, matching the single permission asked for; a denial, an
        // empty result or another request code shows a toast.
        if (requestCode == REQUEST_WRITE_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recordMethod();
        } else {
            Toast.makeText(MusicActivity.this, "permission not granted", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Toggles recording through the record manager, passing the record icon view, but only while
     * the last status is PLAYING; otherwise a toast asks for playback first.
     */
    private void recordMethod() {
        try {
            if (status != null && status.equals("PlaybackStatus_PLAYING")) {
                RecordManager.getInstance().changeRecordState(MusicActivity.this, findViewById(R.id.record_icon));
            } else {
                Toast.makeText(MusicActivity.this, getString(R.string.recording_alert), Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses hours:minutes from the picker, so "1:30" sets hour 1 and minutes 30. Parsing stops at
     * a part that is not a number: a field already parsed keeps its new value and the rest keep
     * earlier ones.
     */
    void getTime(String time) {
        try {
            String[] parts = time.split(":");
            hour = Integer.parseInt(parts[0]);
            minutes = Integer.parseInt(parts[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    void startSleepTimer() {
        try {
            // With zero hours and zero minutes no timer starts; a toast asks for a time.
            if ((hour > 0) || (minutes > 0)) {
                // Converts to milliseconds as an int: 1 h 30 min gives ((1 × 60) + 30) × 60 × 1000
                // = 5,400,000.
                int time_to_set = ((hour * 60) + minutes) * 60 * 1000;
                countDownTimer(time_to_set);
            } else {
                Toast.makeText(MusicActivity.this, "Please set time to sleep!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // After the reward ad closes, flagAds decides whether to leave, and a new ad is requested
        // so the next prompt can show one.
        if (flagAds) {
            finish();
        }
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * Handles the top panel, whose positions follow the list built in initView. Each case counts
     * toward the reward prompt first and then opens its screen: a fragment through
     * replaceFragment, another activity, or the store.
     */
    @Override
    public void onItemClickItem(View view, int position) {
        switch (position) {
            case 0:
                AppConstants.ADD_COUNTER++;
                SharedPreferenceHelper.setSharedPreferenceInt(MusicActivity.this, AppConstants.ADDS_COUNTER, AppConstants.ADD_COUNTER);
                if (SharedPreferenceHelper.getSharedPreferenceInt(MusicActivity.this, AppConstants.ADDS_COUNTER, 0) >= AppConstants.ADS_COUNT) {
                    AppConstants.ADD_COUNTER = 0;
                    showRewardPrompt();
                }
                try {
                    // Home gets the current list and the shared radio manager.
                    fragment = MainFragment.newInstance(playList, radioManager);
                    ((MainFragment) fragment).setRadioManager(radioManager);
                    replaceFragment();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                AppConstants.ADD_COUNTER++;
                SharedPreferenceHelper.setSharedPreferenceInt(MusicActivity.this, AppConstants.ADDS_COUNTER, AppConstants.ADD_COUNTER);
                if (SharedPreferenceHelper.getSharedPreferenceInt(MusicActivity.this, AppConstants.ADDS_COUNTER, 0) >= AppConstants.ADS_COUNT) {
                    AppConstants.ADD_COUNTER = 0;
                    showRewardPrompt();
                }
                try {
                    // Favorites also receives the current list.
                    fragment = FavoriteFragment.newInstance(playList);
                    ((FavoriteFragment) fragment).setRadioManager(radioManager);
                    replaceFragment();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                AppConstants.ADD_COUNTER++;
                SharedPreferenceHelper.setSharedPreferenceInt(MusicActivity.this, AppConstants.ADDS_COUNTER, AppConstants.ADD_COUNTER);
                if (SharedPreferenceHelper.getSharedPreferenceInt(MusicActivity.this, AppConstants.ADDS_COUNTER, 0) >= AppConstants.ADS_COUNT) {
                    AppConstants.ADD_COUNTER = 0;
                    showRewardPrompt();
                }
                try {
                    // Position 2, Recordings, opens the recording fragment.
                    fragment = RecordingFragment.newInstance();
                    ((RecordingFragment) fragment).setRadioManager(radioManager);
                    replaceFragment();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                AppConstants.ADD_COUNTER++;
                SharedPreferenceHelper.setSharedPreferenceInt(MusicActivity.this, AppConstants.ADDS_COUNTER, AppConstants.ADD_COUNTER);
                if (SharedPreferenceHelper.getSharedPreferenceInt(MusicActivity.this, AppConstants.ADDS_COUNTER, 0) >= AppConstants.ADS_COUNT) {
                    AppConstants.ADD_COUNTER = 0;
                    showRewardPrompt();
                }
                // Position 3 opens the news feed activity on top of this one instead of replacing
                // a fragment.
                Intent it = new Intent(this, MainActivity.class);
                startActivity(it);

                break;
            case 4:
                AppConstants.ADD_COUNTER++;
                SharedPreferenceHelper.setSharedPreferenceInt(MusicActivity.this, AppConstants.ADDS_COUNTER, AppConstants.ADD_COUNTER);
                if (SharedPreferenceHelper.getSharedPreferenceInt(MusicActivity.this, AppConstants.ADDS_COUNTER, 0) >= AppConstants.ADS_COUNT) {
                    AppConstants.ADD_COUNTER = 0;
                    showRewardPrompt();
                }
                try {
                    // Position 4 opens the spiritual fragment.
                    fragment = SpiritualFragment.newInstance();
                    ((SpiritualFragment) fragment).setRadioManager(radioManager);
                    replaceFragment();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                AppConstants.ADD_COUNTER++;
                SharedPreferenceHelper.setSharedPreferenceInt(MusicActivity.this, AppConstants.ADDS_COUNTER, AppConstants.ADD_COUNTER);
                if (SharedPreferenceHelper.getSharedPreferenceInt(MusicActivity.this, AppConstants.ADDS_COUNTER, 0) >= AppConstants.ADS_COUNT) {
                    AppConstants.ADD_COUNTER = 0;
                    showRewardPrompt();
                }
                try {
                    // Position 5, labelled News Radio, opens the news fragment.
                    fragment = NewsFragment.newInstance();
                    ((NewsFragment) fragment).setRadioManager(radioManager);
                    replaceFragment();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                AppConstants.ADD_COUNTER++;
                SharedPreferenceHelper.setSharedPreferenceInt(MusicActivity.this, AppConstants.ADDS_COUNTER, AppConstants.ADD_COUNTER);
                if (SharedPreferenceHelper.getSharedPreferenceInt(MusicActivity.this, AppConstants.ADDS_COUNTER, 0) >= AppConstants.ADS_COUNT) {
                    AppConstants.ADD_COUNTER = 0;
                    showRewardPrompt();
                }
                try {
                    Intent i = new Intent(MusicActivity.this, PlayerActivity.class);
                    // Position 6 starts the player activity with a fixed playlist identifier as
                    // its extra.
                    i.putExtra(AppConstants.PLAY_LIST_IDS, "PLIWoxCwbZ686ckyIZfd-JDVXdMw5Z5trq");
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7:
                AppConstants.ADD_COUNTER++;
                SharedPreferenceHelper.setSharedPreferenceInt(MusicActivity.this, AppConstants.ADDS_COUNTER, AppConstants.ADD_COUNTER);
                if (SharedPreferenceHelper.getSharedPreferenceInt(this, AppConstants.ADDS_COUNTER, 0) >= AppConstants.ADS_COUNT) {
                    AppConstants.ADD_COUNTER = 0;
                    showRewardPrompt();
                }

                try {
                    // Opens a publisher search in a store app, falling back to the web store page
                    // when no activity handles the market scheme.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Publisher"));
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Example+Publisher")));
                }
                break;
            default:
                break;
        }

    }

    /**
     * Replaces the container with the fragment field, fading between them and tagging it with
     * CURRENT_TAG, which top panel clicks do not change; it is not added to the back stack, so
     * back does not return to the previous fragment.
     */
    private void replaceFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.container, fragment, CURRENT_TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
