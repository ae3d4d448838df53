/*
 * Shows a paged list of feedback entries for one plan task and lets the signed-in staff member
 * delete their own entries. onResult turns the incoming DepartmentPlanBean into query parameters
 * and starts a refresh. Refresh and load-more both query "TaskDivision" in pages of 10, and the
 * shared responseHandler merges each reply into feedBackList, which the adapter displays. A long
 * press remembers the item and opens a popup whose action shows the confirm dialog. Confirming
 * sends a removal request, and a successful reply removes that item from the list.
 */
package com.ellelix.collaboration.fragment.monthplan;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import app.base.ui.listener.DialogClickListener;
import app.base.ui.listener.PopupItemClickListener;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.monthplan.MonthPlanActivity;
import com.ellelix.collaboration.adapter.FeedBackAdapter;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.DepartmentPlanBean;
import com.ellelix.collaboration.bean.FeedBackListInfoBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PopupHelper;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.ConfirmDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MonthPlanUrgeFragment extends Base2Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Set from getActivity() in createContentView; initViews, every request, toast and preference
     * lookup use it.
     */
    private Context context;


    private FeedBackListInfoBean.FeedBackBean selectedFeedBack; //选中的反馈记录
    /**
     * Snapshot of selectedFeedBack taken when the delete is sent, so a later long press on another
     * row does not change which item the success reply removes.
     */
    private FeedBackListInfoBean.FeedBackBean deletingFeedBack;
    private ConfirmDialog deleteDialog;
    /**
     * Handed to the delete request and replaced by the reply's bean in onSuccess.
     */
    private DelImageResultBean deleteResult = new DelImageResultBean();

    private String taskSingleOid;
    /**
     * Null until onResult runs; initViews checks it to decide whether to start the first load.
     */
    JSONObject taskParams;


    /**
     * Handed to each list request and replaced by the reply's bean.
     */
    private FeedBackListInfoBean feedBackListInfo = new FeedBackListInfoBean();
    private List<FeedBackListInfoBean.FeedBackBean> feedBackList = new ArrayList<>();
    private FeedBackAdapter adapter;
    /**
     * Paging info from the last list reply; while it is null, load-more only reports the end of
     * the list.
     */
    private PageBean page;

    @Override
    protected void initViews(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new FeedBackAdapter(context, feedBackList);
        adapter.setType("督办");
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Asks for the page after the current one, e.g. after page 2 it requests page 3
                // with 10 rows. With no reply yet or no next page, it shows the end-of-list toast
                // and closes the load-more indicator.
                if (page != null && page.isHasNext()) {
                    ApiRequests.findListBySqlCond(context, "TaskDivision",
                            page.getCurrentPage() + 1, 10, taskParams, feedBackListInfo, responseHandler);
                } else {
                    ViewUtils.showToastResource(R.string.endpage, context);
                    refreshLayout.finishLoadmore();

                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {

                // Refresh always restarts at page 1, which makes onSuccess clear the list before
                // adding rows.
                ApiRequests.findListBySqlCond(context, "TaskDivision", 1, 10, taskParams, feedBackListInfo, responseHandler);

            }
        });
        // a plan handed over by onResult before these views existed loads now
        if (taskParams != null) refreshLayout.startRefresh();


        // 删除弹框
        deleteDialog = new ConfirmDialog(context, "你确定要删除此条目!", "确定", "取消");
        deleteDialog.setSureListener(new DialogClickListener() {
            @Override
            public void onMyClick(View v) {
                // Deletion goes ahead only when the entry's staff oid equals the staffOid stored
                // in the preferences; otherwise a no-permission toast is shown.
                if (selectedFeedBack.getStaff$$oid().equals(PrefsUtils.getStringPref(context, "staffOid", ""))) {
                    deletingFeedBack = selectedFeedBack;
                    ApiRequests.removeValueObject("TaskDivision", deletingFeedBack.getOid(), deleteResult, context, responseHandler);
                } else {
                    ViewUtils.showToastText("你没有权限删除该条目信息！", context);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View convertView, RecyclerView.ViewHolder holder, int position) {
                // The remembered item is used later by the confirm dialog.
                selectedFeedBack = feedBackList.get(position);
                // The popup is placed at the host MonthPlanActivity's x and y, so another host
                // gets no menu even though the long press is still consumed.
                if (getActivity() instanceof MonthPlanActivity) {
                    MonthPlanActivity activity = (MonthPlanActivity) getActivity();

                    PopupHelper.showEditMenu(convertView, activity.x, activity.y, context, new PopupItemClickListener() {
                        @Override
                        public void onPopupItemClick(View anchorView) {
                            deleteDialog.show();
                        }
                    });
                }
                // Returning true marks the long press as handled.
                return true;
            }

            @Override
            public void onItemClick(View convertView, RecyclerView.ViewHolder holder, int position) {

            }
        });

    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        context = getActivity();
        return inflater.inflate(R.layout.fragment_month_plan_urge, null);
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void onResult(Object obj) {
        try {
            // A non-DepartmentPlanBean argument, or views that are not bound yet, throws here and
            // is only printed. Because taskParams is assigned before startRefresh, initViews can
            // still start the load later.
            super.onResult(obj);
            DepartmentPlanBean departmentPlanBean = (DepartmentPlanBean) obj;
            taskSingleOid = departmentPlanBean.getTaskSingleOid();
            taskParams = new JSONObject();
            JsonUtil.putString(taskParams, "taskSingleOid", taskSingleOid);
            refreshLayout.startRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the list and delete requests and tells their replies apart by the type of msg.obj.
     * Both indicators are closed first; refreshLayout is null-checked because the views may
     * already be unbound.
     */
    private BaseMessageHandler responseHandler = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            ViewUtils.showToastResource(R.string.internet_error, context);
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
        }

        @Override
        public void onSuccess(Message msg) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
            if (msg.obj instanceof FeedBackListInfoBean) {
                feedBackListInfo = (FeedBackListInfoBean) msg.obj;
                page = feedBackListInfo.getResult().getPage();
                // Page 1 replaces the list and later pages append, e.g. page 1 with 10 rows then
                // page 2 with 4 gives 14 rows.
                if (page.getCurrentPage() == 1) {
                    feedBackList.clear();
                }
                // A null data list leaves the rows unchanged but still notifies the adapter.
                if (feedBackListInfo.getResult().getDataList() != null) {
                    feedBackList.addAll(feedBackListInfo.getResult().getDataList());
                }
                adapter.notifyDataSetChanged();
            } else if (msg.obj instanceof DelImageResultBean) {    //删除条目回调
                deleteResult = (DelImageResultBean) msg.obj;
                // A failed delete leaves the list as it was.
                if (deleteResult.getResult().isSuccess()) {
                    // This removes the item whose delete was confirmed, matched by equals.
                    feedBackList.remove(deletingFeedBack);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };


}
