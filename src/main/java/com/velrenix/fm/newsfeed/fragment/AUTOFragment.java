package com.velrenix.fm.newsfeed.fragment;

/**
 * The AUTO tab: the feed at the "auto" path.
 */
public class AUTOFragment extends NewsCategoryFragment {

    @Override
    protected String getCategory() {
        return "auto";
    }
}
