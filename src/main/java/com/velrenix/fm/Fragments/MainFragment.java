/*
 * Shows the station list from the server's shoutcasts.json in a three-column grid and hands the
 * full list to the hosting MusicActivity once it arrives. onCreateView shows a progress dialog and
 * enqueues a Retrofit request. The callback, which runs later on the main thread, stores the list
 * in playlists and then either fills the grid or shows the no-station message. A tap, when online,
 * updates MusicActivity and passes the station's URL to the RadioManager, which setRadioManager
 * must supply. The callback and the click handler both read playlists, so clicks index the list
 * the adapter displays.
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

public class MainFragment extends Fragment implements RecyclerAdapterMusicList.ItemClickListener, DialogButtonPressResponse {
    private static final String TAG = MusicActivity.class.getSimpleName();
    private ArrayList<MediaMetaData> playlists;
    private RecyclerAdapterMusicList recyclerAdapter;
    private RecyclerView recyclerView;
    private RadioManager mRadioManager;
    /**
     * Captured in onCreateView and cast to MusicActivity both in the response callback and on
     * clicks.
     */
    private Context context;
    private TextView noRadioStation;
    private UtilityClass utilityClass;
    /**
     * Set to true at the start of each online tap on a loaded list, before the host is updated.
     */
    private boolean first = false;
    private Dialog progressBar;

    /**
     * newInstance stores only the playlist under ARG_PARAM1. The RadioManager argument is not put
     * in the bundle and must be supplied through setRadioManager.
     */
    private static final String ARG_PARAM1 = "medialist";
    private static final String ARG_PARAM2 = "radiomanager";

    public static MainFragment newInstance(ArrayList<MediaMetaData> playlist, RadioManager radioManager) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PARAM1, playlist);
         fragment.setArguments(args);
        return fragment;
    }

    public MainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        this.context = getContext();
        initView(view);

        return view;

    }

    private void initView(View view) {
        utilityClass = new UtilityClass(getActivity());
        noRadioStation = (TextView) view.findViewById(R.id.no_radio_station);
        progressBar = utilityClass.getProgressDialog();
        // Data is fetched only when a dialog was obtained and is not already showing.
        if (progressBar != null && !progressBar.isShowing()) {
            progressBar.show();
            getDataFromServer();
        }

        // Called after the enqueue. The response is delivered later on the main thread, so
        // recyclerView is already assigned when onResponse uses it.
        setupRecyclerView(view);
    }

    public void setRadioManager(RadioManager mRadioManager) {
        this.mRadioManager = mRadioManager;
    }

    private void setupRecyclerView(View view) {
        try {
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            recyclerView.addItemDecoration(new GridSpacingItemDecorator(3, 2, true));
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            // The grid gets its adapter here only when playlists already holds stations at view
            // creation; otherwise onResponse installs it.
            if (playlists.size() > 0) {
                recyclerAdapter = new RecyclerAdapterMusicList(playlists, getContext());
                recyclerAdapter.setClickListener(this);
                recyclerView.setAdapter(recyclerAdapter);

            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Retrofit turns this into a GET of shoutcasts.json relative to BASE_URL, and Gson parses the
     * body into ServerDataModel.
     */
    interface HomePage {
        @GET(AppConstants.SHOUTCAST)
        Call<ServerDataModel> onDataReceived();
    }

    @Override
    public void onItemClick(View view, int position) {
        // When offline, only a single-button alert is shown, with this fragment handling its
        // buttons.
        if (utilityClass.checkInternetConnection()) {
            if (playlists != null) {
                // MusicActivity gets the button state, then the list with flag true, then the
                // bottom view, before the URL goes to the RadioManager. Without a MusicActivity
                // host the cast throws, the exception is printed and nothing is passed on.
                try {
                    first = true;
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


    private void getDataFromServer() {
        // A new Retrofit instance and OkHttp client are built for each request.
        Retrofit retrofit = new retrofit2.Retrofit.Builder()
                .baseUrl(AppConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient())
                .build();

        HomePage homePage = retrofit.create(HomePage.class);
        Call<ServerDataModel> call = homePage.onDataReceived();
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
                    // On success the adapter is rebuilt over the fetched list, and MusicActivity
                    // receives the list with flag false, while a tap sends flag true; what the
                    // flag selects is decided inside MusicActivity.
                    if (playlists != null && !playlists.isEmpty()) {
                        recyclerAdapter = new RecyclerAdapterMusicList(playlists, getContext());
                        recyclerAdapter.setClickListener(MainFragment.this);
                        recyclerView.setAdapter(recyclerAdapter);
                        ((MusicActivity) context).getUpdateList(playlists,false);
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
                // The dialog is closed on failure as well as on a response.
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

    /**
     * Empty handlers, so closing the offline alert has no further effect in this fragment.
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
}
