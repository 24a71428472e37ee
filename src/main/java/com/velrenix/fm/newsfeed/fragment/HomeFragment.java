package com.velrenix.fm.newsfeed.fragment;

/**
 * The Home tab: the feed at the "home" path.
 */
public class HomeFragment extends NewsCategoryFragment {

    @Override
    protected String getCategory() {
        return "home";
    }
}
