/*
 * Fetches a list of media entries from the server path in AppConstants.PODCAST and lays them out
 * as a three-column grid whose entries start playback when tapped. initView shows a progress
 * dialog and queues the Retrofit request. The callback keeps the returned list and either attaches
 * an adapter and hides the message, or shows the empty-list message instead. onItemClick reads
 * that kept list by position for the hosting MusicActivity and passes the entry's media URL to the
 * radio manager supplied through setRadioManager.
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

/**
 * A radio listing fragment containing a list of Radios Stations.
 */
public class PodcastFragment extends Fragment implements RecyclerAdapterMusicList.ItemClickListener, DialogButtonPressResponse {

    /**
     * Only setRadioManager assigns this; onItemClick uses it to start playback.
     */
    private RadioManager mRadioManager;
    private RecyclerView recyclerView;

    private RecyclerAdapterMusicList recyclerAdapter;

    /**
     * Overwritten by every response, becoming null when the body is null; a failed request leaves
     * it as it was. onItemClick indexes it with the tapped position.
     */
    private ArrayList<MediaMetaData> playlists;
    private UtilityClass utilityClass;
    private Dialog progressBar;
    private TextView noRadioStation;

    private static final String TAG = MusicActivity.class.getSimpleName();

    /**
     * Taken from getContext in onCreateView and cast to MusicActivity on every tap, inside the try
     * block.
     */
    private Context context;

    /**
     * Builds the fragment without arguments. The radio manager is handed over separately through
     * setRadioManager.
     */
    public static PodcastFragment newInstance() {
        return new PodcastFragment();
    }
    public void setRadioManager(RadioManager rm) {
        mRadioManager = rm;
    }

    /**
     * Android needs this public no-argument constructor to recreate the fragment.
     */
    public PodcastFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_artists, container, false);
        context = getContext();
        // The response to the request queued here is delivered on the main thread after this
        // method returns, by which time recyclerView has been assigned.
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView){
        utilityClass = new UtilityClass(getActivity());
        progressBar = utilityClass.getProgressDialog();
        noRadioStation=(TextView) rootView.findViewById(R.id.no_radio_station);
        // No request is made when getProgressDialog gives null or the dialog is already up; the
        // grid then never gets an adapter.
        if(progressBar!=null&&!progressBar.isShowing()){
            progressBar.show();
            getDataFromServer();
        }
        setupRecyclerView(rootView);
    }
    private void setupRecyclerView(View view) {
        try {
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

            // If the layout has no recycler_view, the exception is printed and the grid is left
            // unconfigured.
            recyclerView.addItemDecoration(new GridSpacingItemDecorator(3, 2, true));
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    private void getDataFromServer(){
        // Retrofit and OkHttpClient are rebuilt on every call; Gson maps the JSON body onto
        // ServerDataModel.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(AppConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).client(new OkHttpClient()).build();
        ArtistPage artistPage = retrofit.create(ArtistPage.class);
        Call<ServerDataModel> serverDataModelCall = artistPage.onDataReceived();
        // Retrofit delivers both callbacks on Android's main thread, so the view updates need no
        // posting.
        serverDataModelCall.enqueue(new Callback<ServerDataModel>() {
            @Override
            public void onResponse(Call<ServerDataModel> call, Response<ServerDataModel> response) {
                // Exceptions in the view updates are caught and printed, not rethrown, such as
                // getContext() being null in the empty branch after the fragment has detached.
                try {
                    ServerDataModel serverDataModel = null;
                    try {

                        serverDataModel = response.body();
                        // A null body, as on an HTTP error status, gives the no-stations message.
                        playlists = serverDataModel != null ? serverDataModel.getJsondata() : null;
                        if(progressBar.isShowing()){
                            progressBar.cancel();
                        }
                        // The empty-list message covers both a null and an empty list; an adapter
                        // from an earlier response stays attached.
                        if(playlists!=null&&(!playlists.isEmpty())) {
                            recyclerAdapter = new RecyclerAdapterMusicList(playlists, getContext());
                            recyclerAdapter.setClickListener(PodcastFragment.this);

                            recyclerView.setAdapter(recyclerAdapter);
                            noRadioStation.setVisibility(View.GONE);
                        }else {
                            noRadioStation.setVisibility(View.VISIBLE);
                            noRadioStation.setText(getContext().getString(R.string.no_radio_message));
                        }

                    } catch (Exception pe) {
                        pe.printStackTrace();
                    }
                }catch (Exception e){e.printStackTrace();}
            }

            @Override
            public void onFailure(Call<ServerDataModel> call, Throwable t) {
                if(progressBar.isShowing()){
                    progressBar.cancel();
                }
                // The failure message and its cause are concatenated without a separator.
                // A fragment the user has left has no context to show the message in.
                if(getContext()!=null){
                    Toast.makeText(getContext(),t.getMessage()+t.getCause(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        if(utilityClass.checkInternetConnection()) {
            if(playlists!=null) {
                // The position and the list go to the activity before playback starts. A host that
                // is not MusicActivity, an unset radio manager or any other exception stops the
                // sequence and is only printed.
                try{
                    ((MusicActivity) context).setPlayerButtonStatus(position);
                    ((MusicActivity)context).getUpdateList(playlists,true);
                    ((MusicActivity) context).setBottomView(position);
                    mRadioManager.playOrPause(playlists.get(position).getMediaUrl());
                }catch (Exception e){e.printStackTrace();}
            }
        }else{
            // Offline, nothing plays and a single-button alert is raised with this fragment as its
            // listener, whose dialog callbacks are all empty.
            utilityClass.getAlertDialogWithSingleButtons(this,getString(R.string.no_internet));
        }

    }

    /**
     * A single GET to the AppConstants.PODCAST path, resolved against BASE_URL.
     */
    interface ArtistPage {
        @GET(AppConstants.PODCAST)
        Call<ServerDataModel> onDataReceived();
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

    @Override
    public void alertDialogRightback() {

    }
}
