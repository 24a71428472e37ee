/*
 * Binds a list of YouTubeVideo objects to rows inflated from video_item. Each row gets its title
 * as text, and Glide loads its thumbnail address into the image. Each ViewHolder registers itself
 * as the click listener of its whole row and looks up the tapped video in the adapter's list, so
 * every holder shares the adapter's list and listener field.
 */
package com.velrenix.fm.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrenix.fm.Interfaces.ItemEventsListener;
import com.velrenix.fm.Model.YouTubeVideo;
import com.velrenix.fm.R;

import java.util.List;

/**
 * A row per video (thumbnail and title). Taps are reported to ItemEventsListener.onItemClick with
 * the video and its adapter position.
 */
public class PlaylistsAdapter extends RecyclerView.Adapter<PlaylistsAdapter.ViewHolder> {

    private Context mContext;
    private List<YouTubeVideo> videos;
    private ItemEventsListener<YouTubeVideo> itemEventsListener;

    public PlaylistsAdapter(Context mContext, List<YouTubeVideo> videos) {
        this.mContext = mContext;
        // The list is kept by reference, so getItemCount and every lookup read whatever the
        // caller's list holds at that moment.
        this.videos = videos;
    }

    public void setOnItemEventsListener(ItemEventsListener<YouTubeVideo> itemEventsListener) {
        this.itemEventsListener = itemEventsListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only for layout parameters.
        View view = LayoutInflater.from(mContext).inflate(R.layout.video_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        YouTubeVideo video = videos.get(position);
        holder.title.setText(video.getTitle());
        Glide.with(mContext).load(video.getThumbnailURL()).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final ImageView thumbnail;
        final TextView title;

        ViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iv_video_thumbnail);
            title = view.findViewById(R.id.tv_video_title);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener, taps are ignored.
            if (itemEventsListener != null) {
                int position = getAdapterPosition();
                itemEventsListener.onItemClick(videos.get(position), position);
            }
        }
    }
}
