package com.velrenix.fm.newsfeed;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.velrenix.fm.R;
import com.velrenix.fm.newsfeed.adapter.CategoryFragmentPagerAdapter;

/**
 * The news feed: one tab per news category over a pager of category fragments.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        //The pager shows one category fragment per page
        ViewPager viewPager = (ViewPager) findViewById(R.id.news_pager);
        viewPager.setAdapter(new CategoryFragmentPagerAdapter(this, getSupportFragmentManager()));

        //The tabs take their titles from the pager adapter and follow the pager
        TabLayout tabLayout = (TabLayout) findViewById(R.id.news_tabs);
        tabLayout.setupWithViewPager(viewPager);
    }
}
