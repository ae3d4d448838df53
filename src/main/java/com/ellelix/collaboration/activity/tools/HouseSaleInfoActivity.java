/*
 * Counts the selected project's rooms per building from the RoomQuery_app reply, which
 * ModelActivity.rooms unpacks, and adds a total row. Each room adds to its building and to the
 * total, and a sold room also adds its allPay.
 */
package com.ellelix.collaboration.activity.tools;

import android.text.TextUtils;

import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.RoomListInfoBean;
import com.ellelix.collaboration.utils.PrefsUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 房源销售信息：所选项目每栋楼的总套数、已售套数、可售套数与已售总价
 */
public class HouseSaleInfoActivity extends ToolsListActivity<RoomBean> {

    @Override
    protected String title() {
        // Without a saved project name the title falls back to 销售信息.
        return PrefsUtils.getStringPref(this, "projectName", "销售信息");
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
        return ModelActivity.rooms(reply);
    }

    @Override
    protected void group(List<RoomBean> rooms) {
        // 楼栋 -> {套数, 已售套数, 已售总价}
        Map<String, double[]> buildings = new LinkedHashMap<>();
        double[] total = new double[3];
        for (RoomBean room : rooms) {
            // Rooms without a building share the 其他 row.
            String building = TextUtils.isEmpty(room.getBuilding()) ? "其他" : room.getBuilding();
            double[] b = buildings.get(building);
            if (b == null) {
                b = new double[3];
                buildings.put(building, b);
            }
            boolean sold = isSold(room);
            // The same step updates the building's counters and the totals, so the total row
            // always equals the sum of the building rows.
            for (double[] x : new double[][]{b, total}) {
                x[0]++;
                if (sold) {
                    x[1]++;
                    x[2] += parse(room.getAllPay());
                }
            }
        }
        for (Map.Entry<String, double[]> e : buildings.entrySet()) {
            rows.add(new KeyValueBean(e.getKey(), text(e.getValue())));
        }
        // No rooms means no rows, so the total is left out and the list shows its empty text.
        if (!buildings.isEmpty()) {
            rows.add(new KeyValueBean("合计", text(total)));
        }
    }

    private static String text(double[] b) {
        // Example: 3 rooms, 2 of them sold with allPay 500000 and 600000, give 共3套 已售2套 可售1套
        // 已售金额110.00万元.
        return String.format("共%d套  已售%d套  可售%d套  已售金额%.2f万元", (int) b[0], (int) b[1], (int) (b[0] - b[1]), b[2] / 10000);
    }

    @Override
    protected String failText() {
        return "销售信息加载失败";
    }
}
