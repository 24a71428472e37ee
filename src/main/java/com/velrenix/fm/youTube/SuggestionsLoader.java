/*
 * Asks the search endpoint for up to 50 videos related to one video id.
 */
package com.velrenix.fm.youTube;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the videos related to one video.
 */
public class SuggestionsLoader extends YouTubeVideosLoader {

    public SuggestionsLoader(Context context, String videoId) {
        super(context, "search?part=snippet&type=video&maxResults=50&relatedToVideoId=" + videoId);
    }

    @Override
    protected String getVideoId(JSONObject item) throws JSONException {
        // In search results the video id sits under id.videoId.
        return item.getJSONObject("id").getString("videoId");
    }
}
