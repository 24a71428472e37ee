package com.velrenix.fm.Model;

import java.util.ArrayList;

/**
 * A station list file as Gson reads it: {"jsondata": [station, ...]}.
 */
public class ServerDataModel {
    private ArrayList<MediaMetaData> jsondata;

    public ArrayList<MediaMetaData> getJsondata() {
        return jsondata;
    }
}
