/*
 * Shows one repair, taken from the "item" extra, together with the repair steps recorded for it,
 * and offers two buttons that open RepairActivity for that repair. initView reads the extra first,
 * because the header, load and openRepair all use it. load asks for steps with the repair's oid
 * and page size Integer.MAX_VALUE, and onRequestSuccess copies them into the list that the adapter
 * shares. onResume closes the screen once ViewUtils.needRefresh is set, and it does not clear that
 * flag.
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
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.washing.bean.RepairHistoryListBean;
import com.ellelix.collaboration.washing.bean.RepairListBean;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 维修记录: one open repair (the "item" extra, status 1 or 2) with the repair steps done so far;
 * from here the repair is carried out ("维修") or help is asked for ("请求协助") in RepairActivity.
 */
public class RepairHistoryActivity extends Base3Activity {

    /**
     * Set once in initView and never null-checked afterwards; the header fields, the steps query
     * and both buttons all read it.
     */
    private RepairListBean.RepairBean repair;
    private TextView emptyTv;
    /**
     * Final and shared with the adapter, so each reply refills this same list instead of replacing
     * it.
     */
    private final List<RepairHistoryListBean.RepairHistoryBean> steps = new ArrayList<>();
    private RepairHistoryListBean historyListBean = new RepairHistoryListBean();
    private BaseRecyclerAdapter2<RepairHistoryListBean.RepairHistoryBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair_history;
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    protected void initView() {
        // The screen needs this extra: every line below that uses repair calls its getters with no
        // null check.
        repair = (RepairListBean.RepairBean) getIntent().getSerializableExtra("item");
        ((TextView) findViewById(R.id.title_Text)).setText("维修记录");
        findViewById(R.id.title_leftlinear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.toiletTv)).setText(repair.getToilet());
        ((TextView) findViewById(R.id.defaultTv)).setText(repair.getRepairFailure());
        ((TextView) findViewById(R.id.statusTv)).setText(repair.getRepairStatus());
        ((TextView) findViewById(R.id.dateTv)).setText(repair.getReportTime());
        emptyTv = (TextView) findViewById(R.id.emptyTv);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Each row shows one recorded step; an empty field in the reply shows as an empty text.
        adapter = new BaseRecyclerAdapter2<RepairHistoryListBean.RepairHistoryBean>(this, R.layout.layout_repair_history_item, steps) {
            @Override
            protected void convert(RecyclerViewHolder holder, RepairHistoryListBean.RepairHistoryBean entity, int position) {
                holder.setText(R.id.behaviorTv, entity.getBehavior());
                holder.setText(R.id.gestorTv, entity.getGestor());
                holder.setText(R.id.dateTv, entity.getFixTime());
                holder.setText(R.id.statusTv, entity.getRepairStatus());
                holder.setText(R.id.remarkTv, entity.getRemark());
            }
        };
        recycler.setAdapter(adapter);
        findViewById(R.id.repairTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRepair("维修");
            }
        });
        findViewById(R.id.helpTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRepair("请求协助");
            }
        });
        load();
    }

    /**
     * Both buttons pass the same repair as "item"; only the "type" string, "维修" or "请求协助", tells
     * RepairActivity which action to take.
     */
    private void openRepair(String type) {
        Intent intent = new Intent(this, RepairActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("item", repair);
        startActivity(intent);
    }

    private void load() {
        JSONObject cond = new JSONObject();
        // The steps are filtered by this repair's oid, so only its own history is listed.
        JsonUtil.putString(cond, "toiletRepair", repair.getOid());
        // Page 1 with Integer.MAX_VALUE as the page size loads every step at once; there is no
        // paging.
        ApiRequests.findDataListByCond(this, "ToiletFixQuery", 1, Integer.MAX_VALUE, cond, historyListBean, handler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // a repair step saved in RepairActivity: the list (RepairFragment) refreshes when this closes
        if (ViewUtils.needRefresh) {
            finish();
        }
    }

    @Override
    public void onRequestSuccess(Message msg) {
        // Only a RepairHistoryListBean reply is handled; any other message leaves the list as it
        // is.
        if (msg.obj instanceof RepairHistoryListBean) {
            historyListBean = (RepairHistoryListBean) msg.obj;
            steps.clear();
            // A null result or a null dataList leaves the steps empty, and the empty text is
            // shown.
            if (historyListBean.getResult() != null && historyListBean.getResult().getDataList() != null) {
                steps.addAll(historyListBean.getResult().getDataList());
            }
            emptyTv.setVisibility(steps.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestFail(Message msg) {

    }
}
