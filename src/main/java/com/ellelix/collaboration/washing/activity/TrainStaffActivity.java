/*
 * Queries the training history of construction staff and shows it in a paged, pull-to-refresh
 * list. initView builds the adapter and refresh listener, fills queryParams with a company key
 * from the radio group and a 180-day date window, then starts a refresh. The query button rebuilds
 * queryParams, adds the keyword if one is entered, and refreshes again. Refresh asks for page 1
 * and load-more asks for the page after pageInfo, both through the TrainHistoryQuery request.
 * onRequestSuccess clears the list on a page 1 reply, appends each page's rows and redraws;
 * historyList is shared with the adapter, so it is changed in place, never replaced.
 */
package com.ellelix.collaboration.washing.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.fragment.InitDetailFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.washing.bean.TrainHistoryListBean;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class TrainStaffActivity extends Base3Activity {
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
    @BindView(R.id.companyLinear)
    RadioGroup companyLinear;
    @BindView(R.id.startDateTv)
    TextView startDateTv;
    @BindView(R.id.endDateTv)
    TextView endDateTv;
    @BindView(R.id.keywordEt)
    EditText keywordEt;
    @BindView(R.id.queryTv)
    TextView queryTv;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private InitListDataBean initLists = new InitListDataBean();

    /**
     * Backing list given to the adapter; the same instance must be kept, because the adapter is
     * built once around it.
     */
    private List<TrainHistoryListBean.TrainHistoryBean> historyList = new ArrayList<>();
    private TrainHistoryListBean historyListBean = new TrainHistoryListBean();
    /**
     * Filters sent with every page request; the refresh listener reads this field at request time,
     * so replacing it also changes later load-more pages.
     */
    private JSONObject queryParams = new JSONObject();
    /**
     * Paging state from the latest reply; it stays null until the first page arrives, and
     * load-more treats null as having no next page.
     */
    private PageBean pageInfo = null;
    private BaseRecyclerAdapter2 adapter = null;

    /**
     * Shows the given data in a new InitDetailFragment placed in fragmentContainer, replacing any
     * fragment already there.
     */
    private void showInitDetail(InitListDataBean dataBean){
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = new InitDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", dataBean);
        fragment.setArguments(bundle);
        manager.beginTransaction()
                .replace(R.id.fragmentContainer, fragment) //替换内容
                .commit();//提交
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_staff;
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    protected void initView() {
        titleText.setText("施工人员查询");



        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Each row shows name and ID separated by two tabs, then unit, project, voucher date and
        // question model.
        adapter = new BaseRecyclerAdapter2<TrainHistoryListBean.TrainHistoryBean>
                (this, R.layout.layout_trainstaff_query_item , historyList) {
            @Override
            protected void convert(RecyclerViewHolder holder, TrainHistoryListBean.TrainHistoryBean entity, int position) {
                holder.setText(R.id.personTv, entity.getPersonName()+"\t\t"+ entity.getIdentification());
                holder.setText(R.id.unitTv, entity.getUnitName());
                holder.setText(R.id.projectTv, entity.getProjectName());
                holder.setText(R.id.dateTv, entity.getVoucherDate());
                holder.setText(R.id.modelTv, entity.getQuestionModel());
            }
        };
        recycler.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                //如果当前列表数据不为空且有下一页
                if (pageInfo != null && pageInfo.isHasNext()) {
                    // Example: after page 2 has loaded with hasNext true, this asks for page 3
                    // with the same queryParams, and that reply's page number then decides that
                    // the list is appended to, not cleared.
                    ApiRequests.findDataListByCondTenPerPage(TrainStaffActivity.this, "TrainHistoryQuery", pageInfo.getCurrentPage() + 1, queryParams, historyListBean, handler);
                } else {
                    // With no next page, the load-more spinner is stopped here, because no request
                    // will come back to stop it.
                    ViewUtils.showToastResource(R.string.endpage, TrainStaffActivity.this);
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Each refresh restarts from page 1, so onRequestSuccess clears the old rows
                // before adding the new ones.
                ApiRequests.findDataListByCondTenPerPage(TrainStaffActivity.this, "TrainHistoryQuery", 1, queryParams, historyListBean, handler);
            }
        });


         queryParams = new JSONObject();
        // If the dongqu button is checked the first company key is used; any other choice,
        // including no selection (which RadioGroup reports as -1), falls back to the second key.
        JsonUtil.putString(queryParams,"company",companyLinear.getCheckedRadioButtonId()==R.id.dongqu?"BFPID000000LRW0002":"BFPID000000LRW000P");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // The start date is 180 days before the current date and the end date is today, both
        // formatted yyyy-MM-dd, so the emptiness checks below pass for these freshly set labels.
        cal.add(Calendar.DATE, -180);
        startDateTv.setText(sdf.format(cal.getTime()));
        endDateTv.setText(sdf.format(new Date()));

        if (!TextUtils.isEmpty(startDateTv.getText())) {
            JsonUtil.putValue(queryParams, "startDate", startDateTv.getText());
        }
        if (!TextUtils.isEmpty(endDateTv.getText())) {
            JsonUtil.putValue(queryParams, "endDate", endDateTv.getText());
        }

        // Runs last so the listener and queryParams are both in place when the first page request
        // goes out.
        refreshLayout.startRefresh();
    }

    @Override
    public void onRequestSuccess(Message msg) {
        if (msg.obj instanceof InitListDataBean) {
            showInitDetail((InitListDataBean) msg.obj);
        } else if(msg.obj instanceof TrainHistoryListBean) {
            // Both spinners are stopped because the reply does not say whether refresh or
            // load-more asked for it.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
            historyListBean = (TrainHistoryListBean) msg.obj;

            // Clearing is decided by the reply's page number, not by which gesture started the
            // request, so any page 1 reply replaces the list.
            pageInfo = historyListBean.getResult().getPage();
            if (pageInfo.getCurrentPage() == 1) {
                historyList.clear();
            }
            // A null dataList adds nothing but the list is still redrawn, so a page 1 reply with
            // no rows leaves the list empty.
            if (historyListBean.getResult().getDataList() != null) {
                historyList.addAll(historyListBean.getResult().getDataList());
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestFail(Message msg) {
        // Stops both spinners so a failed request does not leave the list loading; the rows
        // already shown are kept.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }

    @OnClick({R.id.title_leftlinear,R.id.queryTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.queryTv:
                // A new object is built each time, so a keyword from an earlier query is dropped
                // when the field is now empty.
                queryParams = new JSONObject();
                JsonUtil.putString(queryParams,"company",companyLinear.getCheckedRadioButtonId()==R.id.dongqu?"BFPID000000LRW0002":"BFPID000000LRW000P");


                if (!TextUtils.isEmpty(startDateTv.getText())) {
                    JsonUtil.putValue(queryParams, "startDate", startDateTv.getText());
                }
                if (!TextUtils.isEmpty(endDateTv.getText())) {
                    JsonUtil.putValue(queryParams, "endDate", endDateTv.getText());
                }
                if (!TextUtils.isEmpty(keywordEt.getText())) {
                    JsonUtil.putValue(queryParams, "keyword", keywordEt.getText());
                }

                // Refreshing from page 1 sends the new filters and replaces the old rows with the
                // first page of results.
                refreshLayout.startRefresh();
                break;
        }
    }
}
