/*
 * Shows contract rows a page at a time: onCreateView reads the arguments, sets up the list and
 * loads page 1, and scrolling to the last row loads the next page while hasNext holds. load builds
 * the conditions from the filter fields and sends the request tagged with a serial. Only the reply
 * to the latest request reaches handler, which replaces the rows on page 1 and appends them
 * otherwise. load uses the views and the context set in onCreateView, so searchByFilter must not
 * be called before it.
 */
package com.ellelix.collaboration.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.home.ContaractDetailActivity;
import com.ellelix.collaboration.adapter.OrderInfoAdapter;
import com.ellelix.collaboration.bean.CostInfoBean;
import com.ellelix.collaboration.bean.OrderInfoBean;
import com.ellelix.collaboration.fragment.BaseFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 合同明细: the contracts of the project passed as "projectoid", signed between "start" and "end",
 * a page at a time; ProjectHtDetailActivity's drawer narrows them through searchByFilter. A row
 * opens the contract's detail.
 */
public class HtDetailFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Rows per request; the end of the list is known only from the reply's hasNext, not from a
     * short page.
     */
    private static final int PAGE_SIZE = 20;
    private Context context;
    private CostInfoBean.DataListBean project;
    private String department;
    private String contractNo;
    private String contractName;
    private String startDate;
    private String endDate;
    /**
     * Set by load before sending and read by onSuccess: page 1 replaces the rows, and any higher
     * page appends them.
     */
    private int page = 1;
    private boolean hasNext;
    /**
     * True while a request is pending; it keeps the scroll listener from asking again for the same
     * page as more scroll events arrive.
     */
    private boolean loading;
    private int requestSerial;
    private View progressView;
    private OrderInfoAdapter adapter;
    private final List<OrderInfoBean.DataListBean> orders = new ArrayList<>();

    private final Handler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            loading = false;
            progressView.setVisibility(View.GONE);
            if (msg.obj instanceof OrderInfoBean) {
                OrderInfoBean.ResultBean result = ((OrderInfoBean) msg.obj).getResult();
                if (page == 1) {
                    orders.clear();
                }
                if (result != null && result.getDataList() != null) {
                    orders.addAll(result.getDataList());
                }
                // Without page info in the reply, hasNext becomes false, which stops further
                // paging.
                hasNext = result != null && result.getPage() != null && result.getPage().isHasNext();
                adapter.notifyDataSetChanged();
                if (orders.isEmpty()) {
                    ViewUtils.showToastResource(R.string.data_empty, context);
                }
            }
        }
    };

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        Bundle args = getArguments();
        // A missing key leaves project or a date null, and load then passes null to
        // JsonUtil.putString for that condition.
        project = (CostInfoBean.DataListBean) args.getSerializable("projectoid");
        startDate = args.getString("start");
        endDate = args.getString("end");
        View rootView = inflater.inflate(R.layout.fragment_ht_detail, container, false);
        progressView = rootView.findViewById(R.id.htdetail_progress);
        ListView listView = (ListView) rootView.findViewById(R.id.htdetail_list);
        adapter = new OrderInfoAdapter(context, orders);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // The next page is asked for when the last row comes into view.
                if (hasNext && !loading && total > 0 && first + visible >= total) {
                    // Example: with 20 rows loaded, the first visible row at 12 and 8 rows
                    // visible, 12 + 8 = 20 reaches total, so page 2 is asked for; loading then
                    // blocks repeats until the reply arrives.
                    load(page + 1);
                }
            }
        });
        load(1);
        return rootView;
    }

    /**
     * A new search from the drawer: the department key, contract number and name, and the signing
     * dates; a null value leaves that criterion out.
     */
    public void searchByFilter(String department, String contractNo, String contractName, String startDate, String endDate) {
        this.department = department;
        this.contractNo = contractNo;
        this.contractName = contractName;
        this.startDate = startDate;
        this.endDate = endDate;
        // A new search starts over at page 1, so its reply replaces the rows; any earlier request
        // still pending is ignored by the serial check.
        load(1);
    }

    private void load(int page) {
        this.page = page;
        loading = true;
        JSONObject cond = new JSONObject();
        JsonUtil.putString(cond, "project", project == null ? null : project.getProject());
        JsonUtil.putString(cond, "department", department);
        JsonUtil.putString(cond, "code", contractNo);
        JsonUtil.putString(cond, "keyword", contractName);
        JsonUtil.putString(cond, "orderDate_GTE", startDate);
        JsonUtil.putString(cond, "orderDate_LTE", endDate);
        progressView.setVisibility(View.VISIBLE);
        // Example: a page-2 load takes serial 3, then a search takes serial 4; when the page-2
        // reply arrives, 3 does not equal 4, so its rows are not appended to the new search.
        final int serial = ++requestSerial;
        // A new handler on the main looper for each request, so the serial check and the list
        // update both run on the UI thread.
        Handler replyHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only the reply to the latest request reaches the list.
                if (serial == requestSerial) {
                    handler.dispatchMessage(msg);
                }
            }
        };
        ApiRequests.findDataListByCond(context, "OrderAcctQuery", page, PAGE_SIZE, cond, new OrderInfoBean(), replyHandler);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, ContaractDetailActivity.class);
        // The adapter shows this same orders list, so the click position indexes it directly.
        intent.putExtra("item", orders.get(position));
        startActivity(intent);
    }
}
