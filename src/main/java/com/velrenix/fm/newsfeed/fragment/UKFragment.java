package com.velrenix.fm.newsfeed.fragment;

/**
 * The UK tab: the feed at the "uk" path.
 */
public class UKFragment extends NewsCategoryFragment {

    @Override
    protected String getCategory() {
        return "uk";
    }
}
