/*
 * Shows the current project's customers as markers on a map, narrowed by filters chosen in a side
 * drawer. Markers reload when the map settles at zoom 9 or above, when the location or a chosen
 * city gives a new centre, and when filters are confirmed. Each reload reverse-geocodes the
 * centre; onAddressResolved then writes the visible bounds, zoom and filter selection into the
 * shared params object and calls findMapDatabyCond. dataCallback clears the map and draws one
 * marker per result. Tapping a marker zooms in step by step, and above zoom 14 a customer marker
 * opens its detail screen.
 */
package com.ellelix.collaboration.activity.customer;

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

import map.location.geo.address.AddressCallback;
import map.location.geo.address.AddressResolver;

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
import com.ellelix.collaboration.adapter.SaleExpandableAdapter;
import com.ellelix.collaboration.bean.BaseDataListBean;
import com.ellelix.collaboration.bean.CustomerMapListBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.OtherBaseVO;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 客户地图
 */
public class CustomerMapActivity extends Base2Activity implements SaleExpandableAdapter.SaleGroupListener,
        BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener, AddressResolver.MapResultListener {
    /**
     * The fields marked BindView are filled by CustomerMapActivity$$ViewBinder and set back to
     * null by its unbind, so they hold no views outside that span.
     */
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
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
    @BindView(R.id.title_rightSure)
    TextView titleRightSure;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.filterExLv)
    PinnedHeaderExpandableListView filterExLv;
    @BindView(R.id.filterReset)
    TextView filterReset;
    @BindView(R.id.filterSure)
    TextView filterSure;
    /**
     * Taken from mapView in initView. Every map, marker and address callback below reads it, so
     * none of them can run before initView.
     */
    private BaiduMap baiduMap;
    private LocationClient locationClient;
    /**
     * center is the last map centre sent to reverseGeocode. northEast and southWest are refreshed
     * from the visible bounds each time an address resolves.
     */
    private LatLng center, northEast, southWest;

    /**
     * Returns dataCallback, the same handler that every findMapDatabyCond request in this class
     * reports to.
     */
    @Override
    public Handler bindHandler() {
        return dataCallback;
    }

    private List<SaleOppoBean> pointList;
    private List<OtherBaseVO> areaList;
    /**
     * These are replaced by intent extras in initView. groupKeys gives the filter groups in order,
     * and filterMap gives each group's options, indexed by position. subMaps maps a group name to
     * its request key, and salesMap lists the salespeople under each sales group.
     */
    private ArrayList<String> groupKeys = new ArrayList<>();
    private HashMap<String, List<KeyValueBean>> filterMap = new HashMap<>();
    private HashMap<KeyValueBean, List<KeyValueBean>> salesMap = new HashMap<>();
    private HashMap<String, String> subMaps = new HashMap<>();
    private List<KeyValueBean> saleGroups;
    private SaleExpandableAdapter adapter;
    private StringBuilder filterBuilder;
    private List<KeyValueBean> selectedSales;
    private String cityId;
    /**
     * One object is reused for every request. Keys are overwritten on each resolution, and a
     * filter group whose selection becomes empty has its key removed; values not touched stay from
     * the previous request.
     */
    private JSONObject params = new JSONObject();

    /**
     * Runs after reverseGeocode. It builds the request array ["Customer", params] from what the
     * map shows at that moment.
     */
    private AddressResolver presenter = new AddressResolver(new AddressCallback() {
        @Override
        public void onAddressResolved(String province, String cityId, String district, String cityName, String street, String detail, String extra) {
            title.setText(cityName);
            CustomerMapActivity.this.cityId = cityId;
            northEast = baiduMap.getMapStatus().bound.northeast;
            southWest = baiduMap.getMapStatus().bound.southwest;
            double minLongitude = southWest.longitude;
            double maxLongitude = northEast.longitude;
            double minLatitude = southWest.latitude;
            double maxLatitude = northEast.latitude;
            float zoomLevel = baiduMap.getMapStatus().zoom;
            JSONArray array = new JSONArray();
            array.put("Customer");
            // The filter selection is read from the adapter when the request is built, so panning
            // and confirming both send the latest choice.
            putFilterParams(adapter.getSelectedByGroup());
            JsonUtil.putValue(params, "level", zoomLevel);
            // Bounds are sent as strings made by concatenation, so a longitude of 116.3 goes out
            // as "116.3".
            JsonUtil.putString(params, "minLongitude", minLongitude + "");
            JsonUtil.putString(params, "maxLongitude", maxLongitude + "");
            JsonUtil.putString(params, "minLatitude", minLatitude + "");
            JsonUtil.putString(params, "maxLatitude", maxLatitude + "");

            array.put(params);
            // The service name and arguments are the same in both branches; only the bean that the
            // response is decoded into differs. At zoom 15 the request asks for pointData (single
            // customers), and at zoom 14 it asks for areaData (area totals).
            if (baiduMap.getMapStatus().zoom > 14) {
                ApiRequests.invokeService(CustomerMapActivity.this, "findMapDatabyCond", array, pointData, dataCallback);
            } else {
                ApiRequests.invokeService(CustomerMapActivity.this, "findMapDatabyCond", array, areaData, dataCallback);
            }
        }
    });
    /**
     * These instances tell ApiRequests which type to decode into; onSuccess tells the two kinds of
     * response apart by class and replaces the field.
     */
    private CustomerMapListBean pointData = new CustomerMapListBean();
    private BaseDataListBean areaData = new BaseDataListBean();

    private BaseMessageHandler dataCallback = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            // Each response removes all overlays before drawing, so only the latest result set is
            // shown. A null result list leaves the map empty.
            if (msg.obj instanceof BaseDataListBean) {
                areaData = (BaseDataListBean) msg.obj;
                baiduMap.clear();
                areaList = areaData.getResult();
                if (areaList != null) {
                    for (int i = 0; i < areaList.size(); i++) {
                        addMarker(areaList.get(i));
                    }
                }
            }
            if (msg.obj instanceof CustomerMapListBean) {
                pointData = (CustomerMapListBean) msg.obj;
                baiduMap.clear();
                pointList = pointData.getResult();
                if (pointList != null) {
                    for (int i = 0; i < pointList.size(); i++) {
                        addMarker(pointList.get(i));
                    }

                }
            }
        }

        // Left empty, so a failed request keeps the previous markers on the map.
        @Override
        public void onNetworkError(Message msg) {

        }
    };

    /**
     * Builds a marker whose icon is an inflated layout. An OtherBaseVO gets a circle showing its
     * name and count, and a SaleOppoBean gets a labelled pin with the customer name. The tag and
     * its parsed coordinates go into the marker's extra Bundle, which onMarkerClick reads back.
     */
    private void addMarker(MyTag tag) {
        String longitude = null, latitude = null;
        //绘制覆盖物
        View view = null;
        if (tag instanceof OtherBaseVO) {
            OtherBaseVO areaVo = (OtherBaseVO) tag;
            view = LayoutInflater.from(CustomerMapActivity.this).inflate(R.layout.layout_circle_map, null);
            TextView nameTv = (TextView) view.findViewById(R.id.nameTv);
            TextView countTv = (TextView) view.findViewById(R.id.countTv);
            nameTv.setText(areaVo.getName());
            countTv.setText(areaVo.getCount());
            // An empty name falls back to (其他) and an empty count to 0; these two lines overwrite
            // the texts set just above.
            nameTv.setText(TextUtils.isEmpty(areaVo.getName())?"(其他)":areaVo.getName());
            countTv.setText(TextUtils.isEmpty(areaVo.getCount())?"0":areaVo.getCount());
            longitude = areaVo.getLongitude();
            latitude = areaVo.getLatitude();
        } else if (tag instanceof SaleOppoBean) {
            SaleOppoBean opportunity = (SaleOppoBean) tag;
            view = LayoutInflater.from(CustomerMapActivity.this).inflate(R.layout.layout_marker_bg, null);
            TextView nameTv = (TextView) view.findViewById(R.id.nameTv);
            nameTv.setText(opportunity.getCustomer());
            longitude = opportunity.getCustomer$$longitude();
            latitude = opportunity.getCustomer$$latitude();
        }
        // Coordinates arrive as strings and are parsed with Double.valueOf, which throws if either
        // one is null or not numeric. Both stay null for a tag that is neither type.
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", tag);
        // 确定 Bitmap 的描述信息
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        // 标注经纬度
        LatLng circle_center = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
        // Stored as doubles so that a click can recentre the map without parsing the strings
        // again.
        bundle.putDouble("latitude", circle_center.latitude);
        bundle.putDouble("longitude", circle_center.longitude);
        //确定Marker的Option
        MarkerOptions markerOptions = new MarkerOptions()
                .position(circle_center)//标注的位置
                .icon(bitmapDescriptor)//标注的样式
                .extraInfo(bundle)//标注携带的数据
                .visible(true);//标注的可见状态
        //把小标以覆盖物的形式覆盖到地图上去
        baiduMap.addOverlay(markerOptions);
    }

    /**
     * Sets up the map listeners, then either starts device location (when cityId is empty) or
     * geocodes cityId at zoom 12. It then reads the filter data from the intent and builds the
     * drawer adapter. putFilterParams and onSaleGroupChecked loop over these extras, so they have
     * to be present.
     */
    @Override
    protected void initView() {
        // Placeholder title; the first resolved address replaces it with the real city name.
        title.setText("北京市");
        titleLeftlinear.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        baiduMap.setOnMapStatusChangeListener(this);
        baiduMap.setOnMarkerClickListener(this);
        presenter.setMapResultListener(this);
        if (TextUtils.isEmpty(cityId)) {
            //默认加载定位城市
            // 开启定位图层
            baiduMap.setMyLocationEnabled(true);
            // 定位图层配置
            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true,
                    null));
            try {
                locationClient = new LocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 注册定位监听
            locationClient.registerLocationListener(new LocationReceiver());
            // Asks for a fix every 1000 ms, with an address, in bd09ll coordinates.
            // LocationReceiver stops the client at the first fix that has an address string.
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true); // 打开GPS
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setScanSpan(1000);
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
            // 开启定位
            locationClient.start();
        } else {
            baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(12));
            presenter.geocode(cityId);
        }
        // These casts are unchecked, so the caller must send the extras with exactly these types.
        groupKeys = (ArrayList<String>) getIntent().getSerializableExtra("group");
        filterMap = (HashMap<String, List<KeyValueBean>>) getIntent().getSerializableExtra("filter");
        salesMap = (HashMap<KeyValueBean, List<KeyValueBean>>) getIntent().getSerializableExtra("sales");
        saleGroups = (List<KeyValueBean>) getIntent().getSerializableExtra("saleGroup");
        subMaps = (HashMap<String, String>) getIntent().getSerializableExtra("subMaps");
        filterExLv.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            // The holder is rebuilt on every header update and binds the same header view again
            // each time.
            private CustomerMapActivity.FilterViewHolder holder;

            @Override
            public View getPinnedHeader() {
                View headerView = LayoutInflater.from(CustomerMapActivity.this).inflate(R.layout.shai_group, null);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                // Skipped until the adapter has groups, because getGroup is looked up by the first
                // visible group's position.
                if (adapter != null && adapter.getGroupCount() > 0) {
                    String firstVisibleGroup = adapter.getGroup(firstVisibleGroupPos);
                    holder = new CustomerMapActivity.FilterViewHolder(headerView);
                    holder.shaiGroupTo.setText(firstVisibleGroup);
                    // The pinned header's arrow follows whether that group is expanded: down when
                    // expanded, right otherwise.
                    if (filterExLv.isGroupExpanded(firstVisibleGroupPos))
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
                    else
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
                }
            }
        });
        // Built only after the extras are read, because it takes groupKeys and filterMap.
        adapter = new SaleExpandableAdapter(groupKeys, filterMap, this);
        adapter.setSaleGroupListener(this);
        filterExLv.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_map;
    }

    @Override
    protected void onViewReady() {
    }

    static class FilterViewHolder {
        @BindView(R.id.shai_group_to)
        TextView shaiGroupTo;
        @BindView(R.id.shai_group_Icon)
        ImageView shaiGroupIcon;

        FilterViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Handles all five clickable views, told apart by id. The ViewBinder attaches the listeners
     * that call this method.
     */
    @OnClick({R.id.title_leftlinear, R.id.titlelinear, R.id.right, R.id.filterReset, R.id.filterSure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlelinear:
                Intent intent = new Intent(CustomerMapActivity.this, CityActivity.class);
                // Request code 100. onActivityResult doesn't check the code; it reacts to any
                // result that carries a city extra.
                startActivityForResult(intent, 100);
                break;
            case R.id.right:
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.filterReset:
                // Replaces the adapter with a fresh one built from the same groups and options,
                // which drops every selection. No request is sent until filterSure is pressed.
                adapter = new SaleExpandableAdapter(groupKeys, filterMap, this);
                adapter.setSaleGroupListener(this);
                filterExLv.setAdapter(adapter);
                break;
            case R.id.filterSure:
                drawerLayout.closeDrawer(Gravity.END);
                // Resolves the current centre again; onAddressResolved then reads the new
                // selection and reloads the markers.
                presenter.reverseGeocode(baiduMap.getMapStatus().target);
                break;
        }
    }

    /**
     * Writes the project id and each filter group's selection into params. For a group with a
     * selection list, the chosen options' keys are joined with commas under the group's request
     * key from subMaps. For example, positions [0, 2] of options with keys 5, 7 and 9 give "5,9".
     * A group without a list only matters if it is 首接日期, which sends the adapter's start and end
     * dates.
     */
    private void putFilterParams(Map<String, List<Integer>> selectCondMap) {
        // 项目
        String project = PrefsUtils.getStringPref(CustomerMapActivity.this, "projectoid", "");
        JsonUtil.putString(params, "project", project);

        for (String key : groupKeys) {
            List<Integer> selectChildList = selectCondMap.get(key);
            if (selectChildList != null) {
                List<KeyValueBean> list = filterMap.get(key);
                // 拼成"1,2,3"字符串
                filterBuilder = new StringBuilder();
                for (Integer position : selectChildList) {
                    // Each selected position is used as an index into that group's option list in
                    // filterMap.
                    filterBuilder.append(list.get(position.intValue()).getKey()).append(",");
                }
                if (!TextUtils.isEmpty(filterBuilder)) {
                    // Removes the trailing comma, so "5,9," becomes "5,9". An empty builder
                    // instead removes the group's key from params.
                    String sub = filterBuilder.substring(0, filterBuilder.length() - 1);
                    JsonUtil.putString(params, subMaps.get(key), sub);
                } else {
                    params.remove(subMaps.get(key));
                }
            } else { // 选择首接日期
                if ("首接日期".equals(key)) {
                    JsonUtil.putString(params, "firstDate_GTE", adapter.getStartDate());
                    JsonUtil.putString(params, "firstDate_LTE", adapter.getEndDate());
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result carrying a city name has an effect: the map zooms to 12, the title changes
        // and the name is geocoded.
        if (data != null) {
            String cityName = data.getStringExtra("city");
            if (cityName != null) {
                baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(12));
                title.setText(cityName);
                presenter.geocode(cityName);
            }
        }
    }

    @Override
    public void onDestroy() {
        // locationClient is only created when initView started device location, so it is checked
        // for null before stopping.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        // Cleared after onDestroy has been forwarded to the map view, and before the base class is
        // destroyed.
        mapView = null;
        super.onDestroy();
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Only a view that settles at zoom 9 or above triggers a reload; at zoom 8 the markers
        // stay as they are.
        if (mapStatus.zoom >= 9) {
            center = mapStatus.target;
            presenter.reverseGeocode(center);
        }

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        double latitude, longitude;
        Bundle extraInfo = marker.getExtraInfo();
        MyTag tag = (MyTag) extraInfo.getSerializable("info");
        // Fall back to the current map centre if the bundle has no coordinates.
        longitude = extraInfo.getDouble("longitude", baiduMap.getMapStatus().target.longitude);
        latitude = extraInfo.getDouble("latitude", baiduMap.getMapStatus().target.latitude);
        LatLng latLng = new LatLng(latitude, longitude);
        // Taps zoom in step by step. An area marker tapped at zoom 10 moves to zoom 12, which
        // still shows areas; a second tap moves to 15, where the settle reloads single customers.
        // Only above zoom 14 does a tapped customer marker open its detail.
        if (baiduMap.getMapStatus().zoom < 11) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 12));
        } else if (baiduMap.getMapStatus().zoom >= 11 && baiduMap.getMapStatus().zoom <= 14) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 15));
        } else if (tag instanceof SaleOppoBean) {
            SaleOppoBean saleOppo = (SaleOppoBean) tag;
            LogUtils.warn("saleOpporunity", saleOppo.getName());
            Intent intent = new Intent(this, CusOppoDetailActivity.class);
            intent.putExtra("saleOpporunity", saleOppo);
            startActivity(intent);
        }
        // Returns true to mark the click as handled.
        return true;
    }

    @Override
    protected void onPause() {
        // Lifecycle calls are forwarded to the map view, which needs them to pause and resume its
        // rendering.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }


    /**
     * Adds every salesperson of the checked sales groups to the 业务员 tag list, skipping duplicates;
     * with no group checked it adds those of all groups. subCheckedList holds positions in
     * saleGroups. It then refreshes the list, clears the old 业务员 selection and redraws that group.
     * Nothing happens if the adapter has no 业务员 tag adapter.
     */
    @Override
    public void onSaleGroupChecked(List<Integer> subCheckedList) {
        if (adapter.getTagAdapters().get("业务员") != null) {
            // Items are added to the list returned by getItems, and refresh is called on the same
            // tag adapter afterwards.
            selectedSales = adapter.getTagAdapters().get("业务员").getItems();

            if (subCheckedList.size() == 0) {
                for (KeyValueBean saleGroup : saleGroups) {
                    List<KeyValueBean> sales = salesMap.get(saleGroup);
                    for (KeyValueBean sale : sales) {
                        if (!selectedSales.contains(sale))
                            selectedSales.add(sale);
                    }
                }
            } else {
                for (Integer integer : subCheckedList) {
                    List<KeyValueBean> sales = salesMap.get(saleGroups.get(integer));
                    for (KeyValueBean sale : sales) {
                        if (!selectedSales.contains(sale))
                            selectedSales.add(sale);
                    }
                }
            }
            // 刷新gridView,因为selectedSales添加过了，要刷新
            adapter.getTagAdapters().get("业务员").refresh();

            // 清空之前保存的业务员的选中项
            List<Integer> checkedList = adapter.getSelectedByGroup().get("业务员");
            // Clears the saved 业务员 positions through the list returned by getSelectedByGroup.
            checkedList.clear();

            // Collapsing and re-expanding the 业务员 group redraws it.
            filterExLv.collapseGroup(groupKeys.indexOf("业务员"));//刷新listView的数据
            filterExLv.expandGroup(groupKeys.indexOf("业务员"));


        }

    }

    /**
     * MapResultListener callback. A null coordinate leaves the map unchanged; otherwise the map
     * recentres at its current zoom and reverse-geocodes the point to reload.
     */
    @Override
    public void result(LatLng latLng) {
        if (latLng != null) {
            center = latLng;
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(center));
            presenter.reverseGeocode(center);
        }
    }

    /**
     * Receives fixes from locationClient. The first fix with an address string stops updates,
     * hides the location layer, centres the map at zoom 12 and reloads. Fixes without an address
     * are ignored, and updates keep coming every second.
     */
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            LogUtils.warn("BDLocation HouseMap", location.getAddrStr() + "--" + location.getLatitude() + "--" + location.getLongitude() + location.getAddress().city);
            if (!TextUtils.isEmpty(location.getAddrStr())) {
                locationClient.stop();
                baiduMap.setMyLocationEnabled(false);
                center = new LatLng(location.getLatitude(), location.getLongitude());
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(center, 12));
                presenter.reverseGeocode(center);
            }
        }

    }
}
