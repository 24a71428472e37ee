/*
 * Holds app-wide constants: key names for stored or passed values, and data file names fetched
 * relative to BASE_URL. ADD_COUNTER and position are mutable statics that any class can read and
 * change.
 */
package com.velrenix.fm.Controller;

public class AppConstants {
    public static int ADD_COUNTER = 0;
    public static int position = 0;

    public static final String PREFERENCE_NAME = "My Preference";
    public static final String POSITION = "position";
    public static final String PLAY_LIST_IDS = "plistid";
    public static final String ADDS_COUNTER = "addcounter";
    public static final int ADS_COUNT = 5;
    public static final String AD_IDs = "ad_ids";
    public static final String MEDIALIST_DATA = "mediaList";
    public static final String STATUS_DATA = "statusdata";
    public static final String RADIO_NAME = "radioname";
    public static final String RADIO_IMAGE = "radioimage";
    public static final String RADIO_BITRATE = "radiobitrate";
    public static final String RADIO_TOPIC = "topic";
    public static final String VIDEO_ID = "vedioid";

    public static String BASE_URL = "https://raw.githubusercontent.com/radio-owner/radio-data/master/";
    public static final String SHOUTCAST = "shoutcasts.json";
    public static final String ARTIST = "artist.json";
    public static final String PODCAST = "podcast.json";
    public static final String SPIRITUAL = "spiritual.json";
    public static final String NEWSTV = "newstv.json";
    public static final String ADS_IDS = "featured_ids.json";

}
