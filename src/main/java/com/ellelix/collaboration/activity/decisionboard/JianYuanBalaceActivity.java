/*
 * Shows a two-pane cash balance view for one start date: an upper list of balance rows and a lower
 * list of detail rows for the row the user picks. initView reads the date, builds both adapters
 * over parentList and detailList, and calls request. Its reply refills parentList and at once
 * triggers requestDetail with a blank bean, whose reply refills detailList. Tapping an upper row
 * asks for that row's details and moves the highlight to it. Both requests share the lastResponse
 * field, and onRequestSuccess tells their replies apart only by the bean's tag.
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
 * 资金余额
 */
public class JianYuanBalaceActivity extends Base3Activity {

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
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.detailRecycler)
    RecyclerView detailRecycler;

    /**
     * Both lists are the very instances handed to the adapters, so they are cleared and refilled
     * in place and then announced with notifyDataSetChanged; replacing them would leave the
     * adapters showing the old lists.
     */
    private List<MoneyFlowListBean.MoneyFlowBean> parentList = new ArrayList<>();
    private List<MoneyFlowListBean.MoneyFlowBean> detailList = new ArrayList<>();
    private JianYuanBalaceAdapter adapter = null;
    private JianYuanBalaceDetailAdapter detailAdapter = null;
    /**
     * Set once in initView and reused by every later request, so the refresh button repeats the
     * query for the same day.
     */
    private String startDate = null;
    /**
     * The highlighted upper row; its check flag is what the upper adapter reads to choose blue
     * text.
     */
    public MoneyFlowListBean.MoneyFlowBean current = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jian_yuan_balace;
    }

    @Override
    protected void onViewReady() {
    }

    @Override
    protected void initView() {
        titleText.setText("资金余额明细");
        titleRight.setText("刷新");
        // A missing or empty extra falls back to today's date, formatted as yyyy-MM-dd.
        startDate = getIntent().getStringExtra("startDate");
        if (TextUtils.isEmpty(startDate)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            startDate = sdf.format(new Date());
        }
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new JianYuanBalaceAdapter(this, parentList);
        recycler.setAdapter(adapter);
        // The listener reads parentList by adapter position, so it relies on the list and the
        // adapter staying in step through notifyDataSetChanged.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                MoneyFlowListBean.MoneyFlowBean bean = parentList.get(position);
                requestDetail(bean);
                // Clears the old highlight first so at most one bean carries the check flag;
                // tapping row 2 while row 0 is selected sets row 0 false and row 2 true, and the
                // full refresh repaints both rows.
                if (null != current) {
                    current.setCheck(false);
                }
                current = bean;
                current.setCheck(true);
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        detailAdapter = new JianYuanBalaceDetailAdapter(this, detailList);
        detailRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        detailRecycler.setAdapter(detailAdapter);
        // Runs after both adapters exist, since onRequestSuccess writes into both of them.
        request();
    }

    /**
     * Back closes the screen; refresh reruns request with the unchanged startDate, and that reply
     * reloads the details as well.
     */
    @OnClick({R.id.title_leftlinear, R.id.title_rightlinear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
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
        // Replies of any other type are ignored.
        if (msg.obj instanceof MoneyFlowListBean) {
            lastResponse = (MoneyFlowListBean) msg.obj;
            // A "detail" tag routes to the lower list; any other tag, including an unset one, is
            // treated as an upper-list reply.
            if ("detail".equals(lastResponse.tag)) {
                detailList.clear();
                // A null result still clears the list, so the pane empties rather than keeping
                // stale rows.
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
                // After each upper reload the details are requested with a freshly built bean, so
                // partA carries that new bean's default oid rather than the highlighted row's;
                // current is not reset here.
                requestDetail(new MoneyFlowListBean.MoneyFlowBean());
            }
        }
    }

    /**
     * Replaced by a new tagged bean in each request method before that bean goes to the service
     * call; onRequestSuccess then overwrites it with the reply object.
     */
    private MoneyFlowListBean lastResponse = new MoneyFlowListBean();

    /**
     * 获取数据
     * getMoneyFlowBalaceDetails
     */
    public void request() {
        // Sends a one-element JSON array, holding an object with startDate, to the
        // getMoneyFlowBalaceDetails service.
        JSONArray paramsJAry = new JSONArray();
        JSONObject paramsJObj = new JSONObject();
        JsonUtil.putString(paramsJObj, "startDate", startDate);
        lastResponse = new MoneyFlowListBean();
        // "parent" only has to differ from "detail"; onRequestSuccess sends every non-detail reply
        // to the upper list.
        lastResponse.tag = "parent";
        paramsJAry.put(paramsJObj);
        ApiRequests.invokeServiceWithDialog(this, "getMoneyFlowBalaceDetails",
                paramsJAry, lastResponse, handler, true);
    }

    /**
     * 获取账户资金余额明细
     * getMoneyFlowAccountBalaceDetails
     */
    public void requestDetail(MoneyFlowListBean.MoneyFlowBean bean) {
        JSONArray paramsJAry = new JSONArray();
        JSONObject paramsJObj = new JSONObject();
        JsonUtil.putString(paramsJObj, "startDate", startDate);
        // partA takes the bean's oid, so the detail rows belong to the row passed in.
        JsonUtil.putString(paramsJObj, "partA", bean.getOid());
        paramsJAry.put(paramsJObj);
        lastResponse = new MoneyFlowListBean();
        // This tag makes onRequestSuccess fill the lower list instead of the upper one.
        lastResponse.tag = "detail";
        ApiRequests.invokeServiceWithDialog(this, "getMoneyFlowAccountBalaceDetails",
                paramsJAry, lastResponse, handler, true);
    }

    /**
     * Renders each upper row's name and amount on the shared value item layout, blue when the
     * bean's check flag is set and gray otherwise.
     */
    public static class JianYuanBalaceAdapter extends BaseRecyclerAdapter2<MoneyFlowListBean.MoneyFlowBean> {
        /**
         * These hold only the views of the most recently bound row; convert fetches them again for
         * every row.
         */
        TextView nameView;
        TextView valueView;

        public JianYuanBalaceAdapter(Context context, List<MoneyFlowListBean.MoneyFlowBean> datas) {
            super(context, R.layout.layout_moneyflowdetail_sale_value_item, datas);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, MoneyFlowListBean.MoneyFlowBean obj, int position) {
            nameView = (TextView) holder.getView(R.id.remarkTv);
            valueView = (TextView) holder.getView(R.id.valueTv);
            nameView.setText(obj.getName());
            valueView.setText(obj.getAmount());
            // Both branches set the colour because row views are recycled; a row once shown blue
            // would otherwise stay blue after the highlight moves.
            if (obj.isCheck()) {
                nameView.setTextColor(mContext.getResources().getColor(R.color.blue));
                valueView.setTextColor(mContext.getResources().getColor(R.color.blue));
            } else {
                nameView.setTextColor(mContext.getResources().getColor(R.color.graytv));
                valueView.setTextColor(mContext.getResources().getColor(R.color.graytv));
            }
            // Stores the bean on the row view, keyed by the layout id, so code holding only the
            // view can get back to its bean.
            holder.getConvertView().setTag(R.layout.layout_moneyflowdetail_sale_value_item, obj);
        }
    }

    /**
     * Renders the lower list on the same item layout: remark and amount, black for sum rows and
     * gray for the others, with both colours set explicitly so recycled rows never keep the wrong
     * one.
     */
    public static class JianYuanBalaceDetailAdapter extends BaseRecyclerAdapter2<MoneyFlowListBean.MoneyFlowBean> {
        TextView remarkView;
        TextView valueView;

        public JianYuanBalaceDetailAdapter(Context context, List<MoneyFlowListBean.MoneyFlowBean> datas) {
            super(context, R.layout.layout_moneyflowdetail_sale_value_item, datas);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, MoneyFlowListBean.MoneyFlowBean obj, int position) {
            remarkView = (TextView) holder.getView(R.id.remarkTv);
            valueView = (TextView) holder.getView(R.id.valueTv);
            remarkView.setText(obj.getRemark());
            valueView.setText(obj.getAmount());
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
