/*
 * Shows a paged, pull-to-refresh list of rooms that can be searched by keyword, sorted through a
 * popup menu, filtered through a side drawer, and picked one at a time or in bulk. Every query
 * goes through one shared JSONObject, queryParams: the keyword box, the sort menu, the direction
 * toggle and setQueryParams each edit it and then call refreshLayout.startRefresh. The refresh
 * listener then asks for page 1 or the next page. responseHandler clears rooms on page 1, appends
 * each page and redraws roomAdapter. initViews reads the select mode, drawer and initial params
 * set beforehand, plus the context and isSecondSearch set in createContentView.
 */
package com.ellelix.collaboration.fragment.house;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.house.HouseDetailActivity;
import com.ellelix.collaboration.adapter.RoomAdapter;
import com.ellelix.collaboration.adapter.SelectableStringAdapter;
import com.ellelix.collaboration.adapter.TagAdapter;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.RoomListInfoBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BasePopupWindow;
import com.ellelix.collaboration.weight.TagFlowLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment also serves as the item-click listener of roomLv.
 */
public class HouseSearchFragment extends Base2Fragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.searchLinear)
    LinearLayout searchLinear;
    @BindView(R.id.sortLinear)
    LinearLayout sortLinear;
    @BindView(R.id.sortTv)
    TextView sortTv;
    @BindView(R.id.sortIv)
    ImageView sortIv;
    @BindView(R.id.filterLinear)
    LinearLayout filterLinear;
    @BindView(R.id.threeLinear)
    LinearLayout threeLinear;
    @BindView(R.id.keywordEt)
    EditText keywordEt;
    @BindView(R.id.keywordClear)
    LinearLayout keywordClear;
    @BindView(R.id.queryCancel)
    TextView queryCancel;
    @BindView(R.id.keywordlinear)
    LinearLayout keywordlinear;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.roomLv)
    ListView roomLv;
    @BindView(R.id.sortType)
    TextView sortType;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    private RoomAdapter roomAdapter;

    /**
     * Holds every page loaded since the last page-1 response; roomAdapter draws from this same
     * list.
     */
    private List<RoomBean> rooms = new ArrayList<RoomBean>();
    private Context context;
    private View loadingView;

    private DrawerLayout drawerLayout;

    /**
     * sortLabels and sortKeys are parallel arrays: the menu shows the label, and the key at the
     * same index is sent as the sort value, so picking index 5 sends priceToHeight.
     */
    private String[] sortLabels = new String[]{"楼座", "房号", "楼层", "单元","户型", "单价", "面积"};
    private String[] sortKeys = new String[]{"building", "roomNum", "layoutNo", "unitNo","model","priceToHeight", "areaToHeight"};
    /**
     * Stays null until a menu item is picked; the direction toggle later swaps it between its
     * ToHeight and ToLow forms.
     */
    private String sortField;
    private View rootView;
    /**
     * Sent as searchType 2 when true and 1 otherwise; createContentView sets it from the cached
     * map.
     */
    private boolean isSecondSearch = false;
    private HashMap<String, MenuBean> authMap;
    /**
     * Paging info from the last response; onLoadMore reads it to decide whether another page
     * exists.
     */
    private PageBean page;
    private RoomListInfoBean roomListInfo = new RoomListInfoBean();;
    private BaseMessageHandler responseHandler = new BaseMessageHandler() {

        @Override
        public void onNetworkError(Message msg) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }

        @Override
        public void onSuccess(Message msg) {

            // Prices are hidden only when saleType is 2, so the default of 1 shows them.
            roomAdapter.setShowPrice("2".equals(getSaleType()) ? false : true);
            // Both finish calls run on every response, so whichever gesture started the request
            // stops its indicator.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
            if (msg.obj instanceof RoomListInfoBean) {
                roomListInfo = (RoomListInfoBean) msg.obj;
                page = roomListInfo.getResult().getPage();
                // Page 1 means a fresh query, so old results are dropped and later pages append: a
                // refresh that returns 10 rooms followed by a load-more that returns 10 leaves 20
                // in rooms.
                if (page.getCurrentPage() == 1) {
                    rooms.clear();
                }
                currentRooms = roomListInfo.getResult().getDataList();
                // A page with no data list still redraws the adapter, so a page-1 response with no
                // data leaves the list empty.
                if (currentRooms != null)
                    rooms.addAll(currentRooms);
                roomAdapter.notifyDataSetChanged();
            }
        }
    };

    private List<String> sortLabelList = new ArrayList<>();
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search action starts a query; all other actions fall through
            // unhandled.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //隐藏软键盘
                ViewUtils.hideKeyboard(v, context);
                // A keyword search starts from a new object, so sort and filter values held before
                // are dropped and only project, keyword, rentalType and searchType are sent.
                queryParams = new JSONObject();
                JsonUtil.putString(queryParams, "project", PrefsUtils.getStringPref(context, "projectoid", ""));
                JsonUtil.putString(queryParams, "keyword", keywordEt.getText().toString());
                JsonUtil.putString(queryParams, "rentalType", getSaleType());
                JsonUtil.putString(queryParams, "searchType", isSecondSearch ? "2" : "1");
                refreshLayout.startRefresh();
                return false;
            }
            return false;
        }
    };

    private JSONObject queryParams;
    private List<RoomBean> currentRooms;
    /**
     * Marked as selected when the popup opens; it starts at the first label, matching the building
     * sort that initViews uses by default.
     */
    private String sortLabel = "楼座";
    private RoomBean selectedRoom;
    private String selectMode;
    private String initialParams;

    /**
     * 应用排序
     *
     * @param sortKey
     */
    private void applySort(String sortKey) {
        // A sort chosen before any query still gets an object to hold it; the new key replaces any
        // earlier sort, and the refresh reloads from page 1.
        if (queryParams == null)
            queryParams = new JSONObject();
        JsonUtil.putString(queryParams, "sort", sortKey);
        refreshLayout.startRefresh();
    }

    private void showSortPopup(View v) {
        // The list is refilled from sortLabels on every open, so it never gains duplicates.
        sortLabelList.clear();
        Collections.addAll(sortLabelList, sortLabels);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_sortlinear, null);
        View line = v.findViewById(R.id.line);
        int[] location = new int[2];
        line.getLocationInWindow(location);
        LogUtils.warn("x:"+location[0],"y:"+location[1]);
        // The popup spans from the line's y position in the window to the bottom of the screen:
        // with a 1920-pixel screen and the line at y 400 it is 1520 pixels tall.
        final BasePopupWindow popupWindow = new BasePopupWindow(view, DensityUtils.getScreenWidth(context),  DensityUtils.getScreenHeight(context)-location[1]);
        // Tapping the popup's own background closes it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setGravity(Gravity.TOP);
        // Below API 24 the popup drops down under the line; from API 24 on it is placed at the
        // line's measured y instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(v.findViewById(R.id.line), 0, 0);
        } else {
            popupWindow.showAtLocation(line, Gravity.NO_GRAVITY, 0, location[1]);
        }
        // The header turns blue with an up arrow while the popup is open, and the dismiss listener
        // restores gray and the down arrow however the popup closes.
        sortTv.setTextColor(getResources().getColor(R.color.blue));
        sortIv.setImageDrawable(getResources().getDrawable(R.mipmap.ico_arr_up_blue));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sortTv.setTextColor(getResources().getColor(R.color.graytv));
                sortIv.setImageDrawable(getResources().getDrawable(R.mipmap.btn_down));
            }
        });
        ListView menuListView = (ListView) view.findViewById(R.id.menulv);
        SelectableStringAdapter adapter = new SelectableStringAdapter(context, sortLabelList);
        adapter.setSelectedValue(sortLabel);
        adapter.setTextColor(R.color.graytv);
        menuListView.setAdapter(adapter);
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortField = sortKeys[position];
                sortLabel = sortLabels[position];
                // Only the price and area sorts have a direction, so only they show the toggle,
                // which starts at high to low to match the ToHeight key.
                if ("priceToHeight".equals(sortField)||"areaToHeight".equals(sortField)) {
                    sortType.setVisibility(View.VISIBLE);
                    sortType.setText("从高到低");
                } else
                    sortType.setVisibility(View.GONE);
                applySort(sortField);
                popupWindow.dismiss();
            }
        });

    }

    @Override
    public void onLoadData() {

    }

    /**
     * Returns the selection kept by roomAdapter, the same source the tag flow layout is built
     * from.
     */
    public ArrayList<RoomBean> getRoomList() {
        return roomAdapter.getSelectedRooms();
    }

    /**
     * 设置查询参数
     *
     * @param queryParams
     */
    public void setQueryParams(JSONObject queryParams) {
        // The caller's object itself becomes queryParams and is modified: the current sort,
        // saleType and searchType overwrite whatever the caller put under those keys.
        this.queryParams = queryParams;
        JsonUtil.putString(this.queryParams, "sort", sortField);
        JsonUtil.putString(this.queryParams, "rentalType", getSaleType());
        JsonUtil.putString(this.queryParams, "searchType", isSecondSearch ? "2" : "1");
        refreshLayout.startRefresh();
    }

    public String getSaleType() {
        // Read from preferences on every call with 1 as the default, so a changed saleType applies
        // to the next request.
        return PrefsUtils.getStringPref(context, "saleType", "1");
    }

    /**
     * 设置选择模式
     *
     * @param selectMode
     */
    public void setSelectMode(String selectMode) {
        this.selectMode = selectMode;
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    /**
     * 设置JSON格式的初始查询参数
     * @param initialParams
     */
    public void setInitialParams(String initialParams) {
        this.initialParams = initialParams;
    }

    @Override
    protected void initViews(View rootView) {
        // The drawer is unlocked only if setDrawerLayout was called before this.
        if (drawerLayout != null)
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
        responseHandler.setLoadingView(loadingView);
        roomAdapter = new RoomAdapter(context, rooms);
        // mult turns on edit mode for picking several rooms; single only changes how rows are
        // shown, since the pick happens in onItemClick; any other value gives the plain list.
        if ("mult".equals(selectMode)) {
            //设置列表为编辑模式
            roomAdapter.setEditMode(true);
        } else if ("single".equals(selectMode)) {
            roomAdapter.setShowType(true);
        }
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // rentalType is written again on each request, so a saleType changed since the
                // query was built still takes effect.
                if (queryParams != null)
                    JsonUtil.putString(queryParams, "rentalType", getSaleType());
                ApiRequests.findDataListByCondTenPerPage(context, "RoomQuery_app", 1, queryParams, roomListInfo, responseHandler);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                if (queryParams != null)
                    JsonUtil.putString(queryParams, "rentalType", getSaleType());
                // With no paging info yet, or no next page, no request is sent; after one second a
                // toast says the last page is reached and the load-more indicator stops.
                if (page != null && page.isHasNext())
                    ApiRequests.findDataListByCondTenPerPage(context, "RoomQuery_app", page.getCurrentPage() + 1, queryParams, roomListInfo, responseHandler);
                else {
                    responseHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ViewUtils.showToastText("已加载到最后一页!", context);
                            refreshLayout.finishLoadmore();
                        }
                    }, 1000);
                }
            }
        });
        roomLv.setAdapter(roomAdapter);
        roomLv.setOnItemClickListener(this);
        keywordEt.setOnEditorActionListener(editorActionListener);
        // Initial params given as JSON text take precedence; if parsing fails the error is printed
        // and the defaults below apply when queryParams is still null.
        if(initialParams!=null){
            try {
                queryParams = new JSONObject(initialParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (queryParams == null) {
            queryParams = new JSONObject();
            JsonUtil.putString(queryParams, "project", PrefsUtils.getStringPref(context, "projectoid", ""));
            JsonUtil.putString(queryParams, "sort", "building");
            JsonUtil.putString(queryParams, "rentalType", getSaleType());
            JsonUtil.putString(queryParams, "searchType", isSecondSearch ? "2" : "1");
        }
        // The first load starts only after the refresh listener is attached, so it goes through
        // onRefresh and asks for page 1.
        refreshLayout.startRefresh();
        // The tag adapter is built from roomAdapter's selected rooms and linked back with
        // setFlowAdapter, so that changes in the selection can be shown as tags.
        TagAdapter tagAdapter = new TagAdapter(roomAdapter.getSelectedRooms(), getContext());
        tagAdapter.setEditable(true);
        flowLayout.setAdapter(tagAdapter);
        roomAdapter.setFlowAdapter(tagAdapter);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Every later step uses this context, so this method has to run before initViews.
        context = getActivity();
        authMap = (HashMap<String, MenuBean>) CacheUtils.readCachedObject("i.rim");
        // True only when the cached map holds the first key and lacks the second; a missing cache
        // gives false, so searchType 1.
        isSecondSearch = authMap != null && authMap.get("0082100d1001") != null && authMap.get("0082100d1002") == null;
        rootView = inflater.inflate(R.layout.fragment_house_search, null);
        return rootView;
    }


    @OnClick({R.id.sortType, R.id.filterLinear, R.id.keywordClear, R.id.queryCancel, R.id.searchLinear,  R.id.sortLinear})
    public void onClick(View view) {
        // Every click first hides the direction toggle, and only the sortType case shows it again,
        // so it stays hidden after other actions until a price or area sort is chosen.
        sortType.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.sortLinear:

                // rootView is passed so the popup can find the line view inside the whole layout.
                showSortPopup(rootView);
                break;
            case R.id.searchLinear:
                threeLinear.setVisibility(View.GONE);
                keywordlinear.setVisibility(View.VISIBLE);
                break;
            case R.id.queryCancel:
                threeLinear.setVisibility(View.VISIBLE);
                keywordlinear.setVisibility(View.GONE);
                // Cancel clears the text but sends no new query, so the keyword results stay on
                // screen until the next refresh.
                keywordEt.setText("");
                break;
            case R.id.keywordClear:
                keywordEt.setText("");
                break;
            case R.id.filterLinear:
                drawerLayout.openDrawer(GravityCompat.END);
                break;
            case R.id.sortType:
                sortType.setVisibility(View.VISIBLE);
                // Each tap flips the key: priceToHeight becomes priceToLow with the label low to
                // high, and the next tap turns it back. Any other sortField is kept as it is and
                // simply applied again.
                if ("priceToHeight".equals(sortField)||"areaToHeight".equals(sortField)) {
                    sortType.setText("从低到高");
                    if (sortField.contains("price"))
                        sortField = "priceToLow";
                    else if (sortField.contains("area"))
                        sortField = "areaToLow";
                } else if ("priceToLow".equals(sortField)||"areaToLow".equals(sortField)) {
                    sortType.setText("从高到低");
                    if (sortField.contains("price"))
                        sortField = "priceToHeight";
                    else if (sortField.contains("area"))
                        sortField = "areaToHeight";
                }
                applySort(sortField);
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedRoom = rooms.get((int) id);
        // In single mode the picked room goes back to the launching activity with result code 200
        // and that activity closes; otherwise the room and the current saleType open the detail
        // screen.
        if ("single".equals(selectMode)) {
            Intent intent = getActivity().getIntent();
            intent.putExtra("data", selectedRoom);
            getActivity().setResult(200, intent);
            getActivity().finish();
        } else {
            LogUtils.warn("position:" + position, "id:" + id);
            Intent intent = new Intent(context, HouseDetailActivity.class);
            intent.putExtra("room", selectedRoom);
            intent.putExtra("rentalType", getSaleType());
            context.startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // needRefresh is a shared static flag; it is reset before the refresh so the reload
        // happens once, and the null check skips the reload when the views are not bound.
        if(ViewUtils.needRefresh&&refreshLayout!=null){
            ViewUtils.needRefresh = false;
            refreshLayout.startRefresh();
        }
    }
}
