package com.velrenix.fm.youTube;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.velrenix.fm.Model.YouTubeVideo;
import com.velrenix.fm.activity.PlayerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Loads videos from the YouTube Data API v3 in the background. A subclass gives the request (path
 * and query after API_BASE) and where the video id sits in an item. A failed request or an
 * unreadable answer gives an empty list.
 */
public abstract class YouTubeVideosLoader extends AsyncTaskLoader<List<YouTubeVideo>> {

    public static String API_BASE = "https://www.googleapis.com/youtube/v3/";

    private final String request;

    public YouTubeVideosLoader(Context context, String request) {
        super(context);
        this.request = request;
    }

    protected abstract String getVideoId(JSONObject item) throws JSONException;

    @Override
    public List<YouTubeVideo> loadInBackground() {
        List<YouTubeVideo> videos = new ArrayList<>();
        try {
            URL url = new URL(API_BASE + request + "&key=" + PlayerActivity.GOOGLE_API_KEY);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            InputStream in = connection.getInputStream();
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            JSONArray items = new JSONObject(body).getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject snippet = item.getJSONObject("snippet");
                String thumbnail = snippet.getJSONObject("thumbnails").getJSONObject("default").getString("url");
                videos.add(new YouTubeVideo(getVideoId(item), snippet.getString("title"), thumbnail));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return videos;
    }
}
