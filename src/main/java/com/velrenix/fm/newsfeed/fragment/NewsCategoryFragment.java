package com.velrenix.fm.newsfeed.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrenix.fm.R;
import com.velrenix.fm.newsfeed.EmptyRecyclerView;
import com.velrenix.fm.newsfeed.NewsPreferences;
import com.velrenix.fm.newsfeed.adapter.NewsAdapter;
import com.velrenix.fm.newsfeed.utils.NewsTest;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the RSS feed of one news category as cards. Subclasses only name the category, the last
 * path segment of the feed's address.
 */
public abstract class NewsCategoryFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<NewsTest>> {

    private EmptyRecyclerView mRecyclerView;

    private TextView mEmptyView;

    private NewsAdapter mAdapter;

    /**
     * The category whose feed this tab shows
     */
    protected abstract String getCategory();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news_category, container, false);
        mEmptyView = (TextView) rootView.findViewById(R.id.news_empty_view);
        mRecyclerView = (EmptyRecyclerView) rootView.findViewById(R.id.news_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new NewsAdapter(getActivity(), new ArrayList<NewsTest>());
        mRecyclerView.setAdapter(mAdapter);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<List<NewsTest>> onCreateLoader(int id, Bundle args) {
        return new NewsLoader(getActivity(), NewsPreferences.getPreferredUrl(getActivity(), getCategory()));
    }

    @Override
    public void onLoadFinished(Loader<List<NewsTest>> loader, List<NewsTest> news) {
        mAdapter.addAll(news);
        // The empty view is attached only now, so it doesn't show while the feed is loading.
        mRecyclerView.setEmptyView(mEmptyView);
    }

    @Override
    public void onLoaderReset(Loader<List<NewsTest>> loader) {
        mAdapter.clearAll();
    }

    /**
     * Fetches and parses the feed off the main thread. A feed that can't be fetched or read gives
     * the items read so far, so the empty view shows when there are none.
     */
    private static class NewsLoader extends AsyncTaskLoader<List<NewsTest>> {

        private String mUrl;

        NewsLoader(Context context, String url) {
            super(context);
            mUrl = url;
        }

        @Override
        protected void onStartLoading() {
            forceLoad();
        }

        @Override
        public List<NewsTest> loadInBackground() {
            List<NewsTest> news = new ArrayList<>();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
                try {
                    readItems(connection.getInputStream(), news);
                } finally {
                    connection.disconnect();
                }
            } catch (IOException | XmlPullParserException e) {
                e.printStackTrace();
            }
            return news;
        }

        /**
         * Adds a NewsTest for every item of the feed, from its title, link, description and pubDate.
         */
        private static void readItems(InputStream in, List<NewsTest> news) throws XmlPullParserException, IOException {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            String title = null;
            String link = null;
            String description = null;
            String date = null;
            // The channel has a title, link and description of its own: only those inside an item count.
            boolean inItem = false;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (name.equals("item")) {
                        inItem = true;
                    } else if (inItem && name.equals("title")) {
                        title = parser.nextText();
                    } else if (inItem && name.equals("link")) {
                        link = parser.nextText();
                    } else if (inItem && name.equals("description")) {
                        description = parser.nextText();
                    } else if (inItem && name.equals("pubDate")) {
                        date = parser.nextText();
                    }
                } else if (event == XmlPullParser.END_TAG && parser.getName().equals("item")) {
                    news.add(new NewsTest(title, link, description, date));
                    inItem = false;
                }
                event = parser.next();
            }
        }
    }
}
