/*
 * Groups the selected project's rooms by room model, in the order the models first appear, and
 * shows per model the room count, the sold count and the mean price. rooms() unpacks the
 * RoomQuery_app reply and is shared with HouseSaleInfoActivity.
 */
package com.ellelix.collaboration.activity.tools;

import android.text.TextUtils;

import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.RoomListInfoBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 户型：所选项目的房间按户型汇总，每个户型的套数、已售套数与均价
 */
public class ModelActivity extends ToolsListActivity<RoomBean> {

    @Override
    protected String title() {
        return "户型";
    }

    @Override
    protected String queryCode() {
        return "RoomQuery_app";
    }

    @Override
    protected MyTag replyBean() {
        return new RoomListInfoBean();
    }

    @Override
    protected List<RoomBean> records(Object reply) {
        return rooms(reply);
    }

    /** The rooms of a RoomQuery_app reply, or null when the reply is another's. */
    static List<RoomBean> rooms(Object reply) {
        // null tells onRequestSuccess that the reply belongs to another query, and the rows stay
        // as they are; a result with no list gives an empty list instead.
        if (!(reply instanceof RoomListInfoBean) || ((RoomListInfoBean) reply).getResult() == null) {
            return null;
        }
        List<RoomBean> rooms = ((RoomListInfoBean) reply).getResult().getDataList();
        return rooms == null ? new ArrayList<RoomBean>() : rooms;
    }

    @Override
    protected void group(List<RoomBean> rooms) {
        // 户型 -> {套数, 已售套数, 单价合计}
        Map<String, double[]> models = new LinkedHashMap<>();
        for (RoomBean room : rooms) {
            String model = TextUtils.isEmpty(room.getRoomModel()) ? "未设置户型" : room.getRoomModel();
            double[] m = models.get(model);
            if (m == null) {
                m = new double[3];
                models.put(model, m);
            }
            m[0]++;
            if (isSold(room)) m[1]++;
            // Every room's price goes into the sum, sold or not, and an empty or unreadable price
            // counts as 0 and still lowers the mean.
            m[2] += parse(room.getPrice());
        }
        for (Map.Entry<String, double[]> e : models.entrySet()) {
            double[] m = e.getValue();
            // m[0] is at least 1 for each model, so the mean never divides by zero; example:
            // prices 10000 and 12000 give 均价11000元/㎡.
            rows.add(new KeyValueBean(e.getKey(), String.format("共%d套  已售%d套  均价%.0f元/㎡", (int) m[0], (int) m[1], m[2] / m[0])));
        }
    }

    @Override
    protected String failText() {
        return "户型数据加载失败";
    }
}
