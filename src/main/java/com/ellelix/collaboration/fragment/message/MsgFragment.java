/*
 * Shows one paged, pull-to-refresh list of sales opportunities, or of subscription records for the
 * signReminder type. The type comes from the fragment arguments and picks both the adapter and the
 * query name. onResult sends a first-page request, onRefresh reloads page one, and onLoadMore asks
 * for the next page while the last reply reports one. One callback handles both reply types: a
 * reply for page 1 replaces the list, and later pages append to it.
 */
package com.ellelix.collaboration.fragment.message;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.adapter.SubscribeAdapter;
import com.ellelix.collaboration.adapter.SaleOpportunityAdapter2;
import com.ellelix.collaboration.adapter.BaseListAdapter;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SaleOppoListBean;
import com.ellelix.collaboration.bean.SubscribeInfoBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MsgFragment extends Base2Fragment implements RefreshSwipeMenuListView.OnRefreshListener {

    @BindView(R.id.msgLv)
    RefreshSwipeMenuListView msgLv;

    private Context context;
    /**
     * Read from the arguments in createContentView and reassigned by onResult. "signReminder"
     * selects SubscribeVoucherQuery and subscribeInfo; any other value selects
     * SaleOpporunityQuery_app and oppoInfo.
     */
    private String type;

    private String projectId;//项目id
    /**
     * Page info from the most recent reply of either kind. onLoadMore uses it to decide whether to
     * fetch a next page and which one.
     */
    private PageBean page;//页面对象
    /**
     * Built by onResult and reused unchanged by onRefresh and onLoadMore.
     */
    private JSONObject requestParams;//请求参数

    private BaseListAdapter adapter;//列表适配器
    private List<SaleOppoBean> oppoList = new ArrayList<SaleOppoBean>();//机会列表
    private List<SubscribeInfoBean.SubscribeBean> subscribeList = new ArrayList<SubscribeInfoBean.SubscribeBean>();//认筹列表
    private List<SaleOppoBean> oppoItems;// 机会列表 用于每次请求列表的子对象
    private List<SubscribeInfoBean.SubscribeBean> subscribeItems; // 认筹列表  用于每次请求列表的子对象
    /**
     * Keeps onResult from sending a second first-page request while one is outstanding. onRefresh
     * and onLoadMore do not check it.
     */
    private boolean loading = false;//刷新标志
    private SubscribeInfoBean subscribeInfo=new SubscribeInfoBean();

    // 请求数据回调
    private BaseMessageHandler callback = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            loading = false;
            if (null != msgLv) {
                msgLv.finishLoading();
            }
            ViewUtils.showToastResource(R.string.internet_error, context);
        }

        @Override
        public void onSuccess(Message msg) {
            // loading is reset here and in onNetworkError, which lets the next onResult send a
            // first-page request.
            loading = false;
            if (null != msgLv) {
                msgLv.finishLoading();
            }
            if (msg.obj instanceof SaleOppoListBean) {
                oppoInfo = (SaleOppoListBean) msg.obj;
                // Example: a reply with currentPage 1 clears oppoList before adding its rows,
                // while a reply with currentPage 2 appends its rows after the existing ones.
                page = oppoInfo.getResult().getPage();
                if (page.getCurrentPage() == 1) {
                    oppoList.clear();
                }
                oppoItems = oppoInfo.getResult().getDataList();
                if (null != oppoItems) {
                    oppoList.addAll(oppoItems);
                }
                adapter.notifyDataSetChanged();
            }
            if (msg.obj instanceof SubscribeInfoBean){
                subscribeInfo=(SubscribeInfoBean)msg.obj;
                page=subscribeInfo.getResult().getPage();
                if(page.getCurrentPage()==1){
                    subscribeList.clear();
                }
                // A null data list leaves subscribeList as it is, but the adapter is still
                // notified.
                subscribeItems=subscribeInfo.getResult().getDataList();
                if(null!=subscribeItems){
                    subscribeList.addAll(subscribeItems);
                }

                adapter.notifyDataSetChanged();

            }

        }

    };
    private SaleOppoListBean oppoInfo = new SaleOppoListBean();//商机列表

    @Override
    protected void initViews(View view) {
        msgLv.setListViewMode(RefreshSwipeMenuListView.MODE_BOTH);//设置列表的模式
        msgLv.setDivider(new ColorDrawable(getResources().getColor(R.color.white)));
        msgLv.setOnRefreshListener(this);
        // The adapter choice is fixed here from the argument type. Later onResult calls change the
        // query but not the adapter.
        if ("signReminder".equals(type)) {
            adapter = new SubscribeAdapter(getActivity(), subscribeList);
        }else {
            adapter = new SaleOpportunityAdapter2(getActivity(), oppoList);
        }
        msgLv.setAdapter(adapter);
        // Only the newCustomer tab loads itself on creation. The other tabs wait for onResult,
        // which MsgContainerFragment sends when their tab is selected.
        if ("newCustomer".equals(type)) {
            onResult(type);
        }
    }

    @Override
    public void onLoadData() {
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        context = getActivity();
        type = getArguments().getString("type");
        return inflater.inflate(R.layout.fragment_msg, null);
    }

    @Override
    public void onResult(Object object) {
        type = (String) object;
        if (null != msgLv ) {
            // The null check lets onResult run while views are unbound; the request still goes out
            // either way.
            msgLv.startRefresh();
        }
        requestParams = new JSONObject();//查询条件
        JsonUtil.putString(requestParams, "company", PrefsUtils.getStringPref(context, "companyId", ""));
        projectId = PrefsUtils.getStringPref(context, "projectoid", "");
        if (!TextUtils.isEmpty(projectId) && !"全部".equals(projectId)) {
            JsonUtil.putString(requestParams, "project",projectId);
        }

        JsonUtil.putString(requestParams, "type", type);

        if (!loading) {
            loading = true;
            ApiRequests.findDataListByCondTenPerPage(context, "signReminder".equals(type)?"SubscribeVoucherQuery":"SaleOpporunityQuery_app", 1, requestParams,"signReminder".equals(type)?subscribeInfo:oppoInfo, callback);
        }
    }

    @Override
    public void onLoadMore() {
        // Example: a reply with currentPage 2 and hasNext true makes this call request page 3 with
        // the same conditions.
        if (null != page && page.isHasNext()) {
            ApiRequests.findDataListByCondTenPerPage(context, "signReminder".equals(type)?"SubscribeVoucherQuery": "SaleOpporunityQuery_app", page.getCurrentPage() + 1, requestParams, "signReminder".equals(type)?subscribeInfo:oppoInfo, callback);
        } else {
            // With no next page, a toast is shown and the indicator stopped after a 1000 ms delay,
            // posted through callback.postDelayed.
            callback.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewUtils.showToastText("已经加载到最后一页!", context);
                    if (null != msgLv) {
                        msgLv.finishLoading();
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onRefresh() {
        // Skips the loading check, so pulling to refresh while a first-page request is running
        // sends a second request.
        ApiRequests.findDataListByCondTenPerPage(context, "signReminder".equals(type)?"SubscribeVoucherQuery":"SaleOpporunityQuery_app", 1, requestParams, "signReminder".equals(type)?subscribeInfo:oppoInfo, callback);
    }
}
