/*
 * Lists cost subjects with their over-budget warning figures, as a variant of CostSubjectFragment
 * that changes only the list setup and the service name "getOutBalanceWarn". The list is vertical
 * and uses OverWarnAdapter, and struRecycler is hidden. Each row shows the subject's full name
 * with an inline image between path levels, one info line and a two-column grid of six label/value
 * pairs; the remark line is always hidden.
 */
package com.ellelix.collaboration.fragment.cost;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.adapter.CostValueAdapter;
import com.ellelix.collaboration.bean.DisplayValueBean;
import com.ellelix.collaboration.bean.SubjectBean;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CostOverWarnFragment extends CostSubjectFragment {

    @Override
    public void initListView() {
        // This screen has no structure selector, so only the subject list shows.
        struRecycler.setVisibility(View.GONE);
        listRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        subjectAdapter = new OverWarnAdapter(context, subjectList);
        listRecycler.setAdapter(subjectAdapter);
    }

    @Override
    public String getApiName() {
        // The service name for this variant; CostSubjectFragment reads it through this override.
        return "getOutBalanceWarn";
    }

    public class OverWarnAdapter extends BaseRecyclerAdapter2<SubjectBean> {
        public OverWarnAdapter(Context context, List<SubjectBean> dataList) {
            super(context, R.layout.layout_cost_subject_adjust_item, dataList);
        }

        /**
         * These fields are overwritten on every convert call, so they only ever point at the views
         * of the most recently bound row.
         */
        TextView nameView, infoView, remarkView;
        RecyclerView itemList;

        @Override
        protected void convert(RecyclerViewHolder holder, SubjectBean objectBean, int itemPosition) {
            nameView = (TextView) holder.getView(R.id.subjectNameTv);
            infoView = (TextView) holder.getView(R.id.infoTv);
            itemList = (RecyclerView) holder.getView(R.id.itemRecycler);
            remarkView = (TextView) holder.getView(R.id.remarkTv);

            // Each ">>" in the full name becomes inline image markup, resolved through
            // imageGetter. For example "A>>B" turns into "A&nbsp;<img …/>&nbsp;&nbsp;B".
            String imgStr = objectBean.getFullName().replaceAll(">>", "&nbsp;<img src='2131624194' />&nbsp;&nbsp;");


            // imageGetter provides the drawable for each img tag's src, so every ">>" separator
            // renders as a picture between the name parts.
            Spanned spanned = Html.fromHtml(imgStr, imageGetter, null);
            nameView.setText(spanned);

            // Tabs separate the parts, the unit appears in parentheses only when it is non-empty,
            // gestor and handDate are left out when empty, and the line always ends with 万元; with
            // classify "A", apportion "B" and nothing else it reads "A\t\t\tB\t\t\t\t\t\t万元".
            String info = objectBean.getAccountClassify() + "\t\t\t" + objectBean.getApportionType() + (TextUtils.isEmpty(objectBean.getUnit()) ? "\t\t\t" : "(" + objectBean.getUnit() + ")\t\t\t") +
                    (TextUtils.isEmpty(objectBean.getGestor()) ? "" : objectBean.getGestor() + "\t\t\t") +
                    (TextUtils.isEmpty(objectBean.getHandDate()) ? "" : objectBean.getHandDate() + "\t\t\t") + "万元";
            // Getters that returned null print as "null" in the concatenation, and this removes
            // them.
            infoView.setText(info.replaceAll("null", ""));
            itemList = (RecyclerView) holder.getView(R.id.itemRecycler);
            List<DisplayValueBean>
                    items = new ArrayList<>();
            items.add(new DisplayValueBean("", "目标成本", objectBean.getFinalCost().replaceAll("null", "0.00")));
            items.add(new DisplayValueBean("", "累计已发生", objectBean.getHappenCost().replaceAll("null", "0.00")));
            // Paired cells join amount and scale with "/" and then turn any "null" into 0.00; a
            // null amount with scale "80%" shows "0.00/80%".
            items.add(new DisplayValueBean("", "预警控制", (objectBean.getPreWarnAmount()+"/"+objectBean.getPreWarnScale()).replaceAll("null", "0.00")));
            items.add(new DisplayValueBean("", "预警超支", (objectBean.getPreWarnOut()+"/"+objectBean.getPreWarnOutRate()).replaceAll("null", "0.00")));
            items.add(new DisplayValueBean("", "禁止控制", (objectBean.getForbidAmount()+"/"+objectBean.getForbidScale()).replaceAll("null", "0.00")));
            items.add(new DisplayValueBean("", "目标超支", (objectBean.getForbidOut()+"/"+objectBean.getForbidOutRate()).replaceAll("null", "0.00")));
            // With two columns, the six label/value cells are laid out in three rows.
            itemList.setLayoutManager(new GridLayoutManager(context, 2));
            itemList.setAdapter(new CostValueAdapter(context, items));

            remarkView.setVisibility(View.GONE);

        }
    }
}
