/*
 * Lists dynamic cost predictions as one card per subject, built on the subject-list support of
 * CostSubjectFragment and reporting getDynamicCostPrediction as its API name. createContentView
 * parses the "cond" argument into condObject. handleSuccess replaces subjectList with the
 * response's subjects and refreshes the adapter. Tapping a card opens
 * CostSubjectFragmentInfoActivity on a deviation-history screen for that subject, and each card
 * shows month, remark, handler and date plus its own two-column grid of display values.
 */
package com.ellelix.collaboration.fragment.cost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.cost.CostSubjectFragmentInfoActivity;
import com.ellelix.collaboration.adapter.CostValueAdapter;
import com.ellelix.collaboration.bean.ShengDaCostInfoBean;
import com.ellelix.collaboration.bean.SubjectBean;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.List;

import org.json.JSONObject;

/**
 * 动态成本预测
 */
public class DynamicCostPredictionFragment extends CostSubjectFragment {

    /**
     * Hides the keyword and structure controls and lists subjectList vertically, one card per
     * subject.
     */
    @Override
    public void initListView() {
        keywordLinear.setVisibility(View.GONE);
        struRecycler.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        listRecycler.setLayoutManager(layoutManager);
        // The adapter holds subjectList itself, so handleSuccess refreshes it by refilling that
        // list in place.
        subjectAdapter = new SubjectPredictionAdapter(context, subjectList);
        listRecycler.setAdapter(subjectAdapter);

        subjectAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                SubjectBean subjectBean = subjectList.get(position);
                Intent intent = new Intent(context, CostSubjectFragmentInfoActivity.class);
                // The subject is sent twice: as the subjectBean extra and as the serializable
                // "subject" entry in the bundle.
                intent.putExtra("menu", "DynamicCostDiffDetailFragment");
                intent.putExtra("subjectBean", subjectBean);
                intent.putExtra("title", "本期动态与上期偏差明细历史");
                Bundle bundle = new Bundle();
                bundle.putSerializable("subject", subjectBean);
                // subjectID is written into condObject itself, not a copy, so it stays there and
                // the next tap overwrites it.
                JsonUtil.putString(condObject, "subjectID", subjectBean.getOid());
                bundle.putString("cond", condObject.toString());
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
    public View createContentView(LayoutInflater inflater) {
        context = getActivity();
        // A missing or unparsable argument is caught and logged, leaving condObject as it was.
        try {
            if (getArguments() != null) {
                String cond = getArguments().getString("cond");
                condObject = new JSONObject(cond);
            }
        } catch (Exception er) {
            er.printStackTrace();
        }
        View view = inflater.inflate(R.layout.fragment_cost_prediction, null);

        return view;
    }


    @Override
    public void handleSuccess(Message message) {
        Object object = message.obj;
        if (object instanceof ShengDaCostInfoBean) {
            costInfo = (ShengDaCostInfoBean) object;
            ShengDaCostInfoBean.ResultBean resultBean = costInfo.getResult();
            subjectList.clear();
            // The list is refilled in place so the adapter, which holds the same list, shows the
            // new rows.
            subjectList.addAll(resultBean.getSubjectList());
            subjectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleFailure(Message message) {

    }

    @Override
    public void loadSubjectData(SubjectBean bean) {
        // Behaviour is unchanged from the parent.
        super.loadSubjectData(bean);
    }

    @Override
    public String getApiName() {
        return "getDynamicCostPrediction";
    }

    /**
     * The view fields hold only the views of the card bound most recently; each convert call
     * reassigns them.
     */
    public class SubjectPredictionAdapter extends BaseRecyclerAdapter2<SubjectBean> {
        TextView monthTv, valueTv;
        RecyclerView itemRecycler;
        TextView handlerTv, dateTv;
        public SubjectPredictionAdapter(Context context, List<SubjectBean> datas) {
            super(context, R.layout.layout_cost_subject_prediction_item, datas);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, SubjectBean item, int position) {
            monthTv = holder.getView(R.id.monthTv);
            valueTv = holder.getView(R.id.valueTv);
            // The month number is shown followed by the month suffix, e.g. month 3 becomes "3月".
            monthTv.setText(item.getMonth() + "月");
            itemRecycler = holder.getView(R.id.itemRecycler);
            handlerTv = holder.getView(R.id.handlerTv);
            dateTv = holder.getView(R.id.dateTv);
            // A new layout manager and value adapter are set on every bind because recycled cards
            // arrive holding another subject's values.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            itemRecycler.setLayoutManager(gridLayoutManager);
            CostValueAdapter adapter = new CostValueAdapter(mContext, item.getDisplayLists());
            itemRecycler.setAdapter(adapter);
            // Department and gestor are joined with a tab and the text "null" is removed, so a
            // null department turns "null\tX" into "\tX".
            handlerTv.setText((item.getDepartment() + "\t" + item.getGestor()).replaceAll("null",""));
            dateTv.setText(item.getPredictionDate());
            // An empty or null remark shows as empty text.
            valueTv.setText(!TextUtils.isEmpty(item.getRemark()) ? item.getRemark() : "");
        }
    }
}
