/*
 * Pages through the distribution records of a sales opportunity and shows them in a list with
 * pull-to-refresh, load-more and an empty-state view. onResult builds the query filter from the
 * opportunity's onlyOid and starts a refresh. A refresh requests page 1 and load-more requests the
 * page after the current one. Both replies go to callback, which clears the shared list on page 1
 * and otherwise appends to it. Tapping a row opens the detail screen with that record.
 */
package com.ellelix.collaboration.fragment.customer;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.DistrictDetailActivity;
import com.ellelix.collaboration.adapter.DistrictAdapter;
import com.ellelix.collaboration.bean.DistrictListBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ViewUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DistrictHistoryFragment extends Base2Fragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.districtLv)
    ListView districtLv;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    TextView emptyView;
    private CusOppoDetailActivity activity;
    private SaleOppoBean saleOppo;
    private List<DistrictListBean.DistrictBean> districts ;
    private DistrictAdapter adapter;
    /**
     * Paging state from the latest reply; it stays null until the first reply, so load-more
     * requests nothing before that.
     */
    private PageBean page;
    private DistrictListBean districtList = new DistrictListBean();
    /**
     * The adapter is built over this list, so replies change it in place and never replace it.
     */
    private List<DistrictListBean.DistrictBean> districtItems = new ArrayList<>();
    /**
     * The query filter from onResult; refresh and load-more both send it unchanged.
     */
    private JSONObject requestParams;
    @Override
    protected void initViews(View view) {
        refreshLayout.setEnableLoadmore(true);
        adapter = new DistrictAdapter(activity,districtItems);
        // The empty view shows whenever the adapter has no rows, including before the first reply.
        districtLv.setEmptyView(emptyView);
        districtLv.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // With no page yet, or no next page, nothing is requested. Instead, after 1000 ms,
                // finishLoadmore() is called and the end-of-list toast is shown.
                if (page == null || !page.isHasNext()){
                    callback.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishLoadmore();
                            ViewUtils.showToastResource(R.string.endpage,activity);
                        }
                    },1000);
                    return;
                }
                // The next page is the current page plus one: after page 2 has loaded, this
                // requests page 3.
                ApiRequests.findDataListByCondTenPerPage(activity,"SaleOpporunityDistributionQuery_app",page.getCurrentPage()+1,requestParams,districtList,callback);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh always asks for page 1, which makes callback clear the list before
                // adding rows.
                ApiRequests.findDataListByCondTenPerPage(activity,"SaleOpporunityDistributionQuery_app",1,requestParams,districtList,callback);
            }
        });
        districtLv.setOnItemClickListener(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        activity= (CusOppoDetailActivity) getActivity();
        return inflater.inflate(R.layout.fragment_district_history, null);
    }

    @Override
    public void onResult(Object result) {
        saleOppo = (SaleOppoBean) result;
        // The null check skips the request when the views are not bound yet; requestParams is then
        // left as it was and no refresh starts.
        if (saleOppo!= null&&refreshLayout!=null){
            requestParams = new JSONObject();
            // The filter matches records by the opportunity's onlyOid under the key
            // "saleOpporunity$$onlyOid".
            JsonUtil.putString(requestParams,"saleOpporunity$$onlyOid",saleOppo.getOnlyOid());
            refreshLayout.startRefresh();
        }

    }

    @Override
    public void onLoadData() {

    }
    private BaseMessageHandler callback = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            ViewUtils.showToastResource(R.string.internet_error,activity);
            // Both indicators are stopped, because the failed request may have come from either a
            // refresh or a load-more.
            if (refreshLayout != null){
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
        }

        @Override
        public void onSuccess(Message msg) {
            if (msg.obj instanceof DistrictListBean){
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                districtList = (DistrictListBean) msg.obj;
                // The page bean from the reply replaces the old one, and its hasNext flag decides
                // whether the next load-more sends a request.
                page = districtList.getResult().getPage();
                // Page 1 replaces the rows and any other page is appended: after page 1 gives 10
                // rows and page 2 gives 4, the list holds 14.
                if (1 == page.getCurrentPage()){
                    districtItems.clear();
                }
                districts = districtList.getResult().getDataList() ;
                // A null data list adds nothing, but the adapter is still notified.
                if (districts != null){
                    districtItems.addAll(districts);
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, DistrictDetailActivity.class);
        // The row id, cast to int, is used as the index into districtItems to pick the record sent
        // as "bean".
        intent.putExtra("bean",districtItems.get((int)id));
        startActivity(intent);
    }
}
