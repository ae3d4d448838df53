/*
 * Shows a paged list of project plan tasks for one divisionStatus, read from the fragment
 * arguments, with keyword search, pull-to-refresh and load-more. requestList builds the JSON
 * request by hand and posts it to the invoke URL. The reply arrives in handler, which merges the
 * page into dataList, the list the adapter was built with. State shared between calls includes
 * keyword, divisionStatus, the refreshing flag and the last planListBean, whose page drives
 * load-more. onCreateView must run first, because it sets context, requestUrl and the views before
 * the first request.
 */
package com.ellelix.collaboration.fragment.urge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import app.base.core.common.ApiConfig;
import app.core.net.common.ResponseCallback;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.plan.JobDetailoneActivity;
import com.ellelix.collaboration.adapter.PlanAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.PlanListBean;
import com.ellelix.collaboration.fragment.BaseFragment;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * 催办代办事项
 */

public class JobListFragment extends BaseFragment implements AdapterView.OnItemClickListener, RefreshSwipeMenuListView.OnRefreshListener, View.OnClickListener {

    private Context context;
    private Bundle args;

    private RefreshSwipeMenuListView listView;    // 代办列表
    private List<PlanListBean.ResultBean.DataListBean> dataList = new ArrayList<>(); // 列表数据
    private PlanAdapter adapter;

    private PlanListBean.ResultBean.PageBean page;
    private String requestUrl;
    private RequestParams requestParams;
    private JSONObject requestJson;
    private JSONArray paramList;
    private JSONObject paramJson;

    /**
     * Replaced by the "divisionStatus" argument in onCreateView, it also picks the adapter mode
     * and the search hint.
     */
    private int divisionStatus = 1;   // 任务状态

    private View progressView;

    /**
     * True while a pull-down request is running, so the full-screen progress view is not shown
     * over the list's own indicator.
     */
    private boolean refreshing = false;

    /**
     * Passed to POST as the type to parse into, and replaced by each successful reply. onLoadMore
     * reads its page.
     */
    private PlanListBean planListBean = new PlanListBean();

    /**
     * Needs context already set because the adapter is built with it, and onCreateView assigns
     * context before calling this.
     */
    private void initViews(View view) {
        progressView = view.findViewById(R.id.joblist_progress);

        listView = (RefreshSwipeMenuListView) view.findViewById(R.id.fragment_urge_list);
        // MODE_BOTH enables both pull-down and pull-up, which call onRefresh and onLoadMore on
        // this fragment.
        listView.setListViewMode(RefreshSwipeMenuListView.MODE_BOTH);
        adapter = new PlanAdapter(dataList, context, divisionStatus);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);

