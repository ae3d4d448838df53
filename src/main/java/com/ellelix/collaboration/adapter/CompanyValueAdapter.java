/*
 * Fills a list of companies, each row showing the company name, a horizontal progress bar driven
 * by the added-value percentage, and a line with the added and cumulative values. Views are looked
 * up once per inflated row and kept in a holder stored as the row's tag, so recycled rows skip the
 * lookups.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.CompanyValueBean;
import com.ellelix.collaboration.utils.NumberUtils;
import com.ellelix.collaboration.weight.HorizontalProgressBarWithNumber;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class CompanyValueAdapter extends BaseAdapter {
    private Context context;
    /**
     * listview数据源
     */
    private List<CompanyValueBean.ResultBean> items;
    /**
     * 获取当前对象
     */
    private CompanyValueBean.ResultBean currentItem;


    public CompanyValueAdapter(List<CompanyValueBean.ResultBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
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
        CompanyValueHolder companyValueHolder;
        // AutoUtils.autoSize and the progress bar's text flag are applied only when a row is first
        // inflated; recycled rows keep those settings.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_companyvalue, parent, false);
            companyValueHolder = new CompanyValueHolder();
            companyValueHolder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            companyValueHolder.progressView = (HorizontalProgressBarWithNumber) convertView.findViewById(R.id.item_progress);
            companyValueHolder.progressView.setmIfDrawText(false);
            companyValueHolder.signView = (TextView) convertView.findViewById(R.id.item_sign);
            convertView.setTag(companyValueHolder);
            AutoUtils.autoSize(convertView);
        } else {
            companyValueHolder = (CompanyValueHolder) convertView.getTag();
        }
        // currentItem is overwritten on each call and only holds the row most recently bound.
        currentItem = items.get(position);
        companyValueHolder.titleView.setText(currentItem.getComName());
        // A percentage such as "12.5%" has its % removed and is parsed to 12.5 before conversion;
        // a null value sets the bar to 0 so a recycled row never keeps the previous company's
        // progress.
        if (currentItem.getAddValuePercentage() != null) {
            //给进度条赋值,去掉%转int类型
            int percentage = NumberUtils.toPercentInt(Double.valueOf(currentItem.getAddValuePercentage().replace("%", "")));
            companyValueHolder.progressView.setUpValue(percentage);
        }else {
            companyValueHolder.progressView.setUpValue(0);
        }
        // Missing added or cumulative values fall back to the literal "0万元" so the line is always
        // complete.
        companyValueHolder.signView.setText("新增货值" + (currentItem.getAddValue() != null ? currentItem.getAddValue() : "0万元") + ",累计货值" + (currentItem.getCumulativeValue() != null ? currentItem.getCumulativeValue() : "0万元"));
        return convertView;
    }

    private class CompanyValueHolder {
        private TextView titleView;
        private HorizontalProgressBarWithNumber progressView;
        private TextView signView;
    }
}
