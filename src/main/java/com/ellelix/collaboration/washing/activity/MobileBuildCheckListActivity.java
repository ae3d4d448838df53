/*
 * Shows a paged, pull-to-refresh list of construction records, with the record type chosen once
 * from the menu code in initView. Every query goes to bizType plus "Query" with queryParams. The
 * reply reaches onRequestSuccess, whose page info decides whether checks is replaced or extended.
 * Load-more asks for the next page only while pageInfo reports one. Both rows and the add button
 * pass the menu on to MobileBuildCheckActivity, with the record added only for rows. Coming back
 * with ViewUtils.needRefresh set reloads from page one.
 */
package com.ellelix.collaboration.washing.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.washing.bean.MobileBuildCheckListBean;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 施工检查单 / 施工现场: the records of the menu's type (CloudBuildCheckPhone: ConstructionSite,
 * else ConstructionCheck), ten a page; a row opens the record read-only in MobileBuildCheckActivity,
 * the add button a new one.
 */
public class MobileBuildCheckListActivity extends Base3Activity {

    private MenuBean menu;
    /**
     * This is the default type; initView may switch it before the first request, so all queries on
     * this screen use one type.
     */
    private String bizType = "ConstructionCheck";
    private TwinklingRefreshLayout refreshLayout;
    private TextView emptyTv;
    private final List<MobileBuildCheckListBean.MobileBuildCheckBean> checks = new ArrayList<>();
    /**
     * Each request is given this bean to fill, and it is then replaced by the reply object.
     */
    private MobileBuildCheckListBean checkListBean = new MobileBuildCheckListBean();
    private BaseRecyclerAdapter2<MobileBuildCheckListBean.MobileBuildCheckBean> adapter;
    /**
     * Null until the first reply; while it is null, load-more only shows the last-page toast.
     */
    private PageBean pageInfo;
    /**
     * Nothing is ever put into this object, so every query sends an empty condition.
     */
    private final JSONObject queryParams = new JSONObject();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_build_check_list;
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    protected void initView() {
        // The menu extra drives both the record type (through its code) and the title (through its
        // name).
        menu = (MenuBean) getIntent().getSerializableExtra("menu");
        if ("CloudBuildCheckPhone".equals(menu.getCode())) {
            bizType = "ConstructionSite";
        }
        ((TextView) findViewById(R.id.title_Text)).setText(menu.getName());
        ((TextView) findViewById(R.id.title_right)).setText("新增");
        findViewById(R.id.title_leftlinear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.title_rightlinear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null item makes open start a new record rather than show an existing one.
                open(null);
            }
        });
        emptyTv = (TextView) findViewById(R.id.emptyTv);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BaseRecyclerAdapter2<MobileBuildCheckListBean.MobileBuildCheckBean>(this, R.layout.layout_mobile_build_check_item, checks) {
            @Override
            protected void convert(RecyclerViewHolder holder, MobileBuildCheckListBean.MobileBuildCheckBean entity, int position) {
                holder.setText(R.id.voucherIdTv, entity.getConstructionApply());
                holder.setText(R.id.projectTv, entity.getConstructionApply$$projectName());
                holder.setText(R.id.remarkTv, entity.getRemark());
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                open(checks.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        recycler.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // For example, after a reply for page 2 with hasNext true, this asks for page 3,
                // and onRequestSuccess appends that reply.
                if (pageInfo != null && pageInfo.isHasNext()) {
                    ApiRequests.findDataListByCondTenPerPage(MobileBuildCheckListActivity.this, bizType + "Query", pageInfo.getCurrentPage() + 1, queryParams, checkListBean, handler);
                } else {
                    ViewUtils.showToastText("已到最后一页!", MobileBuildCheckListActivity.this);
                    // No request is sent on this branch, so the load-more spinner is closed here
                    // rather than in onRequestSuccess.
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh always restarts from page 1, and onRequestSuccess clears the list when
                // a page-1 reply arrives.
                ApiRequests.findDataListByCondTenPerPage(MobileBuildCheckListActivity.this, bizType + "Query", 1, queryParams, checkListBean, handler);
            }
        });
        // This starts the first load: it triggers onRefresh, which sends the page-1 request.
        refreshLayout.startRefresh();
    }

    private void open(MobileBuildCheckListBean.MobileBuildCheckBean item) {
        Intent intent = new Intent(this, MobileBuildCheckActivity.class);
        intent.putExtra("menu", menu);
        if (item != null) {
            intent.putExtra("item", item);
        }
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before refreshing so the reload happens only once; the null check
        // skips the case where initView has not yet set the layout.
        if (ViewUtils.needRefresh && refreshLayout != null) {
            ViewUtils.needRefresh = false;
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onRequestSuccess(Message msg) {
        if (msg.obj instanceof MobileBuildCheckListBean) {
            // Both spinners are stopped because the reply may answer either a refresh or a
            // load-more.
            refreshLayout.finishRefreshing();
            refreshLayout.finishLoadmore();
            checkListBean = (MobileBuildCheckListBean) msg.obj;
            pageInfo = checkListBean.getResult().getPage();
            // A page-1 reply, or one without page info, replaces the list; any later page is
            // appended. For example, replies for pages 1 and 2 of ten rows each leave twenty rows.
            if (pageInfo == null || pageInfo.getCurrentPage() == 1) {
                checks.clear();
            }
            if (checkListBean.getResult().getDataList() != null) {
                checks.addAll(checkListBean.getResult().getDataList());
            }
            emptyTv.setVisibility(checks.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestFail(Message msg) {
        // Both spinners are stopped and the list stays as it was; no message is shown.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
    }
}
