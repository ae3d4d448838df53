/*
 * Shows sales statistics for the company and project stored in preferences as a vertical list of
 * five stage items, with a side drawer holding an expandable filter list for the fitment flag and
 * the date range. initView must run before onViewReady, because the request in onViewReady shows
 * progressView, which initView assigns. Every request passes a one-element JSON array to
 * ApiRequests.invokeService with reportHandler, whose onSuccess replaces the list adapter.
 * Confirming the drawer sends the adapter's selections through loadReport, while choosing a
 * project in the picker calls onChecked, which repeats the default request.
 */
package com.ellelix.collaboration.activity.tools;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.common.listener.CheckedListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.FilterExpandableAdapter;
import com.ellelix.collaboration.adapter.SaleReportAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.SaleReportInfoBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DateUtils2;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 销售统计收缩界面处理
 */
public class SaleReportActivity extends Base2Activity implements CheckedListener {

	
	/**
	 * Read from preferences on each onViewReady call.
	 */
	private String projectId;
	private String companyId;
	@BindView(R.id.drawerLayout)
	DrawerLayout drawerLayout;
	@BindView(R.id.title_left)
	ImageView titleLeft;
	@BindView(R.id.title_leftlinear)
	AutoLinearLayout titleLeftlinear;
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.titlelinear)
	AutoLinearLayout titlelinear;
	@BindView(R.id.rightIv)
	ImageView rightIv;
	@BindView(R.id.right)
	AutoLinearLayout right;
	@BindView(R.id.title_rightSure)
	TextView titleRightSure;
	@BindView(R.id.mapLinear)
	AutoLinearLayout mapLinear;
	@BindView(R.id.titleLine)
	View titleLine;
	@BindView(R.id.containerLinear)
	RecyclerView containerLinear;
	@BindView(R.id.filterExLv)
	PinnedHeaderExpandableListView filterExLv;
	@BindView(R.id.filterReset)
	TextView filterReset;
	@BindView(R.id.filterSure)
	TextView filterSure;
	/**
	 * Shared list from the application object, handed to the company/project picker.
	 */
	private ArrayList<CompanyBean> companies;

	private View progressView;
	/**
	 * Rebuilt from scratch on every request, so values from an earlier request never carry over.
	 */
	private JSONObject requestParams;
	/**
	 * Passed to every invokeService call and replaced by the bean delivered to onSuccess.
	 */
	private SaleReportInfoBean reportInfo = new SaleReportInfoBean();
	
	private BaseMessageHandler reportHandler = new BaseMessageHandler() {
		
		@Override
		public void onSuccess(Message msg) {
			Object bean = msg.obj;
			// Only a SaleReportInfoBean result updates the list; any other payload leaves the
			// current list showing.
			if(bean instanceof SaleReportInfoBean){
				reportInfo = (SaleReportInfoBean) bean;
				SaleReportInfoBean.SaleReportBean result = reportInfo.getResult();
				// The five items are always added in this fixed order, and a new adapter is built
				// over a fresh list on each result.
				List<SaleReportInfoBean.ItemBean> reports = new ArrayList<SaleReportInfoBean.ItemBean>();
				reports.add(result.getSign());//签约
				reports.add(result.getSubscribe());//认购
				reports.add(result.getBook());//预定
				reports.add(result.getRow());//排号
				reports.add(result.getChoose());//选房
				containerLinear.setAdapter(new SaleReportAdapter(reports,SaleReportActivity.this));
			}
		}

		// A network error leaves the displayed list as it was.
		@Override
		public void onNetworkError(Message msg) {
			
		}
	};
	
	
	/**
	 * Wraps one pinned group header; the constructor scales the view for the screen with
	 * AutoUtils, then binds the title and icon fields.
	 */
	static class FilterViewHolder {
		@BindView(R.id.shai_group_to)
		TextView shaiGroupTo;
		@BindView(R.id.shai_group_Icon)
		ImageView shaiGroupIcon;

		FilterViewHolder(View view) {
			AutoUtils.auto(view);
			ButterKnife.bind(this, view);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_sale_report;
	}

	@Override
	protected void onViewReady() {
		companyId = PrefsUtils.getStringPref(this, "companyId", "");
		projectId = PrefsUtils.getStringPref(this, "projectoid", "");
		// progressView is assigned in initView, which must already have run.
		progressView.setVisibility(View.VISIBLE);
		JSONArray arr = new JSONArray();
		requestParams = new JSONObject();
		JsonUtil.putString(requestParams, "company", companyId);
		JsonUtil.putString(requestParams, "project", projectId);
		// This default request always sends fitment "0" and the current-month range, whatever is
		// selected in the drawer.
		JsonUtil.putString(requestParams, "isFitment", "0");

		JsonUtil.putString(requestParams, "startDate", DateUtils2.getRangeStart("本月"));
		JsonUtil.putString(requestParams, "endDate", DateUtils2.getRangeEnd("本月"));

		arr.put(requestParams);
		ApiRequests.invokeService(this, "saleReport", arr, reportInfo, reportHandler);
	}
	


	@Override
	public Handler bindHandler() {
		return reportHandler;
	}
	

	@Override
	protected void initView() {
		companies = BaseApplication.saleCompanys;
		progressView = findViewById(R.id.progressLinear);
		titleLeftlinear.setVisibility(View.VISIBLE);
		right.setVisibility(View.VISIBLE);
		// The handler receives the loading view so it can control its visibility around requests.
		reportHandler.setLoadingView(progressView);
		// Falls back to "销售统计" when no project name is stored.
		String stringPref = PrefsUtils.getStringPref(this, "projectName","销售统计");//项目名称
		title.setText(stringPref);
		containerLinear.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		initFilterAdapter();
	}

	/**
	 * filterTitles and filterKeys are parallel: the title at index i maps to request key
	 * filterKeys[i]; the date key is empty because loadReport sends dates separately.
	 */
	private String[] filterTitles = new String[] { "是否含装修", "日期" };
	private String[] filterKeys = new String[] { "isFitment", "" };
	/**
	 * Each option's index becomes its KeyValueBean key, e.g. "本周" at index 2 gets key "2".
	 */
	private String[] dateOptions = new String[] { "本天", "昨天", "本周", "上周", "本月", "上月", "本年", "上年" };

	private FilterExpandableAdapter adapter;
	private HashMap<String, String> filterKeyMap = new HashMap<>();
	private List<String> selectedFilters = new ArrayList<>();
	private Map<String, List<KeyValueBean>> filterItems = new HashMap<>();
	private List<KeyValueBean> dateItems = new ArrayList<>();
	private List<KeyValueBean> fitmentItems = new ArrayList<>();
	/**
	 * Clears the title list and key map before refilling them, so calling this again does not
	 * duplicate groups; filterItems holds the same list objects that are cleared and refilled
	 * below.
	 */
	public void initFilterAdapter() {
		selectedFilters.clear();
		filterKeyMap.clear();
		for (int i = 0; i < filterTitles.length; i++) {
			selectedFilters.add(filterTitles[i]);
			filterKeyMap.put(filterTitles[i], filterKeys[i]);
		}
		filterItems.put("日期", dateItems);
		filterItems.put("是否含装修", fitmentItems);
		dateItems.clear();
		for (int i = 0; i < dateOptions.length; i++) {
			dateItems.add(new KeyValueBean("" + i, dateOptions[i]));
		}

		fitmentItems.clear();
		fitmentItems.add(new KeyValueBean("1", "是"));
		fitmentItems.add(new KeyValueBean("0", "否"));
		
		initFilterHeader();

		adapter = new FilterExpandableAdapter(selectedFilters, filterItems, SaleReportActivity.this);
		filterExLv.setAdapter(adapter);
		// Opens the first group, "是否含装修", by default.
		filterExLv.expandGroup(0);
	}
	
	private void initFilterHeader() {
		// getPinnedHeader inflates a bare header view; updatePinnedHeader then fills it with the
		// current group's title and expanded state.
		filterExLv.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
			private FilterViewHolder holder;

			@Override
			public View getPinnedHeader() {
				View headerView = LayoutInflater.from(
						SaleReportActivity.this).inflate(R.layout.shai_group, null);
				headerView
						.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
				return headerView;
			}

			@Override
			public void updatePinnedHeader(View headerView, int packedPosition) {
				// Skips the update while there is no adapter or it has no groups.
				if(adapter==null || adapter.getGroupCount()<=0){
					return;
				}
				String filter = adapter.getGroup(packedPosition);
				// A new holder rebinds the header view on every update.
				holder = new FilterViewHolder(headerView);
				holder.shaiGroupTo.setText(filter);
				if (filterExLv.isGroupExpanded(packedPosition)) {
					holder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
				} else {
					holder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
				}
			}
		});
	}
	
	@Override
	public void onChecked(Object obj) {
		onViewReady();
	}
	
	/**
	 * Builds a request from the drawer's selections; dates come from the adapter, and every other
	 * group sends its selected items' keys.
	 */
	private void loadReport() {
		requestParams = new JSONObject();
		Map<String, List<Integer>> checkedList = adapter.getSelectedValues();
		JsonUtil.putString(requestParams, "company", PrefsUtils.getStringPref(this, "companyId","") );
		JsonUtil.putString(requestParams, "project", PrefsUtils.getStringPref(this, "projectoid",""));
		for (String filter : selectedFilters) {
			List<Integer> selecteds = checkedList.get(filter);
			// The date group contributes only when the adapter has both a start and an end date.
			if (filter.equals("日期")) {
				if (!TextUtils.isEmpty(adapter.getStartDate())
						&& !TextUtils.isEmpty(adapter.getEndDate())) {
					JsonUtil.putString(requestParams, "startDate", adapter.getStartDate());
					JsonUtil.putString(requestParams, "endDate", adapter.getEndDate());
				}
			} else if (selecteds != null && selecteds.size() > 0) {
				List<KeyValueBean> items = filterItems.get(filter);
				StringBuilder sb = new StringBuilder();
				// Selected indices select items of that group; their keys are joined with commas,
				// e.g. indices [0, 1] in the fitment group give "1,0".
				for (Integer select : selecteds) {
					KeyValueBean item = items.get(select);
					sb.append(item.getKey()).append(",");
				}
				// The trailing comma is dropped before the value is stored under the group's
				// request key.
				if (!TextUtils.isEmpty(sb))
					JsonUtil.putString(requestParams, filterKeyMap.get(filter),
							sb.substring(0, sb.length() - 1));
			}
		}
		String startDate = (String) JsonUtil.getObjectValue(requestParams,
				"startDate");
		String endDate = (String) JsonUtil
				.getObjectValue(requestParams, "endDate");
		// If either date is missing, both fall back to the current month's range, so the request
		// always carries a complete range.
		if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
			startDate = DateUtils2.getRangeStart("本月");
			endDate = DateUtils2.getRangeEnd("本月");
		}
		JsonUtil.putString(requestParams, "startDate", startDate);
		JsonUtil.putString(requestParams, "endDate", endDate);
		
		JSONArray arr = new JSONArray();
		arr.put(requestParams);
		// 请求统计数据
		progressView.setVisibility(View.VISIBLE);
		// The request goes out with progressView already visible.
		ApiRequests.invokeService(this, "saleReport", arr, reportInfo,
				reportHandler);
	}
	
	@OnClick({R.id.title_leftlinear, R.id.titlelinear, R.id.right,R.id.filterReset,R.id.filterSure })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_leftlinear:	finish();		break;
			case R.id.titlelinear:	//项目选择
					ViewUtils.showCompanyProjectPicker(companies, this, findViewById(R.id.titleLine),this);
				break;
			case R.id.right:	drawerLayout.openDrawer(Gravity.END);
				break;
			case R.id.filterReset:
				// Reset builds a new adapter over the same groups, discarding every selection
				// without sending a request.
				adapter = new FilterExpandableAdapter(selectedFilters, filterItems, SaleReportActivity.this);
				filterExLv.setAdapter(adapter);
				break;
			case R.id.filterSure:
				// The report is requested with the chosen filters before the drawer closes.
				loadReport();
				drawerLayout.closeDrawer(Gravity.END);
				break;
			default:
				break;
		}
	}
	
}
