package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.base.ui.listener.ItemClickListener;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

/**
 * Thumbnail grid of images. At most maxCount cells are shown; with showAdd set and more images
 * than that, the last cell carries "+n" for the images left out (5 images with maxCount 3 show
 * 3 cells, the third marked "+2"). A tap reports the image's position in the full list.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageGridHolder> {
    private ArrayList<RecyclerImageBean> images;
    private Context context;
    private boolean showAdd;
    private int maxCount = Integer.MAX_VALUE;
    private ItemClickListener itemClickListener;

    public ImageGridAdapter(ArrayList<RecyclerImageBean> images, Context context, boolean showAdd) {
        this.images = images;
        this.context = context;
        this.showAdd = showAdd;
    }

    /**
     * Takes effect on the next refresh; a value below 1 is taken as 1.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = Math.max(1, maxCount);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : Math.min(images.size(), maxCount);
    }

    @Override
    public ImageGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_image_item, parent, false);
        AutoUtils.autoSize(view);
        return new ImageGridHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageGridHolder holder, int position) {
        RecyclerImageBean image = images.get(position);
        // Picked local files load from their own path, server images from the base URL.
        String path = image.isFile() ? image.getImgFullName()
                : ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/" + image.getImgFullName();
        BaseApplication.bind(context, holder.imageView, path);
        int hidden = images.size() - getItemCount();
        if (showAdd && hidden > 0 && position == getItemCount() - 1) {
            holder.moreView.setText("+" + hidden);
            holder.moreView.setVisibility(View.VISIBLE);
        } else {
            holder.moreView.setVisibility(View.GONE);
        }
        holder.itemView.setTag(R.id.recycler_item_image, position);
    }

    class ImageGridHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private TextView moreView;

        ImageGridHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.recycler_item_image);
            moreView = (TextView) itemView.findViewById(R.id.remarkTv);
            // The grid only shows images: no delete control and no video player.
            itemView.findViewById(R.id.recycler_item_del).setVisibility(View.GONE);
            itemView.findViewById(R.id.videoLinear).setVisibility(View.GONE);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onClick(v, (Integer) v.getTag(R.id.recycler_item_image));
            }
        }
    }
}
