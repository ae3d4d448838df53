/*
 * Shows income and spending over a date range: an upper list of rows with name, collect and pay
 * columns, and a lower list of detail rows for the picked row. The two date text views hold the
 * range. initView fills them from the intent or from today, and both request and requestDetail
 * read their text, so whatever the pickers write there is what gets queried. The upper reply
 * refills parentList and immediately triggers requestDetail with a blank bean; the lower reply
 * refills detailList. Both requests share lastResponse, and onRequestSuccess splits their replies
 * by the bean's tag.
 */
package com.ellelix.collaboration.activity.decisionboard;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.bean.jianyuan.MoneyFlowListBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资金收支明细
 */
public class JianYuanMoneyFlowActivity extends Base3Activity {

    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    AutoLinearLayout titleRightlinear;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.startDateTv)
    TextView startDateTv;
    @BindView(R.id.endDateTv)
    TextView endDateTv;
    @BindView(R.id.queryTv)
    TextView queryTv;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.detailRecycler)
    RecyclerView detailRecycler;

    /**
     * Overwritten with a new tagged bean by each request method, then with the reply object in
     * onRequestSuccess.
     */
    private MoneyFlowListBean lastResponse = new MoneyFlowListBean();
    /**
     * The highlighted upper row, whose check flag turns its text blue.
     */
    private MoneyFlowListBean.MoneyFlowBean selectedBean = null;
    /**
     * These are the very lists the adapters hold, so they are refilled in place, never replaced.
     */
    private List<MoneyFlowListBean.MoneyFlowBean> parentList = new ArrayList<>();
    private List<MoneyFlowListBean.MoneyFlowBean> detailList = new ArrayList<>();
    private JianYuanMoneyFlowAdapter adapter = null;
    private JianYuanMoneyFlowDetailAdapter detailAdapter = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jian_yuan_money_flow;
    }

    @Override
    protected void onViewReady() {
    }

    @Override
    protected void initView() {
        titleText.setText("资金收支明细");
        // Each end of the range falls back on its own to today in yyyy-MM-dd form; with neither
        // extra set, both ends are the same day.
        String startDate = getIntent().getStringExtra("startDate");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (TextUtils.isEmpty(startDate)) {
            startDate = sdf.format(new Date());
        }
        String endDate = getIntent().getStringExtra("endDate");
        if (TextUtils.isEmpty(endDate)) {
            endDate = sdf.format(new Date());
        }
        // From here on the text views, not these locals, hold the range that requests send.
        startDateTv.setText(startDate);
        endDateTv.setText(endDate);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new JianYuanMoneyFlowAdapter(this, parentList);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Reads by adapter position, relying on parentList matching what the adapter
                // shows.
                MoneyFlowListBean.MoneyFlowBean bean = parentList.get(position);
                requestDetail(bean);
                // Clears the previous highlight first so only the tapped bean keeps the check
                // flag; notifyDataSetChanged then repaints every row, so both the old and the new
                // row change colour.
                if (null != selectedBean) {
                    selectedBean.setCheck(false);
                }
                selectedBean = bean;
                selectedBean.setCheck(true);
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        detailAdapter = new JianYuanMoneyFlowDetailAdapter(this, detailList);
        detailRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        detailRecycler.setAdapter(detailAdapter);
        // The first load uses the dates just written to the text views.
        request();
    }

    /**
     * The right title container has no case here, and its binder sets no listener, so tapping it
     * does nothing on this screen.
     */
    @OnClick({R.id.title_leftlinear, R.id.startDateTv, R.id.endDateTv, R.id.queryTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.startDateTv:
                // Opens a picker tied to startDateTv; nothing is queried until the query view is
                // tapped.
                DatePickerUtil.showDateToTextView(this, getSupportFragmentManager(), startDateTv);
                break;
            case R.id.endDateTv:
                DatePickerUtil.showDateToTextView(this, getSupportFragmentManager(), endDateTv);
                break;
            case R.id.queryTv:
                // Re-queries the upper list with the current text of both date views, and that
                // reply also reloads the details.
                request();
                break;
        }
    }

    /**
     * On failure both lists and the highlight stay as they were.
     */
    @Override
    public void onRequestFail(Message msg) {

    }

    @Override
    public void onRequestSuccess(Message msg) {
        if (msg.obj instanceof MoneyFlowListBean) {
            lastResponse = (MoneyFlowListBean) msg.obj;
            // "detail" goes to the lower list; every other tag, an unset one included, refills the
            // upper list.
            if ("detail".equals(lastResponse.tag)) {
                detailList.clear();
                // A null result still empties the list, so no stale rows remain.
                if (lastResponse.getResult() != null) {
                    detailList.addAll(lastResponse.getResult());
                }
                detailAdapter.notifyDataSetChanged();
            } else {
                parentList.clear();
                if (lastResponse.getResult() != null) {
                    parentList.addAll(lastResponse.getResult());
                }
                adapter.notifyDataSetChanged();
                // The follow-up detail request uses a newly built bean, so partA is that bean's
                // default oid rather than selectedBean's; selectedBean is left unchanged.
                requestDetail(new MoneyFlowListBean.MoneyFlowBean());
            }
        }
    }

    /**
     * 获取数据
     */
    public void request() {
        // Builds one JSON object with both date texts, wraps it in a one-element array and calls
        // getMoneyFlowDetails.
        JSONArray paramsJAry = new JSONArray();
        JSONObject paramsJObj = new JSONObject();
        JsonUtil.putString(paramsJObj, "startDate", startDateTv.getText().toString());
        JsonUtil.putString(paramsJObj, "endDate", endDateTv.getText().toString());
        lastResponse = new MoneyFlowListBean();
        // Any value other than "detail" routes the reply to the upper list.
        lastResponse.tag = "parent";
        paramsJAry.put(paramsJObj);
        ApiRequests.invokeServiceWithDialog(this, "getMoneyFlowDetails",
                paramsJAry, lastResponse, handler, true);
    }

    /**
     * 获取资金收支明细
     */
    public void requestDetail(MoneyFlowListBean.MoneyFlowBean bean) {
        JSONArray paramsJAry = new JSONArray();
        JSONObject paramsJObj = new JSONObject();
        // Sends the same range as the upper query plus partA from the bean's oid, to
        // getPartAMoneyFlowDetails.
        JsonUtil.putString(paramsJObj, "startDate", startDateTv.getText().toString());
        JsonUtil.putString(paramsJObj, "endDate", endDateTv.getText().toString());
        JsonUtil.putString(paramsJObj, "partA", bean.getOid());
        paramsJAry.put(paramsJObj);
        lastResponse = new MoneyFlowListBean();
        // This tag routes the reply into detailList.
        lastResponse.tag = "detail";
        ApiRequests.invokeServiceWithDialog(this, "getPartAMoneyFlowDetails",
                paramsJAry, lastResponse, handler, true);
    }

    /**
     * Renders name, collect and pay for each upper row on a three-column item layout, blue when
     * checked and gray otherwise.
     */
    public static class JianYuanMoneyFlowAdapter extends BaseRecyclerAdapter2<MoneyFlowListBean.MoneyFlowBean> {
        /**
         * These hold only the last bound row's views; convert fetches them again for each row.
         */
        TextView nameView;
        TextView collectView;
        TextView payView;

        public JianYuanMoneyFlowAdapter(Context context, List<MoneyFlowListBean.MoneyFlowBean> datas) {
            super(context, R.layout.layout_moneyflow_sale_value_item, datas);
        }


        @Override
        protected void convert(RecyclerViewHolder holder, MoneyFlowListBean.MoneyFlowBean obj, int position) {
            nameView = (TextView) holder.getView(R.id.nameTv);
            collectView = (TextView) holder.getView(R.id.collectTv);
            payView = (TextView) holder.getView(R.id.payTv);
            nameView.setText(obj.getName());
            collectView.setText(obj.getCollect());
            payView.setText(obj.getPay());
            // Both branches set all three colours because recycled row views keep whatever colour
            // they were last given.
            if (obj.isCheck()) {
                nameView.setTextColor(mContext.getResources().getColor(R.color.blue));
                collectView.setTextColor(mContext.getResources().getColor(R.color.blue));
                payView.setTextColor(mContext.getResources().getColor(R.color.blue));
            } else {
                nameView.setTextColor(mContext.getResources().getColor(R.color.graytv));
                collectView.setTextColor(mContext.getResources().getColor(R.color.graytv));
                payView.setTextColor(mContext.getResources().getColor(R.color.graytv));
            }
            // The bean is stored on the row view under the layout id as key, so code holding only
            // the view can find it.
            holder.getConvertView().setTag(R.layout.layout_moneyflow_sale_value_item, obj);
        }
    }

    /**
     * Renders the lower list the same way as the balance screen's detail list: remark and amount
     * on the value item layout.
     */
    public static class JianYuanMoneyFlowDetailAdapter extends BaseRecyclerAdapter2<MoneyFlowListBean.MoneyFlowBean> {
        TextView remarkView;
        TextView valueView;

        public JianYuanMoneyFlowDetailAdapter(Context context, List<MoneyFlowListBean.MoneyFlowBean> datas) {
            super(context, R.layout.layout_moneyflowdetail_sale_value_item, datas);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, MoneyFlowListBean.MoneyFlowBean obj, int position) {
            remarkView = (TextView) holder.getView(R.id.remarkTv);
            valueView = (TextView) holder.getView(R.id.valueTv);
            remarkView.setText(obj.getRemark());
            valueView.setText(obj.getAmount());
            // Sum rows turn black and the rest gray; both cases are set so a recycled row never
            // keeps the wrong colour.
            if (obj.isSum()) {
                remarkView.setTextColor(mContext.getResources().getColor(R.color.black));
                valueView.setTextColor(mContext.getResources().getColor(R.color.black));
            } else {
                remarkView.setTextColor(mContext.getResources().getColor(R.color.graytv));
                valueView.setTextColor(mContext.getResources().getColor(R.color.graytv));
            }
            holder.getConvertView().setTag(R.layout.layout_moneyflowdetail_sale_value_item, obj);
        }
    }

}
