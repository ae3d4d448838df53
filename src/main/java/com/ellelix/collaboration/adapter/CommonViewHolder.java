/*
 * Inflates a list row layout once, scales it with AutoUtils, and stores itself as the root view's
 * tag, so a recycled convertView gives back the same holder. Child views are looked up by id once
 * and cached. The setters return the holder, so calls can be chained. Text set through setText2 is
 * passed through ChineseConverter.toTraditional before display.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.collaboration.utils.ChineseConverter;
import com.zhy.autolayout.utils.AutoUtils;

public class CommonViewHolder {

    /**
     * Child views keyed by view id, filled lazily by findView.
     */
    private final SparseArray<View> views;
    private View root;
    private int position;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<View>();
        this.root = LayoutInflater.from(context).inflate(layoutId, parent, false);
        AutoUtils.auto(this.root);
        // get() relies on this tag to recover the holder from a recycled convertView.
        this.root.setTag(this);
    }

    /**
     * A non-null convertView must come from this class, because its tag is cast to
     * CommonViewHolder. Only its position is updated, and layoutId is ignored in that case.
     */
    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        CommonViewHolder holder = null;
        if (convertView == null) {
            holder = new CommonViewHolder(context, parent, layoutId, position);
        } else {
            holder = (CommonViewHolder) convertView.getTag();
            holder.position = position;
        }
        return holder;
    }

    public View getRootView() {
        return this.root;
    }

    public int getPosition() {
        return this.position;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        View v = views.get(viewId);
        if (v == null) {
            // When the id is not in the layout, null is stored, so get() misses again and the
            // lookup repeats on each call.
            v = root.findViewById(viewId);
            views.put(viewId, v);
        }
        // The cast is unchecked, so a mismatched view type fails with ClassCastException at the
        // caller's assignment.
        return (T) v;
    }

    public CommonViewHolder setImageResource2(int id, int resId) {
        ImageView ima = findView(id);
        ima.setImageResource(resId);
        return this;
    }

    public CommonViewHolder setText2(int id, String va) {
        TextView textView = findView(id);
        // The concatenation turns a null value into the text "null" before conversion.
        textView.setText(ChineseConverter.toTraditional(""+va));
        return this;
    }

    public CommonViewHolder setTextColor2(int id, int color) {
        TextView textView = findView(id);
        textView.setTextColor(color);
        return this;
    }

}
