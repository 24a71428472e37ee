package com.velrenix.fm.Model;

/**
 * Element type of MusicActivity's statusList, which nothing fills.
 */
public class FavItem {
}
