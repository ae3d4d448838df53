/*
 * Shows a cost summary for the selected company, project, type and month: four amount lines, a pie
 * chart of subject shares and a list of subjects that can open CostActivity. createContentView
 * sets context and companyList, builds the period and type choices and sets endDate to the last
 * day of the current month. initViews reads those lists, so it has to run afterwards; it then
 * fills the project list for the company saved in preferences, builds the tag adapters and sends
 * the first request. Project, type, month and company changes, filterSure and pull to refresh all
 * call loadCostData. Its reply arrives in requestCallback, which redraws the amounts, chart and
 * list.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.base.ui.listener.FilterCallback;
import app.base.ui.listener.ItemClickListener;
import app.base.ui.listener.OnMyItemClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.lib.WheelView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.cost.CostActivity;
import com.ellelix.collaboration.adapter.CostSubjectAdapter;
import com.ellelix.collaboration.adapter.TagAdapter3;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.CostHomeInfoBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.DateUtils2;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.SlideAnimationUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter.OnItemClickListener;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * As the SwipeRefreshLayout listener it reloads on pull. As the FilterCallback it receives confirm
 * and cancel from the month picker. As the TextWatcher it filters the project tags from the search
 * box.
 */
public class RealCostAnalysisFragment extends Base3Fragment implements
		SwipeRefreshLayout.OnRefreshListener, FilterCallback, TextWatcher {

	@BindView(R.id.appBarLayout)
	AppBarLayout appBarLayout;
	@BindView(R.id.title_left)
	TextView titleLeft;
	@BindView(R.id.title_leftlinear)
	AutoLinearLayout titleLeftlinear;
	@BindView(R.id.title_Text)
	TextView titleText;
	@BindView(R.id.title_right)
	TextView titleRight;
	@BindView(R.id.title_rightlinear)
	AutoLinearLayout titleRightlinear;
	@BindView(R.id.titleLine)
	View titleLine;
	@BindView(R.id.swipeLayout)
	SwipeRefreshLayout swipeLayout;// 下拉刷新
	@BindView(R.id.toolbarLayout)
	CollapsingToolbarLayout toolbarLayout;
	@BindView(R.id.projecttv)
	TextView projecttv;
	@BindView(R.id.projectiv)
	ImageView projectiv;
	@BindView(R.id.projectlinear)
	AutoLinearLayout projectlinear;
	@BindView(R.id.datetv)
	TextView datetv;
	@BindView(R.id.dateiv)
	ImageView dateiv;
	@BindView(R.id.datelinear)
	AutoLinearLayout datelinear;
	@BindView(R.id.ywytv)
	TextView ywytv;
	@BindView(R.id.ywyiv)
	ImageView ywyiv;
	@BindView(R.id.ywylinear)
	AutoLinearLayout ywylinear;

	@BindView(R.id.itemIcon)
	ImageView itemIcon;
	@BindView(R.id.itemName)
	TextView itemName;

	@BindView(R.id.pieChart)
	PieChart pieChart;
	@BindView(R.id.costTv)
	TextView costTv;
	@BindView(R.id.productTv)
	TextView productTv;
	@BindView(R.id.applyTv)
	TextView applyTv;
	@BindView(R.id.paymentedTv)
	TextView paymentedTv;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;

	/**
	 * Search box for the project panel; afterTextChanged narrows projectTagRecycler to projects
	 * whose name contains its text.
	 */
	@BindView(R.id.searchProjectIv)
	EditText searchProjectIv;
	@BindView(R.id.projectTagRecycler)
	RecyclerView projectTagRecycler;

	@BindView(R.id.popProjectLinear)
	AutoLinearLayout popProjectLinear;

	@BindView(R.id.popStartDate)
	TextView popStartDate;
	@BindView(R.id.startLinear)
	AutoRelativeLayout startLinear;
	@BindView(R.id.popEndDate)
	TextView popEndDate;
	@BindView(R.id.endLinear)
	AutoRelativeLayout endLinear;
	@BindView(R.id.popDateSure)
	TextView popDateSure;
	@BindView(R.id.dateTagRecycler)
	RecyclerView dateTagRecycler;

	@BindView(R.id.year)
	WheelView year;
	@BindView(R.id.month)
	WheelView month;
	@BindView(R.id.day)
	WheelView day;
	@BindView(R.id.dateCancel)
	TextView dateCancel;
	@BindView(R.id.dateSure)
	TextView dateSure;
	@BindView(R.id.popDateLinear)
	AutoLinearLayout popDateLinear;
	@BindView(R.id.ywzlist)
	ListView ywzlist;
	@BindView(R.id.saleTagRecycler)
	RecyclerView saleTagRecycler;
	@BindView(R.id.popSalelinear)
	AutoLinearLayout popSalelinear;
	@BindView(R.id.filterCancel)
	TextView filterCancel;
	@BindView(R.id.filterSure)
	TextView filterSure;
	@BindView(R.id.popFilterSure)
	AutoLinearLayout popFilterSure;
	@BindView(R.id.filterLinear)
	AutoRelativeLayout filterLinear;

	@BindView(R.id.datePicker)
	View datePicker;

	@BindView(R.id.timepicker)
	LinearLayout timepicker;

	@BindView(R.id.yearMonthLinear)
	public AutoRelativeLayout yearMonthLinear; // 年月选择器容器
	@BindView(R.id.yearMonthDate)
	public TextView yearMonthDate; // 年月选择器

	/**
	 * Period tag labels. createContentView turns each one into a KeyValueBean keyed by its index,
	 * and pre-selects the entry equal to selectedPeriod, which is the last one (index 10).
	 */
	private String[] periodNames = { "今天", "昨天", "本周", "上周", "本月", "上月",
			"本季度", "上季度", "本年", "上年", "全部" };

	/**
	 * Each type name is used as both key and value. The "type" value that loadCostData sends is
	 * therefore the label itself, and index 0 is the starting type.
	 */
	private String[] typeNames = { "全部", "合同", "费用" };

	private List<KeyValueBean> periodItems = new ArrayList<>();// 时间选择集合
	private List<KeyValueBean> typeItems = new ArrayList<>();
	private List<KeyValueBean> projectItems = new ArrayList<>();

	private TagAdapter3 projectAdapter;
	private TagAdapter3 dateAdapter;
	private TagAdapter3 saleAdapter;

	private Context context;
	private TextView currentDateView;

	/**
	 * Selection lists shared with the three TagAdapter3 instances. The click handlers clear and
	 * refill them in place, leaving one position, and the fields are never reassigned after the
	 * constructor.
	 */
	private List<Integer> selectedProjectPos;
	private List<Integer> selectedPeriodPos;
	private List<Integer> selectedSalePos;
	/**
	 * Its key is sent as "project" and passed to CostActivity. At start and after a company change
	 * it is the "--" placeholder, whose key is empty.
	 */
	private KeyValueBean selectedProject;

	/**
	 * Set from the period tags and to null by popDateSure; loadCostData itself never reads it.
	 */
	private String selectedPeriod = "全部";

	private KeyValueBean selectedType;

	private List<KeyValueBean> filteredProjects; // 过滤前的项目副本

	/**
	 * Not bound by annotation; initViews finds it by id. It is the view that showFilterPanel and
	 * hideFilterPanel animate.
	 */
	private View popLinear;

	private List<CompanyBean> companyList;

	/**
	 * The same list object is given to subjectAdapter and read by buildPieData, so onSuccess
	 * clears and refills it instead of replacing it.
	 */
	private List<CostHomeInfoBean.SubjectListBean> subjects = new ArrayList<>();
	private CostSubjectAdapter subjectAdapter;
	/**
	 * Passed to ApiRequests.invokeService with each request, and replaced by the CostHomeInfoBean
	 * that onSuccess receives.
	 */
	private CostHomeInfoBean costInfo;

	/**
	 * Lower bound of every query; no filter in this class moves it, so each request covers
	 * everything from this date to endDate.
	 */
	private String startDate = "1900-1-1";

	/**
	 * Always the last day of a month, in year-month-day form without zero padding.
	 * createContentView sets it for the current month and onFilter sets it for the picked month.
	 */
	private String endDate;

	/**
	 * Creates the shared selection lists, the search copy and an empty costInfo before any view
	 * exists. Both createContentView and initViews append to these lists.
	 */
	public RealCostAnalysisFragment() {
		selectedProjectPos = new ArrayList<>();
		selectedPeriodPos = new ArrayList<>();
		selectedSalePos = new ArrayList<>();
		filteredProjects = new ArrayList<>();
		costInfo = new CostHomeInfoBean();
	}

	@Override
	protected void initViews(View rootView) {
		AutoUtils.auto(toolbarLayout);
		LinearLayout allLayout = (LinearLayout) rootView
				.findViewById(R.id.allLiearLayout);
		popLinear = rootView.findViewById(R.id.popLinear);

		titleLeft.setBackgroundResource(R.mipmap.topbtn_menu);
		titleText.setText("成本");
		// Pull to refresh is allowed only while the app bar is fully expanded, at offset 0. Once
		// the bar collapses even a little the offset turns negative and refresh is switched off,
		// so scrolling the page does not start a reload.
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout,
					int verticalOffset) {
				if (verticalOffset >= 0) {
					swipeLayout.setEnabled(true);
				} else {
					swipeLayout.setEnabled(false);
				}
			}
		});
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setEnabled(true);
		swipeLayout.setColorSchemeResources(R.color.blue, R.color.blue,
				R.color.blue, R.color.blue);

		searchProjectIv.addTextChangedListener(this);

		// 为各标签选择器设置布局管理器
		projectTagRecycler.setLayoutManager(new GridLayoutManager(context, 3));
		dateTagRecycler.setLayoutManager(new GridLayoutManager(context, 3));
		saleTagRecycler.setLayoutManager(new GridLayoutManager(context, 3));

		// Sets the chart up once with the still empty subjects list; onSuccess calls setupPieChart
		// again with the loaded subjects.
		setupPieChart(pieChart, buildPieData(subjects));

		recyclerView.setLayoutManager(new LinearLayoutManager(context,
				LinearLayoutManager.VERTICAL, false));
		subjectAdapter = new CostSubjectAdapter(context, subjects);
		subjectAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public boolean onItemLongClick(View view,
					RecyclerView.ViewHolder holder, int position) {
				return false;
			}

			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder,
					int position) {
				// The position comes from the adapter, which shares the subjects list, so it
				// indexes the same data the row shows.
				CostHomeInfoBean.SubjectListBean subjectBean = subjects
						.get(position);
				// A subject without a type name has no detail screen, so only a toast is shown.
				if (TextUtils.isEmpty(subjectBean.getTypename())) {
					ViewUtils.showToastText("该科目没有详细数据！",
							context);
					return;
				}
				// Opens the detail screen in year-month mode, with the current project, date range
				// and this subject's struct id and type name.
				Intent i = new Intent(context, CostActivity.class);
				i.putExtra("model", "yearMonth");
				i.putExtra("project", selectedProject.getKey());
				i.putExtra("startDate", startDate);
				i.putExtra("endDate", endDate);
				i.putExtra("code", subjectBean.getStruId());
				i.putExtra("type", subjectBean.getTypename());
				startActivity(i);
			}
		});
		recyclerView.setAdapter(subjectAdapter);

		// 加载筛选数据
		String selectedCompanyId = PrefsUtils.getStringPref(context,
				"companyId", "");
		// Uses only the first company whose id equals the saved one, or the first company of all
		// when no id is saved. From its full project list it keeps projects for which
		// moduleCon("6") holds; when there is no full list it takes getProject as it is.
		projectItems.clear();
		LogUtils.warn("costFragment", "" + companyList);
		if (companyList != null) {
			// 此时companyList的值是全局变量BaseApplication.companyInfos
			for (CompanyBean companyBean : companyList) {
				if (TextUtils.isEmpty(selectedCompanyId)
						|| selectedCompanyId.equals(companyBean.getOid())) {
					List allProjects = companyBean
							.getAllProject();
					if (null != allProjects) {
						for (KeyValueBean projectBean : (List<KeyValueBean>) allProjects) {
							if (projectBean.moduleCon("6")) {
								projectItems.add(projectBean);
							}
						}
					} else {
						if (companyBean.getProject() != null) {
							projectItems.addAll(companyBean.getProject());
						}
					}
					break;
				}
			}
		}

		// Starts on the first type, and position 0 is marked so the type tags show it selected.
		selectedType = typeItems.get(0);
		selectedSalePos.add(0);

		// The "--" entry with an empty key goes first and becomes the starting selection, so the
		// first request is sent with an empty project key.
		projectItems.add(0, new KeyValueBean("", "--"));
		if (projectItems.size() > 0) {
			selectedProjectPos.add(0);
			selectedProject = projectItems.get(0);
		} else {
			selectedProject = new KeyValueBean("", "");
		}

		// Must come after projectItems and the selections are filled, because initTagRecyclers
		// copies projectItems into filteredProjects for searching.
		initTagRecyclers();

		// 成本只能选择年月
		startLinear.setVisibility(View.GONE);
		endLinear.setVisibility(View.GONE);
		dateTagRecycler.setVisibility(View.GONE);
		yearMonthLinear.setVisibility(View.VISIBLE);
		datePicker.setVisibility(View.VISIBLE);
		// Year-month picks write into yearMonthDate until another date view is tapped.
		// onFilter relies on this being non-null.
		currentDateView = yearMonthDate;

		// Hides the period confirm button and the whole range area, leaving the year-month field
		// and picker as the only date input.
		popDateSure.setVisibility(View.GONE);
		rootView.findViewById(R.id.dateAllLinear).setVisibility(View.GONE);
		// Registers this fragment as the FilterCallback, so confirm and cancel on the picker
		// arrive in onFilter.
		DatePickerUtil.initDatePickerRange(datePicker, context, true, this);

		// First request, sent with the placeholder project, the first type, startDate and the
		// current month's end.
		loadCostData();

	}

	/**
	 * Builds one slice per subject in list order. The size is parsed from the subject's rate
	 * string, with a missing rate counting as 0, and the color comes from its color string. For
	 * rates "30" and "70" the slices are 30 and 70, and with percent values on the chart labels
	 * them 30% and 70%. A rate that is not a number or a color that cannot be parsed throws, so
	 * the chart is not updated.
	 */
	private PieData buildPieData(List<CostHomeInfoBean.SubjectListBean> subjects) {
		ArrayList<PieEntry> values = new ArrayList<>();
		ArrayList<Integer> colors = new ArrayList<>();
		for (int i = 0; i < subjects.size(); i++) {
			CostHomeInfoBean.SubjectListBean bean = subjects.get(i);

			values.add(new PieEntry(Float.valueOf(bean.getRate() != null ? bean
					.getRate() : "0"), i));
			colors.add(Color.parseColor(bean.getColor()));
		}

		PieDataSet pieDataSet = new PieDataSet(values, "");
		// No gap between slices and no selection shift, so a tapped slice stays in place.
		pieDataSet.setSliceSpace(0);
		pieDataSet.setValueFormatter(new PercentFormatter(pieChart));
		pieDataSet.setValueTextSize(8);
		pieDataSet.setColors(colors);
		pieDataSet.setSelectionShift(0);
		PieData centerData = new PieData(pieDataSet);
		return centerData;
	}

	/**
	 * Builds new adapters and click listeners for all three tag lists over the shared item and
	 * selection lists. It runs from initViews and again after each company change.
	 */
	private void initTagRecyclers() {
		LogUtils.warn("data", "p:" + projectItems.size() + "t:"
				+ periodItems.size() + "ty:" + typeItems.size());
		// filteredProjects is refilled with the full project list, the list afterTextChanged
		// searches, so a search after a company change sees the new company's projects.
		filteredProjects.clear();
		filteredProjects.addAll(projectItems);

		projectAdapter = new TagAdapter3(projectItems, selectedProjectPos,
				context, R.layout.tag_recycler_item2);
		projectAdapter.setSelectMode(1);
		projectTagRecycler.setAdapter(projectAdapter);
		projectAdapter.setItemClickListener(new ItemClickListener() {

			@Override
			public void onClick(View view, int position) {
				// Choosing a project closes the panel and reloads at once, without a confirm step.
				selectedProjectPos.clear();
				selectedProjectPos.add(position);
				selectedProject = projectItems.get(position);
				hideFilterPanel();
				loadCostData();
			}
		});

		dateAdapter = new TagAdapter3(periodItems, selectedPeriodPos, context,
				R.layout.tag_recycler_item2);
		dateAdapter.setSelectMode(1);
		// Only writes the period's start and end into the two date fields through DateUtils2; it
		// sends no request. initViews hides these tags in this fragment.
		dateAdapter.setItemClickListener(new ItemClickListener() {
			@Override
			public void onClick(View view, int position) {
				selectedPeriodPos.clear();
				selectedPeriodPos.add(position);

				selectedPeriod = periodItems.get(position).getValue();

				popStartDate.setText(DateUtils2.getRangeStart(selectedPeriod));
				popEndDate.setText(DateUtils2.getRangeEnd(selectedPeriod));
			}
		});
		dateTagRecycler.setAdapter(dateAdapter);
		ywzlist.setVisibility(View.GONE); // 不显示人员列表

		saleAdapter = new TagAdapter3(typeItems, selectedSalePos, context,
				R.layout.tag_recycler_item3);
		saleAdapter.setSelectMode(1);
		saleTagRecycler.setAdapter(saleAdapter);
		// Choosing a type works like choosing a project: it closes the panel and reloads at once.
		saleAdapter.setItemClickListener(new ItemClickListener() {
			@Override
			public void onClick(View view, int position) {
				selectedSalePos.clear();
				selectedSalePos.add(position);
				selectedType = typeItems.get(position);
				hideFilterPanel();
				loadCostData();
			}
		});
	}

	/**
	 * Applies fixed settings and the given data each time it is called. Percent values together
	 * with the PercentFormatter from buildPieData show each slice as its share of the total.
	 * Because it runs on every reply, the selection listener is set again each time and replaces
	 * the previous one.
	 */
	private void setupPieChart(PieChart pieChart, PieData data) {
		pieChart.setHoleRadius(40f);
		pieChart.setCenterText("");
		pieChart.getDescription().setEnabled(false); // 隐藏表格描述
		pieChart.setDrawCenterText(false); // 中间是否显示默认的文字
		pieChart.setDrawHoleEnabled(true); // 设置中间是否是空心，否则是实心
		pieChart.setHoleColor(getResources().getColor(R.color.blue)); // 中间空心圆的颜色
		pieChart.setRotationAngle(-90);
		pieChart.setRotationEnabled(false); // 是否能旋转
		pieChart.setUsePercentValues(true); // 默认是false，即显示值默认的float值
		pieChart.setData(data);

		Legend legend = pieChart.getLegend();
		legend.setEnabled(false);

		pieChart.setEnabled(false);
		pieChart.animateXY(0, 0);

		pieChart.setNoDataText("暂无数据");

		// A tap on a slice and a tap off any slice both open CostActivity with the project and
		// date range, but without a subject code or type.
		pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry e, Highlight h) {
				Intent i = new Intent(context, CostActivity.class);
				i.putExtra("project", selectedProject.getKey());
				i.putExtra("startDate", startDate);
				i.putExtra("endDate", endDate);
				startActivity(i);
			}

			@Override
			public void onNothingSelected() {

				Intent i = new Intent(context, CostActivity.class);
				i.putExtra("project", selectedProject.getKey());
				i.putExtra("startDate", startDate);
				i.putExtra("endDate", endDate);
				startActivity(i);

			}
		});
	}

	// 获取成本数据
	public void loadCostData() {
		// Sends one request: a JSON array holding one object with the company id from preferences,
		// the project key, the type key and the date range. The reply goes to requestCallback.
		// selectedProject and selectedType must be set first, which initViews does before its own
		// call.
		swipeLayout.setRefreshing(true);// 下拉刷新动画
		swipeLayout.isRefreshing();
		JSONArray array = new JSONArray();
		JSONObject subobj;

		subobj = new JSONObject();
		String dateRangeValue = popStartDate.getText().toString();

		JsonUtil.putString(subobj, "company",
				PrefsUtils.getStringPref(context, "companyId", ""));
		JsonUtil.putString(subobj, "project", selectedProject.getKey());
		JsonUtil.putString(subobj, "type", selectedType.getKey());
		JsonUtil.putString(subobj, "startDate", startDate);
		JsonUtil.putString(subobj, "endDate", endDate);

		startDate = JsonUtil.getStringOrEmpty(subobj, "startDate");
		endDate = JsonUtil.getStringOrEmpty(subobj, "endDate");

		array.put(subobj);

		// costInfo is handed over as the object for the reply; requestCallback decides what to do
		// with msg.obj.
		ApiRequests.invokeService(context, "getProjectCostData", array,
				costInfo, requestCallback);
	}

	/**
	 * Handles both outcomes of loadCostData. The swipeLayout null checks skip view updates once
	 * the views have been unbound, since a reply can arrive after that.
	 */
	private BaseMessageHandler requestCallback = new BaseMessageHandler() {

		@Override
		public void onNetworkError(Message msg) {
			if (null != swipeLayout) {
				swipeLayout.setRefreshing(false);
			}
			ViewUtils.showToastResource(R.string.internet_error, context);
		}

		@Override
		public void onSuccess(Message msg) {
			if (null != swipeLayout) {
				swipeLayout.setRefreshing(false);
				// Only a CostHomeInfoBean reply updates the screen; any other obj just stops the
				// spinner. Each amount line shows its label, two tabs and the value, for example
				// costTv shows the label and getCbAmount().
				if (msg.obj instanceof CostHomeInfoBean) {
					costInfo = (CostHomeInfoBean) msg.obj;
					costTv.setText("已发生成本" + "\t\t"
							+ costInfo.getResult().getCbAmount());// 成本
					productTv.setText("产值" + "\t\t"
							+ costInfo.getResult().getCzAmount());// 产值
					applyTv.setText("付款申请" + "\t\t"
							+ costInfo.getResult().getPlanAmount());// 付款申请
					paymentedTv.setText("已付款" + "\t\t"
							+ costInfo.getResult().getPayAmount());// 已付款

					// Refilled in place because subjectAdapter holds the same list. A null subject
					// list leaves it empty, which gives an empty chart and an empty list.
					subjects.clear();
					if (null != costInfo.getResult().getSubjectList()) {
						subjects.addAll(costInfo.getResult().getSubjectList());
					}
					setupPieChart(pieChart, buildPieData(subjects));
					subjectAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 根据输入框内容搜索项目
		selectedProjectPos.clear();
		// filteredProjects holds the full list saved in initTagRecyclers, and projectItems is
		// refilled with the items whose value contains the typed text. An empty string matches
		// every item. The adapter holds projectItems itself, so refresh shows the result. The
		// selection is cleared, but selectedProject keeps its old value.
		projectItems.clear();

		if (null == s) {
			filteredProjects.addAll(projectItems);
		} else {
			// 有过滤条件则显示符合条件的项目
			for (KeyValueBean item : filteredProjects) {
				// Case-sensitive substring match on the project name: typing "ab" keeps "cab" but
				// drops "Ab", and the "--" placeholder stays only when the text is empty.
				if (item.getValue().contains(s.toString())) {
					projectItems.add(item);
				}
			}
		}
		// refresh makes the adapter show the new contents of projectItems, which it holds
		// directly.
		projectAdapter.refresh();
	}

	@Override
	public void onRefresh() {
		loadCostData();
	}

	@Override
	public View createContentView(LayoutInflater inflater) {
		context = getActivity();
		companyList = BaseApplication.companyInfos;

		// 初始化时间选择项
		for (int i = 0; i < periodNames.length; i++) {
			// Each period key is its index as text, so the first name has key "0".
			periodItems.add(new KeyValueBean(i + "", periodNames[i]
					));
			if (periodNames[i].equals(selectedPeriod)) {
				selectedPeriodPos.add(i);
			}
		}

		for (int i = 0; i < typeNames.length; i++) {
			typeItems.add(new KeyValueBean(typeNames[i], typeNames[i]));
		}

		// 以当前月份的最后一天为结束时间
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to get the 1-based month that getDaysInMonth
		// and endDate use.
		int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		int dim = DateUtils2.getDaysInMonth(year, month);
		// The day count is used as the day part, so endDate is the last day of the current month.
		endDate = year + "-" + month + "-" + dim;

		// Inflated with no parent; the returned view becomes the fragment's content and is what
		// initViews later receives.
		return inflater.inflate(R.layout.fragment_real_cost_analysis, null);
	}

	@OnClick({ R.id.projectlinear, R.id.datelinear, R.id.ywylinear,
			R.id.popDateSure, R.id.popEndDate, R.id.popStartDate,
			R.id.title_leftlinear, R.id.title_rightlinear, R.id.yearMonthDate,
			R.id.filterCancel, R.id.filterSure, R.id.filterLinear })
	public void onClick(View view) {
		ViewUtils.hideKeyboard(view, context);
		switch (view.getId()) {
		// Opens the company menu. A pick saves the company id and name, rebuilds projectItems for
		// it the same way initViews does, and resets the project selection to the "--"
		// placeholder. It then reloads and rebuilds the tag adapters, while the selected type and
		// the date range are kept.
		case R.id.title_leftlinear:
			ViewUtils.showCompanyMenuPopup(context, titleLine,
					new OnMyItemClickListener() {
						@Override
						public void onMyItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							CompanyBean companyBean = (CompanyBean) view
									.getTag();
							PrefsUtils.putStringPref(context,
									"companyId",
									companyBean.getOid());
							PrefsUtils.putStringPref(context,
									"companyName",
									companyBean.getName());

							String companyId = companyBean.getOid();

							projectItems.clear();
							if (companyList != null) {
								for (CompanyBean company : companyList) {
									if (TextUtils.isEmpty(companyId)
											|| companyId.equals(company
													.getOid())) {
										List allProjects = company
												.getAllProject();
										if (null != allProjects) {
											for (KeyValueBean projectBean : (List<KeyValueBean>) allProjects) {
												if (projectBean
														.moduleCon("6")) {
													projectItems
															.add(projectBean);
												}
											}
										} else {
											if (company.getProject() != null) {
												projectItems.addAll(company
														.getProject());
											}
										}
										break;
									}
								}
							}
							selectedProjectPos.clear();

							projectItems.add(0, new KeyValueBean("", "--"));
							if (projectItems.size() > 0) {
								selectedProjectPos.add(0);
								selectedProject = projectItems.get(0);
							}

							loadCostData();
							initTagRecyclers();

						}
					}, companyList, false);
			break;

		// Makes the year-month field the target of the next picker confirm again, after a start or
		// end date field was tapped.
		case R.id.yearMonthDate:
			dateTagRecycler.setVisibility(View.GONE);
			datePicker.setVisibility(View.VISIBLE);
			currentDateView = (TextView) view;
			break;
		// Highlights the project tab and its arrow, hides the confirm bar, shows only the project
		// panel, and opens the filter panel if it is closed. A tap while it is already open just
		// switches panels.
		case R.id.projectlinear:
			popFilterSure.setVisibility(View.GONE);
			projecttv.setTextColor(getResources().getColor(R.color.white));
			datetv.setTextColor(getResources().getColor(R.color.bluebg));
			ywytv.setTextColor(getResources().getColor(R.color.bluebg));

			projectiv.setImageResource(R.mipmap.ico_arr_up);
			dateiv.setImageResource(R.mipmap.home_icon_xiala);
			ywyiv.setImageResource(R.mipmap.home_icon_xiala);

			popProjectLinear.setVisibility(View.VISIBLE);
			popDateLinear.setVisibility(View.GONE);
			popSalelinear.setVisibility(View.GONE);
			if (filterLinear.getVisibility() == View.GONE)
				showFilterPanel();
			break;
		// Same as the project tab but for the date panel; unlike the project and type tabs it
		// leaves popFilterSure as it is.
		case R.id.datelinear:
			projectiv.setImageResource(R.mipmap.home_icon_xiala);
			dateiv.setImageResource(R.mipmap.ico_arr_up);
			ywyiv.setImageResource(R.mipmap.home_icon_xiala);

			projecttv.setTextColor(getResources().getColor(R.color.bluebg));
			datetv.setTextColor(getResources().getColor(R.color.white));
			ywytv.setTextColor(getResources().getColor(R.color.bluebg));

			popProjectLinear.setVisibility(View.GONE);
			popDateLinear.setVisibility(View.VISIBLE);
			popSalelinear.setVisibility(View.GONE);
			if (filterLinear.getVisibility() == View.GONE)
				showFilterPanel();

			break;
		// Shows the type panel, highlighted the same way as the other tabs.
		case R.id.ywylinear:
			popFilterSure.setVisibility(View.GONE);

			projectiv.setImageResource(R.mipmap.home_icon_xiala);
			dateiv.setImageResource(R.mipmap.home_icon_xiala);
			ywyiv.setImageResource(R.mipmap.ico_arr_up);

			projecttv.setTextColor(getResources().getColor(R.color.bluebg));
			datetv.setTextColor(getResources().getColor(R.color.bluebg));
			ywytv.setTextColor(getResources().getColor(R.color.white));

			popProjectLinear.setVisibility(View.GONE);
			popDateLinear.setVisibility(View.GONE);
			popSalelinear.setVisibility(View.VISIBLE);
			if (filterLinear.getVisibility() == View.GONE)
				showFilterPanel();
			break;
		// Outlines the end field, shows the picker and makes popEndDate its target; refresh stays
		// off until the panel closes.
		case R.id.popEndDate:
			startLinear.setBackgroundResource(R.drawable.shape_edit);
			endLinear.setBackgroundResource(R.drawable.shape_blue);
			dateTagRecycler.setVisibility(View.GONE);
			datePicker.setVisibility(View.VISIBLE);
			currentDateView = (TextView) view;
			swipeLayout.setEnabled(false);
			break;
		case R.id.popStartDate:
			startLinear.setBackgroundResource(R.drawable.shape_blue);
			endLinear.setBackgroundResource(R.drawable.shape_edit);
			dateTagRecycler.setVisibility(View.GONE);
			datePicker.setVisibility(View.VISIBLE);
			currentDateView = (TextView) view;
			swipeLayout.setEnabled(false);
			break;
		// No break here: after clearing selectedPeriod, the popDateSure case also runs the
		// filterSure steps, closing the panel and reloading.
		case R.id.popDateSure:
			selectedPeriod = null;
		case R.id.filterSure:
			swipeLayout.setEnabled(true);
			hideFilterPanel();
			loadCostData();
			break;
		// Tapping the overlay outside the panels closes it without reloading.
		case R.id.filterLinear:
			hideFilterPanel();
			break;
		default:
			break;
		}
	}

	/**
	 * Slides popLinear up. Only when the animation ends does it hide filterLinear and reset the
	 * tab colors, arrows, date field outlines, picker and pull to refresh, so the panel stays
	 * visible until then.
	 */
	public void hideFilterPanel() {
		Animation hideAnim = SlideAnimationUtils.loadHideAnimation(context,
				Gravity.TOP);
		hideAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				filterLinear.setVisibility(View.GONE);
				startLinear.setBackgroundResource(R.drawable.shape_edit);
				endLinear.setBackgroundResource(R.drawable.shape_edit);
				dateTagRecycler.setVisibility(View.GONE);
				datePicker.setVisibility(View.VISIBLE);

				projecttv.setTextColor(getResources()
						.getColor(R.color.bluebg));
				datetv.setTextColor(getResources().getColor(R.color.bluebg));
				ywytv.setTextColor(getResources().getColor(R.color.bluebg));

				projectiv.setImageResource(R.mipmap.home_icon_xiala);
				dateiv.setImageResource(R.mipmap.home_icon_xiala);
				ywyiv.setImageResource(R.mipmap.home_icon_xiala);
				swipeLayout.setEnabled(true);
			}
		});
		popLinear.startAnimation(hideAnim);
		hideAnim.start();
	}

	/**
	 * Both containers are made visible before the animation starts so that the slide can be seen.
	 * Pull to refresh stays off until hideFilterPanel finishes.
	 */
	public void showFilterPanel() {
		filterLinear.setVisibility(View.VISIBLE);
		popLinear.setVisibility(View.VISIBLE);
		Animation showAnim = SlideAnimationUtils.loadShowAnimation(context,
				Gravity.TOP);
		popLinear.startAnimation(showAnim);
		swipeLayout.setEnabled(false);
		showAnim.start();
	}

	/**
	 * Left empty: this fragment loads through loadCostData and handles replies in requestCallback.
	 */
	@Override
	public void onLoadData() {
	}

	@Override
	public void handleSuccess(Message msg) {
	}

	@Override
	public void handleFailure(Message msg) {
	}

	@Override
	public void onFilter(View view, String date) {
		switch (view.getId()) {
		case R.id.dateCancel:
			startLinear.setBackgroundResource(R.drawable.shape_edit);
			endLinear.setBackgroundResource(R.drawable.shape_edit);
			hideFilterPanel();
			break;

		case R.id.dateSure:
			// 结束日期取所选月份的最后一天
			String[] dstrs = date.split("-");
			int dim = DateUtils2.getDaysInMonth(Integer.valueOf(dstrs[0]),
					Integer.valueOf(dstrs[1]));
			endDate = date + "-" + dim;
			// currentDateView is set in initViews, so it is not null even if no date field has
			// been tapped.
			currentDateView.setText(date);
			hideFilterPanel();
			loadCostData();
			break;
		}

	}

}
