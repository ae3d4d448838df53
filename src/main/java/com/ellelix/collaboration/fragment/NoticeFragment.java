/*
 * Shows a pull-to-refresh list of notices with paged loading, a right-side drawer for filtering by
 * title and publish dates, and a long-press multi-select mode for marking notices read. initViews
 * wires the list, refresh and click listeners, builds the default queryParams and starts a
 * refresh. onRefresh and onLoadMore send page requests with queryParams, and refreshHandler merges
 * each response page into notices, which the adapter reads directly. The drawer's confirm button
 * replaces queryParams and refreshes again. Long press opens a popup through topWindow; however
 * the popup is dismissed, its listener leaves select mode and clears the selection.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.net.common.ResponseCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.notice.NoticeDetailActivity;
import com.ellelix.collaboration.adapter.NoticeListAdapter;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.NoticeListInfoBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ViewUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通知公告
 */
public class NoticeFragment extends Base2Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    LinearLayout titleRightlinear;
    @BindView(R.id.noticesList)
    ListView noticesList;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.title_et)
    EditText titleEt;
    @BindView(R.id.date_start)
    TextView dateStart;
    @BindView(R.id.date_end)
    TextView dateEnd;
    @BindView(R.id.reset)
    TextView reset;
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.mDrawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.readedLinear)
    AutoLinearLayout readedLinear;
    @BindView(R.id.popOprLinear)
    AutoLinearLayout popOprLinear;
    @BindView(R.id.topline)
    View topline;

    private MainActivity mainActivity;
    /**
     * Same list instance the adapter was built with; it is only cleared and appended to, never
     * replaced, so notifyDataSetChanged sees the new items.
     */
    private List<NoticeListInfoBean.NoticeItemBean> notices = new ArrayList<>();
    /**
     * Passed to each list request as a result holder, then replaced by the result object in
     * refreshHandler.
     */
    private NoticeListInfoBean noticeListInfo = new  NoticeListInfoBean();
    /**
     * Paging state from the latest list response; it is null until the first one arrives, and
     * onLoadMore treats null as no next page.
     */
    private PageBean pageInfo;
    private Context context;
    public NoticeListInfoBean.NoticeItemBean selectedNotice;
    private NoticeListAdapter noticeAdapter;
    /**
     * Receives both list responses and mark-read responses, and tells them apart by the type of
     * msg.obj.
     */
    private Handler refreshHandler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            // Both indicators are finished whatever the outcome, since the message may answer
            // either a refresh or a load-more; refreshLayout can be null once the binder has
            // cleared the fields.
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
            switch (msg.arg1) {
                case ResponseCallback.SUCCESS: // 成功
                    Object result = msg.obj;
                    if (result instanceof NoticeListInfoBean) {// 获取通知列表
                        noticeListInfo = (NoticeListInfoBean) result;
                        if (noticeListInfo.getResult() != null) {
                            pageInfo = noticeListInfo.getResult().getPage();
                            // Page 1 means a fresh query: a refresh that returns page 1 replaces
                            // the list, while a load-more that returns page 3 appends after pages
                            // 1 and 2.
                            if (pageInfo.getCurrentPage() == 1) { // 需要清空列表
                                notices.clear();
                            }
                            if (noticeListInfo.getResult().getDataList() != null) {
                                notices.addAll(noticeListInfo.getResult().getDataList());
                            }
                            // Notified even when dataList is null, so a cleared page-1 list shows
                            // as empty.
                            noticeAdapter.notifyDataSetChanged();
                        }
                    } else if (result instanceof DelImageResultBean) { // 设置全部通知已读的时候,完成了刷新数据
                        delImageResult = (DelImageResultBean) result;
                        ViewUtils.showToastText(delImageResult.getResult().getMsg(), context);
                        // Only a successful mark-read calls refreshLayout.startRefresh(). That is the same
                        // call made after building the default or search query.
                        if (delImageResult.getResult().isSuccess()) {
                            refreshLayout.startRefresh();
                        }
                    }
                    break;
                case ResponseCallback.FAILURE: // 失败
                    ViewUtils.showToastResource(R.string.internet_error, context);
                    break;
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            // Network errors only stop the indicators; the current list and pageInfo stay as they
            // were.
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
        }
    };
    private DelImageResultBean delImageResult = null;
    /**
     * Filter sent with every page request; onRefresh and onLoadMore both read it, so load-more
     * keeps the filter of the last refresh.
     */
    private JSONObject queryParams;
    private Intent detailIntent;
    private PopupWindow topPopup;
    /**
     * True when the next tap on the popup's toggle selects everything.
     */
    private boolean selectAll = true;

    @Override
    protected void initViews(View contentView) {
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) getActivity();
        }
        // searchLinear isn't in the @OnClick list, so it gets this listener by hand and reaches
        // onClick, which hides the keyboard.
        contentView.findViewById(R.id.searchLinear).setOnClickListener(this);
        titleLeftlinear.setVisibility(View.GONE);
        titleRight.setBackgroundResource(R.mipmap.topbtn_search);
        titleText.setText("通知公告");

        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The next page is currentPage + 1: after page 2 with hasNext true, it asks for
                // page 3.
                if (pageInfo != null && pageInfo.isHasNext()) {
                    ApiRequests.findDataListByCondTenPerPage(context, "AnnouncementPortal_app", (pageInfo.getCurrentPage() + 1), queryParams, noticeListInfo, refreshHandler);
                } else { // 没有更多数据
                    ViewUtils.showToastText("没有更多数据!", context);
                    // arg1 2 with no result reaches onSuccess, which ends the load-more.
                    refreshHandler.sendMessageDelayed(refreshHandler.obtainMessage(1, ResponseCallback.SUCCESS, 0), 1000L);
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh always asks for page 1, so the handler clears the list before adding the
                // results.
                ApiRequests.findDataListByCondTenPerPage(context, "AnnouncementPortal_app", 1, queryParams, noticeListInfo, refreshHandler);
            }
        });
        noticesList.setOnItemClickListener(this);
        noticesList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The pressed item is also stored in selectedNotice, which the item-click path
                // overwrites too.
                selectedNotice = notices.get((int) id);
                // In select mode a long press ends it: dismissing the popup runs its dismiss
                // listener, which clears the selection.
                if (noticeAdapter.isSelectMode()) {
                    if (topPopup != null) {
                        topPopup.dismiss();
                    }
                    return true;
                }
                if (getActivity() instanceof MainActivity) {
                    mainActivity = (MainActivity) getActivity();
                    // Enters select mode with the pressed item already selected; returning true
                    // keeps the press from also firing onItemClick.
                    topWindow();
                    noticeAdapter.setSelectMode(true);
                    popOprLinear.setVisibility(View.VISIBLE);
                    noticeAdapter.addSelected(selectedNotice);
                    noticeAdapter.notifyDataSetChanged();
                }
                return true;
            }
        });
        // The adapter is created before startRefresh, so the handler's notifyDataSetChanged always
        // has a target.
        noticeAdapter = new NoticeListAdapter(context,notices);
        noticesList.setAdapter(noticeAdapter);
        // Default query with the same issue and _NoDetail keys that the drawer's confirm button
        // rebuilds alongside its filters.
        queryParams = new JSONObject();
        JsonUtil.putString(queryParams, "issue", "1");
        JsonUtil.putString(queryParams, "_NoDetail", "true"); // 不需要详情
        // Runs last, once the listener, adapter and queryParams exist, because the refresh leads
        // to onRefresh reading them.
        refreshLayout.startRefresh();
    }

    @Override
    public View createContentView(LayoutInflater inflate) {
        // context is captured here and used by initViews and by every request; it stays null until
        // the content view is created.
        context = getActivity();
        View contentView = inflate.inflate(R.layout.fragment_notice,null);
        return contentView;
    }

    @Override
    @OnClick({R.id.title_rightlinear, R.id.date_start, R.id.date_end, R.id.reset, R.id.sure, R.id.readedLinear})
    public void onClick(View v) {
        switch (v.getId()) {
            /* 处理顶部事件 */
            case R.id.searchLinear:
                ViewUtils.hideKeyboard(v, context);
                break;
            case R.id.title_rightlinear:
                mDrawerLayout.openDrawer(Gravity.END);
                break;
            // 重置和搜索事件
            case R.id.date_start:
                DatePickerUtil.showDateToTextView(context, getFragmentManager(),(TextView) v);
                break;
            case R.id.date_end:
                DatePickerUtil.showDateToTextView(context, getFragmentManager(),(TextView) v);
                break;
            case R.id.reset:
                // Reset clears only the inputs; queryParams and the list stay as they are until
                // confirm is pressed.
                titleEt.setText("");
                dateEnd.setText("");
                dateStart.setText("");
                break;
            case R.id.sure: {
                mDrawerLayout.closeDrawer(Gravity.END);
                // A fresh object each time, so a filter cleared in the drawer is sent as an empty
                // string rather than kept from the last search.
                queryParams = new JSONObject();
                JsonUtil.putString(queryParams, "issue", "1");
                JsonUtil.putString(queryParams, "noticeTitle", titleEt.getText().toString());
                // The end date bounds published from above and the start date bounds it from
                // below, both taken as the text the pickers put in the views.
                JsonUtil.putString(queryParams, "published_LTE", dateEnd.getText().toString());
                JsonUtil.putString(queryParams, "published_GTE", dateStart.getText().toString());
                JsonUtil.putString(queryParams, "_NoDetail", "true"); // 不需要详情
                refreshLayout.startRefresh();
                break;
            }
            // 通知公告设置已读事件
            case R.id.readedLinear: {
                // Sends {"oids": [...]} for the selected items; the reply comes back to
                // refreshHandler as a DelImageResultBean.
                List<NoticeListInfoBean.NoticeItemBean> selectedItems = noticeAdapter.getSelectedItems();
                delImageResult = new DelImageResultBean();
                if (selectedItems != null && selectedItems.size() > 0) {
                    JSONArray ids = new JSONArray();
                    for (NoticeListInfoBean.NoticeItemBean item : selectedItems) {
                        ids.put(item.getOid());
                    }
                    JSONObject param = new JSONObject();
                    JsonUtil.putArray(param, "oids", ids);
                    ApiRequests.setAllReaded("Announcement", param, delImageResult, context, refreshHandler);
                }
                // The popup is dismissed even when nothing was selected and no request was sent,
                // which still leaves select mode.
                if (topPopup != null) {
                    topPopup.dismiss();
                }
                break;
            }
            default:
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedNotice = notices.get((int) id);
        // In select mode a tap toggles the item's selection instead of opening it.
        if (noticeAdapter.isSelectMode()) {
            noticeAdapter.toggleSelected(selectedNotice);
        } else {
            if (selectedNotice != null) {
                detailIntent = new Intent(context, NoticeDetailActivity.class);
                detailIntent.putExtra("item", notices.get((int) id));
                // Marked read locally before opening, so the row shows as read when the list is
                // redrawn in onResume.
                notices.get((int) id).getAddInfo().setReaded(true);
                startActivity(detailIntent);
            }
        }
    }

    @Override
    public void onResume() {
        noticeAdapter.notifyDataSetChanged(); // 有可能changed了已读属性
        super.onResume();
    }

    @Override
    public void onLoadData() {

    }

    private boolean backHandled = true;
    /**
     * Registered with MainActivity by topWindow; backHandled is reset on each call, so it returns
     * false only after dismissing a showing popup and true in every other case.
     */
    private MainActivity.BackPressListener pressBackListener = new MainActivity.BackPressListener() {
        @Override
        public boolean interceptBack() {
            backHandled = true;
            if (topPopup != null) {
                if (topPopup.isShowing()) {
                    topPopup.dismiss();
                    backHandled = false;
                }
            }
            return backHandled;
        }
    };

    public void topWindow() {
        if (mainActivity != null) {
            // Hides the activity's bottom bar while the popup is up; the dismiss listener shows it
            // again.
            mainActivity.setBottomLinear(View.GONE);
            mainActivity.setPressBackListener(pressBackListener);
        }
        // Called while the popup is showing, topWindow toggles it off; the dismiss listener then
        // restores the bar and leaves select mode.
        if (topPopup != null && topPopup.isShowing()) {
            topPopup.dismiss();
            topPopup = null;
            return;
        }
        popOprLinear.setVisibility(View.VISIBLE);
        // Reset so a new popup's toggle starts at select-all, matching the label set below.
        selectAll = true;
        View vpopupwindow = LayoutInflater.from(context).inflate(R.layout.toplinear, null);
        topPopup = new PopupWindow(vpopupwindow, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every way the popup closes passes through here, so select mode, the selection, the
        // operation bar and the bottom bar are restored in one place.
        topPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mainActivity != null) {
                    mainActivity.setBottomLinear(View.VISIBLE);
                }
                popOprLinear.setVisibility(View.GONE);
                noticeAdapter.setSelectMode(false);
                noticeAdapter.getSelectedItems().clear();
                noticeAdapter.notifyDataSetChanged();
            }
        });

        View viewById = vpopupwindow.findViewById(R.id.cancel);
        final TextView checkSureView = (TextView) vpopupwindow.findViewById(R.id.checkSure);
        checkSureView.setText("全选");
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topPopup.dismiss();
            }
        });
        checkSureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alternates between selecting every item and clearing the selection, flipping the
                // label to match the next action.
                if (selectAll) {
                    selectAll = false;
                    checkSureView.setText("全不选");
                    noticeAdapter.selectAll();
                    noticeAdapter.notifyDataSetChanged();
                } else {
                    selectAll = true;
                    checkSureView.setText("全选");
                    noticeAdapter.getSelectedItems().clear();
                    noticeAdapter.notifyDataSetChanged();
                }
            }
        });
        topPopup.setAnimationStyle(R.style.anim_popup5);
        // Below API 24 the popup drops down from topline; from API 24 it is placed at topline's y
        // position in the window instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            topPopup.showAsDropDown(topline,0,0);
        } else{
            //7.0 以上
            int[] location = new int[2];
            topline.getLocationInWindow(location);
            topPopup.showAtLocation(topline, Gravity.NO_GRAVITY, 0, location[1]);
        }
    }

}
