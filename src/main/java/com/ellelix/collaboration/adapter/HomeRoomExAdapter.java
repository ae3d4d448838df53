/*
 * Feeds room data into the shared expandable home-detail list. Each HomeRoomInfoBean.ResultBean
 * group supplies its name, count and room list, and each RoomBean fills one row's texts. The base
 * class does the inflating, tagging and click dispatch.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.HomeRoomInfoBean;
import com.ellelix.collaboration.bean.RoomBean;

import java.util.List;

/**
 * 首页房屋明细: groups of rooms (name and count), each with its rooms as rows; the room is on a
 * row's tag under R.id.itemTv1.
 */
public class HomeRoomExAdapter extends HomeDetailExAdapter<HomeRoomInfoBean.ResultBean, RoomBean> {

    public HomeRoomExAdapter(List<HomeRoomInfoBean.ResultBean> groups, Context context) {
        super(groups, context);
    }

    @Override
    protected String nameOf(HomeRoomInfoBean.ResultBean group) {
        return group.getName();
    }

    @Override
    protected String countOf(HomeRoomInfoBean.ResultBean group) {
        return group.getCount();
    }

    @Override
    protected List<RoomBean> childrenOf(HomeRoomInfoBean.ResultBean group) {
        // The group's list is handed back as is; the base getChildrenCount counts a null list as
        // zero rows.
        return group.getDataList();
    }

    /**
     * Every getter result goes through nonNull, so a null or empty field shows as an empty string.
     * For example, building "1栋" with a null code puts "1栋 " on itemTv1.
     */
    @Override
    protected void bindChild(View row, RoomBean room) {
        ((TextView) row.findViewById(R.id.itemTv1)).setText(nonNull(room.getBuilding()) + " " + nonNull(room.getCode()));
        ((TextView) row.findViewById(R.id.itemTv3)).setText("面积: " + nonNull(room.getBuildArea()) + "㎡");
        ((TextView) row.findViewById(R.id.itemTv4)).setText(nonNull(room.getPrice()) + "元/㎡");
        ((TextView) row.findViewById(R.id.itemTv5)).setText("状态: " + nonNull(room.getRoomStatus()));
        ((TextView) row.findViewById(R.id.itemTv6)).setText(nonNull(room.getAmount()));
    }
}
