package com.velrenix.fm.Adapter;

import android.content.Context;

import com.velrenix.fm.Model.MediaMetaData;

import java.util.ArrayList;

/**
 * The station cells of the horizontal station strip.
 */
public class RecyclerAdapterHorizontal extends RecyclerAdapterMusicList {

    public RecyclerAdapterHorizontal(ArrayList<MediaMetaData> musicList, Context mContext) {
        super(musicList, mContext);
    }
}
