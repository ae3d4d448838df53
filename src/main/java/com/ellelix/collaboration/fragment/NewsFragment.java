/*
 * Shows a paged, pull-to-refresh list of company news, with a side drawer that filters by title
 * and date range and a long-press selection mode that marks chosen items as read. initViews builds
 * the adapter over the shared newsItems list, sets the default filter and starts the first
 * refresh. Every request reports to loadHandler, which stops the refresh animations, replaces or
 * appends newsItems depending on the page returned, and refreshes after a successful mark-as-read.
 * Selection mode lasts while the top popup is shown, and dismissing that popup by cancel, back
 * press or marking restores the bottom bar and clears the selection.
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
import com.ellelix.collaboration.activity.news.NewsDetailActivity;
import com.ellelix.collaboration.adapter.NewsListAdapter;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.NewsListInfoBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ViewUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFragment extends Base2Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    LinearLayout titleRightlinear;
    @BindView(R.id.newsList)
    ListView newsList;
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
    /**
     * Taken from the hosting activity in createContentView, and used for the adapter, requests,
     * toasts and the popup layout.
     */
    private Context context;
    private Intent detailIntent;
    private NewsListAdapter adapter;
    private MainActivity mainActivity;
    private PopupWindow topPopup;
    @BindView(R.id.topline)
    View topline;

    /**
     * Loading is started by refreshLayout.startRefresh in initViews, so this hook has nothing to
     * do.
     */
    @Override
    public void onLoadData() {
    }

    @Override
    protected void initViews(View paramView) {
        // mainActivity stays null under another host, and topWindow and the dismiss listener check
        // for that.
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) getActivity();
        }
        // searchLinear is not in the OnClick id list, so its listener is set here, and onClick
        // only hides the keyboard for it.
        paramView.findViewById(R.id.searchLinear).setOnClickListener(this);
        titleText.setText("公司新闻");
        titleLeftlinear.setVisibility(View.GONE);
        titleRight.setBackgroundResource(R.mipmap.topbtn_search);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh always requests page 1 with the current filterParams, and the handler
                // clears newsItems when page 1 arrives, so the list is replaced rather than
                // appended.
                ApiRequests.findDataListByCondTenPerPage(context, "NewMaPortal_app", 1, filterParams, newsListInfo, loadHandler);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // page is null until the first successful response, so a load-more before then
                // shows the toast; for example, currentPage 2 with hasNext requests page 3.
                if (page != null && page.isHasNext()) {
                    ApiRequests.findDataListByCondTenPerPage(context, "NewMaPortal_app", page.getCurrentPage() + 1, filterParams, newsListInfo, loadHandler);
                } else {
                    ViewUtils.showToastText("没有更多数据!", context);
                    // arg1 2 with no result reaches onSuccess, which stops the load-more animation
                    loadHandler.sendMessageDelayed(loadHandler.obtainMessage(1, ResponseCallback.SUCCESS, 0), 1000);
                }

            }
        });
        newsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                selectedItem = newsItems.get((int) id);
                // A long press while already selecting closes the popup, whose dismiss listener
                // leaves selection mode and empties the selection.
                if (adapter.isSelectMode()) {
                    if (topPopup != null) {
                        topPopup.dismiss();
                    }
                } else {
                    // Selection starts only under MainActivity, because topWindow hides its bottom
                    // bar and installs the back-press listener there.
                    if (getActivity() instanceof MainActivity) {
                        mainActivity = (MainActivity) NewsFragment.this.getActivity();
                        topWindow();
                        adapter.setSelectMode(true);
                        popOprLinear.setVisibility(View.VISIBLE);
                        // The long-pressed item becomes the first selected one.
                        adapter.addSelected(selectedItem);
                        adapter.notifyDataSetChanged();

                    }
                }
                // Returning true consumes the long press, so the list does not also deliver an
                // item click for it.
                return true;
            }
        });
        // The adapter shares the newsItems list, so changes the handler makes to it show after
        // notifyDataSetChanged.
        adapter = new NewsListAdapter(context, newsItems);
        newsList.setAdapter(adapter);
        newsList.setOnItemClickListener(this);
        // The default filter uses the same issue and _NoDetail keys as the drawer's sure button,
        // without title or dates.
        filterParams = new JSONObject();
        JsonUtil.putString(filterParams, "issue", "1");
        JsonUtil.putString(filterParams, "_NoDetail", "true");
        // startRefresh triggers onRefresh above, which loads page 1.
        refreshLayout.startRefresh();
    }

    @Override
    public View createContentView(LayoutInflater paramLayoutInflater) {
        context = getActivity();
        View view = paramLayoutInflater.inflate(R.layout.fragment_news, null);
        return view;
    }

    /**
     * Toggles the selection popup: if it is showing, it is dismissed, which ends selection mode.
     * Otherwise the bottom bar is hidden, the back listener is registered and a popup with cancel
     * and select-all buttons is shown at topline.
     */
    public void topWindow() {
        if (mainActivity != null) {
            mainActivity.setBottomLinear(View.GONE);
            mainActivity.setPressBackListener(pressBackListener);
        }
        if (topPopup != null && topPopup.isShowing()) {
            topPopup.dismiss();
            topPopup = null;
            return;
        }
        popOprLinear.setVisibility(View.VISIBLE);
        // true means the next tap on checkSure selects everything, matching the label set below.
        selectAll = true;
        View view = LayoutInflater.from(context).inflate(R.layout.toplinear, null);
        topPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Whichever way the popup closes, this restores the bottom bar, hides the operation bar,
        // leaves select mode and clears the selection.
        topPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mainActivity != null) {
                    mainActivity.setBottomLinear(View.VISIBLE);
                }

                popOprLinear.setVisibility(View.GONE);
                adapter.setSelectMode(false);
                adapter.getSelectedItems().clear();
                adapter.notifyDataSetChanged();
            }
        });

        View cancel = view.findViewById(R.id.cancel);
        final TextView checkSure = (TextView) view.findViewById(R.id.checkSure);
        checkSure.setText("全选");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topPopup.dismiss();
            }
        });
        checkSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag and the label flip together, so the button alternates between selecting
                // all items and clearing the selection.
                if (selectAll) {
                    selectAll = false;
                    checkSure.setText("全不选");
                    adapter.selectAll();
                    adapter.notifyDataSetChanged();
                } else {
                    selectAll = true;
                    checkSure.setText("全选");
                    adapter.getSelectedItems().clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        topPopup.setAnimationStyle(R.style.anim_popup5);
        // Below Android N the popup drops down under topline. From N on it is placed at topline's
        // y-coordinate in the window with x at 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            topPopup.showAsDropDown(topline, 0, 0);
        } else {
            int[] location = new int[2];
            topline.getLocationInWindow(location);
            topPopup.showAtLocation(topline, Gravity.NO_GRAVITY, 0, location[1]);
        }
    }


    /**
     * Shared with the adapter; it is cleared only when a page-1 response arrives.
     */
    private List<NewsListInfoBean.NewsItemBean> newsItems = new ArrayList<>();
    public NewsListInfoBean.NewsItemBean selectedItem = null;
    private NewsListInfoBean newsListInfo = new NewsListInfoBean();
    private Handler loadHandler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            // Guarded in case the view field has already been cleared when a reply arrives.
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
            // arg1 picks the failure toast or success handling. A success message with no result
            // object, as sent by the no-more-data path, matches neither type check and only stops
            // the animations.
            switch (msg.arg1) {
                case ResponseCallback.FAILURE:
                    ViewUtils.showToastResource(R.string.internet_error, context);
                    break;
                case ResponseCallback.SUCCESS:
                    if (msg.obj instanceof NewsListInfoBean) {
                        newsListInfo = (NewsListInfoBean) msg.obj;
                        if (newsListInfo.getResult() != null) {
                            page = newsListInfo.getResult().getPage();
                            // Page 1 replaces the list and later pages append; for example, pages
                            // 1 then 2 leave the items of both in order.
                            if (page.getCurrentPage() == 1) {
                                newsItems.clear();
                            }
                            if (newsListInfo.getResult().getDataList() != null) {
                                newsItems.addAll(newsListInfo.getResult().getDataList());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else if (msg.obj instanceof DelImageResultBean) {
                        // Result of marking items read; on success a refresh reloads page 1 so the
                        // list shows the new read states.
                        delResult = (DelImageResultBean) msg.obj;
                        ViewUtils.showToastText(delResult.getResult().getMsg(), context);
                        if (delResult.getResult().isSuccess()) {
                            refreshLayout.startRefresh();
                        }
                    }
                    break;
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            // Network errors only stop the animations and show no message.
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
        }
    };
    /**
     * Replaced as a whole by the sure button; onRefresh and onLoadMore read whichever object is
     * current.
     */
    private JSONObject filterParams;
    private DelImageResultBean delResult = null;
    private boolean selectAll = true;

    @Override
    @OnClick({R.id.title_rightlinear, R.id.date_start, R.id.date_end, R.id.reset, R.id.sure, R.id.readedLinear})
    public void onClick(View v) {
        // One handler serves the drawer controls, the title button, the mark-read bar and
        // searchLinear, told apart by view id.
        switch (v.getId()) {
            case R.id.searchLinear:
                ViewUtils.hideKeyboard(v, context);
                break;
            case R.id.title_rightlinear:
                mDrawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.date_start:
                // The picker writes the chosen date into the tapped TextView, which the sure
                // button reads later.
                DatePickerUtil.showDateToTextView(context, NewsFragment.this.getFragmentManager(), (TextView) v);
                break;
            case R.id.date_end:
                DatePickerUtil.showDateToTextView(context, NewsFragment.this.getFragmentManager(), (TextView) v);
                break;
            case R.id.reset:
                // Reset clears the inputs only, and the filter changes once sure is pressed.
                titleEt.setText("");
                dateEnd.setText("");
                dateStart.setText("");
                break;
            case R.id.sure:
                mDrawerLayout.closeDrawer(Gravity.END);
                // A fresh filter is built with published_GTE from the start date and published_LTE
                // from the end date, which are empty strings when no date was picked.
                filterParams = new JSONObject();
                JsonUtil.putString(filterParams, "issue", "1");
                JsonUtil.putString(filterParams, "newTitle", titleEt.getText().toString());
                JsonUtil.putString(filterParams, "published_LTE", dateEnd.getText().toString());
                JsonUtil.putString(filterParams, "published_GTE", dateStart.getText().toString());
                JsonUtil.putString(filterParams, "_NoDetail", "true");
                refreshLayout.startRefresh();
                break;
            case R.id.readedLinear:
                // Collects the oids of the selected items into one request; the popup is dismissed
                // even when nothing is selected, which also ends selection mode.
                List<NewsListInfoBean.NewsItemBean> selectedItems = adapter.getSelectedItems();
                // delResult is passed to the request, and the handler recognizes the reply by its
                // type.
                delResult = new DelImageResultBean();
                if (selectedItems != null && selectedItems.size() > 0) {
                    JSONArray oids = new JSONArray();
                    for (NewsListInfoBean.NewsItemBean item : selectedItems) {
                        oids.put(item.getOid());
                    }
                    JSONObject param = new JSONObject();
                    JsonUtil.putArray(param, "oids", oids);
                    ApiRequests.setAllReaded("NewMa", param, delResult, context, loadHandler);
                }
                if (topPopup != null) {
                    topPopup.dismiss();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In select mode a tap toggles the item. Otherwise it opens the detail screen and marks
        // the item read locally.
        selectedItem = newsItems.get((int) id);
        if (adapter.isSelectMode()) {
            adapter.toggleSelected(selectedItem);
        } else if (selectedItem != null) {
            detailIntent = new Intent(context, NewsDetailActivity.class);
            detailIntent.putExtra("item", newsItems.get((int) id));
            newsItems.get((int) id).getAddInfo().setReaded(true);
            startActivity(detailIntent);
        }
    }

    @Override
    public void onResume() {
        // Redraws the list so read flags set in onItemClick before the detail screen opened are
        // shown on return.
        adapter.notifyDataSetChanged();
        super.onResume();
    }

    private boolean canGoBack = true;
    // returns false when the back press only closed the selection popup
    private MainActivity.BackPressListener pressBackListener = new MainActivity.BackPressListener() {
        @Override
        public boolean interceptBack() {
            // Reset on each call so a false left from an earlier press cannot block a later back
            // press.
            canGoBack = true;
            if (topPopup != null && topPopup.isShowing()) {
                topPopup.dismiss();
                canGoBack = false;
            }
            return canGoBack;
        }
    };
    /**
     * Paging data from the last successful list response, which load-more uses to pick the next
     * page.
     */
    private PageBean page;

}
