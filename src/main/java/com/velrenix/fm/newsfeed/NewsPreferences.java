package com.velrenix.fm.newsfeed;

import android.content.Context;
import android.net.Uri;

public final class NewsPreferences {
    //Base address of the RSS feed
    public static String newsAPI = "https://feed.livehindustan.com/rss/";

    /**
     * Method to get the base Uri of the RSS feed in order to fetch data
     **/
    public static Uri.Builder getPreferredUri(Context context) {
        //Parse the URL
        Uri baseUri = Uri.parse(newsAPI);

        //Obtain a builder from the base URL
        Uri.Builder uriBuilder = baseUri.buildUpon();

        //return the builder
        return uriBuilder;
    }

    /**
     * Method to get the URL that is to be used in order to fetch data,
     * based on the given category
     **/
    public static String getPreferredUrl(Context context, String category) {
        // Each call starts a fresh builder, so category segments never pile up across calls.
        Uri.Builder builder = getPreferredUri(context);
        builder.appendPath(category);
        return builder.toString();
    }
}
