/*
 * Shows one workflow mail list (to-do, handled or initiated, picked by the tag given to the
 * constructor) as a paged list with pull-to-refresh and load-more. Each refresh or load-more goes
 * through queryJobs, which posts a JSON request naming the query service, the page number, a page
 * size of 10 and the filter conditions. The reply comes back to the handler, which clears the rows
 * on a page-1 reply and appends otherwise. The host may be WorkflowActivity or a WorkFlowFragment
 * set through setWorkFlowFragment; the fragment reads filter flags and the main view from
 * whichever one it has and writes its tag back to it. Taps open a review or modify screen, and
 * long taps toggle multi-select, which selectAll, clearSelection and getSelectedIds work on.
 */
package com.ellelix.collaboration.fragment.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.base.core.common.ApiConfig;
import app.base.common.listener.CheckHelper;
import app.core.net.common.ResponseCallback;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.user.ReviewActivity;
import com.ellelix.collaboration.activity.user.WorkflowActivity;
import com.ellelix.collaboration.adapter.MailListAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.MailListBean;
import com.ellelix.collaboration.bean.MailTypeBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.fragment.BaseFragment;
import com.ellelix.collaboration.fragment.WorkFlowFragment;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * 工作流模块第一层待办、已办、发起
 */

public class JobFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private View rootView;
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private View emptyView;

    /**
     * Rows shown by the adapter, which is built on this same list; the handler appends each page
     * here and clears it when a page-1 reply arrives.
     */
    private List<MailListBean.DataListBean> dataList = new ArrayList<>();
    private MailListAdapter adapter;

    private Context context;
    private WorkflowActivity workflowActivity;
    private WorkFlowFragment workFlowFragment;
    /**
     * Tab tag from the constructor; it picks auditStatus and is passed to the adapter and to
     * ReviewActivity.
     */
    private String type;
    private Bundle bundle = null;
    private Intent intent = null;
    private MailListBean.DataListBean selectedItem;
    private boolean filterMode;
    /**
     * Server filter value: 1 for the to-do tag, 2 for handled, 3 for initiated; set in
     * onCreateView and onResume, and overwritten by load.
     */
    private int auditStatus;

    private String requestUrl;
    private RequestParams requestParams;
    private JSONArray serviceParams;
    private JSONObject requestJson;

    private MailTypeBean handleType;
    private MailListBean.AddInfoBean addInfo;
    private String auditType;

    private PageBean page;
    private JSONObject condJson;
    private View mainView;
    /**
     * Extra conditions last passed to load; pull-to-refresh and load-more reuse them, so paging
     * keeps the same filter.
     */
    private Map queryCond;

    private CheckHelper checkHelper;

    /**
     * Android re-creates fragments through the no-arg constructor, so the lint check against other
     * constructors is silenced here; a re-created instance gets no tag.
     */
    @SuppressLint("ValidFragment")
    public JobFragment(String tag) {
        type = tag;
    }

    /**
     * Latest reply; load-more reads its page info to choose the next page number.
     */
    private MailListBean mailList = new MailListBean();
    /**
     * Both indicators are finished first, whichever one started the request. On success a page-1
     * reply clears the rows before adding, so a refresh replaces them: a refresh yields 10 rows,
     * then a load-more of page 2 brings the list to 20.
     */
    private Handler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
            if (msg.arg1 == ResponseCallback.SUCCESS) {
                if (msg.obj instanceof MailListBean) {
                    mailList = (MailListBean) msg.obj;
                    if (mailList.getResult() != null && mailList.getResult().getPage() != null
                            && mailList.getResult().getPage().getCurrentPage() == 1) {
                        dataList.clear();
                    }
                    if (mailList.getResult() != null && mailList.getResult().getDataList() != null) {
                        dataList.addAll(mailList.getResult().getDataList());
                    }
                    // Judged on all rows loaded so far, not only on this page.
                    emptyView.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
                    adapter.notifyDataSetChanged();
                }

            } else if (msg.arg1 == ResponseCallback.FAILURE) {
                // A failure only shows a toast; the rows already shown stay.
                ViewUtils.showToastResource(R.string.internet_error, context);
            }
        }
    };

    /**
     * 查询邮件
     *
     * @param pageNum 页码
     * @param condMap 附加查询条件
     */
    private void queryJobs(int pageNum, Map condMap) {
        // Any exception while building the JSON is printed and the request is not sent.
        try {
            // Hidden while loading so that it only reappears from the handler's row count.
            emptyView.setVisibility(View.GONE);
            requestParams = new RequestParams(requestUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefsUtils.getUserId(context));
            requestJson.put("serviceCode", "findDataListByCond");
            serviceParams = new JSONArray();
            serviceParams.put("WfBizMailQuery");//参数1 类名
            serviceParams.put(pageNum);//参数2 当前页
            serviceParams.put(10);//参数3 页面容量
            // The filter flag comes from whichever host is present; with neither, the previous
            // value stays.
            if (context instanceof WorkflowActivity) {
                filterMode = this.workflowActivity.isFilter;
            } else {
                if (workFlowFragment != null) {
                    filterMode = workFlowFragment.needRefresh;
                }
            }
            if (filterMode) {//过滤模式下沿用已保存的筛选条件
                // In filter mode the shared saved conditions object itself is used, so auditStatus
                // and the condMap entries are written into it as well.
                condJson = JsonUtils.json;
            } else {
                condJson = new JSONObject();
            }
            // Sent as a string, e.g. "1" for the to-do list.
            condJson.put("auditStatus", auditStatus + "");
            if (condMap != null) {
                // Caller entries are added after auditStatus, so an auditStatus key in condMap
                // replaces it.
                for (Object key : condMap.keySet()) {
                    condJson.put((String) key, condMap.get(key));
                }
            }
            // The hosts get the object last and may add their own filter fields before it is sent.
            if (workflowActivity != null) {
                workflowActivity.putCond(condJson);
            }
            if (workFlowFragment != null) {
                workFlowFragment.fillFilterParams(condJson);
            }

            serviceParams.put(condJson);//参数4 查询内容
            requestJson.put("serviceParamList", serviceParams);
            // The whole request JSON goes out as UTF-8 text marked as JSON content.
            final StringBody stringBody = new StringBody(requestJson.toString(), "utf-8");
            requestParams.setRequestBody(stringBody);
            requestParams.setAsJsonContent(true);

            LogUtils.warn(getClass() + "", serviceParams.toString());
            // The reply is delivered to the handler above.
            BaseApplication.POST(requestParams, mailList, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs rootView and context, which onCreateView sets before calling this.
     */
    private void initViews() {
        emptyView = rootView.findViewById(R.id.job_list_empty);

        recyclerView = rootView.findViewById(R.id.job_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);//启用刷新
        refreshLayout.setEnableLoadmore(true);//启用加载

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Uses the page info of the last reply; with no reply yet or no next page, it
                // shows a last-page toast and stops the indicator.
                if (mailList != null && mailList.getResult() != null) {
                    page = mailList.getResult().getPage();
                    if (page != null && page.isHasNext()) {//有下一页就去获取
                        queryJobs(page.getNextPageNumber(), queryCond);
                        return;
                    }
                }
                ViewUtils.showToastText("已到最后一页!", context);
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh always restarts at page 1 with the stored conditions.
                JobFragment.this.queryJobs(1, queryCond);
            }
        });

        // mainView is handed to the adapter; it is taken from whichever host exists, else it stays
        // null.
        if (context instanceof WorkflowActivity) {
            mainView = this.workflowActivity.mainView;
        } else {
            if (workFlowFragment != null) {
                mainView = workFlowFragment.mainView;
            }
        }
        adapter = new MailListAdapter(context, dataList, type, mainView);

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                try {
                    // Rows flagged with audit type Mnt_Modify that carry both a source oid and a
                    // class code open a modify screen through an implicit intent built from the
                    // class code. Every other row opens ReviewActivity with the row and the tab
                    // tag.
                    selectedItem = dataList.get(position);
                    if (selectedItem.getAddInfo() != null) {
                        addInfo = selectedItem.getAddInfo();
                        if (addInfo != null) {
                            handleType = addInfo.getHandleType();
                            if (handleType != null) {
                                auditType = handleType.getAuditType();
                                if (auditType != null && "Mnt_Modify".equals(auditType)
                                        && handleType.getSrcOid() != null && handleType.getClassCode() != null) {
                                    try {
                                        intent = new Intent();

                                        intent.setAction("android.intent.action.modify." + handleType.getClassCode());
                                        intent.addCategory("andorid.intent.category.modify." + handleType.getClassCode());
                                        intent.setDataAndType(Uri.parse("rim://collaboration.example/" + handleType.getClassCode()), "text/html");
                                        InitDataBean.ClassBean bean = new InitDataBean.ClassBean();
                                        bean.setClassName("邮件退回修改");
                                        bean.setClassCode(handleType.getClassCode());
                                        bean.setOid(handleType.getSrcOid());
                                        intent.putExtra("classBean", bean);

                                        // If no activity answers the intent, startActivity throws
                                        // and the catch opens ReviewActivity instead.
                                        startActivity(intent);//启动mail模块功能对象界面
                                        return;
                                    } catch (Exception e) {
                                        //说明未注册相应界面，那么应跳转到审批界面
                                        intent = new Intent(context, ReviewActivity.class);
                                        bundle = new Bundle();

                                        bundle.putSerializable("item", selectedItem);
                                        bundle.putString("type", type);
                                        intent.putExtras(bundle);

                                        startActivity(intent);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    intent = new Intent(context, ReviewActivity.class);
                    bundle = new Bundle();

                    bundle.putSerializable("item", selectedItem);
                    bundle.putString("type", type);
                    intent.putExtras(bundle);

                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                try {
                    if (checkHelper != null) {
                        if (checkHelper.isCheckEnable()) {
                            boolean selectionMode = adapter.isSelectionMode();

                            adapter.getSelectedOids().clear();
                            adapter.setSelectionMode(!selectionMode);

                            checkHelper.topWindow();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        // The page loads its first mails as soon as it is built, like the other list pages.
        refreshLayout.startRefresh();
    }

    /**
     * Selects only the rows loaded so far; any earlier selection is dropped first.
     */
    public void selectAll() {
        if (dataList != null) {
            adapter.getSelectedOids().clear();
            for (MailListBean.DataListBean bean : dataList) {
                adapter.getSelectedOids().add(bean.getOid());
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void clearSelection() {
        adapter.getSelectedOids().clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the adapter's selected oid collection, as filled by long-tap selection or selectAll.
     */
    public List getSelectedIds() {
        return adapter.getSelectedOids();
    }

    /**
     * Called by the host to reload with a new status and new conditions; the condition is kept in
     * queryCond so later refreshes and load-mores reuse it.
     */
    public void load(int page, int status, Map condition) {//外部更新
        auditStatus = status;
        queryJobs(page, queryCond = condition);
    }

    /**
     * Does nothing before onCreateView has built the refresh layout.
     */
    public void refresh() {
        if (refreshLayout != null)
            refreshLayout.startRefresh();
    }

    public void setSelectMode(boolean flag) {
        adapter.setSelectionMode(flag);
    }

    public void setCheckHelper(CheckHelper checkHelper) {
        this.checkHelper = checkHelper;
    }

    public void setWorkFlowFragment(WorkFlowFragment workFlowFragment) {
        this.workFlowFragment = workFlowFragment;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resets the host's filter flag so the first load does not use saved filter conditions,
        // and records this tab's tag on the host.
        context = getActivity();
        if (context instanceof WorkflowActivity) {
            workflowActivity = (WorkflowActivity) context;
            workflowActivity.tag = type;
            workflowActivity.isFilter = false;
        } else {
            if (workFlowFragment != null) {
                workFlowFragment.statusLabel = type;
                workFlowFragment.needRefresh = false;
            }
        }
        // A tag matching none of the three leaves auditStatus unchanged, 0 on a new instance.
        if ("待办".equals(type)) {
            auditStatus = 1;
        } else if ("已办理".equals(type)) {
            auditStatus = 2;
        } else if ("我发起".equals(type)) {
            auditStatus = 3;
        }

        // The global refresh flag is cleared because the first load follows right away.
        ViewUtils.needRefresh = false;
        requestUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/ws/wadl/message/invoke";
        rootView = inflater.inflate(R.layout.fragment_job, container, false);
        // The refresh that initViews starts ends in queryJobs, so context, auditStatus and
        // requestUrl are set before it.
        initViews();
        return rootView;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * AdapterView callback; it looks the row up by id and always opens ReviewActivity with the row
     * and the tag.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedItem = dataList.get((int) id);
        intent = new Intent(context, ReviewActivity.class);
        bundle = new Bundle();

        bundle.putSerializable("item", selectedItem);
        bundle.putString("type", type);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    @Override
    public void onResume() {
        // auditStatus is derived again from the tag, replacing any status set by load.
        if ("待办".equals(type)) {
            auditStatus = 1;
        } else if ("已办理".equals(type)) {
            auditStatus = 2;
        } else if ("我发起".equals(type)) {
            auditStatus = 3;
        }

        // Reloads when the host's filter flag or the global ViewUtils.needRefresh is set; && binds
        // tighter than ||, so the global flag alone is enough even without a WorkFlowFragment.
        if (context instanceof WorkflowActivity) {
            if (this.workflowActivity.isFilter || ViewUtils.needRefresh)
                refreshLayout.startRefresh();
        } else {
            if (workFlowFragment != null && workFlowFragment.needRefresh || ViewUtils.needRefresh)
                refreshLayout.startRefresh();
        }
        super.onResume();
    }

    /**
     * Public no-arg constructor the framework uses to re-create the fragment; type stays null
     * here.
     */
    public JobFragment() {
    }

}
