package com.velrenix.fm.Fragments;

import android.os.Bundle;

import com.velrenix.fm.Controller.AppConstants;

/**
 * The Spiritual list: the inner podcast list given AppConstants.SPIRITUAL as its "url".
 */
public class SpiritualFragment extends PodcastFragmentInner {

    public static SpiritualFragment newInstance() {
        SpiritualFragment fragment = new SpiritualFragment();
        Bundle args = new Bundle();
        args.putString("url", AppConstants.SPIRITUAL);
        fragment.setArguments(args);
        return fragment;
    }
}
