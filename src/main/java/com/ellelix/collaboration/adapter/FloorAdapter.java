/*
 * Supplies list rows for floor entries, each row holding one label with a FloorBean name. A row's
 * height is set only when its view is first inflated, from itemHeight times a 17dp unit, and
 * recycled rows reuse the holder kept in the view tag. The label's text size steps down as the
 * name gets longer, so longer names fit the same row.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.FloorBean;
import com.ellelix.collaboration.utils.DensityUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class FloorAdapter extends BaseAdapter {

    private List<FloorBean> floors;
    private Context context;
    /**
     * Row height in units of 17dp. The default 4 gives 4 × 17dp = 68dp, converted to pixels for
     * the screen density.
     */
    int itemHeight=4;

    private final class FloorViewHolder{
        private TextView label;
    }

    public FloorAdapter(List<FloorBean> floors, Context context) {
        this.floors=floors;
        this.context = context;
    }

    /**
     * Only rows inflated after this call pick up the new height, because getView applies the
     * height only when convertView is null.
     */
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of an exception.
        if (floors!=null) return floors.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return floors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FloorViewHolder holder=null;
       if (convertView==null){
           convertView= LayoutInflater.from(context).inflate(R.layout.listview_lc_item,parent,false);
           convertView.getLayoutParams().height=itemHeight*DensityUtils.dp2px(context,17);
           holder=new FloorViewHolder();
           holder.label=(TextView) convertView.findViewById(R.id.houseresource_item_lc);
           convertView.setTag(holder);
           AutoUtils.auto(convertView);
       }else{
           holder=(FloorViewHolder)convertView.getTag();
       }
       FloorBean bean=floors.get(position);
        holder.label.setText(bean.getName());
        if (bean!=null){
            // Names of up to 3 characters get size 11sp, 4 to 6 characters get 9sp, and longer
            // names get 6sp. For example, a 5-character name takes the middle branch and is drawn
            // at 9sp.
            if (bean.getName().length()<=3){
                holder.label.setTextSize(11);
            }else if (bean.getName().length()>3&&bean.getName().length()<=6){
                holder.label.setTextSize(9);
            }else if (bean.getName().length()>6){
                holder.label.setTextSize(6);
            }
        }

        return convertView;
    }
}
