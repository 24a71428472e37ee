package com.velrenix.fm.newsfeed.fragment;

/**
 * The Science tab: the feed at the "science" path.
 */
public class ScienceFragment extends NewsCategoryFragment {

    @Override
    protected String getCategory() {
        return "science";
    }
}
