/*
 * Loads a list of media entries from one fixed server path and shows them in a three-column grid,
 * starting playback of an entry when it is tapped. Building the view shows a progress dialog and
 * queues an asynchronous Retrofit request. Its callback stores the list, then either attaches an
 * adapter or shows the empty-list message. A tap indexes that stored list, passes it to the
 * hosting MusicActivity and hands the entry's media URL to the radio manager set through
 * setRadioManager.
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
public class NewsFragment extends Fragment implements RecyclerAdapterMusicList.ItemClickListener,DialogButtonPressResponse {

    private RadioManager mRadioManager;
    private RecyclerView recyclerView;

    private RecyclerAdapterMusicList recyclerAdapter;

    /**
     * Replaced by every response, set to null when the body is null, and read by onItemClick with
     * the tapped position; a failed request leaves it unchanged.
     */
    private ArrayList<MediaMetaData> playlists;
    private UtilityClass utilityClass;
    /**
     * The request is queued only while this is non-null, so both callbacks can call it without a
     * null check; whichever callback runs cancels it.
     */
    private Dialog progressBar;
    private TextView noRadioStation;

    private static final String TAG = MusicActivity.class.getSimpleName();

    private Context context;


    /**
     * Creates the fragment with no arguments. The radio manager has to be supplied separately
     * through setRadioManager.
     */
    public static NewsFragment newInstance() {
        return new NewsFragment();
    }
    public void setRadioManager(RadioManager rm) {
        mRadioManager = rm;
    }

    public NewsFragment() {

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
        // The request queued here is answered later on the main thread, after this method returns,
        // so setupRecyclerView below has already assigned recyclerView by the time the callback
        // uses it.
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView){
        utilityClass = new UtilityClass(getActivity());
        noRadioStation=(TextView) rootView.findViewById(R.id.no_radio_station);
        progressBar = utilityClass.getProgressDialog();
        // If getProgressDialog returns null, or the dialog is already showing, no request is sent
        // and the grid never receives an adapter.
        if(progressBar!=null&&!progressBar.isShowing()){
            progressBar.show();
            getDataFromServer();
        }
        setupRecyclerView(rootView);
    }
    private void setupRecyclerView(View view) {
        try {
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

            // A layout without recycler_view fails here with an exception that is only printed,
            // leaving the grid unconfigured.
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
        // A new Retrofit and OkHttpClient are built on every call; Gson converts the JSON body
        // into ServerDataModel.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(AppConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).client(new OkHttpClient()).build();
        ArtistPage artistPage = retrofit.create(ArtistPage.class);
        Call<ServerDataModel> serverDataModelCall = artistPage.onDataReceived();
        // Retrofit on Android delivers both callbacks on the main thread, so they may touch views
        // directly.
        serverDataModelCall.enqueue(new Callback<ServerDataModel>() {
            @Override
            public void onResponse(Call<ServerDataModel> call, Response<ServerDataModel> response) {
                // Anything thrown while updating the views is caught and only printed, for example
                // getContext() returning null in the empty branch once the fragment has left its
                // activity.
                try {
                    ServerDataModel serverDataModel = null;
                    try {

                            serverDataModel = response.body();
                            // A null body, as on an HTTP error status, gives the no-stations message.
                            playlists = serverDataModel != null ? serverDataModel.getJsondata() : null;
                            if(progressBar.isShowing()){
                                progressBar.cancel();
                            }
                        // An empty list counts as none: the message is shown, and an adapter set
                        // by an earlier response stays in place.
                        if(playlists!=null&&(!playlists.isEmpty())) {
                            recyclerAdapter = new RecyclerAdapterMusicList(playlists, getContext());
                            recyclerAdapter.setClickListener(NewsFragment.this);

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
                // The toast text is the failure message followed directly by its cause, with no
                // separator.
                // A fragment the user has left has no context to show the message in.
                if(getContext()!=null){
                    Toast.makeText(getContext(),t.getMessage()+t.getCause(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Without a connection nothing plays; a single-button alert is shown with this fragment as
        // its listener, and its dialog callbacks all do nothing.
        if(utilityClass.checkInternetConnection()) {
            if(playlists!=null) {
                // The activity receives the tapped position and the full list before playback
                // starts. An exception at any step, such as a host that is not MusicActivity or an
                // unset radio manager, skips the remaining steps and is only printed.
                try{
                ((MusicActivity) context).setPlayerButtonStatus(position);
                ((MusicActivity)context).getUpdateList(playlists,true);
                ((MusicActivity) context).setBottomView(position);
                mRadioManager.playOrPause(playlists.get(position).getMediaUrl());
                }catch (Exception e){e.printStackTrace();}
            }
        }else{
            utilityClass.getAlertDialogWithSingleButtons(this,getString(R.string.no_internet));
        }
    }

    /**
     * A single GET to the NEWSTV path, resolved against BASE_URL and parsed into a ServerDataModel
     * whose getJsondata list fills the grid.
     */
    interface ArtistPage {
        @GET(AppConstants.NEWSTV)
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
