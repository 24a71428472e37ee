/*
 * Plain holder for one station's id, stream url, title, image address, description and favourite
 * flag, with Parcelable support for passing it between components. writeToParcel and the Parcel
 * constructor must keep the same field order, since a Parcel is read back strictly in the order it
 * was written.
 */
package com.velrenix.fm.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One station as the station lists serve it (read by Gson under these field names) and as the
 * favourites table stores it.
 */
public class MediaMetaData implements Parcelable {

    /**
     * Kept as text, although DatabaseHelper stores it in an INTEGER column and matches it against
     * int ids.
     */
    private String mediaId;
    private String mediaUrl;
    private String mediaTitle;
    private String mediaImage;
    private String mediaDescription;
    /**
     * Set through setFav; it travels through the Parcel as a single byte.
     */
    private boolean fav;

    public MediaMetaData() {
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getMediaTitle() {
        return mediaTitle;
    }

    public void setMediaTitle(String mediaTitle) {
        this.mediaTitle = mediaTitle;
    }

    public String getmediaImage() {
        return mediaImage;
    }

    public void setMediaImage(String mediaImage) {
        this.mediaImage = mediaImage;
    }

    public String getMediaDescription() {
        return mediaDescription;
    }

    public void setMediaDescription(String mediaDescription) {
        this.mediaDescription = mediaDescription;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected MediaMetaData(Parcel in) {
        mediaId = in.readString();
        mediaUrl = in.readString();
        mediaTitle = in.readString();
        mediaImage = in.readString();
        mediaDescription = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written below.
        fav = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaId);
        dest.writeString(mediaUrl);
        dest.writeString(mediaTitle);
        dest.writeString(mediaImage);
        dest.writeString(mediaDescription);
        dest.writeByte((byte) (fav ? 1 : 0));
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<MediaMetaData> CREATOR = new Creator<MediaMetaData>() {
        @Override
        public MediaMetaData createFromParcel(Parcel in) {
            return new MediaMetaData(in);
        }

        @Override
        public MediaMetaData[] newArray(int size) {
            return new MediaMetaData[size];
        }
    };
}
