/*
 * Turns the cost-subject screen into a difference list. The breadcrumb is hidden, the service
 * changes, and each row shows the subject's full path as HTML with inline icons, a line of
 * attributes, three amounts and an optional remark. Loading, the filter and the search box are
 * inherited unchanged, while handleSuccess only refills the list. Row taps open the detail variant
 * with the subject's id added to a copy of the filter, but only when getApiName is the plain
 * difference service. This lets the detail subclass reuse this class without any navigation.
 */
package com.ellelix.collaboration.fragment.cost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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

public class DynamicCostDiffFragment extends CostSubjectFragment {


    @Override
    public void handleSuccess(Message msg) {
        // Only the subject-list reply is handled, and the breadcrumb is not refreshed because it
        // is hidden.
        if (msg.obj instanceof ShengDaCostInfoBean) {
            costInfo = (ShengDaCostInfoBean) msg.obj;
            ShengDaCostInfoBean.ResultBean result = costInfo.getResult();
            subjectList.clear();
            subjectList.addAll(result.getSubjectList());
            subjectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getApiName() {
        return "getDynamicDifference";
    }

    @Override
    public void initListView() {
        // Only the trail view is hidden; loadSubjectData still records levels in strutMaps.
        struRecycler.setVisibility(View.GONE);
        listRecycler.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        subjectAdapter = new AdjustAdapter(context, subjectList);
        listRecycler.setAdapter(subjectAdapter);
        // The name is checked through getApiName, so the detail subclass, which overrides it, gets
        // no click listener.
        if ("getDynamicDifference".equals(getApiName())) {
            subjectAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int pos) {
                    SubjectBean selectedSubject = subjectList.get(pos);
                    Intent intent = new Intent(context, CostSubjectFragmentInfoActivity.class);
                    intent.putExtra("menu", "DynamicCostDiffDetailFragment");
                    intent.putExtra("subjectBean", selectedSubject);
                    intent.putExtra("title", "本期动态与上期偏差明细");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("subject", selectedSubject);
                    // The filter is copied so that subjectID is added only for the detail screen.
                    JSONObject condObject = null;
                    try {
                        condObject = new JSONObject(DynamicCostDiffFragment.this.condObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JsonUtil.putString(condObject, "subjectID", selectedSubject.getOid());
                    bundle.putString("cond", condObject.toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int pos) {
                    return false;
                }
            });
        }
    }

    /**
     * 动态偏差适配器
     */
    public class AdjustAdapter extends BaseRecyclerAdapter2<SubjectBean> {
        /**
         * These hold the views of the row bound last and are overwritten on every convert call.
         */
        RecyclerView itemRecycler;
        TextView nameTv;
        TextView infoTv;
        TextView remarkTv;

        public AdjustAdapter(Context mContext, List<SubjectBean> mData) {
            super(mContext, R.layout.layout_cost_subject_adjust_item, mData);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, SubjectBean data, int pos) {
            nameTv = (TextView) holder.getView(R.id.subjectNameTv);
            infoTv = (TextView) holder.getView(R.id.infoTv);
            itemRecycler = (RecyclerView) holder.getView(R.id.itemRecycler);
            remarkTv = (TextView) holder.getView(R.id.remarkTv);

            // Each ">>" in the full name becomes an inline image with spaces around it, e.g.
            // "A>>B" renders A, icon, B; the numeric sources are turned into drawables by
            // imageGetter.
            String name = data.getFullName().replaceAll(">>", "&nbsp;<img src='2131624194' />&nbsp;&nbsp;");
            // Only non-detail screens append one more icon after the name.
            name += getApiName().endsWith("Detail") ? "" : "&nbsp;<img src='2131624146' />";
            Spanned spanned = Html.fromHtml(name, imageGetter, null);
            nameTv.setText(spanned);
            // Attributes are separated by runs of tabs: the unit goes in parentheses, handler and
            // date are left out when empty, and the line ends with the amount unit 万元.
            String info = data.getAccountClassify() + "\t\t\t" + data.getApportionType()
                          + (TextUtils.isEmpty(data.getUnit()) ? "\t\t\t" : "(" + data.getUnit() + ")\t\t\t")
                          + (TextUtils.isEmpty(data.getGestor()) ? "" : data.getGestor() + "\t\t\t") +
                          (TextUtils.isEmpty(data.getHandDate()) ? "" : data.getHandDate() + "\t\t\t") + "万元";
            // Missing values join into the string as the text "null", which is blanked here.
            infoTv.setText(info.replaceAll("null", ""));
            itemRecycler = (RecyclerView) holder.getView(R.id.itemRecycler);
            List<DisplayValueBean> displayList = new ArrayList<>();
            // The cells show "null" as 0.00; the difference cell joins amount and rate with a
            // slash, e.g. 12.5 and a null rate give "12.5/0.00".
            displayList.add(
                new DisplayValueBean("", "本期动态", data.getDynamicCost().replaceAll("null", "0.00")));
            displayList.add(
                new DisplayValueBean("", "上期动态", data.getUpDynamicFinal().replaceAll("null", "0.00")));
            displayList.add(new DisplayValueBean("", "本期动态与上期偏差金额",
                                                 (data.getThisFinalUpDiff() + "/" + data.getThisFinalUpDiffRate())
                                                     .replaceAll("null", "0.00")));
            itemRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
            // These value cells get no click listener, unlike the base screen's grid.
            itemRecycler.setAdapter(new CostValueAdapter(mContext, displayList));
            remarkTv.setText(data.getThisFinalUpDiffRemark());
            // The remark line is shown only when there is a remark.
            remarkTv.setVisibility(TextUtils.isEmpty(data.getThisFinalUpDiffRemark()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Failures are ignored, and the list keeps what it showed before.
     */
    @Override
    public void handleFailure(Message msg) {

    }

    @Override
    public void loadSubjectData(SubjectBean subjectBean) {
        // Delegates unchanged to the inherited loader.
        super.loadSubjectData(subjectBean);
    }
}
