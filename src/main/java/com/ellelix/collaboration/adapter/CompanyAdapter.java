/*
 * Shows each CompanyBean's name in a single-text row. The row passed to setSelected gets a white
 * background and blue text, and every other row gets bg2 and blacktv3.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.CompanyBean;

import java.util.List;

public class CompanyAdapter extends BaseListAdapter<CompanyBean>{
    private CompanyBean selected;
    public CompanyAdapter(Context context, List<CompanyBean> items) {
        super(context, items, R.layout.stringlinear);
    }
    @Override
    public void convert(CommonViewHolder holder, CompanyBean e) {
        // With no selection, no colors are set, so rows keep the layout's or a recycled row's
        // colors. The match is by reference, not equals.
        if(selected!=null){
            if(selected==e){
                holder.findView(R.id.itemTv).setBackgroundResource(R.color.white);
                holder.setTextColor2(R.id.itemTv,context.getResources().getColor(R.color.blue));
            }else{
                holder.findView(R.id.itemTv).setBackgroundResource(R.color.bg2);
                holder.setTextColor2(R.id.itemTv,context.getResources().getColor(R.color.blacktv3));
            }
        }
        holder.setText2(R.id.itemTv,e.getName());
    }
    /**
     * Only rows converted after this call show the new selection.
     */
    public void setSelected(CompanyBean selected) {
        this.selected = selected;
    }
}
