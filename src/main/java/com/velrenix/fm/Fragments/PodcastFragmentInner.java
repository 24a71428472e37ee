/*
 * Shows a three-column grid of media entries fetched from a server path chosen by the caller, and
 * starts playback of a tapped entry. onCreateView reads the "url" argument, keeps only its last
 * segment and passes it through initView to the Retrofit request. That request's callback stores
 * the list and either fills the grid or shows the empty-list message. Taps index that stored list,
 * update the hosting MusicActivity and hand the entry's media URL to the radio manager set through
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
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * A radio listing fragment containing a list of Radios Stations.
 */
public class PodcastFragmentInner extends Fragment implements RecyclerAdapterMusicList.ItemClickListener,DialogButtonPressResponse {

    private RadioManager mRadioManager;
    private RecyclerView recyclerView;
    private RecyclerAdapterMusicList recyclerAdapter;
    /**
     * Set by every response, becoming null when the body is null, and indexed by the tapped
     * position in onItemClick; a failed request leaves it unchanged.
     */
    private ArrayList<MediaMetaData> playlists;
    private UtilityClass utilityClass;
    private Dialog progressBar;
    private TextView noRadioStation;
    private String url;

    private static final String TAG = MusicActivity.class.getSimpleName();
    private Context context;

    public void setRadioManager(RadioManager rm) {
        mRadioManager = rm;
    }

    public PodcastFragmentInner() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Requires an arguments bundle holding a non-null "url" string. If either is missing, this
        // method throws.
        // Only the last path segment of the given url is requested
        String url= this.getArguments().getString("url");
        // For "a/b/feed" the last slash is at index 3, so "feed" is kept. With no slash,
        // lastIndexOf gives -1, so the whole string is kept.
        String result=url.substring(url.lastIndexOf("/") + 1);
        View rootView = inflater.inflate(R.layout.fragment_artists, container, false);
        context = getContext();
        // The view is returned before the queued response arrives on the main thread, so
        // setupRecyclerView in initView has assigned recyclerView by then.
        initView(rootView,result);
        return rootView;
    }

    private void initView(View rootView,String url){
        utilityClass = new UtilityClass(getActivity());
        progressBar = utilityClass.getProgressDialog();
        noRadioStation=(TextView) rootView.findViewById(R.id.no_radio_station);
        // The request is queued only when a dialog was obtained and is not yet showing, which also
        // lets both callbacks cancel it without a null check.
        if(progressBar!=null&&!progressBar.isShowing()){
            progressBar.show();
            getDataFromServer(url);
        }
        setupRecyclerView(rootView);
    }
    private void setupRecyclerView(View view) {
        try {
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            // An exception here, as with a layout lacking recycler_view, is printed and leaves the
            // grid without its layout.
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

    private void getDataFromServer(final String url){
        // Each call builds its own Retrofit and OkHttpClient; Gson turns the JSON body into
        // ServerDataModel.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(AppConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).client(new OkHttpClient()).build();
        ArtistPage artistPage = retrofit.create(ArtistPage.class);
        // The kept segment is passed as the whole request URL; because it is relative, Retrofit
        // resolves it against BASE_URL.
        Call<ServerDataModel> serverDataModelCall = artistPage.onDataReceived(url);
        serverDataModelCall.enqueue(new Callback<ServerDataModel>() {
            @Override
            public void onResponse(Call<ServerDataModel> call, Response<ServerDataModel> response) {
                ServerDataModel serverDataModel = null;
                    serverDataModel = response.body();
                    playlists = serverDataModel != null ? serverDataModel.getJsondata() : null;
                    if(progressBar.isShowing()){
                        progressBar.cancel();
                    }
                // An empty list also shows the message, and an adapter set by an earlier response
                // is left attached.
                if(playlists!=null&&(!playlists.isEmpty())) {
                    recyclerAdapter = new RecyclerAdapterMusicList(playlists, getContext());
                    recyclerAdapter.setClickListener(PodcastFragmentInner.this);
                    recyclerView.setAdapter(recyclerAdapter);
                    noRadioStation.setVisibility(View.GONE);
                }else {
                    noRadioStation.setVisibility(View.VISIBLE);
                    // Setting the text by resource id needs no Context lookup.
                    noRadioStation.setText(R.string.no_radio_message);
                }
            }

            @Override
            public void onFailure(Call<ServerDataModel> call, Throwable t) {
                if(progressBar.isShowing()){
                    progressBar.cancel();
                }
                // The failure message and its cause are joined with no separator.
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
            // This assumes a MusicActivity host, a radio manager set through setRadioManager, and
            // a position within playlists. Nothing in this handler catches a failure.
            if(playlists!=null) {
                ((MusicActivity) context).setPlayerButtonStatus(position);
                ((MusicActivity)context).getUpdateList(playlists,true);
                ((MusicActivity) context).setBottomView(position);
                // Runs after the activity has been given the position and the full list, and
                // receives only the tapped entry's media URL.
                mRadioManager.playOrPause(playlists.get(position).getMediaUrl());
            }
        }else{
            // Offline taps only raise a single-button alert whose listener is this fragment, and
            // its dialog callbacks are all empty.
            utilityClass.getAlertDialogWithSingleButtons(this,getString(R.string.no_internet));
        }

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

    interface ArtistPage {
        @Streaming
        @GET
        Call<ServerDataModel> onDataReceived(@Url String url);
    }

}
