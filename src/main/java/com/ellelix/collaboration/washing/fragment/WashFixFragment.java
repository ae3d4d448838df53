/*
 * Shows the wash areas as groups in an expandable list with a pinned header, refreshed by pulling
 * down and narrowed by a keyword search. initViews sets the title, turns on pull-refresh only,
 * attaches an adapter over washAreas and starts a refresh. A pull-refresh, the query button and
 * onLoadData all reach loadPage, which sends queryParams to the "findOwnAreaGroup" service with
 * handler as the reply target. On success the handler fills washAreas in place, notifies the
 * adapter, stops the refresh indicator and expands every group. queryParams persists across
 * requests, so a keyword entered once applies to every later refresh.
 */
package com.ellelix.collaboration.washing.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.adapter.ExpandFilterAdapter;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.washing.adapter.WashExpandableListAdapter;
import com.ellelix.collaboration.washing.bean.ToiletListInfoBean;
import com.ellelix.collaboration.washing.bean.WashAreaListBean;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WashFixFragment extends Base2Fragment implements ExpandFilterAdapter.FilterAdapterProvider {

    /**
     * Gathers toilet records from ToiletListInfoBean replies, appending each reply's list; a
     * pull-refresh clears it.
     */
    List<ToiletListInfoBean.ToiletBean> toiletList = new ArrayList<>();
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.pinnedListView)
    PinnedHeaderExpandableListView pinnedListView;
    /**
     * Paging state from the last ToiletListInfoBean reply. It stays null until one arrives, and
     * while null, load-more only shows the last-page toast.
     */
    private PageBean page = null;
    private WashExpandableListAdapter adapter = null;
    /**
     * The adapter is built on this very list, so the handler clears and refills it in place
     * instead of assigning a new list.
     */
    private List<WashAreaListBean.WashAreaBean> washAreas = new ArrayList<>();
    private ToiletListInfoBean toiletListInfo = new ToiletListInfoBean();
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.keywordEt)
    EditText keywordEt;
    @BindView(R.id.queryTv)
    TextView queryTv;
    /**
     * Sent as the only element of each request array; the keyword written here stays in effect
     * until it is overwritten.
     */
    private JSONObject queryParams = new JSONObject();
    /**
     * Passed to invokeService as the bean type for the reply, then replaced by the bean the
     * handler receives.
     */
    private WashAreaListBean washAreaListInfo = new WashAreaListBean();

    @Override
    protected void initViews(View rootview) {
        // The back area shows only when the fragment is hosted outside MainActivity; INVISIBLE
        // still keeps its space in the title bar.
        if (!(getActivity() instanceof MainActivity)) {
            titleLeftlinear.setVisibility(View.VISIBLE);
        } else {
            titleLeftlinear.setVisibility(View.INVISIBLE);
        }
        titleText.setText("报修");
        refreshLayout.setEnableRefresh(true);
        // Load-more is switched off, so the onLoadMore below is not reached by pulling up.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Asks for the page after the current one, e.g. loadPage(3) after page 2, only
                // when the last reply said more pages exist.
                if (page != null && page.isHasNext()) {
                    loadPage(page.getCurrentPage() + 1);
                } else {
                    ViewUtils.showToastText("已到最后一页!", getContext());
                    // No request is made on this path, so the load-more indicator has to be
                    // stopped here.
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Cleared before the reload so that refreshed records do not append to the old
                // ones.
                toiletList.clear();
                loadPage(1);
            }
        });
        adapter = new WashExpandableListAdapter(washAreas, getContext());
        pinnedListView.setAdapter(adapter);
        // Starting the refresh runs onRefresh, which does the first load.
        refreshLayout.startRefresh();
    }

    @Override
    public void onLoadData() {
        loadPage(1);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_wash_fix, null);
    }

    @Override
    public BaseExpandableListAdapter getFilterAdapter() {
        return adapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // needRefresh is a static flag that other screens can set. It is cleared before reloading,
        // so it causes one refresh per setting.
        if (ViewUtils.needRefresh) {
            ViewUtils.needRefresh = false;
            refreshLayout.startRefresh();
        }
    }

    @OnClick({R.id.title_leftlinear, R.id.queryTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                getActivity().finish();
                break;
            case R.id.queryTv:
                // Stores the keyword in queryParams, then the refresh reloads through onRefresh
                // and loadPage with it.
                JsonUtil.putValue(queryParams, "keyword", keywordEt.getText());
                refreshLayout.startRefresh();
                break;
        }
    }

    /**
     * The request holds only queryParams; the reply reaches handler, whose bean type selects the
     * branch that runs.
     */
    public void loadPage(int page) {
        JSONArray params = new JSONArray();
        params.put(queryParams);
        ApiRequests.invokeService(getContext(), "findOwnAreaGroup", params, washAreaListInfo, handler);
    }

    /**
     * Only onNetworkError and onSuccess are overridden; both stop the refresh indicator.
     */
    public Handler handler = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            refreshLayout.finishRefreshing();
        }

        @Override
        public void onSuccess(Message msg) {
            // A toilet reply appends its data to toiletList and keeps its page info for load-more.
            if (msg.obj instanceof ToiletListInfoBean) {
                toiletListInfo = (ToiletListInfoBean) msg.obj;
                page = toiletListInfo.getResult().getPage();
                // A reply without a data list adds nothing, but the adapter and indicator are
                // still updated.
                if (toiletListInfo.getResult().getDataList() != null)
                    toiletList.addAll(toiletListInfo.getResult().getDataList());
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefreshing();
            } else if (msg.obj instanceof WashAreaListBean) {
                washAreaListInfo = (WashAreaListBean) msg.obj;
                // Area replies replace the whole list rather than append; a null result leaves the
                // list empty.
                washAreas.clear();
                if (washAreaListInfo.getResult() != null) {
                    washAreas.addAll(washAreaListInfo.getResult());
                }
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefreshing();
                // Run on every area reply, after the adapter has the new groups.
                WashExpandableListAdapter.initPinnedListView(
                        pinnedListView, getContext(), WashFixFragment.this);
                //遍历所有group,将所有项设置成默认展开
                for (int i = 0; i < washAreas.size(); i++) {
                    // Group indices run from 0 to size minus 1, e.g. three areas expand groups 0,
                    // 1 and 2.
                    pinnedListView.expandGroup(i);
                }

            }
        }
    };
}
