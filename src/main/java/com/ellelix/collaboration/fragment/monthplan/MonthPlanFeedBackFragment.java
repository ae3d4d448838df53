/*
 * Lists the feedback entries for one plan task in a paged, pull-to-refresh RecyclerView and lets
 * the user open, reply to or delete an entry. The plan arrives through onResult, which builds the
 * request parameters from its task oid and starts a refresh. initViews starts a refresh too if the
 * parameters were already set when the views were built. Every request, whether a list page or a
 * delete, reports to resultHandler, which stops the spinners and then either merges the page into
 * the shared feedBacks list or removes the deleted entry. A long press records the entry and opens
 * a popup; delete goes through a confirm dialog, and reply goes to the callback.
 */
package com.ellelix.collaboration.fragment.monthplan;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import app.base.common.listener.CheckedListener;
import app.base.ui.listener.DialogClickListener;
import app.base.ui.listener.PopupItemClickListener;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.monthplan.FeedBackDetailActivity;
import com.ellelix.collaboration.activity.monthplan.MonthPlanActivity;
import com.ellelix.collaboration.adapter.FeedBackAdapter;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.DepartmentPlanBean;
import com.ellelix.collaboration.bean.FeedBackListInfoBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.PopupHelper;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.ConfirmDialog;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MonthPlanFeedBackFragment extends Base2Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    private Context context;
    private String taskOid;
    private PageBean page;
    private ConfirmDialog dialog;

    private FeedBackAdapter adapter;

    /**
     * Set only by onResult; it supplies the task oid that all list requests filter on.
     */
    DepartmentPlanBean departmentPlan = null;

    JSONObject requestParams;
    private DelImageResultBean deleteResult = new DelImageResultBean();
    private FeedBackListInfoBean listInfo = new FeedBackListInfoBean();
    private List<FeedBackListInfoBean.FeedBackBean> feedBacks = new ArrayList<>();
    private CheckedListener callback;
    private FeedBackListInfoBean.FeedBackBean selectedFeedBack;
    /**
     * The entry whose delete request is in flight, kept apart from selectedFeedBack.
     */
    private FeedBackListInfoBean.FeedBackBean deletingFeedBack;

    @Override
    protected void initViews(View contentView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new FeedBackAdapter(context, feedBacks);
        // Change animations take no time, so toggling entries through setAllOpen redraws at once
        // without a cross-fade.
        recyclerView.getItemAnimator().setChangeDuration(0);
        // The adapter gets the callback held at this moment; setCallback after initViews reaches
        // only the popup's reply path, which reads the field at click time.
        adapter.setCheckListener(callback);
        // Confirm dialog shown before a delete; its sure button runs the ownership check below.
        dialog = new ConfirmDialog(context, "你确定要删除此条目!",
                "确定", "取消");

        dialog.setSureListener(new DialogClickListener() {
            @Override
            public void onMyClick(View v) {
                // only the staff member who wrote the feedback may delete it
                if (selectedFeedBack.getStaff$$oid().equals(PrefsUtils.getStringPref(context, "staffOid", ""))) {
                    // The entry is copied here so that a later long press, which overwrites
                    // selectedFeedBack, cannot change which entry the success handler removes.
                    deletingFeedBack = selectedFeedBack;
                    ApiRequests.removeValueObject("ProjectPlanExecuteFeedBack", deletingFeedBack.getOid(), deleteResult, context, resultHandler);
                } else {
                    ViewUtils.showToastText("你没有权限删除该条目信息！", context);
                }

            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(context, FeedBackDetailActivity.class);
                // Positions index feedBacks, the same list the adapter draws, so the detail screen
                // opens the tapped entry.
                intent.putExtra("feedBackOid", feedBacks.get(position).getOid());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // Recorded before the popup opens because both popup actions and the dialog read
                // it later.
                selectedFeedBack = feedBacks.get(position);
                // The popup is placed at the host activity's x and y, so it appears only when the
                // host is MonthPlanActivity; otherwise the long press does nothing visible.
                if (getActivity() instanceof MonthPlanActivity) {
                    MonthPlanActivity parent = (MonthPlanActivity) getActivity();
                    PopupHelper.showBasicEditMenu(itemView, parent.x, parent.y, context, new PopupItemClickListener() {
                        @Override
                        public void onPopupItemClick(View itemView) {
                            // The popup items are told apart by their tag text, one for delete and
                            // one for reply.
                            if ("删除".equals(itemView.getTag().toString())) {
                                dialog.show();
                            } else if ("回复".equals(itemView.getTag().toString())) {
                                if (null != callback) {
                                    callback.onChecked(selectedFeedBack);
                                }
                            }
                        }
                    });
                }
                return true;
            }
        });
        adapter.setType("反馈");
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                if (page != null && page.isHasNext()) {
                    // Pages hold 10 rows; after page 1 with hasNext true, load-more asks for page
                    // 2.
                    ApiRequests.findListBySqlCond(context, "FeedBack", page.getCurrentPage() + 1, 10,
                            requestParams, listInfo, resultHandler);
                } else {
                    ViewUtils.showToastResource(R.string.endpage, context);
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh reloads page 1, which the handler treats as the cue to replace the list.
                ApiRequests.findListBySqlCond(context, "FeedBack", 1, 10, requestParams, listInfo, resultHandler);
            }
        });
        // a plan handed over by onResult before these views existed loads now
        if (requestParams != null) refreshLayout.startRefresh();
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        context = getActivity();
        return inflater.inflate(R.layout.fragment_month_plan_feed_back, null);
    }

    @Override
    public void onResult(Object result) {
        // Any failure here, such as a result that is not a DepartmentPlanBean or views not yet
        // bound, is printed and swallowed. If only startRefresh fails, requestParams is already
        // set, so initViews still starts the load.
        try {
            super.onResult(result);
            departmentPlan = (DepartmentPlanBean) result;
            taskOid = departmentPlan.getTaskSingleOid();
            requestParams = new JSONObject();
            JsonUtil.putString(requestParams, "taskSingleOid", taskOid);
            refreshLayout.startRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadData() {

    }

    /**
     * Shared by list and delete requests; the type of msg.obj tells the two kinds of reply apart.
     */
    private BaseMessageHandler resultHandler = new BaseMessageHandler() {

        @Override
        public void onNetworkError(Message msg) {
            // Both spinners are stopped because a network error can end either a refresh or a
            // load-more.
            ViewUtils.showToastResource(R.string.internet_error, context);
            if (null != refreshLayout) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
        }

        @Override
        public void onSuccess(Message msg) {
            // Responses that arrive after the views are cleared are dropped entirely, a delete
            // result included, so the list keeps the deleted entry.
            if (null != refreshLayout) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                if (msg.obj instanceof FeedBackListInfoBean) {
                    listInfo = (FeedBackListInfoBean) msg.obj;
                    page = listInfo.getResult().getPage();
                    // A page-1 response replaces the list, so a refresh never duplicates rows.
                    if (page.getCurrentPage() == 1) {
                        feedBacks.clear();
                    }
                    if (null != listInfo.getResult().getDataList()) {
                        feedBacks.addAll(listInfo.getResult().getDataList());
                    }
                    adapter.notifyDataSetChanged();
                } else if (msg.obj instanceof DelImageResultBean) {
                    deleteResult = (DelImageResultBean) msg.obj;
                    // On a failed delete nothing changes; on success the entry is removed with
                    // List.remove, which matches by equals.
                    if (deleteResult.getResult().isSuccess()) {
                        feedBacks.remove(deletingFeedBack);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        }
    };

    /**
     * Must be called before initViews for the adapter to receive the listener as well as the reply
     * action.
     */
    public void setCallback(CheckedListener callback) {
        this.callback = callback;
    }

    /**
     * Sets the open flag on the entries loaded so far, then redraws; it needs the adapter from
     * initViews, and rows loaded later are not changed.
     */
    public void setAllOpen(boolean isOpen){
        for (FeedBackListInfoBean.FeedBackBean feedBackBean:feedBacks){
            feedBackBean.setOpen(isOpen);
        }
        adapter.notifyDataSetChanged();
    }
}
