package com.velrenix.fm.newsfeed.utils;

/**
 * One item of an RSS feed: its title, link, description (an img tag followed by the text) and
 * pubDate, as the feed gives them.
 */
public class NewsTest {

    private String mTitle;

    private String mUrl;

    private String mDescription;

    private String mDate;

    public NewsTest(String title, String url, String description, String date) {
        mTitle = title;
        mUrl = url;
        mDescription = description;
        mDate = date;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getmDescription() {
        return mDescription;
    }

    public String getDate() {
        return mDate;
    }
}
