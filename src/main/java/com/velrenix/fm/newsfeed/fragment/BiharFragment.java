package com.velrenix.fm.newsfeed.fragment;

/**
 * The Bihar tab: the feed at the "bihar" path.
 */
public class BiharFragment extends NewsCategoryFragment {

    @Override
    protected String getCategory() {
        return "bihar";
    }
}