        searchEdit = (EditText) view.findViewById(R.id.urgedo_search_et);
        sureButton = view.findViewById(R.id.urgedo_search_sure);
        sureButton.setOnClickListener(this);
        clearButton = view.findViewById(R.id.urgedo_search_clear);
        clearButton.setOnClickListener(this);
    }

    private String keyword; // 查询内容

    /**
     * A null search leaves nameOrDivisionPerson out of the filter, so the list is not narrowed by
     * name.
     */
    private void requestList(int currentPage, String status, String search) {
        try {
            requestParams = new RequestParams(requestUrl);

            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefsUtils.getUserId(context));
            requestJson.put("serviceCode", "findProjectPlanTaskList");
            paramList = new JSONArray();
            // serviceParamList is positional: page, page size 10, filter object. For example, page
            // 2 of status 1 sends [2,10,{"divisionStatus":"1","company":...}].
            paramList.put(currentPage);
            paramList.put(10);
            paramJson = new JSONObject();
            paramJson.put("divisionStatus", status);
            paramJson.put("company", PrefsUtils.getStringPref(context, "companyId", ""));
            if (search != null) {
                paramJson.put("nameOrDivisionPerson", search);
            }
            paramList.put(paramJson);
            requestJson.put("serviceParamList", paramList);
            // 日志中不输出sessionID
            LogUtils.warn(getClass() + "", paramList.toString());
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);

            // The progress view appears only for a first page that was not started by pull-down.
            // Load-more and pull-down rely on the list's own indicator.
            if (currentPage == 1 && !refreshing)
                progressView.setVisibility(View.VISIBLE);
            // Any exception while building the request is only printed, and no request is sent.
            BaseApplication.POST(requestParams, planListBean, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Handler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            // Cleared on every reply, success or failure.
            refreshing = false;
            // The null check skips the view work when no list view has been set up.
            if (null != listView) {
                listView.finishLoading();
                progressView.setVisibility(View.GONE);   // 消除进度圈
            }
            switch (msg.arg1) {
                case ResponseCallback.SUCCESS:

                    if (msg.obj instanceof PlanListBean) {
                        planListBean = (PlanListBean) msg.obj;
                        if (planListBean.getResult() != null) {
                            page = planListBean.getResult().getPage();
                            // A page 1 reply replaces the list and later pages append to it. For
                            // example, a refresh after three loaded pages drops those 30 rows and
                            // shows at most 10.
                            if (page != null && page.getCurrentPage() == 1) {
                                dataList.clear();
                            }
                            if (planListBean.getResult().getDataList() != null && planListBean.getResult().getDataList().size() > 0) {
                                dataList.addAll(planListBean.getResult().getDataList());
                            } else {
                                ViewUtils.showToastResource(R.string.data_empty, context);
                            }
                            adapter.notifyDataSetChanged();
                            page = planListBean.getResult().getPage();
                            // After a fresh first page the list scrolls back to the top. This is
                            // skipped when there are no rows.
                            if (page != null && page.getCurrentPage() == 1 && dataList.size() > 0) {
                                listView.setSelection(0);
                            }
                        } else {
                            ViewUtils.showToastResource(R.string.data_empty, context);
                        }
                    }
                    break;
                // On failure the current rows are kept and only a toast is shown.
                case ResponseCallback.FAILURE:
                    ViewUtils.showToastResource(R.string.internet_error, context);
                    break;
            }
        }
    };

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onClick(View view) {
        // The clear button only empties the box and the keyword, without reloading. The next
        // refresh or load-more then goes out with no search filter.
        switch (view.getId()) {
            case R.id.urgedo_search_clear:
                searchEdit.setText("");
                keyword = null;
                break;
            case R.id.urgedo_search_sure:
                ViewUtils.hideKeyboard(searchEdit, context);
                keyword = searchEdit.getText().toString();
                // An empty search box is refused, so keyword keeps its last non-empty value. The
                // clear button resets it.
                if (!TextUtils.isEmpty(keyword)) {
                    requestList(1, divisionStatus + "", keyword);
                } else {
                    ViewUtils.showToastText("搜索条件不能为空!", context);
                }
                break;
        }
    }

    private View clearButton;
    private View sureButton;
    private EditText searchEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_job_list, container, false);
        context = getActivity();
        args = getArguments();
        // Defaults to 1 when the argument is absent. Status 1 gets the hint that mentions the
        // urging person, matching the nameOrDivisionPerson filter.
        divisionStatus = args.getInt("divisionStatus", 1);
        // The URL is built from ApiConfig.protocol, the stored base URL and a fixed invoke path.
        requestUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/ws/wadl/message/invoke";
        initViews(contentView);
        keyword = null;
        if (divisionStatus == 1)
            searchEdit.setHint("输入任务名称或催办人");
        else
            searchEdit.setHint("输入任务名称");
        // Page 1 is requested as soon as the view is created, with no keyword.
        requestList(1, divisionStatus + "", keyword);
        return contentView;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 跳转到任务详情界面
        Intent intent = new Intent(context, JobDetailoneActivity.class);
        // id, not position, is used as the index into dataList.
        intent.putExtra("job", dataList.get((int) id));
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        if (planListBean != null && planListBean.getResult() != null) {
            page = planListBean.getResult().getPage();
            // The next page is requested only when the last reply says there is one, using its
            // getNextPageNumber.
            if (page != null && page.isHasNext()) {
                requestList(page.getNextPageNumber(), divisionStatus + "", keyword);
                return;
            }
        }
        // With no next page, a toast is shown and an empty message with what 1 is posted to
        // handler after 500 ms instead of a request.
        ViewUtils.showToastResource(R.string.endpage, context);
        handler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    public void onRefresh() {
        // refreshing is set before the request so the progress view stays hidden, and the page 1
        // reply clears the list.
        refreshing = true;
        requestList(1, divisionStatus + "", keyword);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
