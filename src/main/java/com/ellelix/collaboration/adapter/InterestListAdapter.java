/*
 * Shows one row per CustomizedResultBean.InfosBean, with the month and four other values copied
 * directly from the bean's getters into five text views. Rows are inflated from
 * layout_interest_item and scaled by AutoUtils.autoSize before the holder looks up its views. A
 * null list shows no rows.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.CustomizedResultBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class InterestListAdapter extends RecyclerView.Adapter<InterestListAdapter.InterestViewHolder> {
    private List<CustomizedResultBean.InfosBean> infos;
    private Context context;

    /**
     * Static, so it holds no adapter reference. It caches the five column views found once per
     * inflated row.
     */
    public static class InterestViewHolder extends RecyclerView.ViewHolder {
            private TextView monthText,chbxText,chlxText,chbjText,sybjText;

        public InterestViewHolder(View view) {
            super(view);

            monthText = (TextView)view.findViewById(R.id.monthTv);
            chbxText = (TextView)view.findViewById(R.id.chbxTv);
            chlxText = (TextView)view.findViewById(R.id.chlxTv);
            chbjText = (TextView)view.findViewById(R.id.chbjTv);
            sybjText = (TextView)view.findViewById(R.id.sybjTv);
        }
    }

    public InterestListAdapter(List<CustomizedResultBean.InfosBean> infos, Context context) {
        this.infos = infos;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(InterestViewHolder holder, int position) {
        // The position is within the list by the RecyclerView contract. The text views are
        // overwritten on every bind, so no stale text survives recycling.
        CustomizedResultBean.InfosBean infoBean = infos.get(position);
        holder.monthText.setText(infoBean.getMonth());
        holder.chbxText.setText(infoBean.getChbx());
        holder.chlxText.setText(infoBean.getChlx());
        holder.chbjText.setText(infoBean.getChbj());
        holder.sybjText.setText(infoBean.getSybj());
    }

    @Override
    public InterestViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_interest_item,viewGroup,false);
        // Scaling happens before the holder is built, so the cached views already have their
        // adjusted sizes.
        AutoUtils.autoSize(view);
        return new InterestViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return infos != null ? infos.size() : 0;
    }
}
