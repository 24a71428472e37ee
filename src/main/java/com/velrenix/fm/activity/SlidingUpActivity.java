/*
 * Shows the playlist passed in by the launching screen as a vertical list and hands a tapped entry
 * back to the caller. onCreate reads the list from the intent extras under
 * AppConstants.MEDIALIST_DATA, then builds the adapter from it and registers this activity as the
 * adapter's click listener. When the device is online, a tap returns the entry's image and
 * position with RESULT_OK and closes the screen with a slide transition. Offline taps only raise a
 * single-button alert. The back icon closes the screen without setting a result.
 */
package com.velrenix.fm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.google.android.gms.ads.MobileAds;
import com.velrenix.fm.Adapter.RecyclerAdapterSlidingActivity;
import com.velrenix.fm.Controller.AppConstants;
import com.velrenix.fm.Custom.SimpleDividerItemDecoration;
import com.velrenix.fm.Model.MediaMetaData;
import com.velrenix.fm.R;
import com.velrenix.fm.Utility.DialogButtonPressResponse;
import com.velrenix.fm.Utility.HomeWatcher;
import com.velrenix.fm.Utility.UtilityClass;

import java.util.ArrayList;

public class SlidingUpActivity extends AppCompatActivity implements RecyclerAdapterSlidingActivity.ItemClickListener, DialogButtonPressResponse {

    private ImageView iconMore, iconBack, bgSlidingImage;
    private UtilityClass utilityClass = null;
    /**
     * Both the adapter and onItemClick use this same list, so a click position indexes straight
     * into it.
     */
    private ArrayList<MediaMetaData> playList;
    private HomeWatcher mHomeWatcher;
    private RecyclerAdapterSlidingActivity recyclerAdapterSlidingActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sliding_up);
        MobileAds.initialize(this, getString(R.string.admob_id));
        Bundle bundle = this.getIntent().getExtras();
        // The caller must put extras on the intent, because getExtras returns null when there are
        // none and this line would then throw.
        playList = bundle.getParcelableArrayList(AppConstants.MEDIALIST_DATA);
        utilityClass = new UtilityClass(this);
        iconMore = (ImageView) findViewById(R.id.icon_more);
        iconBack = (ImageView) findViewById(R.id.icon_back);
        bgSlidingImage = (ImageView) findViewById(R.id.bg_sliding_image);

        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must run after playList is read, because the adapter is built from it.
        setRecyclerView();

        iconMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //creating a popup menu
                PopupMenu popup = new PopupMenu(SlidingUpActivity.this, iconMore);
                //inflating menu from xml resource
                popup.inflate(R.menu.sponser_menu);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.sponsor:
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                //displaying the popup
                popup.show();
            }
        });
    }

    /**
     * Builds the list with a vertical, non-reversed layout and a divider between rows. The click
     * listener is attached to the same adapter that is set on the view, so taps reach onItemClick.
     */
    private void setRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        RecyclerAdapterSlidingActivity adapter = new RecyclerAdapterSlidingActivity(playList, SlidingUpActivity.this);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(SlidingUpActivity.this);


    }

    /**
     * Replaces the default window transition with a left-to-right slide, so it only has an effect
     * when called right after finish().
     */
    void setAnimation() {
        overridePendingTransition(R.anim.left_to_right_anim, R.anim.right_toleft);
    }

    /**
     * Tapping the third row gives position 2, so the result carries
     * playList.get(2).getmediaImage() under "result" and 2 under AppConstants.POSITION. The caller
     * reads these from its activity result.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (utilityClass.checkInternetConnection()) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("result", playList.get(position).getmediaImage());
            returnIntent.putExtra(AppConstants.POSITION, position);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
            // This must follow finish(), because the override applies to the transition that
            // finish() starts.
            setAnimation();
        } else {
            // No result is set and the screen stays open, so the user can tap again once a
            // connection is back.
            utilityClass.getAlertDialogWithSingleButtons(SlidingUpActivity.this, SlidingUpActivity.this.getString(R.string.no_internet));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the watcher only when one has been assigned, so a screen without a watcher closes
        // without error.
        if (mHomeWatcher != null)
            mHomeWatcher.stopWatch();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadRewardedVideoAd() {

    }

    @Override
    public void alertDialogRightback() {

    }

    @Override
    public void dialogLeftButtonPressed() {

    }

    @Override
    public void dialogRightButtonPressed() {


    }

    @Override
    public void dialogOKButtonPressed() {
    }

    @Override
    public void dialogOKPressed() {

    }
}
