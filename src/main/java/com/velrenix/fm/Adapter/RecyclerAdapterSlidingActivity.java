package com.velrenix.fm.Adapter;

import android.content.Context;

import com.velrenix.fm.Model.MediaMetaData;
import com.velrenix.fm.R;

import java.util.ArrayList;

/**
 * The station rows of SlidingUpActivity: image and title side by side.
 */
public class RecyclerAdapterSlidingActivity extends RecyclerAdapterMusicList {

    public RecyclerAdapterSlidingActivity(ArrayList<MediaMetaData> musicList, Context mContext) {
        super(musicList, mContext, R.layout.sliding_list_item);
    }
}
