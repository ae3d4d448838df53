/*
 * Shows property data as markers on a Baidu map and lets the user narrow it through a filter
 * drawer. Every data refresh follows the same path. A map point goes to
 * filterHelper.reverseGeocode. The callback reads the visible bounds and zoom, merges them with
 * the drawer selections from buildQueryParams, and posts findMapDatabyCond. mapHandler then clears
 * the map and draws one marker per result through addMarker. Refreshes start from the first
 * location fix, from a city name passed to geocode, from map moves at zoom 9 or more, and from the
 * rental toggle and filter confirm buttons. Marker taps zoom in by steps, then open a list or
 * detail screen.
 */
package com.ellelix.collaboration.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.CityActivity;
import com.ellelix.collaboration.adapter.FilterExpandableAdapter;
import com.ellelix.collaboration.bean.BaseDataListBean;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.BuildingBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.OtherBaseVO;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.RoomFilterInfoBean;
import com.ellelix.collaboration.bean.RoomMapListBean;
import com.ellelix.collaboration.bean.RoomModelBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;

import map.location.geo.address.AddressCallback;
import map.location.geo.address.AddressResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：地图筛选
 */
public class HouseMapActivity extends Base2Activity
        implements PinnedHeaderExpandableListView.OnHeaderUpdateListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener, AddressResolver.MapResultListener {
    /**
     * These three flags are read from preferences in getLayoutId. marketing picks green over blue
     * marker backgrounds and the starting toggle tag. tenantry decides whether the rental toggle
     * gets a tag or is made visible. sporadic decides whether zoom 16 and above fetches room
     * markers and whether a tap between zoom 14.5 and 16 zooms in or opens a list.
     */
    private boolean marketing = false;
    private boolean tenantry = false;
    private boolean sporadic = false;//是否零星项目
    /**
     * Set only in onAddressResolved to the last query object sent. onMarkerClick reuses it to open
     * HouseDataActivity with "street" added.
     */
    private JSONObject filterParams;
    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.titlelinear)
    LinearLayout titlelinear;
    @BindView(R.id.rightIv)
    ImageView rightIv;
    @BindView(R.id.right)
    LinearLayout right;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.rentalTypeIv)
    ImageView rentalTypeIv;
    @BindView(R.id.filterExLv)
    PinnedHeaderExpandableListView filterExLv;
    @BindView(R.id.filterReset)
    TextView filterReset;
    @BindView(R.id.filterSure)
    TextView filterSure;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    /**
     * center is the last point sent for reverse geocoding; northEast and southWest are refreshed
     * from the map bounds just before each query.
     */
    private LatLng center, northEast, southWest;
    private BaiduMap baiduMap;
    private String cityCode;
    private LocationClient locationClient;
    /**
     * Scratch state for buildQueryParams, overwritten for every selected filter group.
     */
    private StringBuilder selectedBuilder;
    /**
     * Drawer options taken from the launching Intent in initView; initFilterData calls getResult
     * on it directly, so the extra must be supplied.
     */
    private RoomFilterInfoBean filterInfo;
    // 存放搜索条件的索引值
    private List<Integer> selectedIndexes;

    // 筛选列表
    private FilterExpandableAdapter filterAdapter;

    // 悬浮分组头的控件
    private ViewHolder groupHolder;

    // 筛选框item分组名称
    private String[] filterTitles = {"楼座", "户型", "朝向", "销售阶段", "面积", "单价"};

    //筛选框item分组传递参数
    private String[] filterKeys = {"building", "roomModel", "orientation", "roomStatus", "", ""};

    // 筛选框分组名称对应的参数名
    private HashMap<String, String> filterKeyMap = new HashMap<>();

    // 筛选框item分组名称集合
    private ArrayList<String> filterTitleList = new ArrayList<>();

    // 筛选框属性
    private HashMap<String, List<KeyValueBean>> filterOptionMap = new HashMap<>();

    // 楼座属性
    private List<KeyValueBean> buildingOptions = new ArrayList<>();

    // 户型属性
    private List<KeyValueBean> roomModelOptions = new ArrayList<>();

    // 朝向属性
    private List<KeyValueBean> orientationOptions = new ArrayList<>();

    // 销售阶段属性
    private List<KeyValueBean> stateOptions = new ArrayList<>();

    //其他项目集合参数
    private List<OtherBaseVO> otherBaseList;

    //房间列表集合
    private List<RoomBean> roomList;

    /**
     * Every map query goes through reverse geocoding: callers pass a point to reverseGeocode and
     * the request is sent from this callback with the current visible bounds and zoom.
     */
    private AddressResolver filterHelper = new AddressResolver(new AddressCallback() {
        
        // Runs after each reverse geocode. The title shows the street, and the bounds travel as
        // strings: for example, a southwest corner at latitude 39.9 gives minLatitude "39.9".
        @Override
        public void onAddressResolved(String address, String city, String district, String street, String streetNumber, String adCode, String cityCode) {
            title.setText(street);
            HouseMapActivity.this.cityCode = city;
            // Bounds come from the live map status rather than from the geocoded point, so the
            // query covers whatever is visible when the address arrives.
            northEast = baiduMap.getMapStatus().bound.northeast;
            southWest = baiduMap.getMapStatus().bound.southwest;
            double minLongitude = southWest.longitude;
            double maxLongitude = northEast.longitude;

            double minLatitude = southWest.latitude;
            double maxLatitude = northEast.latitude;
            float zoom = baiduMap.getMapStatus().zoom;
            // The request body is a two-element array: the entity name "Room" followed by the
            // criteria object.
            JSONArray queryParams = new JSONArray();
            queryParams.put("Room");
            JSONObject queryObj = buildQueryParams();
            JsonUtil.putValue(queryObj, "level", zoom);
            JsonUtil.putString(queryObj, "minLongitude", minLongitude + "");
            JsonUtil.putString(queryObj, "maxLongitude", maxLongitude + "");
            JsonUtil.putString(queryObj, "minLatitude", minLatitude + "");
            JsonUtil.putString(queryObj, "maxLatitude", maxLatitude + "");
            // A tag of "销售" sends "1". Any other tag sends "2", including the null tag left when
            // neither marketing nor tenantry is set.
            JsonUtil.putString(queryObj, "rentalType", "销售".equals(rentalTypeIv.getTag()) ? "1" : "2");
            queryParams.put(queryObj);
            // The query is stored even when no request goes out below, for example at zoom 17 with
            // sporadic false.
            filterParams = queryObj;
            // Below zoom 16 grouped counts are requested into baseDataList. At 16 or more, room
            // markers are requested into roomMapList only for sporadic projects; otherwise nothing
            // is sent and the current markers stay. For example, zoom 15.2 sends a grouped query.
            if (zoom < 16) {
                ApiRequests.invokeService(HouseMapActivity.this, "findMapDatabyCond", queryParams, baseDataList, mapHandler);
            } else if (sporadic) {
                ApiRequests.invokeService(HouseMapActivity.this, "findMapDatabyCond", queryParams, roomMapList, mapHandler);
            }
        }
    });
    private RoomMapListBean roomMapList = new RoomMapListBean();
    private BaseDataListBean baseDataList = new BaseDataListBean();
    private BaseMessageHandler mapHandler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            // The result type tells which request answered. Both branches clear every overlay
            // first, so only the newest result set is drawn.
            if (msg.obj instanceof BaseDataListBean) {
                baseDataList = (BaseDataListBean) msg.obj;
                baiduMap.clear();
                otherBaseList = baseDataList.getResult();
                if (otherBaseList != null) {
                    for (int i = 0; i < otherBaseList.size(); i++) {
                        addMarker(otherBaseList.get(i));
                    }
                }
            }
            if (msg.obj instanceof RoomMapListBean) {
                roomMapList = (RoomMapListBean) msg.obj;
                baiduMap.clear();
                roomList = roomMapList.getResult();
                if (roomList != null) {
                    for (int i = 0; i < roomList.size(); i++) {
                        addMarker(roomList.get(i));
                    }
                }
            }
        }

        // Network errors leave the current markers untouched.
        @Override
        public void onNetworkError(Message msg) {

        }
    };

    /**
     * OtherBaseVO items become a name and count bubble, and RoomBean items become a name label.
     * The item and its parsed coordinates go into the marker's extra bundle for onMarkerClick.
     * Coordinates arrive as strings and are parsed with Double.valueOf, so each item must carry
     * numeric latitude and longitude.
     */
    private void addMarker(MyTag info) {
        TextView nameView, countView;
        View view = null;
        String longitude = null, latitude = null;
        if (info instanceof OtherBaseVO) {
            OtherBaseVO circle = (OtherBaseVO) info;
            view = LayoutInflater.from(this).inflate(R.layout.layout_circle_map, null);
            View itemLinear = view.findViewById(R.id.itemLinear);
            if (marketing) {
                itemLinear.setBackgroundResource(R.drawable.shape_map_green);
            } else {
                itemLinear.setBackgroundResource(R.drawable.shape_map_blue);
            }
            nameView = view.findViewById(R.id.nameTv);
            countView = view.findViewById(R.id.countTv);
            nameView.setText(circle.getName());
            countView.setText(circle.getCount());
            // An empty name or count falls back to "(其他)" and "0", replacing the plain values set
            // just above.
            nameView.setText(TextUtils.isEmpty(circle.getName()) ? "(其他)" : circle.getName());
            countView.setText(TextUtils.isEmpty(circle.getCount()) ? "0" : circle.getCount());
            longitude = circle.getLongitude();
            latitude = circle.getLatitude();
        } else if (info instanceof RoomBean) {
            RoomBean room = (RoomBean) info;
            view = LayoutInflater.from(this).inflate(R.layout.layout_marker_bg, null);
            nameView = view.findViewById(R.id.nameTv);
            if (marketing) {
                nameView.setBackgroundResource(R.drawable.green);
            } else {
                nameView.setBackgroundResource(R.drawable.blue);
            }
            nameView.setText(room.getName());
            longitude = room.getLongitude();
            latitude = room.getLatitude();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        // fromView renders the inflated view into a bitmap, so the marker shows the view as it is
        // at this moment.
        BitmapDescriptor bd = BitmapDescriptorFactory.fromView(view);
        LatLng markerLatLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
        bundle.putDouble("latitude", markerLatLng.latitude);
        bundle.putDouble("longitude", markerLatLng.longitude);
        MarkerOptions options = new MarkerOptions().position(markerLatLng).icon(bd).extraInfo(bundle).visible(true);
        baiduMap.addOverlay(options);
    }

    @Override
    protected int getLayoutId() {
        // If a flag was never stored, marketing defaults to true and the other two default to
        // false.
        marketing = PrefsUtils.getBooleanPref(this, "marketing", true);
        tenantry = PrefsUtils.getBooleanPref(this, "tenantry", false);
        sporadic = PrefsUtils.getBooleanPref(this, "spradic", false);
        return R.layout.activity_house_map;
    }

    @Override
    protected void onViewReady() {

    }

    /**
     * 初始化筛选框数据
     */
    private void initFilterData() {
        // Rebuilds every option list and creates a new adapter from filterInfo. Calling it again,
        // as the reset button does, therefore discards the old adapter together with its
        // selections and typed ranges.
        filterTitleList.clear();
        filterKeyMap.clear();
        filterOptionMap.clear();

        List<BuildingBean> buildingList = filterInfo.getResult().getBuilding();
        buildingOptions.clear();
        if (buildingList != null) {
            for (BuildingBean building : buildingList) {
                buildingOptions.add(new KeyValueBean(building.getOid(), building.getName()));
            }
        }
        List<RoomModelBean> roomModelList = filterInfo.getResult().getRoomModel();
        roomModelOptions.clear();
        if (roomModelList != null) {
            for (BaseVO roomModel : roomModelList) {
                roomModelOptions.add(new KeyValueBean(roomModel.getOid(), roomModel.getName()));
            }
        }
        List<BaseVO> orientationList = filterInfo.getResult().getOrientation();
        orientationOptions.clear();
        if (orientationList != null) {
            for (BaseVO orientation : orientationList) {
                orientationOptions.add(new KeyValueBean(orientation.getOid(), orientation.getName()));
            }
        }
        List<BaseVO> stateList = filterInfo.getResult().getState();
        stateOptions.clear();
        if (stateList != null) {
            for (BaseVO state : stateList) {
                stateOptions.add(new KeyValueBean(state.getOid(), state.getName()));
            }
        }

        // Group order in the drawer follows filterTitles. The last two groups, area and unit
        // price, map to empty keys and get no option list; buildQueryParams reads them through the
        // adapter's range getters instead.
        for (int i = 0; i < filterTitles.length; i++) {
            filterTitleList.add(filterTitles[i]);
            filterKeyMap.put(filterTitles[i], filterKeys[i]);
        }

        filterOptionMap.put("楼座", buildingOptions);
        filterOptionMap.put("户型", roomModelOptions);
        filterOptionMap.put("朝向", orientationOptions);
        filterOptionMap.put("销售阶段", stateOptions);
        // 适配器
        filterAdapter = new FilterExpandableAdapter(filterTitleList, filterOptionMap, this);
        filterExLv.setAdapter(filterAdapter);
        filterExLv.setOnHeaderUpdateListener(this);
    }

    /**
     * 根据筛选框的选择构建查询条件
     */
    private JSONObject buildQueryParams() {
        // Each group's selected indexes become a comma-joined list of option keys under that
        // group's parameter name. For example, indexes [0, 2] over option keys "A", "B" and "C"
        // give "A,C".
        JSONObject params = new JSONObject();
        JsonUtil.putString(params, "project", PrefsUtils.getStringPref(this, "projectoid", ""));
        Map<String, List<Integer>> selectedMap = filterAdapter.getSelectedValues();
        for (String filterTitle : filterTitleList) {
            // Groups missing from the adapter's map are skipped. For groups that are present,
            // every index must fall inside that group's options list. An empty index list leaves
            // the builder empty, so the key is removed.
            if ((selectedIndexes = selectedMap.get(filterTitle)) != null) {
                List<KeyValueBean> options = filterOptionMap.get(filterTitle);
                selectedBuilder = new StringBuilder();
                for (Integer index : selectedIndexes) {
                    selectedBuilder.append(options.get(index.intValue()).getKey()).append(",");
                }
                if (!TextUtils.isEmpty(selectedBuilder)) {
                    // 去掉末尾的逗号
                    JsonUtil.putString(params, filterKeyMap.get(filterTitle), selectedBuilder.substring(0, selectedBuilder.length() - 1));
                } else {
                    params.remove(filterKeyMap.get(filterTitle));
                }
            }
        }
        // Each bound is sent only when filled in. For example, a low price alone adds
        // buildPrice_GTE with no upper limit.
        if (!TextUtils.isEmpty(filterAdapter.getLowPrice())) {
            JsonUtil.putString(params, "buildPrice_GTE", filterAdapter.getLowPrice());
        }
        if (!TextUtils.isEmpty(filterAdapter.getHeightPrice())) {
            JsonUtil.putString(params, "buildPrice_LTE", filterAdapter.getHeightPrice());
        }
        if (!TextUtils.isEmpty(filterAdapter.getLowArea())) {
            JsonUtil.putString(params, "buildArea_GTE", filterAdapter.getLowArea());
        }
        if (!TextUtils.isEmpty(filterAdapter.getHeightArea())) {
            JsonUtil.putString(params, "buildArea_LTE", filterAdapter.getHeightArea());
        }
        return params;
    }

    @Override
    protected void initView() {
        // filterInfo must be read here, before initFilterData at the end of this method uses it.
        filterInfo = (RoomFilterInfoBean) getIntent().getSerializableExtra("filterInfo");
        title.setText("北京市");
        // With marketing set, the toggle starts on "销售" and is made visible only if tenantry is
        // also set. Otherwise tenantry alone starts it on "租赁" with the rent icon. With neither
        // flag the tag stays null, so a toggle tap only re-queries.
        if (marketing) {
            rentalTypeIv.setTag("销售");
            if (tenantry) {
                rentalTypeIv.setVisibility(View.VISIBLE);
            }
        } else {
            if (tenantry) {
                rentalTypeIv.setTag("租赁");
                rentalTypeIv.setImageResource(R.mipmap.icon_map_rent);
            }
        }
        titleLeftlinear.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        //隐藏地图上的缩放控件
        mapView.showZoomControls(false);

        // 获取地图实例
        baiduMap = mapView.getMap();
        // 添加百度地图监听事件
        baiduMap.setOnMapStatusChangeListener(this);
        // 添加Marker点击监听
        baiduMap.setOnMarkerClickListener(this);
        filterHelper.setMapResultListener(this);
        // cityCode is assigned only in onAddressResolved, so on first setup this branch runs and the
        // map is centered from a device location fix.
        if (TextUtils.isEmpty(cityCode)) {
            // 开启定位图层
            baiduMap.setMyLocationEnabled(true);
            MyLocationConfiguration.LocationMode mode = MyLocationConfiguration.LocationMode.NORMAL;
            // 配置定位图层显示方式
            MyLocationConfiguration config = new MyLocationConfiguration(mode, true, null);
            baiduMap.setMyLocationConfigeration(config);
            try {
                locationClient = new LocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            locationClient.registerLocationListener(new LocationReceiver());
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true); //打开GPS
            option.setCoorType("bd09ll");     //设置返回经纬度坐标类型
            option.setScanSpan(1000);        //设置发起定位请求的间隔时间为1000ms
            // The address is needed because LocationReceiver ignores any fix whose address string
            // is empty.
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
            // Fixes keep arriving every second until LocationReceiver stops the client.
            locationClient.start();
        } else {
            // 修改地图显示级别
            baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(12));
            filterHelper.geocode(cityCode);
        }
        // buildQueryParams reads the adapter created here, so this must run before any query is
        // built.
        initFilterData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result carrying a "city" extra recentres on that city at zoom 12; the request code
        // is not checked.
        if (data != null) {
            String city = data.getStringExtra("city");
            if (city != null) {
                // 修改地图显示级别
                baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(12));
                title.setText(city);
                filterHelper.geocode(city);
            }
        }
    }

    @Override
    public void result(LatLng centerLatLng) {
        if (centerLatLng != null) {
            // 修改地图中心点
            center = centerLatLng;
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(center));
            filterHelper.reverseGeocode(center);
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Below zoom 9, map moves send no query and the current markers stay; for example, a pan
        // at zoom 8 does nothing.
        if (mapStatus.zoom >= 9) {
            center = mapStatus.target;
            filterHelper.reverseGeocode(center);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Zoom steps: below 11 goes to 11, then 13.5, then 14.5, each centred on the marker; a tap
        // at zoom 12 animates to 13.5. From 14.5 up to 16, sporadic projects zoom to 16 and others
        // open HouseDataActivity. At 16 or more, only RoomBean markers open a detail screen.
        Bundle extraInfo = marker.getExtraInfo();
        MyTag info = (MyTag) extraInfo.getSerializable("info");
        // The map centre is only a fallback here, because addMarker stores both coordinates in
        // every bundle.
        double longitude = extraInfo.getDouble("longitude", baiduMap.getMapStatus().target.longitude);
        double latitude = extraInfo.getDouble("latitude", baiduMap.getMapStatus().target.latitude);
        LatLng latLng = new LatLng(latitude, longitude);
        float zoom = baiduMap.getMapStatus().zoom;
        if (zoom < 11) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 11));
        } else if (11 <= zoom && zoom < 13.5) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 13.5f));
        } else if (13.5 <= zoom && zoom < 14.5) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 14.5f));
        } else if (14.5 <= zoom && zoom < 16) {
            LogUtils.warn("isSporadic", "零星" + sporadic);
            if (sporadic) {
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 16));
            } else {
                Intent intent = new Intent(this, HouseDataActivity.class);
                // The marker's item must be a BaseVO. Its name is added as "street" to the last
                // query so that the list screen keeps the same filters.
                JsonUtil.putString(filterParams, "street", ((BaseVO) info).getName());
                intent.putExtra("mapFilter", filterParams.toString());
                startActivity(intent);
            }
        } else {
            if (info instanceof RoomBean) {
                RoomBean room = (RoomBean) info;
                Intent intent = new Intent(this, HouseDetailActivity.class);
                intent.putExtra("room", room);
                startActivity(intent);
            }
        }
        return true;
    }

    @Override
    public Handler bindHandler() {
        // The same handler that receives the findMapDatabyCond results is returned here.
        return mapHandler;
    }

    @OnClick({R.id.title_leftlinear, R.id.titlelinear, R.id.right, R.id.rentalTypeIv, R.id.filterReset, R.id.filterSure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.titlelinear:
                Intent intent = new Intent(this, CityActivity.class);
                // Request code 100 is not checked by onActivityResult, which acts on any returned
                // "city".
                startActivityForResult(intent, 100);
                break;
            case R.id.right:
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.rentalTypeIv:
                // Switches between the two tags and icons, then re-queries at the current centre
                // so that onAddressResolved sends the new rentalType.
                String rentalType = (String) view.getTag();
                if ("销售".equals(rentalType)) {
                    view.setTag("租赁");
                    rentalTypeIv.setImageResource(R.mipmap.icon_map_rent);
                } else if ("租赁".equals(rentalType)) {
                    view.setTag("销售");
                    rentalTypeIv.setImageResource(R.mipmap.icon_map_sale);
                }
                filterHelper.reverseGeocode(baiduMap.getMapStatus().target);
                break;
            case R.id.filterReset:
                // Reset rebuilds the adapter but sends no query; the markers change only on the
                // next refresh.
                initFilterData();
                break;
            case R.id.filterSure:
                drawerLayout.closeDrawer(Gravity.END);
                // Confirm closes the drawer and re-queries at the current centre, so the new
                // selections take effect.
                filterHelper.reverseGeocode(baiduMap.getMapStatus().target);
                break;
        }
    }

    @Override
    protected void onPause() {
        // Pause and resume are forwarded to the MapView so that the map follows the activity
        // lifecycle.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Stops location updates and destroys the map. Exceptions are only printed, so
        // super.onDestroy still runs.
        try {
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stop();
            }
            baiduMap.setMyLocationEnabled(false);
            mapView.onDestroy();
            mapView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Accepts the first fix with a non-empty address. It stops the client, hides the location
     * layer, centres the map at zoom 12 and triggers the first query. Fixes without an address are
     * ignored, and the client keeps polling.
     */
    public class LocationReceiver implements BDLocationListener {
        
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            LogUtils.warn("BDLocation HouseMap", bdLocation.getAddrStr() + "--" + bdLocation.getLatitude() + "--" + bdLocation.getLongitude() + bdLocation.getAddress().city);
            if (!TextUtils.isEmpty(bdLocation.getAddrStr())) {
                locationClient.stop();
                baiduMap.setMyLocationEnabled(false);

                //取得定位坐标
                center = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                // 修改地图显示级别
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(center, 12));
                filterHelper.reverseGeocode(center);
            }
        }
    }

    @Override
    public View getPinnedHeader() {
        // A new header layout is inflated on each call and filled in by updatePinnedHeader.
        View headerView = LayoutInflater.from(this).inflate(R.layout.shai_group, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // Binds a new ViewHolder to the header on every update. It then shows the first visible
        // group's title, with a down arrow if that group is expanded and a right arrow if not.
        String keyVal = filterAdapter.getGroup(firstVisibleGroupPos);
        groupHolder = new ViewHolder(headerView);
        groupHolder.shaiGroupTo.setText(keyVal);
        if (filterExLv.isGroupExpanded(firstVisibleGroupPos)) {
            groupHolder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
        } else {
            groupHolder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
        }
    }

    /**
     * ButterKnife binds both fields in the constructor, so they are set as soon as the holder is
     * built.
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
