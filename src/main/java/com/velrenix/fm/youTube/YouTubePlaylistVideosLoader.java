/*
 * Asks playlistItems for up to 50 entries of one playlist.
 */
package com.velrenix.fm.youTube;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the videos of one playlist.
 */
public class YouTubePlaylistVideosLoader extends YouTubeVideosLoader {

    public YouTubePlaylistVideosLoader(Context context, String playlistId) {
        super(context, "playlistItems?part=snippet&maxResults=50&playlistId=" + playlistId);
    }

    @Override
    protected String getVideoId(JSONObject item) throws JSONException {
        // In a playlist item the video id sits under snippet.resourceId, not in the item's own id.
        return item.getJSONObject("snippet").getJSONObject("resourceId").getString("videoId");
    }
}
