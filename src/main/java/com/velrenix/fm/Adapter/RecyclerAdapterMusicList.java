/*
 * Binds a list of MediaMetaData stations to cells inflated from a chosen layout, filling the title
 * and loading the image with Glide. Subclasses pick the cell through the protected constructor,
 * while the public one uses music_list_item. Each ViewHolder makes its whole cell clickable and
 * forwards the tap, with its adapter position, to the one listener set on the adapter.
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
import com.bumptech.glide.request.RequestOptions;
import com.velrenix.fm.Model.MediaMetaData;
import com.velrenix.fm.R;

import java.util.ArrayList;

/**
 * Shows each station's image and title, a grid cell by default. Taps are reported through
 * ItemClickListener with the adapter position.
 */
public class RecyclerAdapterMusicList extends RecyclerView.Adapter<RecyclerAdapterMusicList.ViewHolder> {

    private ArrayList<MediaMetaData> musicList;
    private Context mContext;
    private ItemClickListener itemClickListener;
    /**
     * Fixed at construction, so all cells of one adapter share a layout and viewType is not
     * consulted.
     */
    private int itemLayout;

    public RecyclerAdapterMusicList(ArrayList<MediaMetaData> musicList, Context mContext) {
        this(musicList, mContext, R.layout.music_list_item);
    }

    /**
     * itemLayout holds an ImageView iv_image and a TextView tv_title.
     */
    protected RecyclerAdapterMusicList(ArrayList<MediaMetaData> musicList, Context mContext, int itemLayout) {
        // Stored by reference; size and rows are read from the caller's list at bind time.
        this.musicList = musicList;
        this.mContext = mContext;
        this.itemLayout = itemLayout;
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(musicList.get(position).getMediaTitle());
        // The box drawable shows while the image loads and stays if loading fails.
        Glide.with(mContext)
                .load(musicList.get(position).getmediaImage())
                .apply(new RequestOptions().placeholder(R.drawable.box).error(R.drawable.box))
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image;
        final TextView title;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_image);
            title = view.findViewById(R.id.tv_title);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, taps do nothing; the listener gets the tapped cell view and
            // its position, not the station itself.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
