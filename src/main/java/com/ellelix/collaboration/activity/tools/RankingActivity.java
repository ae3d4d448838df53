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
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 业绩排行：所选项目的认购按置业顾问汇总，按认购金额从高到低排名
 */
public class RankingActivity extends Base3Activity {
    TextView titleText;
    ListView toolsLv;
    TextView emptyTv;
    private VoucherListBean voucherInfo = new VoucherListBean();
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
        titleText.setText("业绩排行");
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
        ApiRequests.findDataListByCondWithDialog(this, "SubscribeVoucherQuery", 1, 1000, cond, voucherInfo, handler, true);
    }

    @Override
    public void onRequestSuccess(Message msg) {
        if (!(msg.obj instanceof VoucherListBean) || ((VoucherListBean) msg.obj).getResult() == null) {
            return;
        }
        List<VoucherBean> vouchers = ((VoucherListBean) msg.obj).getResult().getDataList();
        // 置业顾问 -> {套数, 金额}
        final Map<String, double[]> sales = new LinkedHashMap<>();
        if (vouchers != null) {
            for (VoucherBean v : vouchers) {
                String name = TextUtils.isEmpty(v.getSales()) ? "未分配" : v.getSales();
                double[] s = sales.get(name);
                if (s == null) {
                    s = new double[2];
                    sales.put(name, s);
                }
                s[0]++;
                s[1] += ModelActivity.parse(v.getMoney());
            }
        }
        List<String> names = new ArrayList<>(sales.keySet());
        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Double.compare(sales.get(b)[1], sales.get(a)[1]);
            }
        });
        rows.clear();
        for (int i = 0; i < names.size(); i++) {
            double[] s = sales.get(names.get(i));
            rows.add(new KeyValueBean("第" + (i + 1) + "名  " + names.get(i), String.format("认购%d套  金额%.2f元", (int) s[0], s[1])));
        }
        emptyTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        ((BaseListAdapter) toolsLv.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onRequestFail(Message msg) {
        ViewUtils.showToastText("排行数据加载失败", this);
    }

    /** The SubscribeVoucherQuery page: {result:{dataList:[{sales,money}]}}. */
    public static class VoucherListBean extends MyTag {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }
    }

    public static class ResultBean extends MyTag {
        private List<VoucherBean> dataList;

        public List<VoucherBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<VoucherBean> dataList) {
            this.dataList = dataList;
        }
    }

    public static class VoucherBean extends MyTag {
        private String sales;
        private String money;

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
