/*
 * Adapter for the favourites list that keeps every behaviour of RecyclerAdapterMusicList,
 * including its default music_list_item cell and its click reporting.
 */
package com.velrenix.fm.Adapter;

import android.content.Context;

import com.velrenix.fm.Model.MediaMetaData;

import java.util.ArrayList;

/**
 * The station cells of the Favorites grid.
 */
public class RecyclerAdapterFavList extends RecyclerAdapterMusicList {

    public RecyclerAdapterFavList(ArrayList<MediaMetaData> musicList, Context mContext) {
        super(musicList, mContext);
    }
}
