/*
 * Shows a paged, searchable list of department plan items for one divisionStatus and opens
 * MonthPlanActivity for the row that is tapped. Requests go through ApiRequests.findListBySqlCond
 * with query name TaskDivisionListQuery, page size 10 and a JSON filter. Replies come to handler,
 * which merges each page into dataList, the list the adapter was built with. onCreateView makes no
 * request; it sets ViewUtils.needRefresh, and onResume loads page 1 when that flag is set and
 * clears it. listInfo keeps the last reply, and its page decides what onLoadMore requests.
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

import app.core.net.common.ResponseCallback;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.monthplan.MonthPlanActivity;
import com.ellelix.collaboration.adapter.DepartmentPlanAdapter;
import com.ellelix.collaboration.bean.DepartmentPlanBean;
import com.ellelix.collaboration.bean.DepartmentPlanListInfoBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.fragment.BaseFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 催办代办事项
 */

public class NewUrgeListFragment extends BaseFragment implements AdapterView.OnItemClickListener, RefreshSwipeMenuListView.OnRefreshListener, View.OnClickListener {

    private Context context;
    private Bundle args;

    //代办列表
    private RefreshSwipeMenuListView listView;
    // 列表数据
    private List<DepartmentPlanBean> dataList = new ArrayList<>();
    //adapter
    private DepartmentPlanAdapter adapter;
    //分页
    private PageBean page;

    /**
     * Comes from the "divisionStatus" argument and sets the adapter view mode, the search hint and
     * the status sent in every request.
     */
    private int divisionStatus = 1;   // 任务状态

    private View progressView;

    private boolean refreshing = false;

    /**
     * Passed as the type to parse into and replaced by each successful reply. onLoadMore reads its
     * page.
     */
    private DepartmentPlanListInfoBean listInfo = new DepartmentPlanListInfoBean();

    private void initViews(View view) {
        progressView = view.findViewById(R.id.joblist_progress);

        listView = (RefreshSwipeMenuListView) view.findViewById(R.id.fragment_urge_list);
        listView.setListViewMode(RefreshSwipeMenuListView.MODE_BOTH);
        adapter = new DepartmentPlanAdapter(context, dataList);
        // The view mode depends on divisionStatus, so initViews has to run after the argument is
        // read, as onCreateView does.
        adapter.setViewMode(divisionStatus);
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

    private void requestList(int currentPage, String status, String search) {
        // The filter carries the status as a string and the current keyword.
        JSONObject param = new JSONObject();
        JsonUtil.putString(param, "divisionStatus", status);
        JsonUtil.putString(param, "keyword", search);
        // Page size is fixed at 10, and the reply comes back through handler.
        ApiRequests.findListBySqlCond(context, "TaskDivisionListQuery", currentPage, 10, param, listInfo, handler);

    }

    private Handler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            refreshing = false;
            if (null != listView) {
                listView.finishLoading();
                progressView.setVisibility(View.GONE);   // 消除进度圈
            }
            switch (msg.arg1) {
                case ResponseCallback.SUCCESS:

                    if (msg.obj instanceof DepartmentPlanListInfoBean) {
                        listInfo = (DepartmentPlanListInfoBean) msg.obj;
                        if (listInfo.getResult() != null) {
                            page = listInfo.getResult().getPage();
                            // A page 1 reply replaces the list; later pages append to it.
                            if (page != null && page.getCurrentPage() == 1) {
                                dataList.clear();
                            }
                            if (listInfo.getResult().getDataList() != null && listInfo.getResult().getDataList().size() > 0) {
                                dataList.addAll(listInfo.getResult().getDataList());
                            } else {
                                ViewUtils.showToastResource(R.string.data_empty, context);
                            }
                            adapter.notifyDataSetChanged();
                            page = listInfo.getResult().getPage();
                            // After a fresh first page that has rows, the list scrolls back to the
                            // top.
                            if (page != null && page.getCurrentPage() == 1 && dataList.size() > 0) {
                                listView.setSelection(0);
                            }
                        } else {
                            ViewUtils.showToastResource(R.string.data_empty, context);
                        }
                    }
                    break;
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
        switch (view.getId()) {
            // Clearing does not reload, so the next refresh or load-more is sent without the old
            // keyword.
            case R.id.urgedo_search_clear:
                searchEdit.setText("");
                keyword = null;
                break;
            case R.id.urgedo_search_sure:
                ViewUtils.hideKeyboard(searchEdit, context);
                keyword = searchEdit.getText().toString();
                // An empty search box is refused, so keyword keeps its last non-empty value.
                // The clear button resets it.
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
        divisionStatus = args.getInt("divisionStatus", 1);
        initViews(contentView);
        keyword = null;
        if (divisionStatus == 1)
            searchEdit.setHint("输入任务名称或催办人");
        else
            searchEdit.setHint("输入任务名称");
        // 首次加载放到onResume中进行
        ViewUtils.needRefresh = true;
        return contentView;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 跳转到任务详情界面
        Intent intent = new Intent(context, MonthPlanActivity.class);
        // id, not position, is used as the index into dataList.
        intent.putExtra("item", dataList.get((int) id));
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        if (listInfo != null && listInfo.getResult() != null) {
            page = listInfo.getResult().getPage();
            // The next page is requested only when the last reply reports one, using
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
        // Pull-down reloads page 1 with the current keyword, and the reply clears the list.
        requestList(1, divisionStatus + "", keyword);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the request, so each time it is set causes a single reload.
        if (ViewUtils.needRefresh) {
            ViewUtils.needRefresh = false;
            requestList(1, divisionStatus + "", keyword);
        }
    }
}
