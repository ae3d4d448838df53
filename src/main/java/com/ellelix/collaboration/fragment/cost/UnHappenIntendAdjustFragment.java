/*
 * Shows the dynamic cost forecast adjustment list, one row per cost subject, drawn by the inner
 * UnHappenIntendAdjustAdapter from the shared subjectList. Loading and reply handling come from
 * CostSubjectFragment. initListView hides the structure recycler and installs the adapter; only
 * when getApiName is exactly getDynamicIntendCost does it add a row click that opens
 * CostSubjectFragmentInfoActivity with the subject and a copy of the query condition. Each row has
 * two value sections: forecast figures with their remark, and a material adjustment block that is
 * shown only when the adjustment is non-zero.
 */
package com.ellelix.collaboration.fragment.cost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.cost.CostSubjectFragmentInfoActivity;
import com.ellelix.collaboration.adapter.CostValueAdapter;
import com.ellelix.collaboration.bean.DisplayValueBean;
import com.ellelix.collaboration.bean.SubjectBean;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.NumberUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UnHappenIntendAdjustFragment extends CostSubjectFragment {


    @Override
    public void initListView() {
        struRecycler.setVisibility(RecyclerView.GONE);
        listRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        subjectAdapter = new UnHappenIntendAdjustAdapter(context, subjectList);
        listRecycler.setAdapter(subjectAdapter);
        // UnHappenIntendAdjustDetailFragment returns getDynamicIntendCostDetail, so its rows get
        // no click listener.
        if ("getDynamicIntendCost".equals(getApiName())) {
            subjectAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    SubjectBean subjectBean = subjectList.get(position);
                    Intent intent = new Intent(context, CostSubjectFragmentInfoActivity.class);
                    intent.putExtra("menu", "UnHappenIntendAdjustDetailFragment");
                    intent.putExtra("subjectBean", subjectBean);
                    intent.putExtra("title", "动态预测调整");
                    Bundle b = new Bundle();
                    b.putSerializable("subject", subjectBean);
                    JSONObject json = null;
                    // Reparsing condObject's text gives an independent copy, so the subjectID
                    // added below never changes the fragment's own condition.
                    try {
                        json = new JSONObject(condObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The copy carries this subject's oid as subjectID and is passed in the bundle
                    // under cond.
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
        // The adapter also tests this name for a Detail suffix; getDynamicIntendCost has none, so
        // this class shows the trailing title image.
        return "getDynamicIntendCost";
    }

    /**
     * The view fields are overwritten on every convert call and only ever point at the row bound
     * last.
     */
    public class UnHappenIntendAdjustAdapter extends BaseRecyclerAdapter2<SubjectBean> {
        TextView subjectNameTv;
        TextView infoTv;
        RecyclerView itemRecycler;
        RecyclerView itemRecycler2;
        TextView remarkTv;
        TextView remarkTv2;
        LinearLayout linearLayout2;

        public UnHappenIntendAdjustAdapter(Context context, List<SubjectBean> datas) {
            super(context, R.layout.layout_cost_subject_adjust_item, datas);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, SubjectBean item, int position) {
            subjectNameTv = (TextView) holder.getView(R.id.subjectNameTv);
            infoTv = (TextView) holder.getView(R.id.infoTv);
            itemRecycler = (RecyclerView) holder.getView(R.id.itemRecycler);
            remarkTv = (TextView) holder.getView(R.id.remarkTv);
            // linear2, itemRecycler2 and remarkTv2 form the second section, which holds the
            // material adjustment.
            linearLayout2 = (LinearLayout) holder.getView(R.id.linear2);
            itemRecycler2= (RecyclerView) holder.getView(R.id.itemRecycler2);
            remarkTv2 = (TextView) holder.getView(R.id.remarkTv2);
            // Each >> separator becomes a padded inline image resolved by imageGetter, and the
            // trailing image is left out in Detail mode.
            Spanned sp = Html.fromHtml(item.getFullName().replaceAll(">>", "&nbsp;<img src='2131624194' />&nbsp;&nbsp;")
                    + (getApiName().endsWith("Detail") ? "" : "&nbsp;<img src='2131624146' />"), imageGetter, null);
            subjectNameTv.setText(sp);
            //科目属性
            String info = item.getAccountClassify() + "\t\t\t"
                    + item.getApportionType() + (TextUtils.isEmpty(item.getUnit()) ? "\t\t\t" : "(" + item.getUnit() + ")\t\t\t")
                    + (TextUtils.isEmpty(item.getGestor()) ? "" : item.getGestor() + "\t\t\t")
                    + (TextUtils.isEmpty(item.getHandDate()) ? "" : item.getHandDate() + "\t\t\t")
                    + "万元";
            // A null getter result concatenates as the text null, which this strips; a null unit
            // is skipped by the isEmpty check instead.
            info = info.replaceAll("null", "");
            infoTv.setText(info);
            //valueAdapter
            itemRecycler = (RecyclerView) holder.getView(R.id.itemRecycler);
            List<DisplayValueBean> list = new ArrayList<>();
            // These getters are dereferenced directly, so they must be non-null; any literal null
            // inside their text shows as 0.00.
            list.add(new DisplayValueBean("", "预测调整后动态成本", item.getDynamicCost().replaceAll("null", "0.00")));
            list.add(new DisplayValueBean("", "预测调整总额", item.getIntendCost().replaceAll("null", "0.00")));
            // The pending forecast cell appears only when it parses to a non-zero value: 0.00
            // hides it and 12.30 shows it, so this grid holds two or three cells.
            if(NumberUtils.parseFloat(item.getUnHappen()).floatValue() != 0.0F) {
                list.add(new DisplayValueBean("", "待发生预测", item.getUnHappen().replaceAll("null", "0.00")));
            }
            // Two columns put the figures side by side, and a fresh CostValueAdapter on every bind
            // keeps recycled rows from showing stale values.
            itemRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
            itemRecycler.setAdapter(new CostValueAdapter(mContext, list));
            remarkTv.setText(item.getUnHappenRemark());
            remarkTv.setVisibility(TextUtils.isEmpty(item.getUnHappenRemark()) ? View.GONE : View.VISIBLE);
            // The adjustment block is hidden when the parsed adjustment is zero, but it is still
            // filled below, so a recycled row never keeps an older subject's values.
            linearLayout2.setVisibility(NumberUtils.parseFloat(item.getAdjust()).floatValue() != 0.0F ? View.VISIBLE : View.GONE);

            List<DisplayValueBean> adjustList = new ArrayList<>();
            // This grid gets a single cell, so its second column stays empty.
            adjustList.add(new DisplayValueBean("", "材料调整", item.getAdjust().replaceAll("null", "0.00")));
            itemRecycler2.setLayoutManager(new GridLayoutManager(mContext, 2));
            itemRecycler2.setAdapter(new CostValueAdapter(mContext,adjustList));
            remarkTv2.setText(item.getAdjustRemark());
            // The adjustment remark is hidden when empty, the same way as the forecast remark
            // above.
            remarkTv2.setVisibility(TextUtils.isEmpty(item.getAdjustRemark()) ? View.GONE : View.VISIBLE);
        }

    }
}
