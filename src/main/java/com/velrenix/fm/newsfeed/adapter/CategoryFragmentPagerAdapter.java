/*
 * Supplies the news category pages to a pager. getItem creates a new fragment for each position
 * from 0 to 13, getPageTitle maps the same positions to title string resources through the stored
 * Context, and getCount fixes the number of pages at 14. The position order in getItem and
 * getPageTitle must stay aligned, so adding a category needs a case in both switches and a higher
 * count.
 */
package com.velrenix.fm.newsfeed.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velrenix.fm.R;
import com.velrenix.fm.newsfeed.fragment.AUTOFragment;
import com.velrenix.fm.newsfeed.fragment.BiharFragment;
import com.velrenix.fm.newsfeed.fragment.BusinessFragment;
import com.velrenix.fm.newsfeed.fragment.CultureFragment;
import com.velrenix.fm.newsfeed.fragment.EnvironmentFragment;
import com.velrenix.fm.newsfeed.fragment.FashionFragment;
import com.velrenix.fm.newsfeed.fragment.HomeFragment;
import com.velrenix.fm.newsfeed.fragment.JharkhandFragment;
import com.velrenix.fm.newsfeed.fragment.PanchangFragment;
import com.velrenix.fm.newsfeed.fragment.ScienceFragment;
import com.velrenix.fm.newsfeed.fragment.SocietyFragment;
import com.velrenix.fm.newsfeed.fragment.SportFragment;
import com.velrenix.fm.newsfeed.fragment.UKFragment;
import com.velrenix.fm.newsfeed.fragment.WorldFragment;

/**
 * Provides a Fragment for every news category
 */

public class CategoryFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Used only to resolve the page titles from string resources.
     */
    private Context mContext;

    public CategoryFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    /**
     * Each call builds a new fragment for the position, for example 4 gives JharkhandFragment,
     * whose title is ic_title_jharkhand at the same position in getPageTitle.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new WorldFragment();
            case 2:
                return new ScienceFragment();
            case 3:
                return new UKFragment();
            case 4:
                return new JharkhandFragment();
            case 5:
                return new BiharFragment();
            case 6:
                return new SportFragment();
            case 7:
                return new EnvironmentFragment();
            case 8:
                return new SocietyFragment();
            case 9:
                return new PanchangFragment();
            case 10:
                return new AUTOFragment();
            case 11:
                return new FashionFragment();
            case 12:
                return new BusinessFragment();
            case 13:
                return new CultureFragment();

        }
        // Reached only for positions outside 0 to 13, which getCount keeps the pager from
        // requesting.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int titleId;

        switch (position) {
            case 0:
                titleId = R.string.ic_title_home;
                break;
            case 1:
                titleId = R.string.ic_title_world;
                break;
            case 2:
                titleId = R.string.ic_title_science;
                break;
            case 3:
                titleId = R.string.ic_title_uk;
                break;
            case 4:
                titleId = R.string.ic_title_jharkhand;
                break;
            case 5:
                titleId = R.string.ic_title_bihar;
                break;
            case 6:
                titleId = R.string.ic_title_sport;
                break;
            case 7:
                titleId = R.string.ic_title_environment;
                break;
            case 8:
                titleId = R.string.ic_title_society;
                break;
            case 9:
                titleId = R.string.ic_title_panchang;
                break;
            case 10:
                titleId = R.string.ic_title_auto;
                break;
            case 11:
                titleId = R.string.ic_title_fashion;
                break;
            case 12:
                titleId = R.string.ic_title_business;
                break;
            // Covers position 13, which matches CultureFragment in getItem, and any position out
            // of range.
            default:
                titleId = R.string.ic_title_culture;
                break;
        }

        // Resolved through the stored context, so the title follows that context's current
        // language resources.
        return mContext.getString(titleId);
    }

    @Override
    public int getCount() {
        // Must equal the number of cases handled in getItem. A larger value would make the pager
        // request a position that returns null.
        return 14;
    }
}
