package com.velrenix.fm.newsfeed.fragment;

/**
 * The Business tab: the feed at the "business" path.
 */
public class BusinessFragment extends NewsCategoryFragment {

    @Override
    protected String getCategory() {
        return "business";
    }
}
