package com.velrenix.fm.newsfeed.fragment;

/**
 * The Panchang tab: the feed at the "panchang" path.
 */
public class PanchangFragment extends NewsCategoryFragment {

    @Override
    protected String getCategory() {
        return "panchang";
    }
}
