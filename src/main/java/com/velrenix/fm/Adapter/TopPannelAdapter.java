/*
 * Binds a list of TopPannelModel items to a RecyclerView, one top_pannel_layout row per item with
 * a title and an image. Each image is looked up by name among the app's drawables and loaded with
 * Glide. The adapter keeps the caller's list reference, so the caller changes that list and then
 * calls notifyData to redraw. Clicks on a row's rl_main view go to the ItemClickListener set
 * through setClickListener, along with the row's adapter position.
 */
package com.velrenix.fm.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velrenix.fm.Model.TopPannelModel;
import com.velrenix.fm.R;

import java.util.List;

public class TopPannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<TopPannelModel> topPannelList;
    private ItemClickListener itemClickListener;


    public TopPannelAdapter(Context mContext, List<TopPannelModel> topPannelList) {
        this.mContext = mContext;
        this.topPannelList = topPannelList;
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Redraws every row. Use it after changing the list passed to the constructor, because each
     * bind reads that same list object.
     */
    public void notifyData() {
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(mContext).inflate(R.layout.top_pannel_layout, parent, false);
        return new ViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.playlistTitle.setText(topPannelList.get(position).getMediaTitle());

        // getMediaImage is treated as a drawable resource name and turned into its id in this
        // app's package; a name with no matching drawable gives 0.
        int imageResource = mContext.getResources().getIdentifier(topPannelList.get(position).getMediaImage(), "drawable", mContext.getPackageName());
        // DiskCacheStrategy.DATA keeps the retrieved source data on disk rather than the resized
        // results.
        Glide.with(mContext)
                .load(imageResource)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                .into(viewHolder.ivTopPannelImage);
    }

    @Override
    public int getItemCount() {
        return topPannelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView playlistTitle;
        final ImageView ivTopPannelImage;
        final LinearLayout rlMain;

        ViewHolder(View view) {
            super(view);
            playlistTitle = view.findViewById(R.id.tv_top_pannel_text);
            ivTopPannelImage = view.findViewById(R.id.iv_top_pannel_image);
            rlMain = view.findViewById(R.id.rl_main);
            rlMain.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, the click is dropped. getAdapterPosition can be
            // RecyclerView.NO_POSITION (-1) while the row waits for a layout update.
            if (itemClickListener != null) {
                itemClickListener.onItemClickItem(view, getAdapterPosition());
            }
        }
    }

    public interface ItemClickListener {
        void onItemClickItem(View view, int position);
    }
}
