/*
 * Shows a paged, pull-to-refresh list of repair records, plus a side drawer of filters that narrow
 * the query. initViews wires the views, starts the first refresh and requests the filter
 * definitions. Both network replies come back through the single messageCallback, which tells them
 * apart by the type of msg.obj. Refresh clears repairList and loads page 1, while load-more asks
 * for the page after pageBean's current one; each reply appends rows and replaces pageBean.
 * Confirming the drawer rebuilds queryParams from the checked entries and refreshes, so later page
 * requests carry the new conditions.
 */
package com.ellelix.collaboration.washing.fragment;

import android.content.Intent;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.adapter.ExpandFilterAdapter;
import com.ellelix.collaboration.bean.FilterListBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.washing.WashingConfig;
import com.ellelix.collaboration.washing.activity.RepairHistoryActivity;
import com.ellelix.collaboration.washing.bean.RepairListBean;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class RepairFragment extends Base2Fragment implements ExpandFilterAdapter.FilterAdapterProvider {

    @BindView(R.id.titleLine)
    View  titleLine;
    @BindView(R.id.washRecycler)
    RecyclerView washRecycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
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
    @BindView(R.id.filterExLv)
    PinnedHeaderExpandableListView filterExLv;
    @BindView(R.id.filterReset)
    TextView filterReset;
    @BindView(R.id.filterSure)
    TextView filterSure;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;

    /**
     * Backing list shared with repairAdapter; it is cleared and appended in place, never
     * reassigned, so the adapter keeps showing this same list.
     */
    List<RepairListBean.RepairBean> repairList = new ArrayList<>();
    private BaseRecyclerAdapter2<RepairListBean.RepairBean> repairAdapter;
    /**
     * Conditions sent with every list request. It is empty until the filter is confirmed, and
     * filterSure replaces it with a new object each time.
     */
    private JSONObject queryParams = null;
    /**
     * Filter groups shown in the drawer; the filter adapter is built on this same list, so replies
     * clear and refill it rather than reassign it.
     */
    private List<FilterListBean.FilterBean> filterList = new ArrayList<>();
    private ExpandFilterAdapter filterAdapter = null;
    private StringBuilder queryBuilder;
    public FilterListBean filterBean = new FilterListBean();

    /**
     * Passed with each list request and replaced by the reply object in onSuccess.
     */
    private RepairListBean repairListBean=new RepairListBean();
    /**
     * Paging state from the last list reply. It is null before the first reply, which makes
     * load-more report the last page.
     */
    private PageBean pageBean = null;

    @Override
    protected void initViews(View view) {
        // The back button shows only when the host is not MainActivity; INVISIBLE keeps its space
        // in the title bar.
        if (!(getActivity() instanceof MainActivity)){
            titleLeftlinear.setVisibility(View.VISIBLE);
        }else {
            titleLeftlinear.setVisibility(View.INVISIBLE);
        }
        titleText.setText("维修");
        titleRight.setBackgroundResource(R.mipmap.topbtn_search);
        titleRightlinear.setVisibility(View.VISIBLE);

        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        // Starts empty so the first refresh queries without conditions.
        queryParams = new JSONObject();
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                //上拉加载更多
                if (pageBean == null || !pageBean.isHasNext()) {
                    ViewUtils.showToastText("已到最后一页!",getContext());
                    refreshLayout.finishLoadmore();
                } else {
                    // Both paths request 15 rows per page; e.g. with currentPage 2 this asks for
                    // page 3 with the current queryParams.
                    ApiRequests.findDataListByCond(getContext(), "ToiletRepairQuery", pageBean.getCurrentPage() + 1, 15, queryParams, repairListBean, messageCallback);
                }
            }

            // The list is cleared before the request because the response handler only appends;
            // without the clear a refresh would duplicate rows. The adapter is notified of the
            // clear right away.
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                //下拉刷新从第一页开始加载并清空原数据
                repairList.clear();
                repairAdapter.notifyDataSetChanged();
                ApiRequests.findDataListByCond(getContext(), "ToiletRepairQuery", 1, 15, queryParams, repairListBean, messageCallback);
            }
        });


        washRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        repairAdapter = new BaseRecyclerAdapter2<RepairListBean.RepairBean>(getContext(), R.layout.layout_toilet_repair_item, repairList) {
            @Override
            protected void convert(RecyclerViewHolder holder, RepairListBean.RepairBean repairBean, int position) {
                holder.setText(R.id.dateTv, repairBean.getReportTime());
                holder.setText(R.id.toiletTv, repairBean.getToilet());
                holder.setText(R.id.defaultTv, repairBean.getRepairFailure());
                holder.setText(R.id.statusTv, repairBean.getRepairStatus());
            }
        };
        repairAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                Intent intent = new Intent(getContext(), RepairHistoryActivity.class);
                // position indexes repairList directly, which holds because the adapter was built
                // on this same list.
                RepairListBean.RepairBean item = repairList.get(position);
                //状态为1或者2时打开维修历史，并记录卫生间、区域和设备
                if ("1".equals(item.getStatusId()) || "2".equals(item.getStatusId())) {
                    // The record's toilet, area and device oids go into the WashingConfig
                    // singleton before the activity starts, so anything reading WashingConfig
                    // afterwards sees this record's ids.
                    WashingConfig.getInstance().setToiletOid(item.getToiletOid());
                    WashingConfig.getInstance().setRepairAreaOid(item.getRepairAreaOid());
                    WashingConfig.getInstance().setRepairDeviceOid(item.getRepairDeviceOid());
                    intent.putExtra("item", item);
                    startActivity(intent);

                } else {
                    // Any other status, including a null one, opens SubscribeActivity with a
                    // ClassBean carrying the ToiletRepair class code and this record's oid.
                    InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
                    classBean.setClassCode("ToiletRepair");
                    classBean.setClassName("设备维修");
                    classBean.setOid(item.getOid());
                    Intent subscribeIntent = new Intent(getContext(), SubscribeActivity.class);
                    subscribeIntent.putExtra("classBean", classBean);
                    startActivity(subscribeIntent);

                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        washRecycler.setAdapter(repairAdapter);
        // startRefresh fires onRefresh above, which calls repairAdapter, so it must come after the
        // adapter is assigned; the first page loads through the same path as a pull.
        refreshLayout.startRefresh();

        // The filter request sends the class code and an empty JSON object as its two arguments;
        // its reply fills filterList through messageCallback.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("ToiletRepair");
        jsonArray.put(new JSONObject());
        ApiRequests.invokeService(getContext(), "findQueryFilter", jsonArray, filterBean, messageCallback);
        // The pinned header gets the adapter from this fragment through getFilterAdapter, so it
        // follows the adapter replaced on reset.
        ExpandFilterAdapter.setupPinnedHeader(filterExLv, getContext(), this);
        filterAdapter = new ExpandFilterAdapter(filterList, getContext());
        filterExLv.setAdapter(filterAdapter);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Inflated with no parent view.
        return inflater.inflate(R.layout.fragment_repair, null);
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // needRefresh is a shared static flag; clearing it before refreshing makes each request
        // trigger a single reload.
        if (ViewUtils.needRefresh) {
            ViewUtils.needRefresh = false;
            refreshLayout.startRefresh();
        }

    }

    BaseMessageHandler messageCallback = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            Object obj = msg.obj;
            // List replies only append, so a refresh relies on onRefresh having cleared repairList
            // first. A reply with a null data list still updates pageBean and stops both
            // indicators.
            if (obj instanceof RepairListBean) {
                repairListBean = (RepairListBean) obj;
                if (repairListBean.getResult().getDataList() != null) {
                    repairList.addAll(repairListBean.getResult().getDataList());
                    repairAdapter.notifyDataSetChanged();
                }
                pageBean = repairListBean.getResult().getPage();
                // Both finish calls run because the same reply serves refresh and load-more, and
                // either one may be in progress.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            } else if (obj instanceof FilterListBean) {
                filterBean = (FilterListBean) obj;
                // The filter groups are replaced only when the reply has a result; otherwise the
                // old groups stay in the drawer.
                if (filterBean.getResult()!=null) {
                    filterList.clear();
                    filterList.addAll(filterBean.getResult());
                    filterAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            // On a network failure the indicators stop and both lists stay as they were.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }
    };


    @OnClick({R.id.title_leftlinear, R.id.title_rightlinear,R.id.filterReset, R.id.filterSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.filterReset:
                // A fresh adapter over the same filterList drops the old adapter's checked state;
                // queryParams stays unchanged until filterSure.
                filterAdapter = new ExpandFilterAdapter(filterList, getContext());
                filterExLv.setAdapter(filterAdapter);
                break;
            case R.id.filterSure:
                drawerLayout.closeDrawer(Gravity.END);
                // checkedIndexes maps a filter type to the chosen positions in that group, and
                // objectMap maps the same type to its key/value entries, so positions can be
                // turned into keys.
                Map<String, List<Integer>> checkedIndexes = filterAdapter.getCheckedIndexes();
                Map<String, List<KeyValueBean>> objectMap = new HashMap<>();
                for (FilterListBean.FilterBean filterBean : this.filterList) {     //循环一级列表获取所有key和Value集合
                    objectMap.put(filterBean.getType(), filterBean.getDatas());
                }
                Set<String> keys = checkedIndexes.keySet();
                // A new JSONObject drops every earlier condition, so only the groups checked now
                // are sent.
                queryParams = new JSONObject();
                for (String key : keys) {
                    List<KeyValueBean> valueBeans = objectMap.get(key);  //当前选中属性的key-Value集合
                    List<Integer> integerList = checkedIndexes.get(key);//当前选择的下标集合
                    queryBuilder = new StringBuilder();
                    // Groups that have no entries or nothing checked are left out of the query.
                    if (valueBeans!=null&&!valueBeans.isEmpty()&&integerList!=null&&!integerList.isEmpty()) {
                        for (Integer index : integerList) {
                            KeyValueBean valueBean = valueBeans.get(index);  //当前选中属性的key-Value
                            queryBuilder.append(valueBean.getKey()).append(",");
                        }
                        // The trailing comma is cut off; e.g. checked keys A and B become "A,B"
                        // stored under the group's type.
                        JsonUtil.putString(queryParams, key, queryBuilder.substring(0, queryBuilder.length() - 1));
                    }
                }
                // Clears the list and reloads page 1 with the new queryParams through onRefresh.
                refreshLayout.startRefresh();
                break;
            case R.id.title_leftlinear:
                // The back button closes the hosting activity.
                getActivity().finish();
                break;
            case R.id.title_rightlinear:
                drawerLayout.openDrawer(Gravity.END);
                break;
            default:
                break;
        }
    }

    @Override
    public ExpandFilterAdapter getFilterAdapter() {
        return filterAdapter;
    }

}
