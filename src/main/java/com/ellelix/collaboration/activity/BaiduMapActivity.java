/*
 * Lets the user pick a location on a Baidu map and returns it, with its resolved address, to the
 * caller. initView reads an optional address and longitude and latitude strings from the starting
 * Intent. initMap then centres the map on those coordinates or geocodes the old address; when no
 * old address was given, it leaves centring to the first fix from the LocationClient that onResume
 * starts. Typing in the search box geocodes the text, and panning reverse-geocodes the new centre;
 * each resolved address is copied into the shared address fields and locTv. The confirm button
 * puts currentLocation and those fields back on the Intent and finishes with result code 200.
 */
package com.ellelix.collaboration.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import map.location.geo.address.AddressCallback;
import map.location.geo.address.AddressResolver;

/**
 * 百度地图界面
 */

public class BaiduMapActivity extends Base2Activity implements TextWatcher ,OnGetGeoCoderResultListener{

	/**
	 * Last centre set by a pan, a search hit or the first location fix.
	 */
	private LatLng mapCenter;//屏幕中间位置
	/**
	 * Set only when the Intent supplied coordinates; while it is set, the location listener does
	 * not recentre the map.
	 */
	private LatLng pinnedLocation;
	private LocationListener locationListener;// 定位事件监听实现
	// 地址解析工具类
	private AddressResolver addressResolver = new AddressResolver(new AddressCallback() {
		@Override
		public void onAddressResolved(String businessCircle, String address, String province,
				String city, String district,
				String street, String streetNum) {
			LogUtils.warn("longitude:"+currentLocation.longitude+"latitude:"+currentLocation.latitude,"屏幕中间位置指定地址信息： "+address);
			BaiduMapActivity.this.address = address;
			BaiduMapActivity.this.province = province;
			BaiduMapActivity.this.city = city;
			BaiduMapActivity.this.district = district;
			BaiduMapActivity.this.businessCircle = businessCircle;
			BaiduMapActivity.this.street = street;
			BaiduMapActivity.this.streetNum = streetNum;
			locTv.setText(address);
			addressResolveFinish = true;
		}
	});
	/**
	 * Intent extra keys, used both for the values read in initView and for the result written in
	 * onClick.
	 */
	public final static String LONGITUDE = "longitude";// 经度

