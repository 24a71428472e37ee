package com.velrenix.fm.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrenix.fm.R;

/**
 * Legal tab. It shows the app's legal notice, a fixed string resource set in the layout.
 */
public class LegalFragment extends Fragment {

    public LegalFragment() {
        // Required empty public constructor
    }

    public static LegalFragment newInstance() {
        return new LegalFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_legal, container, false);
    }
}
