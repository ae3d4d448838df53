/*
 * Shows a paged, pull-to-refresh list whose content depends on the "type" argument: subscription
 * vouchers for "signReminder", sale opportunities for anything else. initViews uses the type and
 * requestParams set in createContentView, so those must be set first. Refresh asks for page 1 and
 * load-more asks for the page after the last one received, each passing the bean that matches the
 * type. handleSuccess stores the returned paging state, clears the backing list on page 1 and
 * appends the new rows, so the adapter keeps drawing the same list instance.
 */
package com.ellelix.collaboration.fragment.message;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.adapter.SubscribeAdapter;
import com.ellelix.collaboration.adapter.SaleOpportunityAdapter2;
import com.ellelix.collaboration.adapter.BaseListAdapter;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SaleOppoListBean;
import com.ellelix.collaboration.bean.SubscribeInfoBean;
import com.ellelix.collaboration.fragment.Base3Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ViewUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SaleOpporunityMessageFragment extends Base3Fragment {

    private Context context;

    @BindView(R.id.msgLv)
    ListView msgLv;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    private String type;
    /**
     * Backing list held by the sale-opportunity adapter; it is only cleared and refilled in place,
     * never replaced, so the adapter always sees the current rows.
     */
    private List<SaleOppoBean> saleOppoBeans = new ArrayList<>();
    private List<SaleOppoBean> saleOppoList;
    /**
     * Handed to each sale-opportunity request, and replaced by the response object in
     * handleSuccess.
     */
    private SaleOppoListBean saleOppoListBean = new SaleOppoListBean();

    private List<SubscribeInfoBean.SubscribeBean> subscribeBeans = new ArrayList<>();
    private List<SubscribeInfoBean.SubscribeBean> subscribeList;
    private SubscribeInfoBean subscribeInfo = new SubscribeInfoBean();
    private BaseListAdapter adapter;

    /**
     * Paging state of the last successful response; while it is still null, load-more only shows
     * the end-of-list toast.
     */
    private PageBean page;

    /**
     * Holds only the "type" value, so both query kinds are filtered by the same argument.
     */
    private JSONObject requestParams = null;

    @Override
    protected void initViews(View contentView) {
        // "signReminder" lists subscription vouchers, any other type lists sale opportunities
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Example: after page 2 arrives with hasNext true, the next load-more asks for
                // page 3; with no next page it just stops the spinner.
                if (page != null && page.isHasNext()) {
                    ApiRequests.findDataListByCondTenPerPage(context,
                            "signReminder".equals(type) ? "SubscribeVoucherQuery" : "SaleOpporunityQuery_app",
                            page.getCurrentPage() + 1, requestParams,
                            "signReminder".equals(type) ? subscribeInfo : saleOppoListBean,
                            messageHandler);
                } else {
                    ViewUtils.showToastResource(R.string.endpage, context);
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh always restarts at page 1, and handleSuccess treats page 1 as the cue to
                // drop the old rows.
                ApiRequests.findDataListByCondTenPerPage(context,
                        "signReminder".equals(type) ? "SubscribeVoucherQuery" : "SaleOpporunityQuery_app",
                        1, requestParams,
                        "signReminder".equals(type) ? subscribeInfo : saleOppoListBean,
                        messageHandler);
            }
        });
        // The adapter must match the query type, because handleSuccess appends into the list that
        // this adapter holds; a null type compares false and picks sale opportunities.
        if ("signReminder".equals(type)) {
            adapter = new SubscribeAdapter(getActivity(), subscribeBeans);
        } else {
            adapter = new SaleOpportunityAdapter2(getActivity(), saleOppoBeans);
        }
        msgLv.setAdapter(adapter);
        // Triggers onRefresh, which loads page 1 for the first display.
        refreshLayout.startRefresh();
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        context = getActivity();
        // The fragment expects an arguments bundle carrying "type".
        type = getArguments().getString("type");
        requestParams = new JSONObject();
        JsonUtil.putString(requestParams, "type", type);
        return inflater.inflate(R.layout.fragment_sale_opporunity_message, null);
    }

    @Override
    public void handleSuccess(Message msg) {
        // Guards against a response that arrives after the views have been cleared.
        if (refreshLayout != null) {
            refreshLayout.finishRefreshing();
            refreshLayout.finishLoadmore();
        }
        if (msg.obj instanceof SaleOppoListBean) {
            saleOppoListBean = (SaleOppoListBean) msg.obj;
            page = saleOppoListBean.getResult().getPage();
            // For example, refreshing after three pages of 10 rows leaves 10 rows, not 40.
            if (page.getCurrentPage() == 1) {
                saleOppoBeans.clear();
            }
            saleOppoList = saleOppoListBean.getResult().getDataList();
            // A page with no data list leaves the rows already shown untouched.
            if (null != saleOppoList) {
                saleOppoBeans.addAll(saleOppoList);
            }
            adapter.notifyDataSetChanged();
        } else if (msg.obj instanceof SubscribeInfoBean) {
            subscribeInfo = (SubscribeInfoBean) msg.obj;
            page = subscribeInfo.getResult().getPage();
            if (page.getCurrentPage() == 1) {
                subscribeBeans.clear();
            }
            subscribeList = subscribeInfo.getResult().getDataList();
            if (null != subscribeList) {
                subscribeBeans.addAll(subscribeList);
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void handleFailure(Message msg) {
        // A failure only stops the spinners; the list and the paging state stay as they were, so
        // load-more retries the same next page.
        if (refreshLayout != null) {
            refreshLayout.finishRefreshing();
            refreshLayout.finishLoadmore();
        }
    }
}
