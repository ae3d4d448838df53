package com.zalvafen.airport.inspect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ellelix.collaboration.R;
import com.zalvafen.airport.inspect.bean.AddImageItemInfo;
import com.zalvafen.airport.inspect.bean.ITEM_MODE;
import com.zalvafen.airport.inspect.listener.ImageDeleteListener;
import com.zalvafen.airport.inspect.listener.ItemChildClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo cells of the toilet review: picked images (PREVIEW) followed by one add cell (ADD) while
 * fewer than maxCount images are picked. Taps on a cell go to the ItemChildClickListener with the
 * tapped view (R.id.layout_item_root_add for the add cell); the delete mark removes an image and
 * tells the ImageDeleteListener whether any image is left.
 */
public class AddImageAdapter extends RecyclerView.Adapter<AddImageAdapter.ImageHolder> {
    private Context context;
    private int maxCount;
    private List<AddImageItemInfo> items = new ArrayList<>();
    private ItemChildClickListener itemChildClickListener;
    private ImageDeleteListener imageDeleteListener;

    public AddImageAdapter(Context context, int maxCount) {
        this.context = context;
        this.maxCount = Math.max(1, maxCount);
        items.add(newAddItem());
    }

    private static AddImageItemInfo newAddItem() {
        AddImageItemInfo addItem = new AddImageItemInfo();
        addItem.setItemMode(ITEM_MODE.ADD);
        return addItem;
    }

    public void setOnItemChildClickListener(ItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    public void setOnItemImageDeleteListener(ImageDeleteListener imageDeleteListener) {
        this.imageDeleteListener = imageDeleteListener;
    }

    public AddImageItemInfo getItem(int position) {
        return items.get(position);
    }

    /**
     * Inserts a cell at position. Once maxCount images are picked the add cell is dropped, so
     * with maxCount 3 the list never holds more than 3 cells.
     */
    public void addItem(int position, AddImageItemInfo item) {
        items.add(position, item);
        if (items.size() > maxCount && hasAddItem()) {
            items.remove(items.size() - 1);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the cell at position, e.g. the add cell by the last image that fits.
     */
    public void setItem(int position, AddImageItemInfo item) {
        items.set(position, item);
        notifyItemChanged(position);
    }

    /**
     * Drops every picked image and leaves the add cell alone.
     */
    public void clear() {
        items.clear();
        items.add(newAddItem());
        notifyDataSetChanged();
    }

    private boolean hasAddItem() {
        return !items.isEmpty() && items.get(items.size() - 1).getItemMode() == ITEM_MODE.ADD;
    }

    private void removeImage(int position) {
        if (position < 0 || position >= items.size() || items.get(position).getItemMode() != ITEM_MODE.PREVIEW) {
            return;
        }
        items.remove(position);
        // The add cell comes back when a full list loses an image.
        if (!hasAddItem()) {
            items.add(newAddItem());
        }
        notifyDataSetChanged();
        if (imageDeleteListener != null) {
            imageDeleteListener.onImageDelete(position, items.size() == 1 && hasAddItem());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_inspect_add_image_item, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        AddImageItemInfo item = items.get(position);
        boolean isAdd = item.getItemMode() == ITEM_MODE.ADD;
        holder.addRoot.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        holder.previewRoot.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        if (!isAdd && item.getLocalFile() != null) {
            Glide.with(context).load(item.getLocalFile()).centerCrop().into(holder.previewImage);
        }
    }

    class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View addRoot;
        private View previewRoot;
        private ImageView previewImage;

        ImageHolder(View itemView) {
            super(itemView);
            addRoot = itemView.findViewById(R.id.layout_item_root_add);
            previewRoot = itemView.findViewById(R.id.layout_item_root_preview);
            previewImage = (ImageView) itemView.findViewById(R.id.iv_item_preview);
            addRoot.setOnClickListener(this);
            previewRoot.setOnClickListener(this);
            itemView.findViewById(R.id.iv_item_delete).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (v.getId() == R.id.iv_item_delete) {
                removeImage(position);
            } else if (itemChildClickListener != null) {
                itemChildClickListener.onItemChildClick(v, position);
            }
        }
    }
}
