/*
 * SQLite helper for one favourites table with an autoincrement id and a media_id column that every
 * lookup and delete matches on. isFavItem, insertFavIntoLibTable and deleteItemFromFav each open
 * the database and act on rows by media id, and getAllLibraryItems turns every row back into a
 * MediaMetaData in insertion order. Callers combine isFavItem with insert and delete; the schema
 * puts no uniqueness on media_id.
 */
package com.velrenix.fm.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velrenix.fm.Model.MediaMetaData;

import java.util.ArrayList;

/**
 * Keeps the favourite stations in one table. A station is found by its media id, which callers
 * pass as an int.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "favourites.db";
    /**
     * onUpgrade does nothing, so raising this number leaves an existing table as it is.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_FAV = "fav_table";
    private static final String KEY_ID = "id";
    /**
     * Declared INTEGER although MediaMetaData holds the id as a String; SQLite's integer affinity
     * stores a numeric string as an integer, and the bound string in each query compares against
     * it the same way.
     */
    private static final String KEY_MEDIA_ID = "media_id";
    private static final String KEY_MEDIA_URL = "media_url";
    private static final String KEY_MEDIA_TITLE = "media_title";
    private static final String KEY_MEDIA_IMAGE = "media_image";
    private static final String KEY_MEDIA_DESCRIPTION = "media_description";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id keeps the order in which stations were added.
        db.execSQL("CREATE TABLE " + TABLE_FAV + " ("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_MEDIA_ID + " INTEGER, "
                + KEY_MEDIA_URL + " TEXT, "
                + KEY_MEDIA_TITLE + " TEXT, "
                + KEY_MEDIA_IMAGE + " TEXT, "
                + KEY_MEDIA_DESCRIPTION + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only one version of the table exists.
    }

    public boolean isFavItem(int mediaId) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_FAV, new String[]{KEY_ID}, KEY_MEDIA_ID + " = ?",
                new String[]{String.valueOf(mediaId)}, null, null, null);
        // Any matching row counts, so duplicates of one media id still give true.
        boolean isFav = cursor.getCount() > 0;
        cursor.close();
        return isFav;
    }

    public void insertFavIntoLibTable(MediaMetaData mediaMetaData) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MEDIA_ID, mediaMetaData.getMediaId());
        values.put(KEY_MEDIA_URL, mediaMetaData.getMediaUrl());
        values.put(KEY_MEDIA_TITLE, mediaMetaData.getMediaTitle());
        values.put(KEY_MEDIA_IMAGE, mediaMetaData.getmediaImage());
        values.put(KEY_MEDIA_DESCRIPTION, mediaMetaData.getMediaDescription());
        // Nothing checks for an existing row here, so inserting the same station twice leaves two
        // rows with that media id.
        db.insert(TABLE_FAV, null, values);
    }

    public void deleteItemFromFav(int mediaId) {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every row with that media id, duplicates included; an unknown id deletes
        // nothing.
        db.delete(TABLE_FAV, KEY_MEDIA_ID + " = ?", new String[]{String.valueOf(mediaId)});
    }

    /**
     * Returns the saved stations in the order they were added, each flagged as a favourite.
     */
    public ArrayList<MediaMetaData> getAllLibraryItems() {
        ArrayList<MediaMetaData> items = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // A null column list reads every column; an empty table yields an empty list.
        Cursor cursor = db.query(TABLE_FAV, null, null, null, null, null, KEY_ID);
        while (cursor.moveToNext()) {
            MediaMetaData mediaMetaData = new MediaMetaData();
            // The INTEGER column is read back with getString, so the id returns as its decimal
            // text.
            mediaMetaData.setMediaId(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_ID)));
            mediaMetaData.setMediaUrl(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_URL)));
            mediaMetaData.setMediaTitle(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_TITLE)));
            mediaMetaData.setMediaImage(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_IMAGE)));
            mediaMetaData.setMediaDescription(cursor.getString(cursor.getColumnIndex(KEY_MEDIA_DESCRIPTION)));
            // Every row here is a favourite by definition, so the flag is set instead of stored.
            mediaMetaData.setFav(true);
            items.add(mediaMetaData);
        }
        cursor.close();
        return items;
    }
}
