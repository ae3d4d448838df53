/*
 * Shows a paged list of cost rows for one company over a chosen period, under a fixed header row,
 * with pull-to-refresh and load-more. Each resume turns the "index" argument into a start and end
 * date and requests page 1. The handler either replaces the rows (page 1) or appends them (later
 * pages) in the shared items list that the adapter displays. Refresh re-requests page 1, and
 * load-more asks for the page after the last one received; both reuse the stored dates and
 * company. Tapping a row opens a detail screen carrying that row and the same date range.
 */
package com.ellelix.collaboration.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.core.net.common.ResponseCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.home.ProjectHtDetailActivity;
import com.ellelix.collaboration.adapter.CostListAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CostInfoBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.fragment.BaseFragment;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DateUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class DynamicCostFragment extends BaseFragment implements AdapterView.OnItemClickListener, RefreshSwipeMenuListView.OnRefreshListener {
    @BindView(R.id.cb_subject)
    TextView cbSubject;
    @BindView(R.id.cb_goal)
    TextView cbGoal;
    @BindView(R.id.cb_dynamic)
    TextView cbDynamic;
    @BindView(R.id.cb_change)
    TextView cbChange;
    @BindView(R.id.cb_changeRate)
    TextView cbChangeRate;
    @BindView(R.id.dynamicList)
    RefreshSwipeMenuListView dynamicList;
    private Unbinder unbinder;
    private Bundle arguments;
    private String companyOid;
    private String url;
    private View rootView;
    private Context activity;
    private RequestParams requestParams;
    private JSONObject requestJson;
    private JSONArray paramArray;
    private JSONObject queryJson;
    private View progressView;
    /**
     * Backing list owned by the adapter; it is changed in place and never replaced, so
     * notifyDataSetChanged sees each change.
     */
    private List<CostInfoBean.DataListBean> items = new ArrayList<>();
    private List<CostInfoBean.DataListBean> dataList;
    private CostListAdapter adapter;
    /**
     * Only the first request shows the progress view; refreshes and later pages rely on the list's
     * own loading indicator.
     */
    private boolean firstLoad = true;
    /**
     * Paging state from the last non-empty response; it stays null until one arrives, which makes
     * onLoadMore show the end-of-list toast.
     */
    private PageBean page;
    private CostInfoBean response = new CostInfoBean();
    private CostInfoBean.DataListBean selectedItem;
    private String startDate;
    private String endDate;
    private Handler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            // Both the list's loading state and the progress view are reset for every message,
            // whether the request succeeded or failed.
            dynamicList.finishLoading();
            progressView.setVisibility(View.GONE);
            switch (msg.arg1) {
                case ResponseCallback.SUCCESS:
                    if (msg.obj instanceof CostInfoBean) {
                        response = (CostInfoBean) msg.obj;
                        if (response.getResult() != null) {
                            dataList = response.getResult().getDataList();
                            if (dataList != null && dataList.size() > 0) {
                                page = response.getResult().getPage();
                                // Page 1 means a fresh query or a pull-to-refresh, so old rows are
                                // dropped; any later page is appended after them.
                                if (page.getCurrentPage() == 1) {
                                    items.clear();
                                }
                                items.addAll(dataList);
                                adapter.notifyDataSetChanged();
                                // Returning here skips the empty-data toast below, which is
                                // reached for a null result or an empty list; in that case the
                                // rows already shown are left as they were.
                                return;
                            }
                        }
                        ViewUtils.showToastResource(R.string.data_empty, activity);
                    }
                    break;
                case ResponseCallback.FAILURE:
                    ViewUtils.showToastResource(R.string.internet_error, activity);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Maps a period index to inclusive start and end dates as year-month-day strings, then queries
     * page 1. Index 0 is this year, 1 last year, 2 this quarter, 3 the previous quarter, 4 this
     * month and 5 the previous month. Any other index keeps the previous dates.
     */
    private void queryForPeriod(int position){
    	switch (position) {
			case 0:
			    startDate = DateUtil.getCurrentYear() + "-01-01";
			    endDate = DateUtil.getCurrentYear() + "-12-31";
				break;
			case 1:
			    // The int subtraction runs before the string concatenation because these operators
			    // are evaluated left to right, so the year number is decremented rather than
			    // having "1" glued onto it.
			    startDate = DateUtil.getYear(new Date()) - 1 + "-01-01";
			    endDate = DateUtil.getYear(new Date()) - 1 + "-12-31";
				break;
			case 2:
			    startDate = DateUtil.getCurrentYear() + "-" + DateUtil.getQuarterStartMonth(DateUtil.getCurrentMonth()) + "-01";
			    endDate = DateUtil.getMonthEndDate(DateUtil.getCurrentYear(), DateUtil.getQuarterEndMonth(DateUtil.getCurrentMonth()));
				break;
			case 3:
			    // In the first quarter the previous quarter is October to December of last year.
			    // Otherwise stepping the month back three lands inside the previous quarter of the
			    // same year, e.g. May becomes 2, and DateUtil supplies that quarter's first and
			    // last month.
			    if (DateUtil.getQuarter(new Date()) == 1) {
			        startDate = DateUtil.getYear(new Date()) - 1 + "-10-01";
			        endDate = DateUtil.getYear(new Date()) - 1 + "-12-31";
			    } else {
			        startDate = DateUtil.getCurrentYear() + "-" + DateUtil.getQuarterStartMonth(DateUtil.getMonth(new Date()) - 3 + "") + "-01";
			        endDate = DateUtil.getMonthEndDate(DateUtil.getCurrentYear(),
			        		DateUtil.getQuarterEndMonth(DateUtil.getMonth(new Date()) - 3 + ""));
			    }
				break;
			case 4:
			    startDate = DateUtil.getCurrentYear() + "-" + DateUtil.getCurrentMonth() + "-01";
			    endDate = DateUtil.getMonthEndDate(DateUtil.getCurrentYear(), DateUtil.getCurrentMonth());
				break;
			case 5:
			    // January's previous month is December of the prior year, so it is built directly
			    // instead of through getPreviousMonth within the current year.
			    if (DateUtil.getMonth(new Date()) == 1) {
			        startDate = DateUtil.getYear(new Date()) - 1 + "-12-01";
			        endDate = DateUtil.getYear(new Date()) - 1 + "-12-31";
			    } else {
			        startDate = DateUtil.getCurrentYear() + "-" + DateUtil.getPreviousMonth(DateUtil.getCurrentMonth()) + "-01";
			        endDate = DateUtil.getMonthEndDate(DateUtil.getCurrentYear(), DateUtil.getPreviousMonth(DateUtil.getCurrentMonth()));
			    }
				break;
		}
		requestData(companyOid,"1", startDate, endDate);
	}

    /**
     * Builds the findDataListByCond request, whose parameter list holds the query name, the page
     * number, a page size of 10 and a filter on company and an inclusive gatherDate range. The
     * page arrives as a string and is parsed with Integer.valueOf, so a non-numeric value throws,
     * the catch swallows it and nothing is sent. The response object and the handler are passed to
     * POST; the result comes back to the handler.
     */
    private void requestData(String com, String page, String start, String end) {
        try {
            requestParams = new RequestParams(url);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefsUtils.getUserId(activity));
            requestJson.put("serviceCode", "findDataListByCond");
            paramArray = new JSONArray();
            paramArray.put("CostDataQuery");
            paramArray.put(Integer.valueOf(page));
            paramArray.put(10);
            queryJson = new JSONObject();
            queryJson.put("company", com);
            queryJson.put("gatherDate_LTE", end);
            queryJson.put("gatherDate_GTE", start);
            paramArray.put(queryJson);
            requestJson.put("serviceParamList", paramArray);
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            if (firstLoad) {
                firstLoad = false;
                progressView.setVisibility(View.VISIBLE);
            }
            // the session id is kept out of the log
            JSONObject logJson = new JSONObject(requestJson.toString());
            logJson.remove("sessionID");
            LogUtils.warn(String.valueOf(this.getClass()), logJson.toString());
            BaseApplication.POST(requestParams, response, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        progressView = rootView.findViewById(R.id.dynamicCostProgress);
        cbSubject.setText("项目");
        cbGoal.setText("目标(万元)");
        cbDynamic.setText("动态(万元)");
        cbChange.setText("差异(万元)");
        cbChangeRate.setText("差异率");
        dynamicList.setListViewMode(RefreshSwipeMenuListView.MODE_BOTH);
        adapter = new CostListAdapter(activity, items);
        dynamicList.setAdapter(adapter);
        dynamicList.setOnItemClickListener(this);
        dynamicList.setOnRefreshListener(this);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dynamic_cost, container, false);
        // Binding must happen before initViews, which uses the bound header and list views.
        unbinder = ButterKnife.bind(this, rootView);
        activity = getActivity();
        arguments = this.getArguments();
        url = ApiConfig.protocol + PrefsUtils.getBaseUrl(activity) + "/ws/wadl/message/invoke";
        companyOid = arguments.getString("comOid");
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Clears the bound views; a second unbind would throw, so this must run once for each bind
        // in onCreateView.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks the row up in items by the adapter's row id, not by its position.
        selectedItem = items.get((int) id);
        LogUtils.warn("点击listview" + position + "---" + id, selectedItem.getOid());
        Intent intent = new Intent(activity, ProjectHtDetailActivity.class);
        intent.putExtra("type", "动态成本");
        intent.putExtra("projectoid", selectedItem);
        intent.putExtra("start", startDate);
        intent.putExtra("end", endDate);
        startActivity(intent);
    }

    /**
     * A next page is requested only when the last received page reports more; otherwise the
     * loading state ends at once and the end-of-list toast is shown. E.g. after page 2 with
     * hasNext true, page "3" is requested.
     */
    @Override
    public void onLoadMore() {
        if (response != null) {
            if (page != null && page.isHasNext()) {
                requestData(companyOid, page.getCurrentPage()+1 + "", startDate, endDate);
            } else {
                dynamicList.finishLoading();
                ViewUtils.showToastResource(R.string.endpage, activity);
            }
        } else {
            requestData(companyOid, "1", startDate, endDate);
        }
    }

    @Override
    public void onRefresh() {
        requestData(companyOid, "1", startDate, endDate);
    }

	@Override
	public void onResume() {
		// Running the query on each resume reloads page 1 whenever the fragment returns to the
		// foreground. The arguments must carry an int "index" and, for onCreateView, a "comOid"
		// string.
		queryForPeriod(arguments.getInt("index"));
		super.onResume();
	}
}
