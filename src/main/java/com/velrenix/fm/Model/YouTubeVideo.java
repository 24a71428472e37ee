package com.velrenix.fm.Model;

/**
 * One video from the YouTube Data API: its id, title and thumbnail address.
 */
public class YouTubeVideo {

    private String id;
    private String title;
    private String thumbnailURL;

    public YouTubeVideo(String id, String title, String thumbnailURL) {
        this.id = id;
        this.title = title;
        this.thumbnailURL = thumbnailURL;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }
}
