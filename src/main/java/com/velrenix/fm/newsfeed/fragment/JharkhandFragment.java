package com.velrenix.fm.newsfeed.fragment;

/**
 * The Jharkhand tab: the feed at the "jharkhand" path.
 */
public class JharkhandFragment extends NewsCategoryFragment {

    @Override
    protected String getCategory() {
        return "jharkhand";
    }
}
