/*
 * Shows a building's rooms as a grid of floors by columns, with building tabs, unit tabs, a format
 * picker and an optional filter panel. initViews sends the first requests (the building list and,
 * when enabled, the filter scheme). Every response lands in dataCallback, which dispatches on the
 * type of msg.obj: buildings fill the tabs and load the first building, the scheme fills four tag
 * lists, and a room table fills the unit tabs and lays out the first unit. loadRoomTable turns the
 * current building, the host activity's defaultFormats and the checked filters into one request,
 * kept in requestArray so reloadIfNeeded can repeat it. layoutRooms refills floors and
 * floorRoomMap in place and pads rows with blank rooms so columns line up.
 */
package com.ellelix.collaboration.fragment.house;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.base.common.listener.CheckedListener;
import app.base.ui.listener.ItemClickListener;
import app.base.ui.listener.OnMyItemClickListener;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.adapter.FloorAdapter;
import com.ellelix.collaboration.adapter.FloorRoomAdapter;
import com.ellelix.collaboration.adapter.HouseSaleStatusAdapter;
import com.ellelix.collaboration.adapter.RoomFilterTagAdapter;
import com.ellelix.collaboration.adapter.TagAdapter3;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.BuildingBean;
import com.ellelix.collaboration.bean.BuildingInfoBean;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.FloorBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.RoomFilterBean;
import com.ellelix.collaboration.bean.RoomTableBean;
import com.ellelix.collaboration.bean.SaleStatusBean;
import com.ellelix.collaboration.bean.UnitRoomBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.ListViewForHScrollView;
import com.ellelix.collaboration.weight.ListViewForScrollView;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HouseTableFragment extends Base2Fragment implements OnMyItemClickListener {
	@BindView(R.id.buildingTabLayout) SlidingTabLayout buildingTabLayout;
	@BindView(R.id.buildingMore) ImageView buildingMore;
	@BindView(R.id.popline) View popline;
	@BindView(R.id.stateRecycler) RecyclerView stateRecycler;
	@BindView(R.id.unionTabLayout) SlidingTabLayout unionTabLayout;
	@BindView(R.id.floorLv) ListViewForScrollView floorLv;
	@BindView(R.id.roomLv) ListViewForHScrollView roomLv;
	@BindView(R.id.formatType1) View formatType1;
	@BindView(R.id.statusRecycler) RecyclerView statusRecycler;
	@BindView(R.id.areaRecycler) RecyclerView areaRecycler;
	@BindView(R.id.priceRecycler) RecyclerView priceRecycler;
	@BindView(R.id.fitRecycler) RecyclerView fitRecycler;
	@BindView(R.id.filterLinear) LinearLayout filterLinear;
	@BindView(R.id.filterTv) TextView filterTv;
	@BindView(R.id.searchTv) TextView searchTv;
	@BindView(R.id.clearTv) TextView clearTv;
	@BindView(R.id.areaEt1) EditText areaEt1;
	@BindView(R.id.areaEt2) EditText areaEt2;
	@BindView(R.id.priceEt1) EditText priceEt1;
	@BindView(R.id.priceEt2) EditText priceEt2;
	
	private List<CompanyBean> saleCompanys;
	private Context context;
	private ArrayList<String> buildingNames, unitNames;
	private HashMap<String, MenuBean> menuMap;
	/**
	 * Last room-table request built by loadRoomTable; reloadIfNeeded sends it again unchanged.
	 */
	private JSONArray requestArray;
	private BuildingInfoBean buildingInfo = new BuildingInfoBean();
	private RoomTableBean roomTable = new RoomTableBean();
	private BuildingBean currentBuilding;
	private List<BuildingBean> buildings;
	private List<SaleStatusBean> saleStatuses;
	private List<UnitRoomBean> unitRooms;
	/**
	 * The floor and room adapters receive this list and the map below in initViews, so layoutRooms
	 * must clear and refill these same objects rather than replace them. Otherwise the adapters
	 * would keep showing stale data.
	 */
	private List<FloorBean> floors = new ArrayList<>();
	private Map<FloorBean, List<RoomBean>> floorRoomMap = new LinkedHashMap<>();
	private HouseDataActivity activity;
	private FloorAdapter floorAdapter;
	private FloorRoomAdapter roomAdapter;
	/**
	 * Natural width in pixels of one grid cell, measured once in initViews and multiplied by the
	 * widest row to size the room list.
	 */
	private int itemWidth;	
	private RoomBean currentRoom;
	private FloorBean currentFloor;
	private String projectOid;
	/**
	 * Row under construction in layoutRooms. It is replaced by a new list after each floor is
	 * stored in floorRoomMap, so stored rows are never mutated afterwards.
	 */
	private LinkedList<RoomBean> rowRooms = new LinkedList<>();
	private RoomFilterBean roomFilter = new RoomFilterBean();
	private DrawerLayout drawerLayout;
	/**
	 * Index of the current building in buildings. showBuildingPopup uses it as the single
	 * preselected option.
	 */
	private int selectedTabIndex;
	private SearchListDialog buildingPicker;
	private PopupWindow popupWindow;
	private TextView popResetTv;
	/**
	 * Set in createContentView from the cached menu map; it switches searchType in the room-table
	 * request from "1" to "2".
	 */
	private boolean isSecondSearch = false;
	private List<KeyValueBean> buildingOptions = new ArrayList<>();
	private List<Integer> buildingSelected = new ArrayList<>();
	private List<RoomFilterBean.RoomFilterTagBean> areaTags = new ArrayList<>();
	private RoomFilterTagAdapter areaAdapter;
	private List<RoomFilterBean.RoomFilterTagBean> priceTags = new ArrayList<>();
	private RoomFilterTagAdapter priceAdapter;
	private List<RoomFilterBean.RoomFilterTagBean> fitTags = new ArrayList<>();
	private RoomFilterTagAdapter fitAdapter;
	private List<RoomFilterBean.RoomFilterTagBean> statusTags = new ArrayList<>();
	private RoomFilterTagAdapter statusAdapter;
	private List<KeyValueBean> formatOptions = new ArrayList<>();
	/**
	 * Indices into formatOptions, shared with the format popup's adapter. The confirm handler
	 * turns them back into keys.
	 */
	private List<Integer> formatSelected = new ArrayList<>();
	private JSONObject roomTableJson;
	
	/**
	 * Orders rooms by layer number ascending, then by level number within the same layer. Both
	 * fields are parsed with Integer.valueOf, so a non-numeric value throws NumberFormatException
	 * out of Collections.sort.
	 */
	public static class RoomLayerComparator implements Comparator<RoomBean> {
		@Override
		public int compare(RoomBean arg0, RoomBean arg1) {
			if (Integer.valueOf(arg0.getLayerNo()) > Integer.valueOf(arg1.getLayerNo()))
				return 1;
			else if (Integer.valueOf(arg0.getLayerNo()).equals(Integer.valueOf(arg1.getLayerNo())) 
					&&  Integer.valueOf(arg0.getLevelNo()) > Integer.valueOf(arg1.getLevelNo()))
				return 1;
			else 
				return -1;
		}

	}
	
	/**
	 * Repeats the last room-table query when another screen has set ViewUtils.needReload; onResume
	 * calls it.
	 */
	public void reloadIfNeeded() {
		if (ViewUtils.needReload) {
			// The flag is reset before the request, so one set of the flag triggers one reload
			// even if the call throws.
			ViewUtils.needReload = false;
			try {
				ApiRequests.invokeServiceWithDialog(context, "getRoomsTableByBuilding", requestArray, roomTable, dataCallback, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		reloadIfNeeded();
	}

	public void setDrawerLayout (DrawerLayout drawerLayout) {
		this.drawerLayout = drawerLayout;
	}
	
	/**
	 * Builds a new popup each time it opens. The adapter edits formatSelected directly, and
	 * popSure turns those indices into activity.defaultFormats before reloading the current
	 * building.
	 */
	public void showFormatPopup() {
		View contentView = LayoutInflater.from(context).inflate(R.layout.pop_recycler_item, null);
		contentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});
		RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popRecycler);
		recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
		final TagAdapter3 tagAdapter = new TagAdapter3(formatOptions,formatSelected,context,R.layout.tag_recycler_item4);
		// Passes Integer.MAX_VALUE as the select mode, whereas the building popup passes 1.
		tagAdapter.setSelectMode(Integer.MAX_VALUE);
		recyclerView.setAdapter(tagAdapter);
		TextView titleTv = (TextView) contentView.findViewById(R.id.popTitleTv);
		titleTv.setText("选择业态");
		contentView.findViewById(R.id.oprLinear).setVisibility(View.VISIBLE);

		popResetTv = (TextView) contentView.findViewById(R.id.popReset);
		popResetTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TextView textView = (TextView) view;
				// The reset label doubles as its own state: the clearing text means clear
				// everything next, and any other text means select all next.
				if ("清空".equals(textView.getText())) {
					tagAdapter.clearSelection();
					textView.setText("全选");
				} else {
					tagAdapter.selectAll();
					textView.setText("清空");
				}
			}
		});
		// The starting label follows the current selection; afterwards the checked listener below
		// keeps it in step.
		if (formatSelected.size() == 0) popResetTv.setText("全选");
		else popResetTv.setText("清空");
		
		contentView.findViewById(R.id.popSure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Joins the selected keys with commas and trims the trailing one. For example,
				// keys a and b give "a,b," and then "a,b". An empty selection leaves "", which
				// loadRoomTable sends as the format.
				activity.defaultFormats = "";
				for (Integer integer : formatSelected) {
					activity.defaultFormats += formatOptions.get(integer).getKey() + ",";
				}
				if(!TextUtils.isEmpty(activity.defaultFormats)){
					activity.defaultFormats = activity.defaultFormats.substring(0, activity.defaultFormats.length() - 1);
				}
				loadRoomTable(currentBuilding);
				popupWindow.dismiss();
			}
		});
		tagAdapter.setCheckedListener(new CheckedListener() {
			@Override
			public void onChecked(Object obj) {
				List list = (List) obj;
				if (list.size() == 0) {
					popResetTv.setText("全选");
				} else {
					popResetTv.setText("清空");
				}
			}
		});
		popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x66FFFFFF));

		// Below API level N the popup drops down from popline. From N on, it is placed at
		// popline's window y with showAtLocation instead.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			popupWindow.showAsDropDown(popline, 0, 0);
		} else {
			int[] location = new int[2];
			popline.getLocationInWindow(location);
			popupWindow.showAtLocation(popline, Gravity.NO_GRAVITY, 0, location[1]);
		}
	}
	
	/**
	 * Single-choice popup of buildings; picking one moves the building tab and loads that
	 * building's room table.
	 */
	public void showBuildingPopup() {
		View contentView = LayoutInflater.from(context).inflate(R.layout.pop_recycler_item, null);
		contentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});
		RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.popRecycler);
		recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
		// Options are rebuilt from buildings on every open, and the selection is reset to the
		// current tab. Before the building list arrives, the list stays empty.
		buildingOptions.clear();
		buildingSelected.clear();
		buildingSelected.add(selectedTabIndex);
		if (buildings != null)
			for (BuildingBean item : buildings) {
				buildingOptions.add(new KeyValueBean(item.getOid(), item.getName()));
			}
		TagAdapter3 tagAdapter = new TagAdapter3(buildingOptions,buildingSelected,context,R.layout.tag_recycler_item4);
		tagAdapter.setSelectMode(1);
		tagAdapter.setItemClickListener(new ItemClickListener() {
			@Override
			public void onClick(View itemView, int pos) {
				buildingTabLayout.setCurrentTab(pos, true);
				currentBuilding = buildings.get(pos);
				loadRoomTable(buildings.get(pos));
				popupWindow.dismiss();
			}
		});
		recyclerView.setAdapter(tagAdapter);
		popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x66FFFFFF));

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			popupWindow.showAsDropDown(popline, 0, 0);
		} else {
			int[] location = new int[2];
			popline.getLocationInWindow(location);
			popupWindow.showAtLocation(popline, Gravity.NO_GRAVITY, 0, location[1]);
		}
		
		// Restores the arrow icon that the buildingMore click handler switched when the popup
		// opened.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				buildingMore.setImageResource(R.mipmap.btn_right);
			}
		});
	}
	
	@Override
	protected void initViews(View v) {
		// measure(0, 0) passes an UNSPECIFIED spec in both directions, so the item reports its
		// natural width without a parent.
		View view = LayoutInflater.from(context).inflate(R.layout.othergrid_item, null);
		view.measure(0, 0);
		itemWidth = view.getMeasuredWidth();
		PrefsUtils.getBooleanPref(context, "marketing", true);
		PrefsUtils.getBooleanPref(context, "tenantry", false);
		int version = PrefsUtils.getIntPref(context, "apiversion", 0);
		// API versions below 3 hide the format entry and clear defaultFormats, so the room request
		// sends an empty format.
		if (version >= 3) formatType1.setVisibility(View.VISIBLE);
		else activity.defaultFormats = "";
		// Must run before the emptiness check on formatOptions further down, because it fills
		// that list.
		onLoadData();
		projectOid = PrefsUtils.getStringPref(context, "projectoid", "");
		stateRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false));
		JSONObject buildingQuery = new JSONObject();
		JsonUtil.putString(buildingQuery, "project", projectOid);
		// Requests page 1 with up to 100 buildings of the project. The answer arrives in
		// dataCallback as a BuildingInfoBean.
		ApiRequests.findDataListByCondWithDialog(context,"BuildingQuery_app",1,100,buildingQuery,buildingInfo, dataCallback,true);
		floorAdapter = new FloorAdapter(floors, context);
		floorLv.setAdapter(floorAdapter);
		// roomAdapter gets both floorRoomMap and the floors list, so it can walk rows in the order
		// of floors.
		roomAdapter = new FloorRoomAdapter(floorRoomMap, floors, context);
		roomLv.setAdapter(roomAdapter);
		// drawerLayout is set only through setDrawerLayout, so that setter must run before
		// initViews for the lock to apply.
		if (drawerLayout != null) drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		buildingPicker = new SearchListDialog(context);
		buildingPicker.setItemClickListener(this);
		buildingMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				buildingMore.setImageResource(R.mipmap.btn_down_blue);
				showBuildingPopup();
			}
		});
		formatType1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showFormatPopup();
			}
		});
		
		// Select and reselect both reload, so tapping the active building tab refreshes its table.
		buildingTabLayout.setOnTabSelectListener(new SlidingTabLayout.OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				selectedTabIndex = position;
				currentBuilding = buildings.get(position);
				try {
					loadRoomTable(buildings.get(position));
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}

			@Override
			public void onTabReselect(int position) {
				selectedTabIndex = position;
				currentBuilding = buildings.get(position);
				try {
					loadRoomTable(buildings.get(position));
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		});
		
		// Unit tab positions match indices in unitRooms. Every unit after the first is laid out
		// against its predecessor, so its columns continue from that unit's maxCol.
		unionTabLayout.setOnTabSelectListener(new SlidingTabLayout.OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				// Resynchronises the building index, which unit tab events do not change, so the
				// building popup preselects the right entry.
				selectedTabIndex = buildings.indexOf(currentBuilding);
				if (position == 0) {
					layoutRooms(null, unitRooms.get(position));
				} else {
					layoutRooms(unitRooms.get(position-1), unitRooms.get(position));
				}
			}

			@Override
			public void onTabReselect(int position) {
				selectedTabIndex = buildings.indexOf(currentBuilding);
				if (position == 0) {
					layoutRooms(null, unitRooms.get(position));
				} else {
					layoutRooms(unitRooms.get(position-1), unitRooms.get(position));
				}
			}
		});
		// Hides the format entry when onLoadData found no formats, even when the API version would
		// show it.
		if(formatOptions==null||formatOptions.isEmpty()){
			formatType1.setVisibility(View.GONE);
		}
		areaRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false));
		areaAdapter = new RoomFilterTagAdapter(areaTags,getContext());
		areaRecycler.setAdapter(areaAdapter);
		priceRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false));
		priceAdapter = new RoomFilterTagAdapter(priceTags,getContext());
		priceRecycler.setAdapter(priceAdapter);
		fitRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false));
		fitAdapter = new RoomFilterTagAdapter(fitTags,getContext());
		fitRecycler.setAdapter(fitAdapter);
		statusRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false));
		statusAdapter = new RoomFilterTagAdapter(statusTags,getContext());
		statusRecycler.setAdapter(statusAdapter);
		JSONArray array = new JSONArray();
		JSONObject requestJson = new JSONObject();
		JsonUtil.putString(requestJson, "project", projectOid);
		array.put(requestJson);
		// The filter scheme is requested only when the preference is "true". Otherwise the tag
		// lists stay empty, and loadRoomTable sends empty area, price, fit and status arrays.
		String isFilter = PrefsUtils.getStringPref(context, "houseTableFilter", "false");
		if ("true".equals(isFilter)) {
			ApiRequests.invokeServiceWithDialog(context, "initHouseQueryScheme", array, roomFilter, dataCallback, false);
			filterTv.setVisibility(View.VISIBLE);
		} else {
			filterTv.setVisibility(View.GONE);
		}
			
		filterTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button's own text records whether the panel is open; the opening text shows
				// the panel with search and clear, and any other text hides them.
				if("筛选".equals(filterTv.getText().toString())) {
					filterLinear.setVisibility(View.VISIBLE);
					filterTv.setText("关闭");
					searchTv.setVisibility(View.VISIBLE);
					clearTv.setVisibility(View.VISIBLE);
				} else {
					searchTv.setVisibility(View.GONE);
					clearTv.setVisibility(View.GONE);
					filterLinear.setVisibility(View.GONE);
					filterTv.setText("筛选");
				}
			}
		});
		searchTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadRoomTable(currentBuilding);
			}
		});
		// Clears checked tags and typed ranges without reloading; the table changes only on the
		// next search or tab change.
		clearTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				areaAdapter.clearChecked();
				priceAdapter.clearChecked();
				fitAdapter.clearChecked();
				statusAdapter.clearChecked();
				areaEt1.setText("");
				areaEt2.setText("");
				priceEt1.setText("");
				priceEt2.setText("");
			}
		});
	}
	public  String getSaleType(){
		return PrefsUtils.getStringPref(context, "saleType" , "1");
	}
	/**
	 * Builds one request from the building, the formats, the sale type and the four filter groups.
	 * It stores the request in requestArray and sends it; the answer reaches dataCallback as a
	 * RoomTableBean. The format value needs the host to be a HouseDataActivity.
	 */
	private void loadRoomTable(BuildingBean buildingBean) {
		currentBuilding = buildingBean;
		roomTableJson = new JSONObject();
		JsonUtil.putString(roomTableJson, "project",projectOid);
		JsonUtil.putString(roomTableJson, "building",buildingBean.getOid());
		JsonUtil.putString(roomTableJson, "format", activity.defaultFormats);
		JsonUtil.putString(roomTableJson, "searchType",isSecondSearch?"2":"1" );
		JsonUtil.putString(roomTableJson, "saleType",getSaleType());
		List<RoomFilterBean.RoomFilterTagBean> areaTags = areaAdapter.getCheckedTags();
		JSONArray areaArray = new JSONArray();
		if (areaTags != null && areaTags.size() > 0) {
			for (RoomFilterBean.RoomFilterTagBean areaTag :areaTags) {
				JSONObject json = new JSONObject();
				JsonUtil.putString(json, "GTE", areaTag.getGTE());
				JsonUtil.putString(json, "LTE", areaTag.getLTE());
				areaArray.put(json);
			}
		}
		// Typed bounds add one range after the checked tags, and a blank side gets a default. For
		// example, an empty areaEt1 with "120" in areaEt2 gives {GTE:"0", LTE:"120"}; "50" with an
		// empty upper box gives {GTE:"50", LTE:"99999"}.
		if (!TextUtils.isEmpty(areaEt1.getText()) || !TextUtils.isEmpty(areaEt2.getText())) {
			JSONObject json = new JSONObject();
			JsonUtil.putString(json, "GTE", TextUtils.isEmpty(areaEt1.getText())?"0":areaEt1.getText().toString());
			JsonUtil.putString(json, "LTE", TextUtils.isEmpty(areaEt2.getText())?"99999":areaEt2.getText().toString());
			areaArray.put(json);
		}
		JsonUtil.putArray(roomTableJson, "areas", areaArray);
		
		List<RoomFilterBean.RoomFilterTagBean> priceTags = priceAdapter.getCheckedTags();
		JSONArray priceArray = new JSONArray();
		if (priceTags != null && priceTags.size() > 0) {
			for (RoomFilterBean.RoomFilterTagBean priceTag : priceTags) {
				JSONObject json = new JSONObject();
				JsonUtil.putString(json, "GTE", priceTag.getGTE());
				JsonUtil.putString(json, "LTE", priceTag.getLTE());
				priceArray.put(json);
			}
		}
		// Same rule as for areas, with the same "0" and "99999" defaults.
		if (!TextUtils.isEmpty(priceEt1.getText()) || !TextUtils.isEmpty(priceEt2.getText())) {
			JSONObject json = new JSONObject();
			JsonUtil.putString(json, "GTE", TextUtils.isEmpty(priceEt1.getText())?"0":priceEt1.getText().toString());
			JsonUtil.putString(json, "LTE", TextUtils.isEmpty(priceEt2.getText())?"99999":priceEt2.getText().toString());
			priceArray.put(json);
		}
		JsonUtil.putArray(roomTableJson, "prices", priceArray);
		
		// Fit tags are sent by name and status tags by oid, not as ranges.
		List<RoomFilterBean.RoomFilterTagBean> fitTags = fitAdapter.getCheckedTags();
		JSONArray fitArray = new JSONArray();
		if (fitTags != null && fitTags.size() > 0) {
			for (RoomFilterBean.RoomFilterTagBean fitTag : fitTags) {
				JSONObject json = new JSONObject();
				JsonUtil.putString(json, "name", fitTag.getName());
				fitArray.put(json);
			}
		}
		JsonUtil.putArray(roomTableJson, "fits", fitArray);
		
		List<RoomFilterBean.RoomFilterTagBean> statusTags = statusAdapter.getCheckedTags();
		JSONArray statusArray = new JSONArray();
		if (statusTags != null && statusTags.size() > 0) {
			for (RoomFilterBean.RoomFilterTagBean statusTag : statusTags) {
				JSONObject json = new JSONObject();
				JsonUtil.putString(json, "oid", statusTag.getOid());
				statusArray.put(json);
			}
		}
		JsonUtil.putArray(roomTableJson, "rentStatus", statusArray);
		
		requestArray = new JSONArray();
		requestArray.put(roomTableJson);
		ApiRequests.invokeServiceWithDialog(context, "getRoomsTableByBuilding", requestArray, roomTable, dataCallback
				,false);
	}
	
	/**
	 * Shared callback for all three requests. It tells them apart only by the runtime type of
	 * msg.obj, so each request must pass a distinct result bean type.
	 */
	private BaseMessageHandler dataCallback = new BaseMessageHandler() {
		@Override
		public void onSuccess(Message msg) {
			if (msg.obj instanceof BuildingInfoBean) {
				buildingInfo = (BuildingInfoBean) msg.obj;
				buildings = buildingInfo.getResult().getDataList();
				// With no buildings the method returns here: no tabs are set and no room table is
				// requested.
				if (buildings == null || buildings.size() <= 0) {
					return;
				}
				buildingNames = new ArrayList<>();
				for (BuildingBean building : buildings) {
					buildingNames.add(building.getName());
				}
				buildingTabLayout.setTabData(buildingNames);
				// Loads the first building, but selectedTabIndex keeps its previous value until a
				// tab event sets it.
				loadRoomTable(buildings.get(0));
			}
			
			// Clears all four tag lists before refilling them, so a repeated scheme response
			// replaces the tags instead of appending to them. Null lists from the server leave
			// that group empty.
			if (msg.obj instanceof RoomFilterBean) {
				roomFilter = (RoomFilterBean) msg.obj;
				areaTags.clear();
				priceTags.clear();
				fitTags.clear();
				statusTags.clear();
				if (roomFilter.getResult().getStatusList() != null) {
					statusTags.addAll(roomFilter.getResult().getStatusList());
				}
				statusAdapter.notifyDataSetChanged();
				if (roomFilter.getResult().getFitupStandardList() != null) {
					fitTags.addAll(roomFilter.getResult().getFitupStandardList());
				}
				fitAdapter.notifyDataSetChanged();

				if(roomFilter.getResult().getRentAreaList()!=null) {
					areaTags.addAll(roomFilter.getResult().getRentAreaList());
				}
				areaAdapter.notifyDataSetChanged();

				if(roomFilter.getResult().getRentPriceList()!=null) {
					priceTags.addAll(roomFilter.getResult().getRentPriceList());
				}
				priceAdapter.notifyDataSetChanged();
			}
			
			if (msg.obj instanceof RoomTableBean) {
				roomTable = (RoomTableBean) msg.obj;
				saleStatuses = roomTable.getResult().getStateResult();
				if (saleStatuses != null && saleStatuses.size() > 0) {
					stateRecycler.setAdapter(new HouseSaleStatusAdapter(saleStatuses, context));
				} else {
					stateRecycler.setAdapter(new HouseSaleStatusAdapter(new ArrayList<SaleStatusBean>(), context));
				}
				
				unitRooms = roomTable.getResult().getHouse();
				// An empty house list hides the unit tabs and empties the shared floor structures,
				// so the previous building's grid does not stay on screen.
				if (unitRooms == null || unitRooms.size() <= 0) {
					unionTabLayout.setVisibility(View.GONE);
					floorRoomMap.clear();
					floors.clear();
					rowRooms.clear();
					floorAdapter.notifyDataSetChanged();
					roomAdapter.notifyDataSetChanged();
					ViewUtils.showToastText("暂无房屋信息!", context);
				} else {
					unionTabLayout.setVisibility(View.VISIBLE);
					unitNames = new ArrayList<>();
					for (UnitRoomBean unitRoom : unitRooms) {
						unitNames.add(unitRoom.getUnitName());
					}
					unionTabLayout.setTabData(unitNames);
					// Resets the unit tabs to the first unit and lays it out with no predecessor,
					// giving a column offset of 0.
					unionTabLayout.setCurrentTab(0);
					layoutRooms(null, unitRooms.get(0)); //显示第一个
				}
			}
		}

		@Override
		public void onNetworkError(Message msg) {
			ViewUtils.showToastText("网络请求错误!", context);
		}
	};

	/**
	 * Turns one unit's rooms into rows, one per floor, padded with blank RoomBeans so that a room
	 * with level number n sits at index n-1-offset. The offset comes from the previous unit's
	 * maxCol, as reduced by the first loop. The rows go into floorRoomMap in ascending floor
	 * order, while floors is filled in descending order for display. The method ends by storing
	 * offset plus widest row as this unit's maxCol for the next unit tab.
	 */
	private void layoutRooms(UnitRoomBean prevUnit, UnitRoomBean unitRoom) {
		int prevUnitMaxCol = 0;
		if (prevUnit != null) {
			prevUnitMaxCol = prevUnit.getMaxCol();
		}
		//首先清空数据
		floorRoomMap.clear();
		floors.clear();
		rowRooms.clear();
		
		List<RoomBean> rooms = unitRoom.getRooms();
		if (rooms == null || rooms.size() == 0) { 
			floorAdapter.notifyDataSetChanged();
			roomAdapter.notifyDataSetChanged();
			ViewUtils.showToastText("本单元暂无房屋!", context);
			return;
		}
		LogUtils.warn("排序前", rooms.size()+"");
		Collections.sort(rooms, new RoomLayerComparator());
		LogUtils.warn("排序后", rooms.size()+"");
		// The offset shrinks to one less than the smallest column up to the previous unit's width,
		// and drops to 0 once a room sits in column 1. Example: a previous maxCol of 4 with rooms in
		// columns 5 and 6 keeps offset 4, so column 5 is drawn first.
		for (int i = 0; i < rooms.size(); i++) {
			currentRoom = rooms.get(i);
			if (Integer.valueOf(currentRoom.getLevelNo()) <= prevUnitMaxCol) {
				prevUnitMaxCol = Integer.valueOf(currentRoom.getLevelNo()) - 1;
				if (prevUnitMaxCol == 0) { //计算左边对齐的偏移
					prevUnitMaxCol = 0;
					break;
				}
			}
		}
		
		// Counts the widest row, blanks included; it sets both this unit's maxCol and the room
		// list width.
		int maxRoomCount = 0;
		for (int i = 0; i < rooms.size(); i++) {
			currentRoom = rooms.get(i);
			Integer.valueOf(currentRoom.getLayerNo());
			// Within a floor, one blank is added for each skipped column. With offset 0, rooms at
			// levels 1 and 3 give [room1, blank, room3].
			if (i > 0) {
				if (Integer.valueOf(currentRoom.getLayerNo()) 
						.equals(Integer.valueOf(rooms.get(i-1).getLayerNo()))) {
					for (int j = Integer.valueOf(rooms.get(i-1).getLevelNo()); 
							j < Integer.valueOf(currentRoom.getLevelNo())-1; j++) {
						rowRooms.add(new RoomBean());
					}
					rowRooms.add(currentRoom);
				} else {
					// On a floor change, the finished row is stored under a FloorBean named by the
					// previous room's layer code, or by its layer number when the code is empty.
					// Inserting at index 0 puts higher floors first.
					if (rowRooms.size() > maxRoomCount) {
						maxRoomCount = rowRooms.size();
					}
					currentFloor = new FloorBean();
					currentFloor.setName(TextUtils.isEmpty(rooms.get(i-1).getLayerCode())?
							rooms.get(i-1).getLayerNo():rooms.get(i-1).getLayerCode());
					currentFloor.setCode(rooms.get(i-1).getLayerNo()); 
					floorRoomMap.put(currentFloor, rowRooms);
					floors.add(0, currentFloor);
					rowRooms = new LinkedList<RoomBean>();
					// A new row starts with level minus one minus offset blanks. A first room at
					// level 3 with offset 0 gets two blanks; with offset 2 it gets none.
					for (int j = rowRooms.size(); j < (Integer.valueOf(currentRoom.getLevelNo())-1) - prevUnitMaxCol; j++) {
						rowRooms.add(new RoomBean());
					}
					rowRooms.add(currentRoom);
				}
			} else {
				rowRooms = new LinkedList<RoomBean>();
				for (int j = rowRooms.size(); j < (Integer.valueOf(currentRoom.getLevelNo())-1) - prevUnitMaxCol; j++) {
					rowRooms.add(new RoomBean());
				}
				rowRooms.add(currentRoom);
			}
		}
		if (rowRooms.size() > maxRoomCount) {
			maxRoomCount = rowRooms.size();
		}
		// This value becomes prevUnit.getMaxCol() when the next unit tab is laid out. For example,
		// offset 0 and a widest row of 4 store 4.
		unitRoom.setMaxCol(prevUnitMaxCol + maxRoomCount);
		currentFloor = new FloorBean();
		// The last element of a row is a real room, because every branch above ends by adding
		// currentRoom. That makes it a valid source for the floor name.
		currentFloor.setName(TextUtils.isEmpty(rowRooms.get(rowRooms.size()-1).getLayerCode())?
				rowRooms.get(rowRooms.size()-1).getLayerNo():rowRooms.get(rowRooms.size()-1).getLayerCode());
		currentFloor.setCode(rowRooms.get(rowRooms.size()-1).getLayerNo());
		floorRoomMap.put(currentFloor, rowRooms);
		floors.add(0, currentFloor);
		
		// Width of the horizontally scrolled room list: one cell width per column of the widest
		// row, plus 20dp.
		roomLv.setListwidth(itemWidth*maxRoomCount+DensityUtils.dp2px(context, 20.0F)); 
		
		String maxLengthStr = null;
		// Takes the first named room of the last row built, the highest floor. Its number of
		// newline-separated lines, at least 2, sets the floor row height and the room adapter's
		// column count. For example, "A\nB\nC" gives 3, and a single-line name gives 2.
		for (RoomBean roomBean : rowRooms) {
			if (!TextUtils.isEmpty(roomBean.getName())) {
				maxLengthStr = roomBean.getName();
				break;
			}
		}
		int count = maxLengthStr.split("\n").length;
		if (count < 2) count = 2;
		floorAdapter.setItemHeight(count);
		floorAdapter.notifyDataSetChanged();
		roomAdapter.setColumnCount(count);
		try {
			roomAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View createContentView(LayoutInflater inflater) {
		FragmentActivity fragmentActivity = getActivity();
		this.context = fragmentActivity;
		// activity stays null under any other host, and the format code paths read
		// activity.defaultFormats.
		if (fragmentActivity instanceof HouseDataActivity) activity = (HouseDataActivity) fragmentActivity;
		HashMap<String,MenuBean> menuMap = (HashMap<String, MenuBean>) CacheUtils.readCachedObject("i.rim");
		this.menuMap = menuMap;
		// True only when the cached menu map holds the first key and lacks the second; it picks
		// searchType "2" in loadRoomTable.
		isSecondSearch = menuMap!=null && menuMap.get("0082100d1001")!=null && menuMap.get("0082100d1002")==null;
		return inflater.inflate(R.layout.fragment_house_table,null);
	}
	
	@Override
	public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			loadRoomTable(buildings.get(position));
		} catch (Exception e) {}
	}

	@Override
	public void onLoadData() {
		// Appends every format of every sale company to formatOptions. A format whose oid occurs
		// in activity.defaultFormats has its index recorded first, so the index equals its
		// position in formatOptions. With no company list it returns and the format entry stays
		// hidden.
		saleCompanys=BaseApplication.saleCompanys;
		if(saleCompanys==null)
			return;
		for(int i=0;i<saleCompanys.size();i++){
			CompanyBean company=saleCompanys.get(i);
			if(company != null) {
				for (int j = 0;company.getFormat()!=null && j <company.getFormat().size(); j++) {
					BaseVO format=company.getFormat().get(j);
					if(activity.defaultFormats!=null && activity.defaultFormats.contains(format.getOid())){
						formatSelected.add(formatOptions.size());
					}
					formatOptions.add(new KeyValueBean(format.getOid(), format.getName()));
				}
			}
		}
	}
}
