/*
 * Renders one row per floor, each holding an OtherGridView of that floor's rooms fed by
 * RoomGridAdapter. Rooms are looked up in the map by the floor at the same position in the floor
 * list, so the list order fixes the row order. The grid width is the measured width of a single
 * room cell times the room count. Tapping a room opens HouseDetailActivity for it when it has an
 * oid and no lock remark. A room with a lock remark shows that remark as a toast instead.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.house.HouseDetailActivity;
import com.ellelix.collaboration.bean.FloorBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.OtherGridView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FloorRoomAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Map<FloorBean, List<RoomBean>> floorRooms;
    private List<FloorBean> floors;
    private Context context;
    /**
     * Column count passed on to each RoomGridAdapter; setColumnCount only affects rows bound after
     * the call.
     */
    private int columnCount = 2;

    public FloorRoomAdapter(Map<FloorBean, List<RoomBean>> beanMap, List<FloorBean> floorList,
                            Context ctx) {
        floorRooms = beanMap;
        floors = floorList;
        context = ctx;

        // Inflates one room cell off-screen and measures it with spec 0 (UNSPECIFIED) to get its
        // natural width, which is kept in itemWidth for sizing every floor's grid.
        View view = LayoutInflater.from(ctx).inflate(R.layout.othergrid_item, null);
        view.measure(0, 0);//测量单个房间格子的宽度
        itemWidth = view.getMeasuredWidth();
    }

    public void setColumnCount(int count) {
        this.columnCount = count;
    }

    @Override
    public int getCount() {
        // The row count comes from the map size, while getItem and getView index the floors list,
        // so the floors list needs at least as many entries as the map.
        if (floorRooms.size() > 0) {
            return floorRooms.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return floorRooms.get(floors.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int itemWidth;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FloorViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.houseresource_item, parent,
                    false);
            holder = new FloorViewHolder();
            //得到各个控件的对象
            holder.gridView = (OtherGridView) convertView.findViewById(R.id
                    .houseresource_item_gridview);
            convertView.setTag(holder); //绑定ViewHolder对象
            AutoUtils.auto(convertView);
        } else {
            holder = (FloorViewHolder) convertView.getTag(); //取出ViewHolder对象
        }

        //获得这楼的所有房间信息
        List<RoomBean> roomBeans = floorRooms.get(floors.get(position));
        // A floor with no map entry is drawn as an empty grid instead of failing.
        if (roomBeans == null) {
            roomBeans = new ArrayList<>();
        }

        // 设置数据适配器
        holder.gridView.setAdapter(new RoomGridAdapter(roomBeans, context, columnCount));
        //在这里设置宽度的值
        holder.gridView.setGridwidth(itemWidth * roomBeans.size());
        // One column per room keeps all of a floor's rooms in a single row; for example, 5 rooms
        // with a 100 px cell width give a 500 px wide grid with 5 columns.
        holder.gridView.setNumColumns(roomBeans.size());
        holder.gridView.setOnItemClickListener(this);

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The room bean is read from the clicked cell's tag stored under the cell layout id.
        RoomBean roomBean = (RoomBean) view.getTag(R.layout.othergrid_item);
        if (roomBean != null && roomBean.getOid() != null && TextUtils.isEmpty(roomBean
                .getLockRemark())) {
            Intent intent = new Intent(context, HouseDetailActivity.class);
            intent.putExtra("room", roomBean);
            context.startActivity(intent);
        } else if (!TextUtils.isEmpty(roomBean.getLockRemark())) {
            ViewUtils.showToastText(roomBean.getLockRemark(), context);
        }
    }

    private final class FloorViewHolder {
        private OtherGridView gridView;
    }
}
