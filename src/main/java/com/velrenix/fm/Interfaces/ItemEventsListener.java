/*
 * Callbacks a list reports to its host: row taps with index, favorite toggles and share requests.
 */
package com.velrenix.fm.Interfaces;

import com.velrenix.fm.Model.YouTubeVideo;

public interface ItemEventsListener<Model> {
    void onItemClick(final Model newModel, final int position);

    void onFavoriteClicked(final YouTubeVideo video, final boolean checked);
    void onShareClicked(final String videoId);
}
