package com.velrenix.fm.newsfeed.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velrenix.fm.R;
import com.velrenix.fm.newsfeed.utils.NewsTest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Binds NewsTest items into cards. Colour and text size are read from the default shared
 * preferences on every bind.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    //Variable to store the context
    private Context mContext;

    //Variable to store the News objects
    private List<NewsTest> mNewsList;

    // SharedPreferences Object
    private SharedPreferences sharedPrefs;

    /**
     * Constructor to set the list of NewsTest objects and context in the adapter
     */
    public NewsAdapter(Context context, List<NewsTest> newsList) {
        mContext = context;
        // The list is kept by reference, so clearAll and addAll change the caller's list too.
        mNewsList = newsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
        //obtain  a layout inflator
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        //Instantiate the layout of Card item
        View view = inflater.inflate(R.layout.news_card_item, viewGroup, false);

        //inflate card item layout
        ViewHolder viewHolder = new ViewHolder(view);

        //return the viewholder
        return viewHolder;
    }


    /**
     * Method to return the total count of cardviews to be placed
     **/
    @Override
    public int getItemCount() {
        return mNewsList.size();
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        //Obtain instance of the preferences
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);

        //Set the color theme for the news title TextView
        setColorTheme(viewHolder);

        //Set text size based on the preference
        setTextSize(viewHolder);

        //Obtain the particular news object at self, based on position i
        final NewsTest currentNews = mNewsList.get(i);

        //Set the title on title card view
        viewHolder.titleTextView.setText(currentNews.getmTitle());

        //Reformat the publication date of the article
        String formattedDate = formatDate(currentNews.getDate());

        //Get the time difference using reformatedDate
        CharSequence timeDiff = getTimeDifference(formattedDate);

        //Set the value to the Textview
        viewHolder.dateTextView.setText(timeDiff);

        //Obtain the description of the article using currentNews object
        String description = currentNews.getmDescription();

        //Convert into String to html Object and then again to String; an empty description, or
        //one whose first ">" is its last character, gives an empty text
        int start = description.indexOf(">") + 1;
        Spanned html = Html.fromHtml(description.substring(start, Math.max(start, description.length() - 1)));

        //Display HTML inside the trailTextView
        viewHolder.trailTextView.setText(Html.fromHtml(html.toString()));

        //Set RequestOption for the Glide
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.box) // image to set when bitmap is loading through Glide
                .error(R.drawable.box)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        try {
            //Substring is image URL obtain at self
            String img = description.substring(description.indexOf("https://"), description.indexOf(">") - 2);

            // The box drawable shows both while loading and on failure. Both original and resized
            // images are cached on disk.
            Glide.with(mContext)
                    .load(img)  //Download the image from the img string URL
                    .apply(requestOptions)  //set request options
                    .into(viewHolder.thumbnailImageView); //add into card item thumbnail image view

        } catch (Exception e) {
            e.printStackTrace();
            // No image link: drop a recycled card's earlier thumbnail for the placeholder.
            Glide.with(mContext).clear(viewHolder.thumbnailImageView);
        }

        //Listener for the entire card so as to make the user navigate to the news URL
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Obtain the URL of article pointed by the card using currentNews object and parse
                Uri newsUri = Uri.parse(currentNews.getUrl());

                //Create a new intent to view the news article
                Intent intent = new Intent(Intent.ACTION_VIEW, newsUri);

                //Open the link in the browser
                mContext.startActivity(intent);
            }
        });

        //Set click listener for share image-view so as to make the user to share the article
        clickListenerShare(viewHolder, currentNews);

    }

    /**
     * Only recognised preference values change the title styling. An unknown value leaves whatever
     * the recycled view last had.
     */
    private void setColorTheme(ViewHolder viewHolder) {
        //Get the chosen theme from shared preferences using key:value pair
        String colorTheme = sharedPrefs.getString(mContext.getString(R.string.settings_color_key), mContext.getString(R.string.settings_color_default));

        //Compare color chosen as that aof white theme or not
        if (colorTheme.equals(mContext.getString(R.string.settings_color_white_value))) {

            //if white theme chosen, set background accordingly
            viewHolder.titleTextView.setBackgroundResource(R.color.white);
            viewHolder.titleTextView.setTextColor(Color.BLACK);

        } else if (colorTheme.equals(mContext.getString(R.string.settings_color_sky_blue_value))) {
            viewHolder.titleTextView.setBackgroundResource(R.color.nav_bar_start);
            viewHolder.titleTextView.setTextColor(Color.WHITE);

        } else if (colorTheme.equals(mContext.getString(R.string.settings_color_dark_blue_value))) {
            viewHolder.titleTextView.setBackgroundResource(R.color.color_app_bar_text);
            viewHolder.titleTextView.setTextColor(Color.WHITE);

        } else if (colorTheme.equals(mContext.getString(R.string.settings_color_violet_value))) {
            viewHolder.titleTextView.setBackgroundResource(R.color.violet);
            viewHolder.titleTextView.setTextColor(Color.WHITE);

        } else if (colorTheme.equals(mContext.getString(R.string.settings_color_light_green_value))) {
            viewHolder.titleTextView.setBackgroundResource(R.color.light_green);
            viewHolder.titleTextView.setTextColor(Color.WHITE);

        } else if (colorTheme.equals(mContext.getString(R.string.settings_color_green_value))) {
            viewHolder.titleTextView.setBackgroundResource(R.color.color_section);
            viewHolder.titleTextView.setTextColor(Color.WHITE);
        }
    }


    /**
     * Sizes are read as pixel dimensions from resources, hence COMPLEX_UNIT_PX. An unknown value
     * keeps the previous sizes.
     */
    private void setTextSize(ViewHolder viewHolder) {
        //Obtain the chosen text size using shared preferences
        String textSize = sharedPrefs.getString(mContext.getString(R.string.settings_text_size_key), mContext.getString(R.string.settings_text_size_default));

        //if text size is medium, accordingly set items' text sizes
        if (textSize.equals(mContext.getString(R.string.settings_text_size_medium_value))) {
            viewHolder.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp22));
            viewHolder.sectionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp14));
            viewHolder.trailTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp16));
            viewHolder.dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp14));
        }
        //if text size is small, accordingly set items' text sizes
        else if (textSize.equals(mContext.getString(R.string.settings_text_size_small_value))) {
            viewHolder.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp20));
            viewHolder.sectionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp12));
            viewHolder.trailTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp14));
            viewHolder.dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp12));
        } else if (textSize.equals(mContext.getString(R.string.settings_text_size_large_value))) {
            viewHolder.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp24));
            viewHolder.sectionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp16));
            viewHolder.trailTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp18));
            viewHolder.dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp16));
        }

    }

    /**
     * Listener to share the news-articles through ACTION_SEND so that the user can share
     * the article using various apps such as messages, whatsapp, facebook etc
     */
    private void clickListenerShare(ViewHolder viewHolder, final NewsTest currentNews) {
        //Click Listener for share article
        viewHolder.shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Call the shareData method
                shareData(currentNews);
            }
        });
    }

    /**
     * Method to share the data (news article) using the News URL and Intent packaging various apps
     */
    private void shareData(NewsTest currentNews) {

        //Create a new intent
        Intent i = new Intent(Intent.ACTION_SEND);

        //Set the type of the intent as text
        i.setType("text/plain");

        //Put the title and URL of the article so that user can share appropriate
        i.putExtra(Intent.EXTRA_TEXT, currentNews.getmTitle() + " : " + currentNews.getUrl());

        //Starts a new Activity where the user can select and confirm the particular app
        mContext.startActivity(Intent.createChooser(i, mContext.getString(R.string.share_article)));
    }

    /**
     * Clearing the News articles list
     */
    public void clearAll() {
        // Empties the list passed to the constructor, not a copy.
        mNewsList.clear();
        notifyDataSetChanged();
    }


    /**
     * Method to add multiple news articles
     */
    public void addAll(List<NewsTest> newNews) {
        //Clear before adding new Articles
        mNewsList.clear();

        //Add multiple NewsTest objects
        mNewsList.addAll(newNews);

        //notify changes to updae the UI
        notifyDataSetChanged();
    }

    /**
     * View holder for cardItem as arranged in layout.news_card_item.xml
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per card, so binding does not call findViewById.
         */
        private TextView titleTextView;
        private TextView sectionTextView;
        private TextView dateTextView;
        private ImageView thumbnailImageView;
        private ImageView shareImageView;
        private TextView trailTextView;
        private CardView cardView;

        ViewHolder(View view) {
            super(view);
            titleTextView = view.findViewById(R.id.title_card);
            sectionTextView = view.findViewById(R.id.section_card);
            dateTextView = view.findViewById(R.id.date_card);
            thumbnailImageView = view.findViewById(R.id.thumbnail_image_card);
            shareImageView = view.findViewById(R.id.share_image_card);
            trailTextView = view.findViewById(R.id.trail_text_card);
            cardView = view.findViewById(R.id.card_view);
        }
    }

    /**
     * Convert the date into particular format
     */
    private String formatDate(String dateString) {
        Date dateObject = null;
        SimpleDateFormat simpleDateFormat = null;

        // Parsed with English names, as RSS dates are written, whatever the device locale.
        simpleDateFormat = new SimpleDateFormat("EEE,dd MMM yy HH:mm:ss z", Locale.ENGLISH);

        try {
            dateObject = simpleDateFormat.parse(dateString);

        } catch (ParseException e) {

            e.printStackTrace();
        }
        // Formatting uses English names whatever the device locale.
        simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yy HH:mm:ss z", Locale.ENGLISH);
        String stringDate = simpleDateFormat.format(dateObject);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            dateObject = simpleDateFormat.parse(stringDate);
            // The zone is switched after parsing, so the final format prints in the device's zone.
            simpleDateFormat.setTimeZone(TimeZone.getDefault());

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return simpleDateFormat.format(dateObject);
    }


    /**
     * Get Date in milliseconds
     */
    private static long getDateInMillis(String srcDate) {
        SimpleDateFormat desiredFormat = new SimpleDateFormat("EEE,dd MMM yy HH:mm:ss z", Locale.ENGLISH);

        long dateInMillis = 0;
        try {
            Date date = desiredFormat.parse(srcDate);
            dateInMillis = date.getTime();
            return dateInMillis;
        } catch (ParseException e) {
            Log.e("Problem parsing date", e.getMessage());
            e.printStackTrace();
        }

        return 0;
    }


    /**
     * Method to get Time difference
     */
    private CharSequence getTimeDifference(String date) {

        long now = System.currentTimeMillis();

        // Measured against the current time with second granularity. An article 300,000 ms old
        // reads "5 minutes ago".
        CharSequence timeAgo = DateUtils.getRelativeTimeSpanString(getDateInMillis(date), now, DateUtils.SECOND_IN_MILLIS);

        return timeAgo;
    }

}
