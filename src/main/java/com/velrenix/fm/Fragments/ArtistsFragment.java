/*
 * Shows the artist stations from the server's artist.json in a three-column grid and hands a
 * tapped station to the player. onCreateView shows a progress dialog and starts an asynchronous
 * Retrofit request; the response callback fills the grid or shows the no-station message. A tap,
 * when the device is online, passes the list and position to the hosting MusicActivity and then
 * the station's URL to the RadioManager, which must be set through setRadioManager first. The
 * callback and the click handler share playlists, so a tapped position indexes the same list the
 * adapter shows.
 */
package com.velrenix.fm.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velrenix.fm.Adapter.RecyclerAdapterMusicList;
import com.velrenix.fm.Controller.AppConstants;
import com.velrenix.fm.Custom.GridSpacingItemDecorator;
import com.velrenix.fm.Model.MediaMetaData;
import com.velrenix.fm.Model.ServerDataModel;
import com.velrenix.fm.R;
import com.velrenix.fm.Utility.DialogButtonPressResponse;
import com.velrenix.fm.Utility.UtilityClass;
import com.velrenix.fm.activity.MusicActivity;
import com.velrenix.fm.player.RadioManager;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

public class ArtistsFragment extends Fragment implements RecyclerAdapterMusicList.ItemClickListener, DialogButtonPressResponse {
    private static final String TAG = MusicActivity.class.getSimpleName();
    private ArrayList<MediaMetaData> playlists;
    private RecyclerAdapterMusicList recyclerAdapter;
    private RecyclerView recyclerView;
    private RadioManager mRadioManager;
    private Context context;
    private TextView noRadioStation;
    private UtilityClass utilityClass;
    private Dialog progressBar;


    public ArtistsFragment() {
        // Required empty public constructor
    }


    /**
     * No arguments bundle is set; the RadioManager arrives only through setRadioManager.
     */
    public static ArtistsFragment newInstance() {
        ArtistsFragment fragment = new ArtistsFragment();

        return fragment;
    }
    public void setRadioManager(RadioManager mRadioManager) {
        this.mRadioManager = mRadioManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_artists, container, false);
        // Kept for the casts to MusicActivity in onItemClick, which run after the view is created.
        this.context = getContext();
        initView(view);
        return view;

    }

    private void initView(View view) {
        utilityClass = new UtilityClass(getActivity());
        noRadioStation = (TextView) view.findViewById(R.id.no_radio_station);
        progressBar = utilityClass.getProgressDialog();
        // The request starts only when a dialog was obtained and is not already showing, so a null
        // dialog means no data is fetched.
        if (progressBar != null && !progressBar.isShowing()) {
            progressBar.show();
            getDataFromServer();
        }
        // Runs after the enqueue. Retrofit on Android delivers the callback later on the main
        // thread, so recyclerView is already assigned when onResponse uses it.
        setupRecyclerView(view);
    }

    private void setupRecyclerView(View view) {
        try {
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            recyclerView.addItemDecoration(new GridSpacingItemDecorator(3, 2, true));
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));


        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    private void getDataFromServer() {
        // A new client and Retrofit instance are built for each call; GsonConverterFactory parses
        // the JSON body into ServerDataModel.
        Retrofit retrofit = new retrofit2.Retrofit.Builder()
                .baseUrl(AppConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient())
                .build();

        ArtistPage artistPage = retrofit.create(ArtistPage.class);
        Call<ServerDataModel> call = artistPage.onDataReceived();
        call.enqueue(new Callback<ServerDataModel>() {
            @Override
            public void onResponse(Call<ServerDataModel> call, Response<ServerDataModel> response) {
                try {
                    // body() is null on an HTTP error status, which gives a null list and so the
                    // no-station message.
                    ServerDataModel serverDataModel = response.body();
                    playlists = serverDataModel != null ? serverDataModel.getJsondata() : null;
                    if (progressBar.isShowing()) {
                        progressBar.cancel();
                    }
                    // The adapter is created only here, over the same list object stored in
                    // playlists, so positions from clicks match entries of playlists.
                    if (playlists != null && !playlists.isEmpty()) {
                        recyclerAdapter = new RecyclerAdapterMusicList(playlists, getContext());
                        recyclerAdapter.setClickListener(ArtistsFragment.this);
                        recyclerView.setAdapter(recyclerAdapter);
                        noRadioStation.setVisibility(View.GONE);
                    } else {
                        noRadioStation.setVisibility(View.VISIBLE);
                        noRadioStation.setText(getContext().getString(R.string.no_radio_message));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ServerDataModel> call, Throwable t) {
                if (progressBar.isShowing()) {
                    progressBar.cancel();
                }
                // A fragment the user has left has no context to show the message in.
                if (getContext() != null) {
                    Toast.makeText(getContext(), t.getMessage() + t.getCause(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onItemClick(View view, int position) {
        // Connectivity is checked before anything changes. When offline, a single-button alert is
        // shown with this fragment as its response handler.
        if (utilityClass.checkInternetConnection()) {
            if (playlists != null) {
                // The host is updated in this order: button state, then list, then bottom view,
                // and only then does the URL go to the RadioManager. If the host is not a
                // MusicActivity, the cast throws, the exception is printed and nothing reaches the
                // RadioManager.
                try {

                    ((MusicActivity) context).setPlayerButtonStatus(position);
                    ((MusicActivity) context).getUpdateList(playlists, true);
                    ((MusicActivity) context).setBottomView(position);
                    mRadioManager.playOrPause(playlists.get(position).getMediaUrl());

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        } else {
            utilityClass.getAlertDialogWithSingleButtons(this, getString(R.string.no_internet));
        }
    }

    /**
     * These response callbacks do nothing, so closing the offline alert has no further effect
     * here.
     */
    @Override
    public void alertDialogRightback() {

    }

    @Override
    public void dialogOKPressed() {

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

    /**
     * Retrofit turns this into a GET of artist.json relative to BASE_URL.
     */
    interface ArtistPage {
        @GET(AppConstants.ARTIST)
        Call<ServerDataModel> onDataReceived();
    }
}
