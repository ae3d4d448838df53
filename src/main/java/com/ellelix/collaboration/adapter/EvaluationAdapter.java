/*
 * Lists evaluation items, each row showing a name and either its text value or, when that value is
 * detected as HTML, a button that opens it in WebActivity. Rows reuse a holder stored as the view
 * tag, and the adapter itself is the click listener for every HTML button, recovering the item
 * from the button's tag.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.user.WebActivity;
import com.ellelix.collaboration.bean.ReviewListBean;
import com.ellelix.collaboration.utils.HtmlUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class EvaluationAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    /**
     * listview数据源
     */
    private List<ReviewListBean.ResultBean.InitDataBean> items;
    /**
     * 获取当前对象
     */
    private ReviewListBean.ResultBean.InitDataBean currentItem;
    /**
     * Reused for each click; a new Intent replaces it every time.
     */
    private Intent intent;

    public EvaluationAdapter(List<ReviewListBean.ResultBean.InitDataBean> items, Context context) {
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
        EvaluationHolder evaluationHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_evaluation_item, parent, false);
            evaluationHolder = new EvaluationHolder();
            evaluationHolder.nameView = (TextView) convertView.findViewById(R.id.lv_evaluation_name);
            evaluationHolder.valueView = (TextView) convertView.findViewById(R.id.lv_evaluation_value);
            evaluationHolder.htmlView = (TextView) convertView.findViewById(R.id.lv_evaluation_html);
            convertView.setTag(evaluationHolder);
            AutoUtils.autoSize(convertView);
        } else {
            evaluationHolder = (EvaluationHolder) convertView.getTag();
        }
        currentItem = items.get(position);
        // The label is shown when non-empty; otherwise the name of the item's mproperty is used,
        // and onClick applies the same fallback for the page title.
        evaluationHolder.nameView.setText(TextUtils.isEmpty(currentItem.getLabel()) ? currentItem.getMproperty().getName():currentItem.getLabel());
        evaluationHolder.valueView.setText(currentItem.getAddInfo().getValueString());
        // Both branches set the visibility of both views because recycled rows may still show the
        // other mode; the text value is set even when it ends up hidden.
        if (HtmlUtils.isHtml(currentItem.getAddInfo().getValueString())) {
            //如果是网页内容，那么显示查看网页内容布局
            evaluationHolder.htmlView.setOnClickListener(this);
            // The tag is what lets onClick find the item, since a single listener serves all rows.
            evaluationHolder.htmlView.setTag(currentItem);
            evaluationHolder.htmlView.setVisibility(View.VISIBLE);
            evaluationHolder.valueView.setVisibility(View.GONE);
        } else {
            evaluationHolder.htmlView.setVisibility(View.GONE);
            evaluationHolder.valueView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The item comes from the clicked view's tag, not from currentItem, which only holds the
        // last row bound.
        currentItem = (ReviewListBean.ResultBean.InitDataBean) v.getTag();
        intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", TextUtils.isEmpty(currentItem.getLabel()) ? currentItem.getMproperty().getName():currentItem.getLabel());
        // WebActivity receives the page title under "title" and the raw value string under
        // "value".
        intent.putExtra("value", currentItem.getAddInfo().getValueString());
        context.startActivity(intent);
    }

    /**
     * 内部类，viewholder
     */
    private static final class EvaluationHolder {
        /**
         * 评测项目 名字
         */
        private TextView nameView;
        /**
         * 评测项目 文字内容
         */
        private TextView valueView;
        /**
         * 评测项目 网页查看按钮
         */
        private TextView htmlView;
    }
}