	public final static String LATITUDE = "latitude";// 纬度
	public final static String BUSINESSCIRCLE = "businessCircle";// 商圈
	public final static String ADDRESS = "address";// 地址
	private boolean addressResolveFinish = false;// 地址解析结束
	private String address;// 保存当前地址
	private String province;// 省
	private String city;// 市
	private String district;// 区
	private String businessCircle;// 商圈
	public final static String PROVINCE = "province";// 省
	public final static String CITY = "city";// 市
	public final static String DISTRICT = "district";// 区
	public final static String STREET = "street";// 街道
	public final static String STREETNUM = "streetNum";// 门牌号
	private String street;// 街道
	private String streetNum;// 门牌号
	private BaiduMap baiduMap;
	private LocationClient locationClient;
	private GeoCodeOption geoCodeOption;
	private GeoCoder mSearch = null; // 搜索模块
	/**
	 * Location returned on confirm. It stays null until coordinates, a fix, a pan or a search hit
	 * sets it, and confirm does nothing while it is null.
	 */
	private LatLng currentLocation;// 当前地址的经纬度
	private String oldAddress;//老地址
	private String longitudeText;
	private String latitudeText;
	@BindView(R.id.title_leftlinear)LinearLayout titleLeftlinear;
	@BindView(R.id.title_Text)TextView titleText;
	@BindView(R.id.title_right)TextView titleRight;
	@BindView(R.id.title_rightlinear)LinearLayout titleRightlinear;
	@BindView(R.id.mapView)MapView mapView;
	@BindView(R.id.searchEt)EditText searchEt;
	@BindView(R.id.locTv)TextView locTv;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_baidu_map;
	}

	@Override
	protected void initView() {
		// Coordinates arrive as strings, for example "116.40", which initMap parses with
		// Double.valueOf to 116.4.
		oldAddress=getIntent().getStringExtra(ADDRESS);
		longitudeText = getIntent().getStringExtra(LONGITUDE);
		latitudeText = getIntent().getStringExtra(LATITUDE);
		LogUtils.warn("老地址:"+oldAddress,"longitude:"+longitudeText+"--latitude:"+latitudeText);
		searchEt.addTextChangedListener(this);
		mSearch = GeoCoder.newInstance();
		geoCodeOption=new GeoCodeOption();
		// One option object is reused for every search; only its address changes per edit, while
		// the city stays fixed to the value set here.
		geoCodeOption.city("中国");
		mSearch.setOnGetGeoCodeResultListener(this);
		titleRight.setText("确认");
		titleText.setText("地图");
		initMap();
	}
	@Override
	public void afterTextChanged(Editable editable) {
		if (editable != null) {
			geoCodeOption.address(editable.toString());
			// Geo搜索
			mSearch.geocode(geoCodeOption);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}
	/**
	 * No network handler is used, so BaseActivity stores null as currentHandler on resume.
	 */
	@Override
	public Handler bindHandler() {
		return null;
	}

	@OnClick({R.id.title_leftlinear,R.id.title_rightlinear})
	public void onClick(View view){
		switch (view.getId()){
			case R.id.title_leftlinear:
				ViewUtils.hideKeyboard(view, this);
				finish();
				break;
			case R.id.title_rightlinear:
				// Confirm is ignored until some location is known.
				if (currentLocation == null) {
					break;
				}
				// Reuses the starting Intent, so the extras the caller passed in, including the
				// old ADDRESS, are overwritten with the picked values.
				Intent intent = getIntent();
				intent.putExtra(ADDRESS, address);
				// Coordinates go back as strings, the same form initView reads them in.
				intent.putExtra(LONGITUDE, "" + currentLocation.longitude);
				intent.putExtra(LATITUDE, "" + currentLocation.latitude);
				intent.putExtra(PROVINCE, province);
				intent.putExtra(CITY, city);
				intent.putExtra(DISTRICT, district);
				intent.putExtra(BUSINESSCIRCLE, businessCircle);
				intent.putExtra(STREET, street);
				intent.putExtra(STREETNUM, streetNum);
				// Result code 200 is not Activity.RESULT_OK (-1), so the caller has to match 200.
				setResult(200, intent);
				finish();
		}
	}
	@Override
	protected void onViewReady() {

	}

	@Override
	protected void onResume() {
		mapView.onResume();
		// locationPending is re-armed on each resume so the next fix can centre the map again. The
		// client is started only when no old address was passed in.
		locationPending = true;
		if (TextUtils.isEmpty(oldAddress)) {
			if (locationClient != null && !locationClient.isStarted()) {
				locationClient.start();
			}
		}
		super.onResume();
	}

	/**
	 * 显示地图
	 */
	private void initMap() {
		mapView.showZoomControls(true);
		baiduMap = mapView.getMap();
		// The my-location layer is shown only when no old address was passed in.
		if (TextUtils.isEmpty(oldAddress)) {
			baiduMap.setMyLocationEnabled(true);
		}
		// Zoom 15 is applied before any centring; search hits later switch the map to zoom 14.
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(15);
		baiduMap.setMapStatus(mapStatusUpdate);
		// Coordinates take precedence over the old address: when both are present, only the
		// coordinates are used, and the address text is rebuilt by reverse geocoding.
		if (!TextUtils.isEmpty(latitudeText) && !TextUtils.isEmpty(longitudeText)) {
			double latitude= Double.valueOf(latitudeText);
			double longitude= Double.valueOf(longitudeText);
			currentLocation = new LatLng(latitude, longitude);
			pinnedLocation=currentLocation;
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(currentLocation);
			baiduMap.animateMapStatus(msu);
			addressResolver.reverseGeocode(currentLocation);
		} else if (!TextUtils.isEmpty(oldAddress)) {
			addressResolver.geocode(oldAddress);
		}
		try {
			locationClient = new LocationClient(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		locationListener = new LocationListener();
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");// 设置坐标类型
		option.setIsNeedAddress(true);// 是否需要地址
		option.setOpenGps(true);// 是否打开GPS
		// A 5000 ms scan span asks for a fix every five seconds while the client runs. The
		// listener stops the client after the first fix it uses.
		option.setScanSpan(5000);// 定位间隔（毫秒）
		locationClient.setLocOption(option);
		baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

			// 地图移动开始时调用
			@Override
			public void onMapStatusChangeStart(MapStatus status) {
			}

			@Override
			public void onMapStatusChangeStart(MapStatus status, int reason) {
			}

			// 地图移动时循环调用
			@Override
			public void onMapStatusChange(MapStatus status) {
			}

			// 地图移动结束后调用
			@Override
			public void onMapStatusChangeFinish(MapStatus status) {
				MapStatus ms = baiduMap.getMapStatus();
				mapCenter = ms.target;
				currentLocation = mapCenter;
				// 对currentLocation进行逆地理编码，将得到的地址保存到address中
				new AddressResolver(new AddressCallback() {
					@Override
					public void onAddressResolved(String businessCircle, String address, String province,
							String city, String district,
							String street, String streetNum) {
						LogUtils.warn("longitude:"+currentLocation.longitude+"latitude:"+currentLocation.latitude,"屏幕中间位置指定地址信息： "+address);
						BaiduMapActivity.this.address = address;
						BaiduMapActivity.this.province = province;
						BaiduMapActivity.this.city = city;
						BaiduMapActivity.this.district = district;
						BaiduMapActivity.this.businessCircle = businessCircle;
						BaiduMapActivity.this.street = street;
						BaiduMapActivity.this.streetNum = streetNum;
						locTv.setText(address);
						addressResolveFinish = true;
					}
				}).reverseGeocode(currentLocation);
			}
		});
	}

	/**
	 * True after each resume and cleared by the first fix handled, so later fixes are ignored
	 * until the next resume.
	 */
	boolean locationPending = true;

	// 定位监听接口，在此监听中获取定位数据
	private class LocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// The accuracy radius and the coordinates from the fix feed the map's my-location
			// marker.
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			LogUtils.warn(location.getLatitude()+"####",""+ location.getLongitude());
			// Acts only when no coordinates were pinned by the Intent and no fix has yet been used
			// since the last resume.
			if (locationPending && pinnedLocation == null) {
				locationPending = false;
				// Stopping right away gives one fix per resume, even though the scan span is 5
				// seconds.
				locationClient.stop();
				baiduMap.setMyLocationData(locData);
				if (pinnedLocation == null) {
					mapCenter = new LatLng(location.getLatitude(), location.getLongitude());
				} else {
					mapCenter = pinnedLocation;
				}
				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(mapCenter);
				baiduMap.animateMapStatus(msu);
				MapStatus ms = baiduMap.getMapStatus();
				currentLocation = mapCenter;
				addressResolver.reverseGeocode(mapCenter);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// The location client is stopped only if still running, because the listener may already
		// have stopped it after the first fix.
		mapView.onDestroy();
		baiduMap.setMyLocationEnabled(false);
		if (locationClient.isStarted()) {
			locationClient.stop();
		}
		mSearch.destroy();
		super.onDestroy();
	}


	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

			String strInfo = result.getAddress();
			LatLng latLng = result.getLocation();
			if (latLng != null) {
				currentLocation = latLng;
				mapCenter = latLng;

				addressResolver.reverseGeocode(latLng);
				baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 14.0f));
			}
	}


	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

	}
}
