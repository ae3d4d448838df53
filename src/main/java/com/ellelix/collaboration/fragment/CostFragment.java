/*
 * Shows a cost summary for one project, date range and cost type: four amount labels, a pie chart
 * of subject rates and a list of subjects. `createContentView` builds the fixed date and type tag
 * lists before `initViews`, which picks the company's projects, selects defaults, builds three tag
 * panels and makes the first request. Every change of project, type, date range, company or a
 * pull-to-refresh goes through `loadCostData`. That method sends the chosen filters to the
 * `getProjectCostData` service. `responseHandler` writes the result into the labels, the shared
 * `subjectList`, the chart and the list adapter. The three filter tabs share one sliding panel,
 * opened by `showFilterPanel` and closed by `hideFilterPanel`.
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
import app.base.ui.listener.OnMyItemClickListener;
import app.base.ui.listener.ItemClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.lib.WheelView;
import com.github.mikephil.charting.charts.PieChart;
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
import com.ellelix.collaboration.utils.DateUtils2;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.SlideAnimationUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 成本
 */

public class CostFragment extends Base2Fragment implements SwipeRefreshLayout.OnRefreshListener, FilterCallback, TextWatcher {
       @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title_rightlinear)
    AutoLinearLayout titleRightlinear;
    //相关检索条件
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
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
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
       @BindView(R.id.swipeLayout)
       SwipeRefreshLayout swipeLayout;
    /**
     * The sliding container of the filter panel; it is looked up by hand in `initViews` and
     * animated by `showFilterPanel` and `hideFilterPanel`.
     */
    private View popLinear;
    @BindView(R.id.toolbarLayout)
    CollapsingToolbarLayout toolbarLayout;
    /**
     * Taken from `BaseApplication.companyInfos` in `createContentView`; may be null, in which case
     * no projects are listed.
     */
    private List<CompanyBean> companies;
    private Context context;
    /**
     * Preset range labels; each label's index becomes its key in `dateList`, and the label is what
     * `DateUtils2` turns into start and end dates.
     */
    private String[] dateStrs = {"今天", "昨天", "本周", "上周", "本月", "上月", "本季度", "上季度", "本年",
            "上年", "全部"};
    /**
     * Type labels used as both key and value of `saleList`; the chosen key is sent as the
     * request's `type`.
     */
    private String[] saleStrs = {"全部", "合同", "费用"};
    private List<KeyValueBean> dateList = new ArrayList<>();
    private List<KeyValueBean> saleList = new ArrayList<>();
    private List<CostHomeInfoBean.SubjectListBean> subjectList = new ArrayList<>();
    private List<KeyValueBean> projectList = new ArrayList<>();
    /**
     * The preset range label used when no start date has been typed; it is set to null when the
     * user confirms an explicit range.
     */
    private String selDate = "全部";
    /**
     * The range actually sent by the last `loadCostData`, reused as intent extras when opening
     * `CostActivity`.
     */
    private String startDate;
    private String endDate;
    /**
     * Its key is sent as `project`; when the company has no projects it is a bean with empty key
     * and value, so callers can still read `getKey()`.
     */
    private KeyValueBean selectProject;
    private CostSubjectAdapter subjectAdapter;
    private TagAdapter3 projectAdapter;
    /**
     * Selected indices shared with the tag adapters; every tap clears the list and adds one index,
     * so it holds at most one entry.
     */
    private List<Integer> projectSelection = new ArrayList<>();
    private TagAdapter3 dateAdapter;
    private List<Integer> dateSelection = new ArrayList<>();
    private TagAdapter3 saleAdapter;
    private List<Integer> saleSelection = new ArrayList<>();
    /**
     * The date text view that the date picker's confirm button writes into, set when
     * `popStartDate` or `popEndDate` is tapped.
     */
    private TextView tvDate;
    private KeyValueBean selectSale;
    /**
     * Passed to `ApiRequests.invokeService` with the request and replaced in `onSuccess` by the
     * response object.
     */
    private CostHomeInfoBean bean = new CostHomeInfoBean();
    /**
     * The company's full project list, saved in setupTagAdapters, from which afterTextChanged
     * rebuilds projectList for the search text.
     */
    private List<KeyValueBean> backup = new ArrayList<>();

    @Override
    public void onLoadData() {
    }

    /**
     * Runs after `createContentView`, so `saleList` and `dateList` are already filled when
     * `saleList.get(0)` is read below. `selectProject` and `selectSale` must be set before the
     * closing `loadCostData`, which reads both.
     */
    @Override
    protected void initViews(View allView) {
        AutoUtils.auto(toolbarLayout);
        LinearLayout allLiearLayout = (LinearLayout) allView.findViewById(R.id.allLiearLayout);
        popLinear = allView.findViewById(R.id.popLinear);
        titleLeft.setBackgroundResource(R.mipmap.topbtn_menu);
        titleText.setText("成本");
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded; any upward scroll makes it
                // negative and turns pull-to-refresh off, so a downward drag first expands the
                // bar.
                if (verticalOffset >= 0) {
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(false);
                }
            }
        });
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setEnabled(true);//启用下拉刷新
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.blue, R.color.blue, R.color.blue);//设置下拉刷新进度条颜色
        searchProjectIv.addTextChangedListener(this);
        projectTagRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        dateTagRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        saleTagRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        // The chart is first built from the still-empty `subjectList` and rebuilt after each
        // successful load.
        setupPieChart(pieChart, buildPieData(subjectList));
        //item列表
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        subjectAdapter = new CostSubjectAdapter(context, subjectList);
        subjectAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // `position` indexes `subjectList`, the same list instance the adapter displays.
                CostHomeInfoBean.SubjectListBean content = subjectList.get(position);
                // A subject without a type name has no detail screen, so only a toast is shown.
                if (TextUtils.isEmpty(content.getTypename())) {
                    ViewUtils.showToastText("该科目没有详细数据！", context);
                } else {
                    Intent intents = new Intent(context, CostActivity.class);
                    intents.putExtra("project", selectProject.getKey());
                    intents.putExtra("startDate", startDate);
                    intents.putExtra("endDate", endDate);
                    intents.putExtra("code", content.getStruId());
                    intents.putExtra("type", content.getTypename());
                    startActivity(intents);
                }
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(subjectAdapter);
        //项目列表
        String mainCompanyId = PrefsUtils.getStringPref(context, "companyId", "");
        projectList.clear();
        LogUtils.warn("costFragment", "" + companies);
        if (companies != null)
            for (CompanyBean company : companies) {
                if (!TextUtils.isEmpty(mainCompanyId) && !mainCompanyId.equals(company.getOid())) {
                    continue;
                }
                List<KeyValueBean> allProjectList = company.getAllProject();
                if (allProjectList != null) {
                    for (KeyValueBean project : allProjectList) {
                        if (project.moduleCon("6"))
                            projectList.add(project);
                    }
                } else {
                    List<KeyValueBean> main = company.getProject();
                    if (main != null) {
                        projectList.addAll(main);
                    }
                }
                break;
            }
        // Index 0 of `saleList` is the first type label, so the type tab starts on it and its tag
        // is marked selected.
        selectSale = saleList.get(0);
        saleSelection.add(0);
        // The first project is the default; otherwise an empty-key bean keeps later `getKey()`
        // calls from failing.
        if (projectList.size() > 0) {
            projectSelection.add(0);
            selectProject = projectList.get(0);
        } else {
            selectProject = new KeyValueBean("", "");
        }
        setupTagAdapters();
        // Passing `this` makes the picker's cancel and confirm buttons report back through
        // `onFilter`.
        DatePickerUtil.initDatePicker(datePicker, context, this);
        loadCostData();
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Runs before `initViews`, which needs the context, the companies and both tag lists
        // prepared here.
        context = getActivity();
        companies = BaseApplication.companyInfos;
        // Keys are the index as text; the label equal to `selDate` is pre-selected. With the
        // default `"全部"`, only index 10 matches, so `dateSelection` becomes [10].
        for (int i = 0; i < dateStrs.length; i++) {
            dateList.add(new KeyValueBean(i + "", dateStrs[i]));
            if (dateStrs[i].equals(selDate)) {
                dateSelection.add(i);
            }
        }
        for (int i = 0; i < saleStrs.length; i++) {
            saleList.add(new KeyValueBean(saleStrs[i], saleStrs[i]));
        }
        return inflater.inflate(R.layout.fragment_cost, null);
    }

    @Override
    public void onFilter(View view, String date) {
        switch (view.getId()) {
            case R.id.dateCancel:
                dateTagRecycler.setVisibility(View.VISIBLE);
                datePicker.setVisibility(View.GONE);
                startLinear.setBackgroundResource(R.drawable.shape_edit);
                endLinear.setBackgroundResource(R.drawable.shape_edit);
                break;
            case R.id.dateSure:
                tvDate.setText(date);
                break;
        }
    }

    @OnClick
    public void onClick(View v) {
        // Hides the keyboard first, since the project search box may still hold focus when any of
        // these views is tapped.
        ViewUtils.hideKeyboard(v, context);
        switch (v.getId()) {
            // Tapping the dimmed area around the panel closes it without reloading.
            case R.id.filterLinear:
                hideFilterPanel();
                break;
            // Each filter tab marks its own header white with an up arrow, resets the other two,
            // and shows only its own section. The panel is animated open only when it is hidden,
            // so switching tabs while it is open just swaps sections.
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
                if (filterLinear.getVisibility() == View.GONE) {
                    showFilterPanel();
                }
                break;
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
                if (filterLinear.getVisibility() == View.GONE) {
                    showFilterPanel();
                }
                break;
            case R.id.ywylinear:
                // The project and type tabs hide `popFilterSure`, while the date tab leaves its
                // visibility unchanged.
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
                if (filterLinear.getVisibility() == View.GONE) {
                    showFilterPanel();
                }
                break;
            case R.id.popStartDate:
                // Picking a start or end date highlights that field, swaps the preset grid for the
                // wheel picker, and remembers the field for `onFilter`. It also turns refresh off
                // while the wheels are in use.
                startLinear.setBackgroundResource(R.drawable.shape_blue);
                endLinear.setBackgroundResource(R.drawable.shape_edit);
                dateTagRecycler.setVisibility(View.GONE);
                datePicker.setVisibility(View.VISIBLE);
                tvDate = (TextView) v;
                swipeLayout.setEnabled(false);
                break;
            case R.id.popEndDate:
                startLinear.setBackgroundResource(R.drawable.shape_edit);
                endLinear.setBackgroundResource(R.drawable.shape_blue);
                dateTagRecycler.setVisibility(View.GONE);
                datePicker.setVisibility(View.VISIBLE);
                tvDate = (TextView) v;
                swipeLayout.setEnabled(false);
                break;
            case R.id.popDateSure:
                // Clearing the preset marks the range as custom, then control falls through to the
                // `filterSure` case to close the panel and reload.
                selDate = null;
            case R.id.filterSure:
                swipeLayout.setEnabled(true);
                hideFilterPanel();
                loadCostData();
                break;
            case R.id.title_leftlinear:
                // Choosing a company saves its id and name, then rebuilds `projectList` with the
                // same rule as `initViews`. It resets the selection to the first project, or to an
                // empty bean, before reloading. The tag adapters are rebuilt afterwards so the
                // search `backup` matches the new company.
                ViewUtils.showCompanyMenuPopup(context, titleLine, new OnMyItemClickListener() {
                    @Override
                    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CompanyBean tmp = (CompanyBean) view.getTag();
                        PrefsUtils.putStringPref(context, "companyId", tmp.getOid());
                        PrefsUtils.putStringPref(context, "companyName", tmp.getName());
                        String mainCompanyId = tmp.getOid();
                        projectList.clear();
                        if (companies != null)
                            for (CompanyBean company : companies) {
                                if (!TextUtils.isEmpty(mainCompanyId) && !mainCompanyId.equals(company.getOid())) {
                                    continue;
                                }
                                List<KeyValueBean> allProjectList = company.getAllProject();
                                if (allProjectList != null) {
                                    for (KeyValueBean project : allProjectList) {
                                        if (project.moduleCon("6"))
                                            projectList.add(project);
                                    }
                                } else {
                                    List<KeyValueBean> main = company.getProject();
                                    if (main != null) {
                                        projectList.addAll(main);
                                    }
                                }
                                break;
                            }
                        projectSelection.clear();
                        if (projectList.size() > 0) {
                            projectSelection.add(0);
                            selectProject = projectList.get(0);
                        } else selectProject = new KeyValueBean("", "");
                        loadCostData();
                        setupTagAdapters();
                    }
                }, companies, false);
                break;
        }
    }

    /**
     * 隐藏筛选面板
     */
    public void hideFilterPanel() {
        // The header styling and date panel state are reset only in `onAnimationEnd`, so the panel
        // keeps its look while it slides out and `filterLinear` is hidden afterwards.
        Animation animation = SlideAnimationUtils.loadHideAnimation(context, Gravity.TOP);
        animation.setAnimationListener(new Animation.AnimationListener() {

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
                dateTagRecycler.setVisibility(View.VISIBLE);
                datePicker.setVisibility(View.GONE);
                projecttv.setTextColor(getResources().getColor(R.color.bluebg));
                datetv.setTextColor(getResources().getColor(R.color.bluebg));
                ywytv.setTextColor(getResources().getColor(R.color.bluebg));
                projectiv.setImageResource(R.mipmap.home_icon_xiala);
                dateiv.setImageResource(R.mipmap.home_icon_xiala);
                ywyiv.setImageResource(R.mipmap.home_icon_xiala);
                swipeLayout.setEnabled(true);
            }
        });
        // The animation is attached to `popLinear` and started explicitly; `filterLinear`, the
        // outer dimmed area, stays visible until the end callback hides it.
        popLinear.startAnimation(animation);
        animation.start();//播放动画
    }

    /**
     * 显示筛选面板
     */
    public void showFilterPanel() {
        // `filterLinear` is made visible before the slide-in so the panel can be seen while it
        // animates, and refresh is turned off while the panel is open.
        filterLinear.setVisibility(View.VISIBLE);
        popLinear.setVisibility(View.VISIBLE);
        Animation animation = SlideAnimationUtils.loadShowAnimation(context, Gravity.TOP);
        popLinear.startAnimation(animation);
        swipeLayout.setEnabled(false);
        animation.start();//播放动画
    }

    /**
     * Makes one pie slice per subject, in list order, with the entry index as its data. A null
     * rate counts as 0; otherwise the rate string is parsed as a float, and each subject's colour
     * string goes through `Color.parseColor`. With percent values on, the chart shows each slice's
     * share of the total: rates 1 and 3 display as 25% and 75%.
     */
    private PieData buildPieData(List<CostHomeInfoBean.SubjectListBean> subjectData) {
        ArrayList<PieEntry> yValues = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < subjectData.size(); i++) {
            CostHomeInfoBean.SubjectListBean entry = subjectData.get(i);
            yValues.add(new PieEntry(Float.valueOf(entry.getRate() == null ? "0" : entry.getRate()), i));
            colors.add(Color.parseColor(entry.getColor()));
        }
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(0f);//每块之间留的间隙
        pieDataSet.setValueFormatter(new PercentFormatter(pieChart));//饼图百分比符号
        pieDataSet.setValueTextSize(8);//设值的字体大小
        pieDataSet.setColors(colors);//颜色
        pieDataSet.setSelectionShift(0f);// 选中态多出的长度
        PieData pieData = new PieData(pieDataSet);
        return pieData;
    }

    /**
     * Saves the current project list into `backup` for search, then builds the three tag adapters
     * over the shared list and selection objects. Project and type taps select one item, close the
     * panel and reload. Date taps only choose a preset and fill the start and end fields; that
     * reload waits for `popDateSure`.
     */
    private void setupTagAdapters() {
        LogUtils.warn("data", "p:" + projectList.size() + "t:" + dateList.size() + "ty:" + saleList.size());
        backup.clear();
        backup.addAll(projectList);
        projectAdapter = new TagAdapter3(projectList, projectSelection, context, R.layout.tag_recycler_item2);
        projectAdapter.setSelectMode(1);
        projectTagRecycler.setAdapter(projectAdapter);
        projectAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int item) {
                projectSelection.clear();
                projectSelection.add(item);
                // `item` indexes `projectList`, which the search box may have narrowed, so the
                // selected project comes from the filtered list.
                selectProject = projectList.get(item);
                hideFilterPanel();
                loadCostData();
            }
        });
        dateAdapter = new TagAdapter3(dateList, dateSelection, context, R.layout.tag_recycler_item2);
        dateAdapter.setSelectMode(1);
        dateAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int item) {
                dateSelection.clear();
                dateSelection.add(item);
                // The preset label drives both date fields, so a later confirm sends this range
                // unless the fields are edited.
                selDate = dateList.get(item).getValue();
                popStartDate.setText(DateUtils2.getRangeStart(selDate));
                popEndDate.setText(DateUtils2.getRangeEnd(selDate));
            }
        });
        dateTagRecycler.setAdapter(dateAdapter);
        // The list is hidden; the type choice is made through `saleTagRecycler` instead.
        ywzlist.setVisibility(View.GONE);
        saleAdapter = new TagAdapter3(saleList, saleSelection, context, R.layout.tag_recycler_item3);
        saleAdapter.setSelectMode(1);
        saleTagRecycler.setAdapter(saleAdapter);
        saleAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int item) {
                saleSelection.clear();
                saleSelection.add(item);
                selectSale = saleList.get(item);
                hideFilterPanel();
                loadCostData();
            }
        });
    }

    /**
     * Called at start-up and after every successful load: it restyles the chart, sets the new data
     * and registers the selection listener again.
     */
    private void setupPieChart(PieChart pie, PieData data) {
        pie.setHoleRadius(40f);//设置中心圆半径
        pie.setCenterText("");//设置中心圆文字
        pie.getDescription().setEnabled(false);//隐藏描述文字
        pie.setDrawCenterText(false);//是否绘制中间文字
        pie.setDrawHoleEnabled(true);//绘制饼图中心圆
        pie.setHoleColor(getResources().getColor(R.color.blue));//设置饼图中心颜色
        // An angle of -90 degrees places the first slice at the top of the circle.
        pie.setRotationAngle(-90);// 初始旋转角度
        pie.setRotationEnabled(false);// 是否可以手动旋转
        pie.setUsePercentValues(true);// 显示成百分比
        pie.setData(data);
        pie.getLegend().setEnabled(false);//隐藏图例
        pie.setEnabled(false);
        pie.animateXY(0, 0);
        //设置饼图数据为空时显示文字
        pie.setNoDataText("暂无数据");
        // Any tap on the chart, selecting a slice or not, opens `CostActivity` with the current
        // project and range but without a subject code or type.
        pie.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Intent intents = new Intent(context, CostActivity.class);
                intents.putExtra("project", selectProject.getKey());
                intents.putExtra("startDate", startDate);
                intents.putExtra("endDate", endDate);
                startActivity(intents);

            }

            @Override
            public void onNothingSelected() {
                Intent intents = new Intent(context, CostActivity.class);
                intents.putExtra("project", selectProject.getKey());
                intents.putExtra("startDate", startDate);
                intents.putExtra("endDate", endDate);
                startActivity(intents);
            }
        });
    }

    @Override
    public void onRefresh() {
        loadCostData();
    }


    /**
     * This also runs from pull-to-refresh and from every filter change. The spinner is turned off
     * in onSuccess or onNetworkError.
     */
    public void loadCostData() {
        //显示刷新状态
        swipeLayout.setRefreshing(true);
        swipeLayout.isRefreshing();
        JSONArray postDatas = new JSONArray();
        JSONObject params = new JSONObject();
        // Only the start field decides the source. If it is empty, both dates come from the
        // `selDate` preset; otherwise both come from the two text fields as shown.
        String startDateStr = popStartDate.getText().toString();
        JsonUtil.putString(params, "project", selectProject.getKey());
        JsonUtil.putString(params, "type", selectSale.getKey());
        JsonUtil.putString(params, "startDate",
                TextUtils.isEmpty(startDateStr) ? DateUtils2
                        .getRangeStart(selDate) : startDateStr);
        JsonUtil.putString(params, "endDate",
                TextUtils.isEmpty(startDateStr) ? DateUtils2.getRangeEnd(selDate) : popEndDate.getText().toString());
        // The dates just sent are kept so that opening `CostActivity` uses the same range as the
        // figures on screen.
        startDate = JsonUtil.getStringOrEmpty(params, "startDate");
        endDate = JsonUtil.getStringOrEmpty(params, "endDate");
        postDatas.put(params);
        // The reply is delivered to `responseHandler`, which stops the spinner in both the success
        // and error paths.
        ApiRequests.invokeService(context, "getProjectCostData", postDatas, bean,
                responseHandler);
    }

    /**
     * Both callbacks check `swipeLayout` for null because a reply can arrive after the views have
     * been unbound.
     */
    private BaseMessageHandler responseHandler = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message response) {
            ViewUtils.showToastResource(R.string.internet_error, context);
            if (swipeLayout != null) {
                swipeLayout.setRefreshing(false);
            }
        }

        @Override
        public void onSuccess(Message response) {
           if (swipeLayout!=null){
               swipeLayout.setRefreshing(false);
               Object object = response.obj;
               // Only a `CostHomeInfoBean` reply updates the screen; any other payload is ignored
               // after the spinner stops.
               if (object instanceof CostHomeInfoBean) {
                   bean = (CostHomeInfoBean) object;
                   // Each label is its caption followed by two tab characters and the raw amount
                   // from the result.
                   costTv.setText("已发生成本\t\t"+ bean.getResult().getCbAmount());
                   productTv.setText("产值\t\t"+ bean.getResult().getCzAmount());
                   applyTv.setText("付款申请\t\t"+ bean.getResult().getPlanAmount());
                   paymentedTv.setText("已付款\t\t"+bean.getResult().getPayAmount());
                   // The list is changed in place because `subjectAdapter` holds this same
                   // instance, and `notifyDataSetChanged` then redraws it.
                   subjectList.clear();
                   if (bean.getResult().getSubjectList()!=null){
                       subjectList.addAll(bean.getResult().getSubjectList());
                   }
                   setupPieChart(pieChart, buildPieData(subjectList));
                   subjectAdapter.notifyDataSetChanged();
               }
           }
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Rebuilds `projectList` from `backup`, keeping projects whose value contains the typed
        // text; an empty text matches all. Example: text "North" over ["North Tower", "South
        // Yard"] keeps only "North Tower". The selection is cleared so a stale index cannot mark
        // the wrong project.
        projectSelection.clear();
        projectList.clear();
        if (s == null) {
            backup.addAll(projectList);
        } else {
            for (KeyValueBean key : backup) {
                if (key.getValue().contains(s.toString())) {
                    projectList.add(key);
                }
            }
        }
        // The adapter reads the same `projectList` and `projectSelection` instances, so refreshing
        // shows the filtered tags with none selected.
        projectAdapter.refresh();
    }
}
