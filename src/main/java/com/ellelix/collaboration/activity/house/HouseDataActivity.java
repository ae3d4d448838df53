/*
 * Shows a project's rooms in a swappable table or list fragment, with a right-hand drawer of
 * filter groups. On view ready it requests the filter options for the current project and sale
 * type. The reply comes back through the handler, which fills four option lists, builds the
 * expandable adapter and enables the map button. Confirming the drawer turns the adapter's
 * selected indexes and range fields into a JSON query for the list fragment. A 'choosetype' extra
 * switches the activity to a selection mode that returns the list's rooms as its result. Picking
 * another project from the title re-requests the filters and replaces the fragment.
 */
package com.ellelix.collaboration.activity.house;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.common.listener.CheckedListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.FilterExpandableAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.BuildingBean;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.QueryParamsBean;
import com.ellelix.collaboration.bean.RoomFilterInfoBean;
import com.ellelix.collaboration.bean.RoomModelBean;
import com.ellelix.collaboration.fragment.house.HouseSearchFragment;
import com.ellelix.collaboration.fragment.house.HouseTableFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 房屋数据
 */
public class HouseDataActivity extends Base2Activity implements PinnedHeaderExpandableListView.OnHeaderUpdateListener, CheckedListener {

    public String defaultFormats = "";
    /**
     * Null means browse mode with a table/list toggle; any other value means selection mode, and
     * 'mult' also shows the confirm button.
     */
    private String chooseType;
    /**
     * When non-empty in browse mode, initView opens the list fragment seeded with this string
     * instead of the table.
     */
    private String mapFilter;
    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.titlelinear)
    LinearLayout titlelinear;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.fragmentContainer)
    FrameLayout fragmentContainer;
    @BindView(R.id.addHouse)
    ImageView addHouse;
    @BindView(R.id.right)
    LinearLayout right;
    @BindView(R.id.title_rightSure)
    TextView titleRightSure;
    @BindView(R.id.dataType)
    ImageView dataType;
    @BindView(R.id.filterExLv)
    PinnedHeaderExpandableListView filterExLv;
    @BindView(R.id.filterReset)
    TextView filterReset;
    @BindView(R.id.filterSure)
    TextView filterSure;
    @BindView(R.id.house_drawerLayout)
    DrawerLayout houseDrawerLayout;
    @BindView(R.id.mapLinear)
    LinearLayout mapLinear;
    private FragmentManager fragmentManager;
    private HouseTableFragment tableFragment;
    private HouseSearchFragment searchFragment;
    /**
     * The fragment now held by fragmentContainer; filterReset and filterSure compare it by
     * identity with searchFragment to decide whether to push query params.
     */
    private Fragment currentFragment;
    private QueryParamsBean queryParams = new QueryParamsBean();
    private RoomFilterInfoBean filterInfo = new RoomFilterInfoBean();
    /**
     * Becomes true only after a filter reply has been built into the drawer, and gates opening the
     * map screen.
     */
    private boolean filterLoaded = false;
    /**
     * Receives ApiRequests results and dispatches on the runtime type of msg.obj.
     */
    private Handler handler = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {

        }

        @Override
        public void onSuccess(Message msg) {
            // A filter reply replaces filterInfo and rebuilds the drawer, and only then are
            // filters marked as loaded for the map button.
            if (msg.obj instanceof RoomFilterInfoBean) {
                filterInfo = (RoomFilterInfoBean) msg.obj;
                buildFilterOptions();
                filterLoaded = true;
            }
            if (msg.obj instanceof QueryParamsBean) {
                queryParams = (QueryParamsBean) msg.obj;
            }
        }
    };
    public static final int ROOMQUERYREQUESTCODE = 0xaa;
    private List<CompanyBean> saleCompanys = null;
    /**
     * Group titles in drawer order. filterKeys holds the JSON key for the title at the same index,
     * and an empty key marks a range group whose bounds come from the adapter's low/high fields.
     */
    private String[] filterTitles = new String[]{"楼座", "户型", "朝向", "房屋状态", "面积", "单价"};
    private String[] filterKeys = new String[]{"building", "roomModel", "orientation", "roomStatus", "", ""};
    /**
     * Three lookups rebuilt by buildFilterOptions: title to JSON key, the ordered titles for the
     * adapter, and title to its option list.
     */
    private HashMap<String, String> keyByTitle = new HashMap<>();
    private ArrayList<String> titleList = new ArrayList<>();
    private HashMap<String, List<KeyValueBean>> valuesByTitle = new HashMap<String, List<KeyValueBean>>();
    private List<KeyValueBean> buildingOptions = new ArrayList<KeyValueBean>();
    private List<KeyValueBean> roomModelOptions = new ArrayList<KeyValueBean>();
    private List<KeyValueBean> orientationOptions = new ArrayList<KeyValueBean>();
    private List<KeyValueBean> stateOptions = new ArrayList<KeyValueBean>();
    private FilterExpandableAdapter filterAdapter;
    /**
     * Scratch state that each buildFilterJson call overwrites.
     */
    private Map<String, List<Integer>> filterSelections;
    private StringBuilder selectionBuilder;
    private List<Integer> selectedIndexes;

    @Override
    protected int getLayoutId() {
        // Reads the launch extras; initView and onChecked branch on the values stored here.
        defaultFormats = getIntent().getStringExtra("defaultFormats");
        chooseType = getIntent().getStringExtra("choosetype");
        mapFilter = getIntent().getStringExtra("mapFilter");
        return (R.layout.activity_house_data);
    }

    private void buildFilterOptions() {
        // Any sale type other than "1" adds a seventh range group with an empty key. The arrays
        // are replaced and never restored, so once widened they keep seven groups for the life of
        // this activity.
        if (!"1".equals(getSaleType())) {
            filterTitles = new String[]{"楼座", "户型", "朝向", "房屋状态", "面积", "单价", "空置时间"};
            filterKeys = new String[]{"building", "roomModel", "orientation", "roomStatus", "", "", ""};
        }
        // 给组列表赋值
        titleList.clear();
        // All lookups are cleared first because this runs for every filter reply and on filter
        // reset; without clearing, the titles would be added twice.
        keyByTitle.clear();
        valuesByTitle.clear();
        // Each present source list is copied into KeyValueBean pairs of oid and name; a null list
        // leaves that group with no options.
        List<BuildingBean> building = filterInfo.getResult().getBuilding();
        buildingOptions.clear();
        if (building != null) {
            for (BuildingBean vo : building) {
                buildingOptions.add(new KeyValueBean(vo.getOid(), vo.getName()));
            }
        }

        List<RoomModelBean> roomModel = filterInfo.getResult().getRoomModel();
        roomModelOptions.clear();
        if (roomModel != null) {
            for (RoomModelBean vo : roomModel) {
                roomModelOptions.add(new KeyValueBean(vo.getOid(), vo.getName()));
            }
        }

        List<BaseVO> orientation = filterInfo.getResult().getOrientation();
        orientationOptions.clear();
        if (orientation != null) {
            for (BaseVO vo : orientation) {
                orientationOptions.add(new KeyValueBean(vo.getOid(), vo.getName()));
            }
        }

        List<BaseVO> state = filterInfo.getResult().getState();
        stateOptions.clear();
        if (state != null) {
            for (BaseVO vo : state) {
                stateOptions.add(new KeyValueBean(vo.getOid(), vo.getName()));
            }
        }

        // 给顶层条目和子列表赋值
        for (int i = 0; i < filterTitles.length; i++) {
            titleList.add(filterTitles[i]);
            keyByTitle.put(filterTitles[i], filterKeys[i]);
        }
        // Only these four titles get option lists; the area, price and vacant-time groups have
        // none.
        valuesByTitle.put("楼座", buildingOptions);
        valuesByTitle.put("户型", roomModelOptions);
        valuesByTitle.put("朝向", orientationOptions);
        valuesByTitle.put("房屋状态", stateOptions);

        // 设置为adapter，并为控件设置监听事件
        filterAdapter = new FilterExpandableAdapter(titleList, valuesByTitle, this);
        filterExLv.setAdapter(filterAdapter);
        filterExLv.setOnHeaderUpdateListener(this);
    }

    private JSONObject buildFilterJson() {
        JSONObject filterJson = new JSONObject();
        JsonUtil.putString(filterJson, "project", PrefsUtils.getStringPref(this, "projectoid", ""));
        // Maps a group title to the indexes picked in that group's option list.
        filterSelections = filterAdapter.getSelectedValues();
        for (String title : titleList) {
            selectedIndexes = filterSelections.get(title);
            // A group with no selection entry adds nothing to the JSON.
            if (selectedIndexes == null)
                continue;
            List<KeyValueBean> optionsList = valuesByTitle.get(title);
            selectionBuilder = new StringBuilder();
            for (Integer index : selectedIndexes) {
                // Each index becomes its option key, followed by a comma. For example, indexes [0,
                // 2] over keys b1, b2, b3 give "b1,b3," and the trailing comma is cut below.
                selectionBuilder.append(optionsList.get(index).getKey()).append(",");
            }
            // An empty builder means the group's index list was empty, so its key is removed
            // rather than sent blank.
            if (!TextUtils.isEmpty(selectionBuilder)) {
                JsonUtil.putString(filterJson, keyByTitle.get(title), selectionBuilder.substring(0, selectionBuilder.length() - 1));
            } else {
                filterJson.remove(keyByTitle.get(title));
            }
        }
        // Each range bound is sent only when its field is non-empty. A price from 8000 with no
        // upper limit therefore yields only buildPrice_GTE.
        if (!TextUtils.isEmpty(filterAdapter.getLowPrice())) {
            JsonUtil.putString(filterJson, "buildPrice_GTE", filterAdapter.getLowPrice());
        }
        if (!TextUtils.isEmpty(filterAdapter.getHeightPrice())) {
            JsonUtil.putString(filterJson, "buildPrice_LTE", filterAdapter.getHeightPrice());
        }
        if (!TextUtils.isEmpty(filterAdapter.getLowArea())) {
            JsonUtil.putString(filterJson, "buildArea_GTE", filterAdapter.getLowArea());
        }
        if (!TextUtils.isEmpty(filterAdapter.getHeightArea())) {
            JsonUtil.putString(filterJson, "buildArea_LTE", filterAdapter.getHeightArea());
        }
        if (!TextUtils.isEmpty(filterAdapter.getLowTime())) {
            JsonUtil.putString(filterJson, "vacantTime_GTE", filterAdapter.getLowTime());
        }
        if (!TextUtils.isEmpty(filterAdapter.getHeightTime())) {
            JsonUtil.putString(filterJson, "vacantTime_LTE", filterAdapter.getHeightTime());
        }
        return filterJson;

    }

    //判断销售分销类型
    public String getSaleType() {
        // Falls back to "1" when no sale type is stored. The same value is sent as rentalType and
        // decides whether the vacant-time group appears.
        return PrefsUtils.getStringPref(this, "saleType", "1");
    }

    @Override
    protected void onViewReady() {
        // Re-read on every call, including the one onChecked makes after a project change.
        saleCompanys = BaseApplication.saleCompanys;

        // 请求筛选信息接口
        JSONArray params = new JSONArray();
        JSONObject roomType = new JSONObject();
        JsonUtil.putString(roomType, "project", PrefsUtils.getStringPref(this, "projectoid", ""));
        JsonUtil.putString(roomType, "rentalType", getSaleType());
        params.put(roomType);
        // handler.onSuccess handles a RoomFilterInfoBean reply by rebuilding the drawer.
        filterInfo.tag = "requestFilter";
        ApiRequests.invokeService(this, "initHouseFilter", params, filterInfo, handler);
    }

    @Override
    protected void initView() {
        titleLeftlinear.setVisibility(View.VISIBLE);
        title.setText(PrefsUtils.getStringPref(this, "projectName", ""));
        fragmentManager = getSupportFragmentManager();
        // In browse mode the map button replaces the right-hand area only when the application's
        // mapShow flag is set.
        if (chooseType == null) {
            //表格数据
            if (BaseApplication.mapShow) {
                right.setVisibility(View.GONE);
                mapLinear.setVisibility(View.VISIBLE);
            }
            dataType.setVisibility(View.VISIBLE);
            addHouse.setVisibility(View.GONE);
            // A map filter opens the list fragment seeded with it; without one, the table is shown
            // first.
            if (!TextUtils.isEmpty(mapFilter)) {
                searchFragment = new HouseSearchFragment();
                currentFragment = searchFragment;
                searchFragment.setDrawerLayout(houseDrawerLayout);
                searchFragment.setInitialParams(mapFilter);
            } else {
                tableFragment = new HouseTableFragment();
                currentFragment = tableFragment;
                tableFragment.setDrawerLayout(houseDrawerLayout);
            }

        } else {
            //搜索数据
            dataType.setVisibility(View.GONE);
            addHouse.setVisibility(View.GONE);
            if ("mult".equals(chooseType)) {
                //多选
                titleRightSure.setText("确定");
                right.setVisibility(View.GONE);
                titleRightSure.setVisibility(View.VISIBLE);
            }
            // Selection mode always uses the list fragment, passing chooseType to it through
            // setSelectMode.
            searchFragment = new HouseSearchFragment();
            currentFragment = searchFragment;
            searchFragment.setSelectMode(chooseType);
            searchFragment.setDrawerLayout(houseDrawerLayout);
        }
        // replace removes whatever fragment the container held, so only currentFragment stays
        // attached.
        fragmentManager.beginTransaction().replace(R.id.fragmentContainer, currentFragment).commit();
    }

    @OnClick({R.id.title_leftlinear, R.id.title_rightSure, R.id.dataType, R.id.addHouse, R.id.titlelinear, R.id.filterReset, R.id.filterSure,R.id.mapLinear})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.title_leftlinear:
                finish();
                break;
            //确定
            case R.id.title_rightSure:
                Intent intent = getIntent();
                // Returns result code 200 with the list fragment's rooms under "data".
                // searchFragment is set in selection mode, which is where initView shows this
                // button.
                intent.putExtra("data", searchFragment.getRoomList());
                setResult(200, intent);
                finish();
                break;
            case R.id.titlelinear:
                if (saleCompanys != null) {
                    // The picker is anchored under titleLine and reports the pick to onChecked
                    // through this activity as CheckedListener.
                    ViewUtils.showCompanyProjectPicker(saleCompanys, HouseDataActivity.this, findViewById(R.id.titleLine), this);
                }
                break;
            case R.id.addHouse:
                Intent addHouseIntent = new Intent(HouseDataActivity.this, AddHouseActivity.class);
                startActivity(addHouseIntent);
                break;
            case R.id.dataType:
                // Each toggle builds a new fragment instance, and only the drawer layout is passed
                // to it, so query params set on the previous fragment are not carried over.
                if (currentFragment instanceof HouseSearchFragment) {
                    dataType.setImageResource(R.mipmap.ico_table);
                    tableFragment = new HouseTableFragment();
                    currentFragment = tableFragment;
                    tableFragment.setDrawerLayout(houseDrawerLayout);
                } else {
                    dataType.setImageResource(R.mipmap.ico_list);
                    searchFragment = new HouseSearchFragment();
                    currentFragment = searchFragment;
                    searchFragment.setDrawerLayout(houseDrawerLayout);
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, currentFragment).commit();
                break;
            case R.id.filterReset:
                // Rebuilding replaces the adapter and drops every selection. Only the list
                // fragment has its query cleared; the table is left as it is.
                buildFilterOptions();
                if (currentFragment == searchFragment) {
                    searchFragment.setQueryParams(new JSONObject());
                }
                break;
            case R.id.filterSure:
                // The drawer closes even when no query is sent, as before the filters load
                // (adapter still null) or while the table is showing.
                houseDrawerLayout.closeDrawer(Gravity.END);
                if (filterAdapter != null && currentFragment == searchFragment) {
                    searchFragment.setQueryParams(buildFilterJson());
                }
                break;
            case R.id.mapLinear:
                // Ignored until a filter reply has been built, so the map screen only ever
                // receives a loaded filterInfo.
                if (filterLoaded) {
                    Intent intent1=new Intent(this,HouseMapActivity.class);
                    intent1.putExtra("filterInfo", filterInfo);
                    startActivity(intent1);
                }
                break;
        }
    }


    @Override
    public Handler bindHandler() {
        return handler;
    }

    @Override
    public View getPinnedHeader() {
        // Inflating with no parent drops the root's layout params, so full width and wrap height
        // are set explicitly.
        View header = LayoutInflater.from(this).inflate(R.layout.shai_group, null);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return header;
    }

    private ViewHolder pinnedHolder;

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        String groupName = filterAdapter.getGroup(firstVisibleGroupPos);
        pinnedHolder = new ViewHolder(headerView);
        pinnedHolder.shaiGroupTo.setText(groupName);
        // Down arrow for an expanded group, right arrow for a collapsed one.
        if (filterExLv.isGroupExpanded(firstVisibleGroupPos)) {
            pinnedHolder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
        } else {
            pinnedHolder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
        }
    }

    /**
     * 选中项后刷新标题、筛选信息和页面
     *
     * @param seletedItem
     */
    @Override
    public void onChecked(Object seletedItem) {
        // Casts the picked item to KeyValueBean; its value becomes the title text.
        KeyValueBean keyValueBean = (KeyValueBean) seletedItem;
        title.setText(keyValueBean.getValue());
        // Re-requests the filter options, and the drawer is rebuilt when that reply arrives.
        onViewReady();
        // Unlike initView, browse mode here always opens the table fragment and consults neither
        // mapShow nor mapFilter.
        if (chooseType == null) {
            //表格数据
            dataType.setVisibility(View.VISIBLE);
            addHouse.setVisibility(View.GONE);
            tableFragment = new HouseTableFragment();
            currentFragment = tableFragment;
            tableFragment.setDrawerLayout(houseDrawerLayout);
        } else {
            //搜索数据
            dataType.setVisibility(View.GONE);
            addHouse.setVisibility(View.GONE);
            if ("mult".equals(chooseType)) {
                //多选
                titleRightSure.setText("确定");
                right.setVisibility(View.GONE);
                titleRightSure.setVisibility(View.VISIBLE);
            }
            searchFragment = new HouseSearchFragment();
            currentFragment = searchFragment;
            searchFragment.setSelectMode(chooseType);
            searchFragment.setDrawerLayout(houseDrawerLayout);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, currentFragment).commit();
    }

    /**
     * Holds the pinned header's label and arrow; ButterKnife.bind fills both fields from the view
     * passed in.
     */
    static class ViewHolder {
        @BindView(R.id.shai_group_to)
        TextView shaiGroupTo;
        @BindView(R.id.shai_group_Icon)
        ImageView shaiGroupIcon;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
