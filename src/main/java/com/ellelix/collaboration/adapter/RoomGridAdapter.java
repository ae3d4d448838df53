/*
 * Builds room cells for a grid, one RoomBean per cell, with the cell height set from rowScale when
 * a view is first inflated. Flags on the room switch four marker icons. A room with a non-empty
 * oid also gets its name, a text size chosen from the name's measured width, its free days and a
 * background colour; any other room gets a blank white cell. Each cell is tagged with its room
 * under the layout id so the room can be read back from the view.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.utils.DensityUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 房间网格
 */

public class RoomGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Reused by every getView call to measure room names; they keep no per-row state between
     * calls.
     */
    Paint textPaint = new Paint();
    Rect textBounds = new Rect();
    private List<RoomBean> rooms;
    private RoomBean currentRoom;
    /**
     * Cell height multiplier: the height is 17dp times this value. The constructor always replaces
     * the default of 2.
     */
    private int rowScale = 2; //行 倍数
    public RoomGridAdapter(List<RoomBean> rooms, Context context,int rowScale) {
        this.rooms = rooms;
        this.context = context;
        this.rowScale = rowScale;
    }

    @Override
    public int getCount() {
        if (rooms!=null){
            return rooms.size();
        }else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        currentRoom = rooms.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.othergrid_item, viewGroup, false);
            // Applied only when a view is inflated; a recycled view keeps the height it was given
            // then.
            convertView.getLayoutParams().height = DensityUtils.dp2px(context, 17f)*rowScale;
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.other_item);
            viewHolder.allPayView = convertView.findViewById(R.id.allPayIv);
            viewHolder.lockView = convertView.findViewById(R.id.lockIv);
            viewHolder.specialView = convertView.findViewById(R.id.specialIv);
            viewHolder.unLandingView = convertView.findViewById(R.id.unLandingIv);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.timeTv);
            convertView.setTag(viewHolder);
            AutoUtils.auto(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The pay icon shows only for the exact value "1"; each of the other three icons shows for
        // any non-empty text.
        viewHolder.allPayView.setVisibility("1".equals(currentRoom.getAllPay())?View.VISIBLE:View.GONE);
        viewHolder.lockView.setVisibility(TextUtils.isEmpty(currentRoom.getLockRemark())?View.GONE:View.VISIBLE);
        viewHolder.specialView.setVisibility(TextUtils.isEmpty(currentRoom.getSpecialOffer())?View.GONE:View.VISIBLE);
        viewHolder.unLandingView.setVisibility(TextUtils.isEmpty(currentRoom.getUnLanding())?View.GONE:View.VISIBLE);
        // Name, text size, free days and colour are updated only for rooms with a non-empty oid.
        // Other rooms get a white background and an empty name and free days.
        if (currentRoom.getOid() != null && currentRoom.getOid().length() > 0) {
            // The width is measured with the paint's default text size, in pixels.
            textPaint.getTextBounds(currentRoom.getName(), 0, currentRoom.getName().length(), textBounds);
            // Bands use the measured pixel width: under 60 gives size 8, 60 to 99 gives 6, 100 to
            // 179 gives 4, and 180 or more gives 2. For example, a name 120px wide gets size 4.
            if (textBounds.width()<60){
                viewHolder.nameView.setTextSize(8);
            }else if(textBounds.width()>=60 && textBounds.width() <100){
                viewHolder.nameView.setTextSize(6);
            }else if (textBounds.width()>=100 && textBounds.width()<180){
                viewHolder.nameView.setTextSize(4);
            }else if (textBounds.width()>=180){
                viewHolder.nameView.setTextSize(2);
            }
            String freeDays = currentRoom.getFreeDays();
            viewHolder.timeView.setVisibility(TextUtils.isEmpty(freeDays)?View.GONE:View.VISIBLE);
            if (!TextUtils.isEmpty(freeDays)){
                viewHolder.timeView.setText(freeDays);
            }else {
                viewHolder.timeView.setText("");
            }
            viewHolder.nameView.setText(currentRoom.getName());
              try {
                // A missing colour falls back to #F6F6F6, and the same grey is used when
                // parseColor rejects the string.
                String bgColor = currentRoom.getColor() != null ? currentRoom.getColor() : "#F6F6F6";
                viewHolder.nameView.setBackgroundColor(Color.parseColor(bgColor));
            } catch (Exception e) {
                viewHolder.nameView.setBackgroundColor(Color.parseColor("#F6F6F6"));
            }
        } else {
            // Cells without an oid are blanked, so a recycled view does not show the previous
            // room's name, days or colour.
            viewHolder.nameView.setText("");
            viewHolder.timeView.setText("");
            viewHolder.timeView.setVisibility(View.GONE);
            viewHolder.nameView.setBackgroundColor(Color.WHITE);
        }
        // A measure spec of 0 means unspecified size with no limit in either direction.
        convertView.measure(0, 0);
        convertView.setTag(R.layout.othergrid_item, currentRoom);
        return convertView;
    }

    private final class ViewHolder {
        private TextView nameView;
        private TextView timeView;
        private View allPayView;
        private View lockView;
        private View specialView;
        private View unLandingView;
    }

}
