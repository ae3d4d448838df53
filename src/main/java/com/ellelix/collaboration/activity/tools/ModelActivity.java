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
 * 户型：所选项目的房间按户型汇总，每个户型的套数、已售套数与均价
 */
public class ModelActivity extends Base3Activity {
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
        titleText.setText("户型");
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
        // 户型 -> {套数, 已售套数, 单价合计}
        Map<String, double[]> models = new LinkedHashMap<>();
        if (rooms != null) {
            for (RoomBean room : rooms) {
                String model = TextUtils.isEmpty(room.getRoomModel()) ? "未设置户型" : room.getRoomModel();
                double[] m = models.get(model);
                if (m == null) {
                    m = new double[3];
                    models.put(model, m);
                }
                m[0]++;
                if (isSold(room)) m[1]++;
                m[2] += parse(room.getPrice());
            }
        }
        rows.clear();
        for (Map.Entry<String, double[]> e : models.entrySet()) {
            double[] m = e.getValue();
            rows.add(new KeyValueBean(e.getKey(), String.format("共%d套  已售%d套  均价%.0f元/㎡", (int) m[0], (int) m[1], m[2] / m[0])));
        }
        emptyTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        ((BaseListAdapter) toolsLv.getAdapter()).notifyDataSetChanged();
    }

    /** A room is sold once it is subscribed or signed (any status but 待售). */
    static boolean isSold(RoomBean room) {
        String status = TextUtils.isEmpty(room.getRoomStatus()) ? room.getStatus() : room.getRoomStatus();
        return !TextUtils.isEmpty(status) && !"待售".equals(status) && !"1".equals(status);
    }

    static double parse(String s) {
        try {
            return TextUtils.isEmpty(s) ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onRequestFail(Message msg) {
        ViewUtils.showToastText("户型数据加载失败", this);
    }
}
