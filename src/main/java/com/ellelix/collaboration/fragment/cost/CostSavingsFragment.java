/*
 * Lists cost subjects with their target savings and overspending. handleSuccess refills
 * subjectList from a ShengDaCostInfoBean reply, and initListView sets up SavingsAdapter. Only when
 * getApiName is "getCostTargetSavings" does it add a click handler, which opens
 * CostSubjectFragmentInfoActivity for the detail view with the subject and a copy of condObject
 * extended with that subject's id. Because getApiName also decides the trailing icon in each row,
 * the Detail subclass shows rows with no icon and no click handling.
 */
package com.ellelix.collaboration.fragment.cost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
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

public class CostSavingsFragment extends CostSubjectFragment {

    @Override
    public void handleSuccess(Message msg) {
        // Replies of any other type are ignored here.
        if (msg.obj instanceof ShengDaCostInfoBean) {
            costInfo = (ShengDaCostInfoBean) msg.obj;
            ShengDaCostInfoBean.ResultBean result=costInfo.getResult();
            // The adapter was built on subjectList itself, so the list is refilled in place before
            // the adapter is notified.
            subjectList.clear();
            subjectList.addAll(result.getSubjectList());
            subjectAdapter.notifyDataSetChanged();
        }



    }

    @Override
    public void handleFailure(Message message) {
    }
    @Override
    public String getApiName() {
        return "getCostTargetSavings";
    }

    @Override
    public void initListView() {
        struRecycler.setVisibility(View.GONE);
        listRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        subjectAdapter = new SavingsAdapter(context, subjectList);
        listRecycler.setAdapter(subjectAdapter);
      // The if covers only the listener call, so a subclass that returns another service name gets
      // plain, unclickable rows.
      if("getCostTargetSavings".equals(getApiName()))
        subjectAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                SubjectBean bean = subjectList.get(position);
                Intent intent = new Intent(context, CostSubjectFragmentInfoActivity.class);
                // "menu" names the fragment the detail activity should show, and the subject is
                // passed under both "subjectBean" and "subject".
                intent.putExtra("menu", "CostSavingsDetailFragment");
                intent.putExtra("subjectBean", bean);
                intent.putExtra("title", "目标节余明细");
                Bundle bundle = new Bundle();
                bundle.putSerializable("subject", bean);
                JSONObject cond=null;
                // Rebuilding the object from condObject's text makes a separate copy, so adding
                // subjectID doesn't change the condition this screen keeps using.
                try {
                    cond = new JSONObject(condObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

               JsonUtil.putString(cond,"subjectID",bean.getOid());
                // The condition travels as a JSON string under "cond", with subjectID set to the
                // clicked subject's oid.
                bundle.putString("cond",cond.toString());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void loadSubjectData(SubjectBean bean) {
        // No extra behavior; the override only delegates to CostSubjectFragment.
        super.loadSubjectData(bean);
    }

    public class SavingsAdapter extends BaseRecyclerAdapter2<SubjectBean> {
        public SavingsAdapter(Context context, List<SubjectBean> dataList) {
            super(context, R.layout.layout_cost_subject_adjust_item, dataList);
        }

        TextView nameView, infoView, remarkView;
        RecyclerView itemList;

        @Override
        protected void convert(RecyclerViewHolder holder, SubjectBean objectBean, int itemPosition) {
            nameView = (TextView) holder.getView(R.id.subjectNameTv);
            infoView = (TextView) holder.getView(R.id.infoTv);
            itemList = (RecyclerView) holder.getView(R.id.itemRecycler);
            remarkView = (TextView) holder.getView(R.id.remarkTv);

            // The extra trailing image is added only when the service name doesn't end in
            // "Detail", which is the clickable list screen.
            String imgStr = objectBean.getFullName().replaceAll(">>", "&nbsp;<img src='2131624194' />&nbsp;&nbsp;")+
                    (getApiName().endsWith("Detail")?"":"&nbsp;<img src='2131624146' />");


            Spanned spanned = Html.fromHtml(imgStr, imageGetter, null);
            nameView.setText(spanned);

            String info = objectBean.getAccountClassify() + "\t\t\t" + objectBean.getApportionType() + (TextUtils.isEmpty(objectBean.getUnit()) ? "\t\t\t" : "(" + objectBean.getUnit() + ")\t\t\t") +
                    (TextUtils.isEmpty(objectBean.getGestor()) ? "" : objectBean.getGestor() + "\t\t\t") +
                    (TextUtils.isEmpty(objectBean.getHandDate()) ? "" : objectBean.getHandDate() + "\t\t\t") + "万元";
            infoView.setText(info.replaceAll("null", ""));
            itemList = (RecyclerView) holder.getView(R.id.itemRecycler);
            List<DisplayValueBean>
                    items = new ArrayList<>();

            // The savings cell joins amount and expected rate with "/", the overspending cell
            // shows a single value, and "null" becomes 0.00 in both.
            items.add(new DisplayValueBean("", "本期节余", (objectBean.getSavings()+"/"+objectBean.getExpectOutBalanceRate()).replaceAll("null", "0.00")));
            items.add(new DisplayValueBean("", "本期超支", objectBean.getOverspending().replaceAll("null", "0.00")));
            itemList.setLayoutManager(new GridLayoutManager(context, 2));
            itemList.setAdapter(new CostValueAdapter(context, items));

            remarkView.setText(objectBean.getExpectFinalDiffRemark());
            // The remark line shows only when the subject has a non-empty remark, which keeps an
            // empty line out of the row.
            remarkView.setVisibility(TextUtils.isEmpty(objectBean.getExpectFinalDiffRemark()) ? View.GONE : View.VISIBLE);

        }
    }
}
