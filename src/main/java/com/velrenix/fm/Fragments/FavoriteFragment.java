/*
 * Shows the favourite stations stored in the local database in a three-column grid, or a
 * no-favourites message when there are none. onCreate builds the database helper, the utility
 * object and the progress dialog; onCreateView then reads the list synchronously and sets up the
 * grid. A tap, when online, updates the hosting MusicActivity and hands the station's URL to the
 * RadioManager given through setRadioManager.
 */
package com.velrenix.fm.Fragments;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrenix.fm.Adapter.RecyclerAdapterFavList;
import com.velrenix.fm.Custom.GridSpacingItemDecorator;
import com.velrenix.fm.Database.DatabaseHelper;
import com.velrenix.fm.Model.MediaMetaData;
import com.velrenix.fm.R;
import com.velrenix.fm.Utility.DialogButtonPressResponse;
import com.velrenix.fm.Utility.UtilityClass;
import com.velrenix.fm.activity.MusicActivity;
import com.velrenix.fm.player.RadioManager;

import java.util.ArrayList;

public class FavoriteFragment extends Fragment implements RecyclerAdapterFavList.ItemClickListener, DialogButtonPressResponse {
    private OnFragmentInteractionListener mListener;
    private ArrayList<MediaMetaData> playList;
    private RecyclerView recyclerView;
    private RecyclerAdapterFavList recyclerAdapter;
    private TextView noRadioStation;
    private DatabaseHelper databaseHelper = null;
    private UtilityClass utilityClass=null;
    private Dialog progressBar=null;


    private RadioManager radioManager;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    public void setRadioManager(RadioManager mRadioManager) {
        this.radioManager = mRadioManager;
    }




    public FavoriteFragment() {
        // Required empty public constructor
    }


    /**
     * The playlist is stored in the arguments under ARG_PARAM1, but init fills the grid from
     * getAllLibraryItems, not from these arguments.
     */
    public static FavoriteFragment newInstance(ArrayList<MediaMetaData> playlist) {
        FavoriteFragment fragment = new FavoriteFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PARAM1, playlist);
         fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        databaseHelper = new DatabaseHelper(getContext());
        // Starting with an empty list keeps playList non-null when init skips the database read.
        playList = new ArrayList<>();
        utilityClass = new UtilityClass(getActivity());
        // Created here so the dialog exists before init checks it during onCreateView.
        progressBar = utilityClass.getProgressDialog();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        init(view);
        return view;

    }

    private void init(View view) {
        // The database is read on the calling thread between show and cancel, so the dialog is
        // dismissed again before the view is returned. The read happens only when the dialog was
        // not already showing.
        if (progressBar != null && !progressBar.isShowing()) {
            progressBar.show();
            playList = databaseHelper.getAllLibraryItems();
        }
        if (progressBar.isShowing()) {
            progressBar.cancel();
        }
        noRadioStation = (TextView) view.findViewById(R.id.no_radio_station);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // A null or empty result leaves the grid without an adapter and shows the no-favourites
        // text instead.
        if (playList != null && !playList.isEmpty()) {
            noRadioStation.setVisibility(View.GONE);
            setupRecyclerView(view);
        } else {
            noRadioStation.setVisibility(View.VISIBLE);
            noRadioStation.setText(getContext().getString(R.string.no_fav_message));


        }
    }

    private void setupRecyclerView(View view) {
        try {
             recyclerView.addItemDecoration(new GridSpacingItemDecorator(3, 2, true));
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            // The adapter wraps the same playList object that onItemClick indexes, so a tapped
            // position maps to the same station.
            recyclerAdapter = new RecyclerAdapterFavList(playList, getContext());
            recyclerView.setAdapter(recyclerAdapter);
            recyclerAdapter.setClickListener(this);


        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }



    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener makes onButtonPressed do nothing once the fragment is detached
        // from its activity.
        mListener = null;
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onItemClick(View view, int position) {
        // When offline, nothing is played; a single-button alert is raised with this fragment as
        // its handler.
        if (utilityClass.checkInternetConnection()) {
            // Each step casts getContext to MusicActivity. Without a MusicActivity host, the
            // exception is printed and the URL never reaches the RadioManager.
            try {
                if (playList != null) {
                    ((MusicActivity) getContext()).setPlayerButtonStatus(position);
                }
                ((MusicActivity) getContext()).getUpdateList(playList, true);
                ((MusicActivity) getContext()).setBottomView(position);
                radioManager.playOrPause(playList.get(position).getMediaUrl());

            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            utilityClass.getAlertDialogWithSingleButtons(this, getString(R.string.no_internet));
        }
    }

    /**
     * Empty handlers: dismissing the offline alert triggers nothing further here.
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
