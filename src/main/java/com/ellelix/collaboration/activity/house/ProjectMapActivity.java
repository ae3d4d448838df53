/*
 * Shows housing projects as markers on a Baidu map and opens a project's detail screen when its
 * marker is tapped. The map is centred either on a device location fix or on a city picked in
 * CityActivity. Each centring step ends in reverseGeocode on the shared AddressResolver, whose
 * callback reads the map's visible bounds and zoom and asks the findMapDatabyCond service for the
 * projects inside them. resultHandler then clears the map and draws one marker per project, each
 * carrying its bean so that onMarkerClick can store the selection in preferences. A pan or zoom
 * that ends at level 9 or above repeats the lookup for the new centre.
 */
package com.ellelix.collaboration.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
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
import com.ellelix.collaboration.bean.HouseProjectBean;
import com.ellelix.collaboration.bean.ProjectMapListBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import map.location.geo.address.AddressCallback;
import map.location.geo.address.AddressResolver;

public class ProjectMapActivity extends Base2Activity implements BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener, AddressResolver.MapResultListener {


    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.titlelinear)
    LinearLayout titlelinear;
    @BindView(R.id.right)
    LinearLayout right;
    @BindView(R.id.title_rightSure)
    TextView titleRightSure;
    @BindView(R.id.titleLine)
    View titleLine;

    @BindView(R.id.mapView)
    MapView mapView;

    /**
     * Taken from mapView in initView; every map call below assumes initView has already run.
     */
    private BaiduMap baiduMap;

    /**
     * Corners of the visible region, refreshed on each address callback and sent as the longitude
     * and latitude range of the project query.
     */
    private LatLng northEast, southWest;

    /**
     * Only assigned by the address callback, so initView takes the location branch unless a
     * callback has already delivered a city.
     */
    private String cityName;

    /**
     * Passed to invokeService as the response template and replaced by the parsed result in
     * resultHandler.
     */
    private ProjectMapListBean mapListBean=new ProjectMapListBean();

    private List<HouseProjectBean> projects;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_map;
    }

    @Override
    protected void initView() {
        // Fixed initial title; it changes only when a city comes back from CityActivity.
        title.setText("北京市");
        titleLeftlinear.setVisibility(View.VISIBLE);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        baiduMap.setOnMapStatusChangeListener(this);
        baiduMap.setOnMarkerClickListener(this);

        mapPresenter.setMapResultListener(this);
        // With no known city, this shows the my-location layer and starts the location client; its
        // first fix that carries an address centres the map.
        if (TextUtils.isEmpty(cityName)) {
            baiduMap.setMyLocationEnabled(true);
            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true, null /*customMarker*/));

            try {
                locationClient = new LocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
                // Without a location client there is nothing to centre the map, so setup stops
                // here and no projects are loaded.
                return;
            }
            locationClient.registerLocationListener(new LocationListener());
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);

            //设置坐标类型
            option.setCoorType("bd09ll"); //设置返回的定位结果坐标系

            // Requests a fix every 1000 ms. LocationListener stops the client after the first fix
            // that has an address, so polling continues only while the address comes back empty.
            int span = 1000;
            option.setScanSpan(span);//设置发起定位请求的间隔

            // The address is needed because LocationListener ignores any fix whose address string
            // is empty.
            option.setIsNeedAddress(true); //设置需要地址信息

            locationClient.setLocOption(option);

            locationClient.start();
        } else {
            // Zoom is set before geocoding so that the bounds read later in the address callback
            // cover a city-sized area at level 12.
            baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(12));
            mapPresenter.geocode(cityName);
        }
    }

    private BaseMessageHandler resultHandler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            // Other result types are ignored, and the existing markers stay in place.
            if (msg.obj instanceof ProjectMapListBean) {
                mapListBean = (ProjectMapListBean) msg.obj;
                projects = mapListBean.getResult();
                if (projects != null) {
                    // Clearing first removes the previous region's markers so they do not pile up
                    // across pans. A null project list skips this step and keeps the old markers.
                    baiduMap.clear();
                    for (int i = 0; i < projects.size(); i++) {
                        addMarker(projects.get(i));
                    }
                }
            }
        }

        @Override
        public void onNetworkError(Message msg) {
        }


    };

    @Override
    public Handler bindHandler() {
        return resultHandler;
    }


    /**
     * Builds a marker icon from an inflated view and attaches the bean under the key info, which
     * onMarkerClick reads back.
     */
    private void addMarker(HouseProjectBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", bean);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_marker_bg, null);
        TextView nameTv = (TextView) view.findViewById(R.id.nameTv);
        // A marketing value of 1 gets the green background; any other value, including null, gets
        // blue.
        if ("1".equals(bean.getMarketing())) {
            nameTv.setBackgroundResource(R.drawable.green);
        } else {
            nameTv.setBackgroundResource(R.drawable.blue);
        }
        // A null or empty name shows a placeholder label instead.
        if (TextUtils.isEmpty(bean.getName())) {
            nameTv.setText("(其他)");
        } else {
            nameTv.setText(bean.getName());
        }
        BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view);
        // Coordinates arrive as strings. A null or non-numeric value makes Double.valueOf throw,
        // which ends the marker loop in onSuccess at that project.
        LatLng latLng = new LatLng(Double.valueOf(bean.getLatitude()), Double.valueOf(bean.getLongitude()));

        MarkerOptions options = new MarkerOptions().position(latLng).icon(icon).extraInfo(bundle).visible(true);
        baiduMap.addOverlay(options);
    }

    @Override
    protected void onViewReady() {

    }


    /**
     * The back container closes the screen. The title opens the city picker with request code 100,
     * whose answer arrives in onActivityResult.
     */
    @OnClick({R.id.title_leftlinear, R.id.titlelinear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.titlelinear:
                startActivityForResult(new Intent(this, CityActivity.class), 100);
                break;
        }
    }

    private LatLng currentLocation;
    private LocationClient locationClient;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are not checked. Any returned intent with a city extra zooms
        // the map to 12, shows that city as the title and geocodes it.
        if (data != null) {
            String cn = data.getStringExtra("city");
            if (cn != null) {
                baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(12));
                title.setText(cn);
                mapPresenter.geocode(cn);
            }
        }
    }

    public class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            LogUtils.warn("BDLocation HouseMap", location.getAddrStr() + "--" + location.getLatitude() + "--" + location.getLongitude() + location.getAddress().city);
            // Fixes without an address are skipped, so the client keeps polling every second. The
            // first fix with an address stops the client, hides the my-location layer, centres the
            // map at zoom 12 and starts the project lookup.
            if (!TextUtils.isEmpty(location.getAddrStr())) {
                locationClient.stop();
                baiduMap.setMyLocationEnabled(false);
                currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(currentLocation, 12));
                mapPresenter.reverseGeocode(currentLocation);
            }
        }
    }


    @Override
    public void onDestroy() {
        // The client is null if its constructor failed in initView, and it is not created at all
        // when a city was known, hence the null check.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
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

    /**
     * Only a zoom of 9 or more triggers a new lookup. For example, a pan ending at zoom 8.5 leaves
     * the markers as they are, while one ending at 12 reverse-geocodes the new centre and reloads
     * the projects.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        if (mapStatus.zoom >= 9) {
            currentLocation = mapStatus.target;
            mapPresenter.reverseGeocode(currentLocation);
        }
    }

    /**
     * Address callback that starts every project query. It records the city, then puts the current
     * zoom and visible bounds into the second element of a condition array whose first element is
     * Project.
     */
    private final AddressResolver mapPresenter = new AddressResolver(new AddressCallback() {
        @Override
        public void onAddressResolved(String mapKey, String cityName,String district, String newOid, String oldOid,
                      String mapAK, String mapCoordinate) {
            ProjectMapActivity.this.cityName = cityName;
            northEast = baiduMap.getMapStatus().bound.northeast;
            southWest = baiduMap.getMapStatus().bound.southwest;
            double minLongitude = southWest.longitude;
            double maxLongitude = northEast.longitude;
            double minLatitude = southWest.latitude;
            double maxLatitude = northEast.latitude;
            float zoom = baiduMap.getMapStatus().zoom;
            JSONArray conditionJsons = new JSONArray();
            conditionJsons.put("Project");
            JSONObject conditionJson = new JSONObject();
            // Zoom goes in as a number while the bounds go in as strings; for example, a longitude
            // of 116.3 is sent as "116.3".
            JsonUtil.putValue(conditionJson, "level", zoom);
            JsonUtil.putString(conditionJson, "minLongitude", minLongitude + "");
            JsonUtil.putString(conditionJson, "maxLongitude", maxLongitude + "");
            JsonUtil.putString(conditionJson, "minLatitude", minLatitude + "");
            JsonUtil.putString(conditionJson, "maxLatitude", maxLatitude + "");
            conditionJsons.put(conditionJson);
            ApiRequests.invokeService(ProjectMapActivity.this, "findMapDatabyCond", conditionJsons, mapListBean, resultHandler);
        }
    });

    /**
     * MapView has to follow the activity lifecycle, so resume and pause are forwarded to it.
     */
    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void result(LatLng location) {
        if (null != location) {
            currentLocation = location;
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(currentLocation));
            mapPresenter.reverseGeocode(currentLocation);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle info = marker.getExtraInfo();
        HouseProjectBean bean = (HouseProjectBean) info.getSerializable("info");

        PrefsUtils.putStringPref(this, "projectoid", bean.getOid());
        PrefsUtils.putStringPref(this, "projectName", bean.getName());
        // Unlike the marker colouring, a null marketing flag is stored as true here; tenantry is
        // true only for 1.
        PrefsUtils.putBooleanPref(this, "marketing", bean.getMarketing() == null || "1".equals(bean.getMarketing()));
        PrefsUtils.putBooleanPref(this, "tenantry", "1".equals(bean.getTenantry()));

        startActivity(new Intent(this, HouseDataActivity.class));
        // Returning true marks the marker click as handled.
        return true;
    }
}
