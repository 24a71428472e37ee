package com.velrenix.fm.newsfeed.fragment;

/**
 * The World tab: the feed at the "world" path.
 */
public class WorldFragment extends NewsCategoryFragment {

    @Override
    protected String getCategory() {
        return "world";
    }
}
