package com.ellelix.collaboration.activity.tools;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.adapter.BaseListAdapter;
import com.ellelix.collaboration.adapter.CommonViewHolder;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.RoomListInfoBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 房源销售信息：所选项目每栋楼的总套数、已售套数、可售套数与已售总价
 */
public class HouseSaleInfoActivity extends Base3Activity {
    TextView titleText;
    ListView toolsLv;
    TextView emptyTv;
    private RoomListInfoBean roomInfo = new RoomListInfoBean();
    private final List<KeyValueBean> rows = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tools_list;
    }

    @Override
    protected void initView() {
        titleText = (TextView) findViewById(R.id.title_Text);
        toolsLv = (ListView) findViewById(R.id.toolsLv);
        emptyTv = (TextView) findViewById(R.id.emptyTv);
        titleText.setText(PrefsUtils.getStringPref(this, "projectName", "销售信息"));
        findViewById(R.id.title_leftlinear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolsLv.setAdapter(new BaseListAdapter<KeyValueBean>(this, rows, R.layout.layout_tools_row_item) {
            @Override
            public void convert(CommonViewHolder holder, KeyValueBean item) {
                holder.setText2(R.id.nameTv, item.getKey());
                holder.setText2(R.id.valueTv, item.getValue());
            }
        });
    }

    @Override
    protected void onViewReady() {
        JSONObject cond = new JSONObject();
        JsonUtil.putString(cond, "project", PrefsUtils.getStringPref(this, "projectoid", ""));
        ApiRequests.findDataListByCondWithDialog(this, "RoomQuery_app", 1, 1000, cond, roomInfo, handler, true);
    }

    @Override
    public void onRequestSuccess(Message msg) {
        if (!(msg.obj instanceof RoomListInfoBean) || ((RoomListInfoBean) msg.obj).getResult() == null) {
            return;
        }
        List<RoomBean> rooms = ((RoomListInfoBean) msg.obj).getResult().getDataList();
        // 楼栋 -> {套数, 已售套数, 已售总价}
        Map<String, double[]> buildings = new LinkedHashMap<>();
        double[] total = new double[3];
        if (rooms != null) {
            for (RoomBean room : rooms) {
                String building = TextUtils.isEmpty(room.getBuilding()) ? "其他" : room.getBuilding();
                double[] b = buildings.get(building);
                if (b == null) {
                    b = new double[3];
                    buildings.put(building, b);
                }
                boolean sold = ModelActivity.isSold(room);
                for (double[] x : new double[][]{b, total}) {
                    x[0]++;
                    if (sold) {
                        x[1]++;
                        x[2] += ModelActivity.parse(room.getAllPay());
                    }
                }
            }
        }
        rows.clear();
        for (Map.Entry<String, double[]> e : buildings.entrySet()) {
            rows.add(new KeyValueBean(e.getKey(), text(e.getValue())));
        }
        if (!buildings.isEmpty()) {
            rows.add(new KeyValueBean("合计", text(total)));
        }
        emptyTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        ((BaseListAdapter) toolsLv.getAdapter()).notifyDataSetChanged();
    }

    private static String text(double[] b) {
        return String.format("共%d套  已售%d套  可售%d套  已售金额%.2f万元", (int) b[0], (int) b[1], (int) (b[0] - b[1]), b[2] / 10000);
    }

    @Override
    public void onRequestFail(Message msg) {
        ViewUtils.showToastText("销售信息加载失败", this);
    }
}
