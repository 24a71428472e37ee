/*
 * Holds a media id, image and title and moves them between Android components as a Parcel;
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.velrenix.fm.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class TopPannelModel implements Parcelable {

    private String mediaId;
    private String mediaImage;
    private String mediaTitle;

    /**
     * mediaId is not set here and stays null until setMediaId is called; writeString and
     * readString carry that null through the parcel.
     */
    public  TopPannelModel (String title, String image){
        this.mediaImage=image;
        this.mediaTitle=title;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaImage() {
        return mediaImage;
    }

    public void setMediaImage(String mediaImage) {
        this.mediaImage = mediaImage;
    }

    public String getMediaTitle() {
        return mediaTitle;
    }

    public void setMediaTitle(String mediaTitle) {
        this.mediaTitle = mediaTitle;
    }

    public static Creator<TopPannelModel> getCREATOR() {
        return CREATOR;
    }

    /**
     * Reads the fields in the order writeToParcel writes them (id, image, title); reordering
     * either side would swap values.
     */
    protected TopPannelModel(Parcel in) {
        mediaId = in.readString();
        mediaImage = in.readString();
        mediaTitle = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaId);
        dest.writeString(mediaImage);
        dest.writeString(mediaTitle);
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel; newArray
     * only allocates an empty array.
     */
    public static final Creator<TopPannelModel> CREATOR = new Creator<TopPannelModel>() {
        @Override
        public TopPannelModel createFromParcel(Parcel in) {
            return new TopPannelModel(in);
        }

        @Override
        public TopPannelModel[] newArray(int size) {
            return new TopPannelModel[size];
        }
    };
}
