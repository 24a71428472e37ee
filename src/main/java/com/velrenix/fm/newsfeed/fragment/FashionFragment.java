package com.velrenix.fm.newsfeed.fragment;

/**
 * The Fashion tab: the feed at the "fashion" path.
 */
public class FashionFragment extends NewsCategoryFragment {

    @Override
    protected String getCategory() {
        return "fashion";
    }
}
