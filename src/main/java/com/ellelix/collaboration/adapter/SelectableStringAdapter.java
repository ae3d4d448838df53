/*
 * Lists plain strings and colours the row equal to selectedValue blue, and the others in textColor
 * or a default colour. setSelectedValue and setTextColor only store values; rows change on the
 * next redraw.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;

import com.ellelix.collaboration.R;

import java.util.List;

public class SelectableStringAdapter extends BaseListAdapter<String> {
    public String selectedValue;
    /**
     * Zero means unset. Any other value is passed to getColor as a colour resource id, not used as
     * a colour value.
     */
    private int textColor = 0;

    public SelectableStringAdapter(Context ctx,List<String> data) {
        super(ctx,data,R.layout.stringlinear);
    }

    @Override
    public void convert(CommonViewHolder holder, String item) {
        holder.setText2(R.id.itemTv,item);
        // A null item is never highlighted. Matching uses equals, so repeated strings all turn
        // blue.
        if (item!=null && item.equals(selectedValue)) {
            holder.setTextColor2(R.id.itemTv, context.getResources().getColor(R.color.blue));
        } else {
            holder.setTextColor2(R.id.itemTv, context.getResources().getColor(textColor==0?R.color.blacktv3:textColor));
        }
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
