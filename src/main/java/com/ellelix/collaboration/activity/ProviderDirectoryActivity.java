/*
 * Shows a searchable, paged list of supplier records and returns the tapped one to the caller.
 * Pull-to-refresh and the keyboard's search action both request page 1 through
 * ApiRequests.findDataListByCond with the current queryObject. Load-more asks for the next page
 * while pageBean reports more. onRequestSuccess merges each reply into providerList and refreshes
 * the adapter. Tapping a row puts that record in the launching intent's extras under
 * "providerDirectoryBean", sets result code 200 and closes the screen.
 */
package com.ellelix.collaboration.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.adapter.ProviderDirectoryAdapter;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.ProviderDirectoryListBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 供应商档案
 */

public class ProviderDirectoryActivity extends Base3Activity {

    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    AutoLinearLayout titleRightlinear;
    @BindView(R.id.searchEt)
    EditText searchEt;
    @BindView(R.id.clearIv)
    ImageView clearIv;
    @BindView(R.id.listRecycler)
    RecyclerView listRecycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.sureTv)
    TextView sureTv;
    /**
     * On the search action, replaces the query with a name filter from the search box and restarts
     * from page 1 via startRefresh. For example, typing "abc" gives {"name":"abc"}.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ViewUtils.hideKeyboard(textView, ProviderDirectoryActivity.this);
                JSONObject object = new JSONObject();
                JsonUtil.putString(object, "name", searchEt.getText().toString());
                queryObject = object;
                refreshLayout.startRefresh();
            }
            // Returning false lets the editor keep its default handling of the action.
            return false;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_provider_directory;
    }

    @Override
    protected void initView() {
        titleText.setText("供应商档案");
        sureTv.setVisibility(View.GONE);
        searchEt.setOnEditorActionListener(editorActionListener);
        // An empty query object means the first load has no filter.
        queryObject = new JSONObject();
        listRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // pageBean stays null until the first reply arrives, so a load-more before then
                // only shows the no-more-data toast.
                if (pageBean != null && pageBean.isHasNext()) {
                    // Page size is 10 here and on refresh. listBean is passed along with the
                    // current query and the handler.
                    ApiRequests.findDataListByCond(ProviderDirectoryActivity.this, "ProviderDirectoryQuery", pageBean.getCurrentPage() + 1, 10, queryObject, listBean, handler);
                } else {
                    ViewUtils.showToastText("无更多数据！", ProviderDirectoryActivity.this);
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                // Always page 1, so the reply makes onRequestSuccess clear the old rows.
                ApiRequests.findDataListByCond(ProviderDirectoryActivity.this, "ProviderDirectoryQuery", 1, 10, queryObject, listBean, handler);
            }
        });
        providerAdapter = new ProviderDirectoryAdapter(this, providerList);
        providerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes providerList, the same list object given to the adapter, so
                // rows and records line up.
                ProviderDirectoryListBean.ProviderDirectoryBean providerDirectoryBean = providerList.get(position);
                // Reuses the intent that started this screen as the result data, so the caller
                // gets its own extras back plus the chosen record.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("providerDirectoryBean", providerDirectoryBean);
                intent.putExtras(bundle);
                // A pick returns result code 200. Closing through the title button sets no result
                // here.
                setResult(200, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        listRecycler.setAdapter(providerAdapter);
        // Started last, after the query, the listener and the adapter are in place, so the first
        // load has everything it needs.
        refreshLayout.startRefresh();
    }

    @Override
    protected void onViewReady() {

    }


    @Override
    public void onRequestFail(Message msg) {

    }

    /**
     * Starts as an empty bean for the first request and is replaced by each reply.
     */
    private ProviderDirectoryListBean listBean = new ProviderDirectoryListBean();
    private JSONObject queryObject = null;
    private PageBean pageBean = null;
    private List<ProviderDirectoryListBean.ProviderDirectoryBean> providerList = new ArrayList<>();
    private ProviderDirectoryAdapter providerAdapter = null;

    @Override
    public void onRequestSuccess(Message msg) {
        if (msg.obj instanceof ProviderDirectoryListBean) {
            listBean = (ProviderDirectoryListBean) msg.obj;
            pageBean = listBean.getResult().getPage();
            // A page-1 reply replaces the rows and any later page appends. For example, page 1
            // with 10 rows then page 2 with 4 gives 14 rows.
            if (pageBean.getCurrentPage() == 1) {
                providerList.clear();
            }
            // A null data list adds nothing, but the page state above is still updated.
            if (listBean.getResult().getDataList() != null) {
                providerList.addAll(listBean.getResult().getDataList());
            }
            providerAdapter.notifyDataSetChanged();
        }
        // Both spinners are stopped on every call, because the same callback serves refresh and
        // load-more and only one of them is running.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
    }


    @OnClick({R.id.title_leftlinear, R.id.clearIv, R.id.sureTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
        }
    }
}
