/*
 * Backs a RecyclerView of attachments held as RecyclerImageBean items, optionally followed by one
 * extra tile used as an add button. Each bound item shows an image loaded from a local path or a
 * server URL, a video thumbnail, or a fixed icon chosen by the file type of its name. It can also
 * show a remark and a delete badge. The view holder routes taps: with no click listener, a badge
 * tap removes its item and reports it to deleteListener; otherwise taps and long taps go to the
 * listeners with the row position read from the item view's tag. Drag moves swap list entries and
 * keep the add tile out.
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
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.utils.FileOpenUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.weight.MoviePlayerView;
import com.zhy.autolayout.utils.AutoUtils;

import core.app.base.helper.ItemMoveCallback;
import app.base.core.common.ApiConfig;
import app.base.ui.listener.ItemClickListener;
import app.base.ui.listener.ItemLongClickListener;
import app.base.ui.listener.ItemSelectListener;

import java.util.Collections;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> implements ItemMoveCallback.ItemTouchAdapter {

    /**
     * The list is used as given and is changed in place by removals and moves, so the caller's
     * list reflects them.
     */
    private List<RecyclerImageBean> images;
    private Context context;
    private boolean showDelete = false;
    /**
     * Set during each bind to the bean at that position, or to null for the add tile.
     */
    RecyclerImageBean currentItem = null;
    /**
     * When true, the row count is one more than the list size, and the extra last row is the add
     * tile.
     */
    private boolean showAddItem = true;
    private boolean showRemark =  false;
    private ItemClickListener clickListener;
    private ItemLongClickListener longClickListener;
    /**
     * Called with code 200 and the removed bean after a delete badge tap removes an item.
     */
    public ItemSelectListener deleteListener = null;

    @Override
    public void removeItem(int position) {
        images.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void moveItem(int fromPosition, int toPosition) {
        // the trailing add item cannot take part in a move
        if (fromPosition == images.size()||toPosition==images.size()){
            return;
        }
        // Repeated adjacent swaps shift the dragged entry one step at a time. Moving from 0 to 2
        // swaps 0↔1 then 1↔2, so the item at 0 ends at 2 and the two after it move up by one.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(images, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(images, i, i - 1);
            }
        }
        // One move notification matches the net effect of all the swaps.
        notifyItemMoved(fromPosition, toPosition);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener{

        private ImageView imageView;
        private View deleteView;
        private View videoLayout;
        private MoviePlayerView videoView;
        private TextView remarkTv;

        public ImageViewHolder(View itemView) {
            super(itemView);
            remarkTv = itemView.findViewById(R.id.remarkTv);
            imageView = (ImageView) itemView.findViewById(R.id.recycler_item_image);
            deleteView = itemView.findViewById(R.id.recycler_item_del);
            videoLayout = itemView.findViewById(R.id.videoLinear);
            videoView = itemView.findViewById(R.id.video);
            // The same handler serves the badge and the whole row; the view id tells them apart.
            deleteView.setOnClickListener(this);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Badge deletion runs only when no click listener is set. The badge's tag holds its
            // bean, so removal is by object, and the whole list is refreshed because later
            // positions shift.
            if (clickListener==null&&R.id.recycler_item_del == v.getId()) {
                RecyclerImageBean imageBean = (RecyclerImageBean) v.getTag();
                int i = images.indexOf(imageBean);
                if (images.remove(imageBean)) {
                    if (deleteListener!=null)
                        deleteListener.onItemSelect(200,imageBean);
                    notifyDataSetChanged();
                }
            }
            if (clickListener!=null){
                // The row tag is the position stored as a string during bind; it is parsed back to
                // an int here.
                clickListener.onClick(v,Integer.valueOf(""+v.getTag()));
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null )
                longClickListener.onItemLongClick(v,Integer.valueOf(""+v.getTag()));
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }

    public ImageAdapter(List<RecyclerImageBean> images, Context context,boolean  showRemark) {
        super();
        this.images = images;
        this.context = context;
        this.showRemark = showRemark;
    }

    public List<RecyclerImageBean> getImages() {
        return images;
    }

    public boolean isShowAddItem() {
        return showAddItem;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public boolean isShowRemark() {
        return showRemark;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // Hidden first so a recycled view does not keep an old remark. It is shown again only for
        // real items when showRemark is on.
        holder.remarkTv.setVisibility(View.GONE);
        currentItem = null;
        // A null list, or a position equal to the list size, means the add tile, which the else
        // branch binds.
        if (images != null && position != images.size()) {
            currentItem = images.get(position);
            if (showRemark){
                holder.remarkTv.setVisibility(View.VISIBLE);
                String remark = "";
                if (TextUtils.isEmpty(currentItem.getImgContent()))
                    remark = currentItem.getImgName()==null||showAddItem?"":currentItem.getImgName();
                else
                    remark = currentItem.getImgContent();
                holder.remarkTv.setText(remark);
            }


            String imgFullName = currentItem.getImgFullName();
            // Local files are loaded from their own path. Remote images are fetched from
            // ApiConfig.protocol plus the stored base URL, "/", and the full name.
            if (currentItem.isFile()){
                // The extension helpers are tried in order: image, video, spreadsheet, PDF, Word,
                // slides, with a generic icon for anything else. Each case sets the visibility of
                // both the image and video views, because a recycled holder may be showing either.
                if (FileOpenUtils.isImageFile(imgFullName)) {
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.videoLayout.setVisibility(View.GONE);
                    BaseApplication.bind(context,holder.imageView, currentItem.getImgFullName());
                }else if (FileOpenUtils.isVideoFile(imgFullName)){
                    holder.imageView.setVisibility(View.GONE);
                    holder.videoLayout.setVisibility(View.VISIBLE);
                    FileCacheHelper.loadVideoThumbnail(holder.videoView, imgFullName,context);
                }else if (FileOpenUtils.isExcelFile(imgFullName)){
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.imageView.setImageResource(R.mipmap.file_type_xls);
                }else if (FileOpenUtils.isPdfFile(imgFullName)){
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.imageView.setImageResource(R.mipmap.file_type_pdf);
                }else if (FileOpenUtils.isWordFile(imgFullName)){
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.imageView.setImageResource(R.mipmap.file_type_doc);
                }else if (FileOpenUtils.isPptFile(imgFullName)){
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.imageView.setImageResource(R.mipmap.file_type_ppt);
                }else{
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.imageView.setImageResource(R.mipmap.file_type_unknow);
                }
                // The remark text is set again for local files. The view stays hidden unless
                // showRemark made it visible above.
                String remark = "";
                if (TextUtils.isEmpty(currentItem.getImgContent()))
                    remark = currentItem.getImgName()==null||showAddItem?"":currentItem.getImgName();
                else
                    remark = currentItem.getImgContent();
                holder.remarkTv.setText(remark);
            }else {
                // For remote items, the image test uses the plain name while the other tests use
                // the full name. Only images are fetched from the server URL; video thumbnails
                // load from the full name as stored.
                if (FileOpenUtils.isImageFile(currentItem.getImgName())) {
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.videoLayout.setVisibility(View.GONE);
                    // With base "host:8080" and full name "upload/a.jpg", the request goes to
                    // ApiConfig.protocol followed by "host:8080/upload/a.jpg".
                    BaseApplication.bind(context,holder.imageView, ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/" +currentItem.getImgFullName());
                }else if (FileOpenUtils.isVideoFile(imgFullName)){
                    holder.imageView.setVisibility(View.GONE);
                    holder.videoLayout.setVisibility(View.VISIBLE);
                    FileCacheHelper.loadVideoThumbnail(holder.videoView, imgFullName,context);
                }else if (FileOpenUtils.isExcelFile(imgFullName)){
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.imageView.setImageResource(R.mipmap.file_type_xls);
                }else if (FileOpenUtils.isPdfFile(imgFullName)){
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.imageView.setImageResource(R.mipmap.file_type_pdf);
                }else if (FileOpenUtils.isWordFile(imgFullName)){
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.imageView.setImageResource(R.mipmap.file_type_doc);
                }else if (FileOpenUtils.isPptFile(imgFullName)){
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.imageView.setImageResource(R.mipmap.file_type_ppt);
                }else{
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.imageView.setImageResource(R.mipmap.file_type_unknow);
                }
            }

            if (showDelete) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                holder.deleteView.setVisibility(View.GONE);
            }
            // Gives the badge its bean, so the click handler removes the item by object rather
            // than by a position that may have shifted.
            holder.deleteView.setTag(images.get(position));
        } else{
            holder.imageView.setVisibility(View.VISIBLE);
            holder.deleteView.setVisibility(View.GONE);
            holder.videoLayout.setVisibility(View.GONE);
            // The add tile has no badge and no video view, and shows the add icon.
            holder.imageView.setImageResource(R.mipmap.ico_add_tp);
        }
        // Stored as a string, such as "3" for the fourth row; the add tile gets the list size as
        // its position.
        holder.itemView.setTag(""+position);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v=null;
        v = LayoutInflater.from(context).inflate(R.layout.recycler_image_item,parent,false);
        // AutoUtils adjusts the inflated view's dimensions before the holder looks up its
        // children.
        AutoUtils.autoSize(v);
        return new ImageViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // Three images with the add tile shown give 4 rows. A null or empty list gives 1 row with
        // the add tile and 0 without it.
        return images==null||images.size()==0? (showAddItem?1:0):(showAddItem?1:0)+images.size();
    }

    public void setShowAddItem(boolean showAddItem) {
        // Changes only the flag; the adapter has to be refreshed for the tile to appear or
        // disappear.
        this.showAddItem = showAddItem;
    }

    public void setShowDelete(boolean showDelete) {
        // Takes effect on badges only when rows are bound again.
        this.showDelete = showDelete;
    }

    public void setDeleteListener(ItemSelectListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
