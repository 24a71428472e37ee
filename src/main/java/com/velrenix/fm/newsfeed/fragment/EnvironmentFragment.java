package com.velrenix.fm.newsfeed.fragment;

/**
 * The Environment tab: the feed at the "environment" path.
 */
public class EnvironmentFragment extends NewsCategoryFragment {

    @Override
    protected String getCategory() {
        return "environment";
    }
}
