package com.velrenix.fm.newsfeed.fragment;

/**
 * The Society tab: the feed at the "society" path.
 */
public class SocietyFragment extends NewsCategoryFragment {

    @Override
    protected String getCategory() {
        return "society";
    }
}
