/*
 * Fills a ListView with one row per branch company. getView inflates listview_companyvalue only
 * when no recycled view arrives and keeps the three widgets in a CompanyHolder set as the view's
 * tag. It then rebinds the name, the bar and the sign text from the item at that position on every
 * call, so a recycled row never shows stale data.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.SalezCompanyBean;
import com.ellelix.collaboration.utils.NumberUtils;
import com.ellelix.collaboration.weight.HorizontalProgressBarWithNumber;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 销售数据 by branch company: the company name, its sales completion rate as a bar and the signed
 * amount, in the same row as the company value list (CompanyValueAdapter).
 */
public class SalesCompanyAdapter extends BaseAdapter {
    /**
     * May be null; getCount then reports 0, though getItem and getView index it directly.
     */
    private List<SalezCompanyBean.ResultBean> items;
    private Context context;

    public SalesCompanyAdapter(List<SalezCompanyBean.ResultBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompanyHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_companyvalue, parent, false);
            holder = new CompanyHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            holder.progressView = (HorizontalProgressBarWithNumber) convertView.findViewById(R.id.item_progress);
            // Set once when the holder is made and kept by recycled rows; the rate is written out
            // in the sign line instead.
            holder.progressView.setmIfDrawText(false);
            holder.signView = (TextView) convertView.findViewById(R.id.item_sign);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (CompanyHolder) convertView.getTag();
        }
        SalezCompanyBean.ResultBean item = items.get(position);
        holder.titleView.setText(item.getComName());
        // The rate comes as a percentage such as "85.5%", which fills 86 of the bar's 100. A
        // missing or unreadable rate shows an empty bar.
        int percentage = 0;
        if (item.getCompletionRate() != null) {
            try {
                // For "85.5%" the sign is stripped, 85.5 becomes 0.855 and toPercentInt gives the
                // bar value; an empty or non-numeric string makes Double.valueOf throw into the
                // catch.
                percentage = NumberUtils.toPercentInt(Double.valueOf(item.getCompletionRate().replace("%", "").trim()) / 100);
            } catch (NumberFormatException e) {
                percentage = 0;
            }
        }
        // Set even when 0, so a recycled row never keeps another company's bar.
        holder.progressView.setUpValue(percentage);
        // Missing values fall back to give "签约金额0万元,完成率0%"; a rate that could not be parsed for
        // the bar is still shown as text.
        holder.signView.setText("签约金额" + (item.getSignMoney() != null ? item.getSignMoney() : "0万元")
                + ",完成率" + (item.getCompletionRate() != null ? item.getCompletionRate() : "0%"));
        return convertView;
    }

    private static class CompanyHolder {
        private TextView titleView;
        private HorizontalProgressBarWithNumber progressView;
        private TextView signView;
    }
}
