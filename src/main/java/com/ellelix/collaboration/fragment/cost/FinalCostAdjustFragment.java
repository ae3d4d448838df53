/*
 * Shows the final target cost adjustment screen as a flat list of cost subjects, each row drawn by
 * the inner FinalCostAdjustAdapter from the shared subjectList. handleSuccess refills that list
 * from a ShengDaCostInfoBean reply and redraws through the adapter that initListView creates. When
 * getApiName is exactly getFinalCostAdjust, initListView also adds a row click that opens
 * CostSubjectFragmentInfoActivity with the subject and a copy of the query condition. The same
 * name decides, through its Detail suffix, whether the adapter shows detail or summary amounts.
 */
package com.ellelix.collaboration.fragment.cost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.cost.CostSubjectFragmentInfoActivity;
import com.ellelix.collaboration.adapter.CostValueAdapter;
import com.ellelix.collaboration.bean.DisplayValueBean;
import com.ellelix.collaboration.bean.ShengDaCostInfoBean;
import com.ellelix.collaboration.bean.SubjectBean;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FinalCostAdjustFragment extends CostSubjectFragment {

    @Override
    public void handleSuccess(Message msg) {
        // Replies of any other type are ignored, so the rows already shown stay on screen.
        if (msg.obj instanceof ShengDaCostInfoBean) {
            costInfo = (ShengDaCostInfoBean) msg.obj;
            ShengDaCostInfoBean.ResultBean resultBean = costInfo.getResult();
            // subjectList is refilled in place because it is the same list object handed to
            // FinalCostAdjustAdapter in initListView; the reply's result and its subject list must
            // be non-null here.
            subjectList.clear();
            subjectList.addAll(resultBean.getSubjectList());
            subjectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initListView() {
        // Only the flat list is used, so the structure recycler stays hidden.
        struRecycler.setVisibility(RecyclerView.GONE);
        listRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        subjectAdapter = new FinalCostAdjustAdapter(context, subjectList);
        listRecycler.setAdapter(subjectAdapter);
        // Rows are clickable only when getApiName returns exactly getFinalCostAdjust, so a
        // subclass that overrides the name gets a list with no row clicks.
        if ("getFinalCostAdjust".equals(getApiName())) {
            subjectAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    SubjectBean subjectBean = subjectList.get(position);
                    Intent intent = new Intent(context, CostSubjectFragmentInfoActivity.class);
                    intent.putExtra("menu", "FinalCostAdjustDetailFragment");
                    intent.putExtra("subjectBean", subjectBean);
                    intent.putExtra("title", "目标成本调整");
                    Bundle b = new Bundle();
                    // The subject travels twice, as the subjectBean extra and inside the bundle
                    // under subject, and putExtras merges the bundle into the same intent.
                    b.putSerializable("subject", subjectBean);
                    JSONObject json = null;
                    // condObject is copied by reparsing its text, so adding subjectID below
                    // changes only the copy sent with the intent and not the fragment's own
                    // condition.
                    try {
                        json = new JSONObject(condObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JsonUtil.putString(json, "subjectID", subjectBean.getOid());
                    b.putString("cond", json.toString());
                    intent.putExtras(b);
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returning false leaves long presses unconsumed.
                    return false;
                }
            });
        }
    }

    @Override
    public String getApiName() {
        // The click check in initListView and the Detail-suffix checks in the adapter read this
        // name; getFinalCostAdjust has no such suffix, so this class takes the summary branch.
        return "getFinalCostAdjust";
    }

    @Override
    public void loadSubjectData(SubjectBean bean) {
        // Passes the bean straight to CostSubjectFragment's loading, with no extra behaviour.
        super.loadSubjectData(bean);
    }

    @Override
    public void handleFailure(Message msg) {

    }

    /**
     * Binds each SubjectBean to layout_cost_subject_adjust_item: a title with image separators, an
     * attribute line, a nested list of amounts and an optional remark.
     */
    public class FinalCostAdjustAdapter extends BaseRecyclerAdapter2<SubjectBean> {
        /**
         * These view fields are reassigned on every convert call, so they only hold the views of
         * the row bound last.
         */
        TextView subjectNameTv;
        TextView infoTv;
        RecyclerView itemRecycler;
        TextView remarkTv;

        public FinalCostAdjustAdapter(Context context, List<SubjectBean> datas) {
            super(context, R.layout.layout_cost_subject_adjust_item, datas);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, SubjectBean item, int position) {
            subjectNameTv = (TextView) holder.getView(R.id.subjectNameTv);
            infoTv = (TextView) holder.getView(R.id.infoTv);
            itemRecycler = (RecyclerView) holder.getView(R.id.itemRecycler);
            remarkTv = (TextView) holder.getView(R.id.remarkTv);
            // Each >> separator in the full name becomes an inline image tag padded with spaces,
            // and a trailing image is added outside Detail mode; Html.fromHtml resolves the tags
            // through imageGetter.
            Spanned sp = Html.fromHtml(item.getFullName().replaceAll(">>", "&nbsp;<img src='2131624194' />&nbsp;&nbsp;")
                    + (getApiName().endsWith("Detail") ? "" : "&nbsp;<img src='2131624146' />"), imageGetter, null);
            subjectNameTv.setText(sp);
            //科目属性
            String info = item.getAccountClassify() + "\t\t\t"
                    + item.getApportionType() + (TextUtils.isEmpty(item.getUnit()) ? "\t\t\t" : "(" + item.getUnit() + ")\t\t\t")
                    + (TextUtils.isEmpty(item.getGestor()) ? "" : item.getGestor() + "\t\t\t")
                    + (TextUtils.isEmpty(item.getHandDate()) ? "" : item.getHandDate() + "\t\t\t")
                    + "万元";
            // Concatenating a null getter result gives the text null, which this strips; a null
            // account class, for example, leaves the line starting with three tabs. Any null
            // inside real text is removed too.
            info = info.replaceAll("null", "");
            infoTv.setText(info);
            //valueAdapter
            itemRecycler = (RecyclerView) holder.getView(R.id.itemRecycler);
            // Null parts of each amount show as 0.00: a null target cost, price 12.5 and null
            // count become 0.00, two tabs, 12.5/0.00.
            List<DisplayValueBean> list = new ArrayList<>();
            //调整前目标成本
            list.add(new DisplayValueBean("", "调整前成本金额（单价/数量）",
                    (item.getTargetCost() + "\t\t" + item.getOriginalUnitPrice() + "/" + item.getOriginalCount()).replaceAll("null", "0.00")));
            //调整后目标成本
            list.add(new DisplayValueBean("", "调整后目标成本（单价/数量）",
                    (item.getTargetAndAlreadHappenCost() + "\t\t" + item.getCurrentUnitPrice() + "/" + item.getCurrentCount()).replaceAll("null", "0.00")));

            // Detail screens show only this adjustment; the list screen shows this adjustment, the
            // running total and the number of adjustments, separated by slashes.
            if (getApiName().endsWith("Detail")) {
                // If the amount is a null object, String.valueOf gives the text null, which then
                // shows as 0.00.
                list.add(new DisplayValueBean("", "调整金额",
                        String.valueOf(item.getAdjustMentCost()).replaceAll("null", "0.00")));
            }else {
                list.add(new DisplayValueBean("", "调整金额（本次/累计/次数）",
                        (item.getAdjustMentCost() + "/" + item.getAdjustMentCostTotal() + "/" + item.getAdjustMentCostCounts()).replaceAll("null", "0.00")));
            }

            // A new layout manager and CostValueAdapter are built on every bind, so a recycled row
            // never keeps the previous subject's amounts.
            itemRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            itemRecycler.setAdapter(new CostValueAdapter(mContext, list));
            remarkTv.setText(item.getRemark());
            // The remark line is hidden when empty, so no blank gap is left.
            remarkTv.setVisibility(TextUtils.isEmpty(item.getRemark()) ? View.GONE : View.VISIBLE);
        }

    }
}
