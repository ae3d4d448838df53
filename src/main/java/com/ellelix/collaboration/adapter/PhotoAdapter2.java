/*
 * Shows customer items as photo-and-name cells with a single highlighted selection. Binding loads
 * the item's picture from a local path, or a default head image when it has none, and styles the
 * cell blue when its position equals selectedPosition. Each item view carries its position as a
 * string tag. A click reads that tag, redraws the previously and newly selected cells, and reports
 * the position to the click listener, which has to be set beforehand through setClickListener.
 * Long clicks go to longClickListener when it is non-null.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.NewCustomerInfoBean;
import com.ellelix.collaboration.utils.ViewUtils;
import com.zhy.autolayout.utils.AutoUtils;

import app.base.ui.listener.ItemClickListener;
import app.base.ui.listener.ItemLongClickListener;

import java.util.List;

public class PhotoAdapter2 extends RecyclerView.Adapter<PhotoAdapter2.PhotoViewHolder> {

    private List<NewCustomerInfoBean.ItemBean> items;
    private Context context;
    /**
     * selectedPosition is the highlighted cell and starts at the first one; lastSelectedPosition
     * remembers the previous selection so a click can redraw it without the highlight.
     */
    private int selectedPosition = 0, lastSelectedPosition = 0;

    public PhotoAdapter2(List<NewCustomerInfoBean.ItemBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * Holds the item bound last; it is overwritten on every bind.
     */
    NewCustomerInfoBean.ItemBean currentItem;

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        currentItem = items.get(position);
        if (!TextUtils.isEmpty(currentItem.getPicture())) {
            BaseApplication.bind(context,holder.photoView, ViewUtils
                    .getImageLocalPath(context, currentItem
                            .getPicture()));
        } else {
            holder.photoView.setImageResource(R.mipmap.defult_head);
        }
        holder.nameView.setText(currentItem.getName());

        holder.photoView.setBackgroundResource(selectedPosition == position ?
                R.drawable.shape_blue : R.color.white);
        holder.nameView.setTextColor(context.getResources().getColor(selectedPosition == position
                ? R.color.blue : R.color.graytv));

        // The string tag is the only link the click handlers have back to the item, and it is
        // refreshed on every bind so recycled views report their new position.
        holder.itemView.setTag((position + ""));
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View tagView = LayoutInflater.from(context).inflate(R.layout.layout_photo_item, parent,
                false);
        AutoUtils.autoSize(tagView);
        return new PhotoViewHolder(tagView);
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View
            .OnLongClickListener, View.OnClickListener {

        private ImageView photoView;
        private TextView nameView;
        private View photoLayout;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.photoIv);
            photoLayout = itemView.findViewById(R.id.photoLinear);
            nameView = (TextView) itemView.findViewById(R.id.nameTv);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // selectedPosition changes before the old cell is redrawn, so the old cell rebinds
            // against the new selection and loses its highlight; for example, going from 0 to 3
            // redraws cell 0 plain and cell 3 blue.
            selectedPosition = Integer.valueOf(v.getTag() + "");
            notifyItemChanged(lastSelectedPosition);
            clickListener.onClick(v, selectedPosition);
            notifyItemChanged(selectedPosition);

            lastSelectedPosition = Integer.valueOf(v.getTag() + "");
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(v, Integer.valueOf(v.getTag() + ""));
            }
            // Returning true consumes the long press so no click follows it.
            return true;
        }
    }

    private ItemClickListener clickListener;

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private ItemLongClickListener longClickListener;


}
