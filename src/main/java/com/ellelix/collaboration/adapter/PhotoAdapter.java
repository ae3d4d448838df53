/*
 * Lists attachment beans by display name, opening a file when its name is tapped and, in editable
 * mode, showing a delete button. Deleting removes the bean from the shown list at once. It also
 * records the bean in deletedItems if it carries a server oid, so callers can later read
 * getDeletedItems to report the removals.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.FileCacheHelper;

import app.base.ui.listener.ItemSelectListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseListAdapter<RecyclerImageBean> {
    private View nameView;

    private View deleteView;
    public static RecyclerImageBean selectedImage;
    private List deletedItems = new ArrayList<>();
    public boolean editable = false;
    public static List selectedList;
    public static ItemSelectListener selectedListener;

    public PhotoAdapter(Context context, List<RecyclerImageBean> list) {
        super(context, list, R.layout.listview_photoitem);
    }

    @Override
    public void convert(CommonViewHolder holder, RecyclerImageBean item) {
        // A non-empty rename is shown in place of the original image name.
        holder.setText2(R.id.photoitem_name, TextUtils.isEmpty(item.getRename())?item.getImgName():item.getRename());
        deleteView = holder.findView(R.id.deleteIv);
        nameView = holder.findView(R.id.photoitem_name);
        // Each view holds its own bean in a keyed tag, so the shared click handlers act on the
        // tapped row.
        deleteView.setTag(R.id.deleteIv, item);
        nameView.setTag(R.id.photoitem_name, item);
        deleteView.setVisibility(editable?View.VISIBLE:View.GONE);
        if (editable) {
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecyclerImageBean item = (RecyclerImageBean) v.getTag(R.id.deleteIv);
                    // Removes by object from the base list and refreshes, so the row disappears
                    // immediately.
                    dataList.remove(item);
                    notifyDataSetChanged();
                    // only items already saved on the server need to be reported as deleted
                    if (!deletedItems.contains(item) && !TextUtils.isEmpty(item.getOid()))
                        deletedItems.add(item);
                }
            });
        }
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileCacheHelper.openRecyclerImage((RecyclerImageBean) v.getTag(R.id.photoitem_name), context);
            }
        });

    }

    public List getDeletedItems() {
        return deletedItems;
    }

    /**
     * Takes effect on the next bind; rows already shown keep their delete button state until
     * refreshed.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
