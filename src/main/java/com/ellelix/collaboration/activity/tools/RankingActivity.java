/*
 * Ranks the selected project's sales staff by subscribed amount. The SubscribeVoucherQuery reply
 * is read into the nested beans, records unpacks its list, and group sums vouchers and money per
 * staff name, sorts the names by amount and writes one numbered row for each.
 */
package com.ellelix.collaboration.activity.tools;

import android.text.TextUtils;

import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MyTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 业绩排行：所选项目的认购按置业顾问汇总，按认购金额从高到低排名
 */
public class RankingActivity extends ToolsListActivity<RankingActivity.VoucherBean> {

    @Override
    protected String title() {
        return "业绩排行";
    }

    @Override
    protected String queryCode() {
        return "SubscribeVoucherQuery";
    }

    @Override
    protected MyTag replyBean() {
        return new VoucherListBean();
    }

    @Override
    protected List<VoucherBean> records(Object reply) {
        // null means the reply is not this query's, so the rows stay as they were; a missing list
        // is treated as no vouchers.
        if (!(reply instanceof VoucherListBean) || ((VoucherListBean) reply).getResult() == null) {
            return null;
        }
        List<VoucherBean> vouchers = ((VoucherListBean) reply).getResult().getDataList();
        return vouchers == null ? new ArrayList<VoucherBean>() : vouchers;
    }

    @Override
    protected void group(List<VoucherBean> vouchers) {
        // 置业顾问 -> {套数, 金额}
        final Map<String, double[]> sales = new LinkedHashMap<>();
        for (VoucherBean v : vouchers) {
            // Vouchers without a sales name are pooled under 未分配, which is ranked like any other
            // name.
            String name = TextUtils.isEmpty(v.getSales()) ? "未分配" : v.getSales();
            double[] s = sales.get(name);
            if (s == null) {
                s = new double[2];
                sales.put(name, s);
            }
            s[0]++;
            // Each voucher counts once, and money that is empty or not a number adds 0.
            s[1] += parse(v.getMoney());
        }
        List<String> names = new ArrayList<>(sales.keySet());
        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // Comparing b before a sorts by amount from high to low; Collections.sort is
                // stable, so equal amounts keep the order in which the names first appeared.
                return Double.compare(sales.get(b)[1], sales.get(a)[1]);
            }
        });
        for (int i = 0; i < names.size(); i++) {
            double[] s = sales.get(names.get(i));
            // Example: B with one voucher of 500000 and A with two totalling 300000 give 第1名  B
            // with 认购1套  金额500000.00元, then 第2名  A with 认购2套  金额300000.00元.
            rows.add(new KeyValueBean("第" + (i + 1) + "名  " + names.get(i), String.format("认购%d套  金额%.2f元", (int) s[0], s[1])));
        }
    }

    @Override
    protected String failText() {
        return "排行数据加载失败";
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

    /**
     * One voucher: sales is the staff name and money is the amount as text, which is parsed when
     * summed.
     */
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
