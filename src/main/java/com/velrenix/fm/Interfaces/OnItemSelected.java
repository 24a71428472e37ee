/*
 * Callback for choosing either one video or a video list with a starting index.
 */
package com.velrenix.fm.Interfaces;

import com.velrenix.fm.Model.YouTubeVideo;

import java.util.List;

public interface OnItemSelected {
    void onVideoSelected(final YouTubeVideo video);
    void onPlaylistSelected(final List<YouTubeVideo> videos, final int position);
}
