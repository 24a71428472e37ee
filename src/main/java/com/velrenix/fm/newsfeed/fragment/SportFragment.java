package com.velrenix.fm.newsfeed.fragment;

/**
 * The Sport tab: the feed at the "sport" path.
 */
public class SportFragment extends NewsCategoryFragment {

    @Override
    protected String getCategory() {
        return "sport";
    }
}
