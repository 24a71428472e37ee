package com.velrenix.fm.newsfeed.fragment;

/**
 * The Culture tab: the feed at the "culture" path.
 */
public class CultureFragment extends NewsCategoryFragment {

    @Override
    protected String getCategory() {
        return "culture";
    }
}
