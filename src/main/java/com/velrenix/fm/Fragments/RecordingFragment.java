/*
 * Builds its list from the files of RecordManager's recordings folder, each turned into a
 * MediaMetaData with the file name as title and the path as media url. A tap hands the position
 * and the whole list to the hosting MusicActivity and then asks the RadioManager to play the
 * file's path, so setRadioManager must be called before any tap.
 */
package com.velrenix.fm.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrenix.fm.Adapter.RecyclerAdapterMusicList;
import com.velrenix.fm.Model.MediaMetaData;
import com.velrenix.fm.R;
import com.velrenix.fm.SongRecording.RecordManager;
import com.velrenix.fm.activity.MusicActivity;
import com.velrenix.fm.player.RadioManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Recordings tab. It lists the files of the recordings folder by name; a tap plays the file.
 */
public class RecordingFragment extends Fragment implements RecyclerAdapterMusicList.ItemClickListener {
    private ArrayList<MediaMetaData> playList;
    private RadioManager radioManager;

    public RecordingFragment() {
        // Required empty public constructor
    }

    public static RecordingFragment newInstance() {
        return new RecordingFragment();
    }

    public void setRadioManager(RadioManager mRadioManager) {
        this.radioManager = mRadioManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the fragment_artists layout; its no_radio_station text view carries the empty
        // message.
        View view = inflater.inflate(R.layout.fragment_artists, container, false);
        TextView noRecording = (TextView) view.findViewById(R.id.no_radio_station);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        playList = new ArrayList<>();
        File[] files = RecordManager.getRecordingsFolder(getContext()).listFiles();
        // listFiles returns null when the folder does not exist, which is treated like an empty
        // folder.
        if (files != null) {
            // Files sort by path, and the Recording_ date-time names RecordManager gives them put
            // them in the order they were made.
            Arrays.sort(files);
            for (File file : files) {
                MediaMetaData mediaMetaData = new MediaMetaData();
                mediaMetaData.setMediaTitle(file.getName());
                mediaMetaData.setMediaUrl(file.getPath());
                playList.add(mediaMetaData);
            }
        }

        // With no files, no adapter or layout manager is set and only the message is shown.
        if (playList.isEmpty()) {
            noRecording.setVisibility(View.VISIBLE);
            noRecording.setText(getString(R.string.no_recording_message));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            RecyclerAdapterMusicList recyclerAdapter = new RecyclerAdapterMusicList(playList, getContext());
            recyclerAdapter.setClickListener(this);
            recyclerView.setAdapter(recyclerAdapter);
        }
        return view;
    }

    @Override
    public void onItemClick(View view, int position) {
        ((MusicActivity) getContext()).setPlayerButtonStatus(position);
        ((MusicActivity) getContext()).getUpdateList(playList, true);
        ((MusicActivity) getContext()).setBottomView(position);
        // The host is cast to MusicActivity, so this fragment works only inside it; the activity
        // gets the position and the list before playback of the file path starts.
        radioManager.playOrPause(playList.get(position).getMediaUrl());
    }
}
