/*
 * Shows a filter bar with project, date and salesperson ("view") tabs, a pop-down panel of tag
 * grids and a right-hand drawer, and turns the choices into a JSONObject condition. initViews
 * reads an optional saved condition and date type, loads the stored company's projects, restores
 * saved selections and then builds the tag adapters. Clicks reach onViewClicked, which handles the
 * panel buttons and passes tab, date-field and title clicks on to doClick. buildCondition reads
 * the shared selection fields and the date text views, and submitFilter adds the drawer adapter's
 * part. Public hooks returning fixed defaults can be overridden to change options and modes.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.ui.listener.FilterCallback;
import app.base.ui.listener.ItemClickListener;
import app.base.ui.listener.OnMyItemClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.lib.WheelView;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.adapter.ExpandFilterAdapter;
import com.ellelix.collaboration.adapter.FilterExpandableAdapter;
import filter.OnGroupCheckedListener;
import com.ellelix.collaboration.adapter.TagAdapter4;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.FilterListBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.SalesBean;
import com.ellelix.collaboration.utils.BitmapUtils;
import com.ellelix.collaboration.utils.DateUtils2;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ScreenshotUtils;
import com.ellelix.collaboration.utils.ShareUtils;
import com.ellelix.collaboration.utils.SlideAnimationUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.SubmitProgressDialog;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the TextWatcher of the project search box, and as FilterAdapterProvider by handing out
 * the drawer adapter.
 */
public class ProjectDateViewFragment extends Base3Fragment implements FilterCallback, TextWatcher, ExpandFilterAdapter.FilterAdapterProvider {


    /**
     * Replaced in initViews by getDateOptions, which returns null here, so the date grid has items
     * only when a subclass supplies them.
     */
    public List<KeyValueBean> dateOptions = new ArrayList();

    public List<KeyValueBean> typeOptions = new ArrayList();

    public Context context;
    /**
     * Holds the label of the tab whose panel doClick last opened: "项目" (project), "时间" (time) or
     * "视图" (view). The select-all toggle in onViewClicked reads it.
     */
    public String currentTab = null;
    /**
     * Used only in the log line at the end of initViews within this class.
     */
    public String menuCode = "DynamicCostMonitoringMENU01";
    public String title = "动态监控";
    /**
     * Serves as input and output. initViews parses it from the "cond" argument to restore
     * selections, and buildCondition replaces it with a fresh object each time a condition is
     * built.
     */
    public JSONObject condition = null;
    /**
     * Chooses the date format. "year", "yearMonth" and "yearMonthDay" read yearMonthDate, while
     * any other value uses the start and end date fields. The default survives only when the
     * arguments cannot be read; a missing "dateType" argument sets it to null.
     */
    public String dateType = "year";

    public List<CompanyBean> companyList;

    @BindView(R.id.title_left)
    public TextView titleLeft;
    @BindView(R.id.title_leftlinear)
    public AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    public TextView titleText;
    @BindView(R.id.title_right)
    public TextView titleRight;
    @BindView(R.id.title_rightlinear)
    public AutoLinearLayout titleRightlinear;
    @BindView(R.id.titleLine)
    public View titleLine;
    @BindView(R.id.projecttv)
    public TextView projecttv;
    @BindView(R.id.projectiv)
    public ImageView projectiv;
    @BindView(R.id.projectlinear)
    public AutoLinearLayout projectlinear;
    @BindView(R.id.datetv)
    public TextView datetv;
    @BindView(R.id.dateiv)
    public ImageView dateiv;
    @BindView(R.id.datelinear)
    public AutoLinearLayout datelinear;
    @BindView(R.id.ywytv)
    public TextView ywytv;
    @BindView(R.id.ywyiv)
    public ImageView ywyiv;
    @BindView(R.id.ywylinear)
    public AutoLinearLayout ywylinear;
    @BindView(R.id.morelinear)
    public AutoLinearLayout morelinear;
    @BindView(R.id.moretv)
    public TextView moretv;
    @BindView(R.id.allLiearLayout)
    public AutoLinearLayout allLiearLayout;
    @BindView(R.id.searchProjectIv)
    public EditText searchProjectIv;
    @BindView(R.id.projectTagRecycler)
    public RecyclerView projectTagRecycler;
    @BindView(R.id.popProjectLinear)
    public AutoLinearLayout popProjectLinear;
    @BindView(R.id.popStartDate)
    public TextView popStartDate;
    @BindView(R.id.startLinear)
    public AutoRelativeLayout startLinear;
    @BindView(R.id.popEndDate)
    public TextView popEndDate;
    @BindView(R.id.yearMonthLinear)
    public AutoRelativeLayout yearMonthLinear;
    @BindView(R.id.yearMonthDate)
    public TextView yearMonthDate;
    @BindView(R.id.endLinear)
    public AutoRelativeLayout endLinear;

    @BindView(R.id.popDateSure)
    public TextView popDateSure;
    @BindView(R.id.dateTagRecycler)
    public RecyclerView dateTagRecycler;
    @BindView(R.id.year)
    public WheelView year;
    @BindView(R.id.month)
    public WheelView month;
    @BindView(R.id.day)
    public WheelView day;
    @BindView(R.id.timepicker)
    public LinearLayout timepicker;
    @BindView(R.id.dateCancel)
    public TextView dateCancel;
    @BindView(R.id.dateSure)
    public TextView dateSure;
    @BindView(R.id.popDateLinear)
    public AutoLinearLayout popDateLinear;
    @BindView(R.id.saleTagRecycler)
    public RecyclerView saleTagRecycler;
    @BindView(R.id.popSalelinear)
    public AutoLinearLayout popSalelinear;
    @BindView(R.id.filterCancel)
    public TextView filterCancel;
    @BindView(R.id.filterSure)
    public TextView filterSure;
    @BindView(R.id.popFilterSure)
    public AutoLinearLayout popFilterSure;
    @BindView(R.id.filterLinear)
    public AutoRelativeLayout filterLinear;
    @BindView(R.id.datePicker)
    public View datePicker;


    /**
     * In single-select mode this is the one chosen project, and buildCondition sends its key; in
     * multi-select mode buildCondition ignores it and uses selectedProjects.
     */
    public KeyValueBean selectedProject;


    public List<KeyValueBean> projectList = new ArrayList<>();
    public TagAdapter4 projectAdapter; //项目标签Adapter
    /**
     * The date TextView the picker writes into. doClick sets it when yearMonthDate, popStartDate
     * or popEndDate is tapped, and it must be set before the picker's confirm reaches onFilter.
     */
    public TextView pickerTarget;
    @BindView(R.id.dateLinear)
    public AutoLinearLayout dateLinear;

    public TagAdapter4 dateAdapter;//日期标签Adapter


    public TagAdapter4 saleAdapter; //业务员标签Adapter
    public List<KeyValueBean> selectedProjects = new ArrayList<>();
    public List<KeyValueBean> selectedDates = new ArrayList<>();
    public List<KeyValueBean> selectedSales = new ArrayList<>();
    /**
     * Unfiltered copy of projectList that afterTextChanged filters from, so a search can narrow
     * the grid and an empty search restores it.
     */
    public List<KeyValueBean> allProjects = new ArrayList<>();
    /**
     * Starts as an empty bean rather than null, so buildCondition's null check passes and it
     * writes the type key of whatever bean is held here.
     */
    public KeyValueBean selectedType = new KeyValueBean();
    /**
     * Display text for the project choice. Each buildCondition resets it to "全部项目" (all projects)
     * and replaces it with the chosen names when any project is selected.
     */
    public String selectedLabel = "全部项目";
    @BindView(R.id.filterKeywordEt)
    public EditText filterKeywordEt;
    @BindView(R.id.filterExLv)
    public PinnedHeaderExpandableListView filterExLv;
    @BindView(R.id.filterResetTv)
    public TextView filterResetTv;
    @BindView(R.id.filterSureTv)
    public TextView filterSureTv;
    @BindView(R.id.drawerLayout)
    public DrawerLayout drawerLayout;

    public View rootLayout;
    /**
     * popLinear has no bound field and is looked up in initViews; showFilterPanel and
     * hideFilterPanel run their slide animations on it.
     */
    public View popLinear;

    /**
     * Created by the first showSaveProgress call and reused for later saves.
     */
    private SubmitProgressDialog loadingDialog = null;


    /**
     * Runs with the inflated view and uses bound fields, so binding must already have happened.
     * The order matters: arguments are read first, then the company's project list, then the saved
     * selections, then the adapters that display them.
     */
    @Override
    protected void initViews(final View view) {
        // Any failure reading the arguments is swallowed. With no arguments, the first call on
        // args throws and both condition and dateType keep their defaults; malformed "cond" JSON
        // leaves condition null after dateType has already been read.
        try {
            Bundle args = getArguments();
            String channelJsonString = args.getString("cond");
            dateType = args.getString("dateType");
            if (channelJsonString != null) {
                condition = new JSONObject(channelJsonString);
            }
        } catch (Exception e) {

        }
        context = getActivity();
        companyList = getCompanyInfos();
        rootLayout = view.findViewById(R.id.allLiearLayout);
        popLinear = view.findViewById(R.id.popLinear);
        // Every edit of the search box runs afterTextChanged, which rebuilds projectList.
        searchProjectIv.addTextChangedListener(this);


        // Project and date tags are laid out three per row, salesperson tags two per row.
        projectTagRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        dateTagRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        saleTagRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        // With an empty stored id no company is skipped in the loop below, so the first company in
        // the list is taken.
        String companyId = PrefsUtils.getStringPref(context, "companyId", "");
        projectList.clear();

        dateOptions = getDateOptions();
        typeOptions = getTypeOptions();
        titleRight.setVisibility(View.INVISIBLE);
        // Without a saved condition the left title button opens the company menu. With one, it is
        // tagged "back", and doClick then finishes the activity instead.
        if (condition == null) {
            titleLeft.setBackgroundResource(R.mipmap.topbtn_menu);
        } else {
            titleLeftlinear.setTag(R.id.title_leftlinear, "back");
            titleLeft.setBackgroundResource(R.mipmap.topbtn_back);
        }

        if (companyList != null) {
            // Accepts at most one company. Others are skipped while a stored id does not match
            // them, and the first accepted company ends the loop. If none matches the stored id,
            // projectList stays empty.
            for (CompanyBean companyBean : companyList) {

                if ((!TextUtils.isEmpty(companyId)) && (!companyId.equals(companyBean.getOid()))) {
                    continue;
                }
                List<KeyValueBean> list = companyBean.getAllProject();
                // Module code "3" starts from getProject instead of getAllProject.
                if ("3".equals(getModuleCode())) {
                    list = companyBean.getProject();
                }
                // Without a list or a module code, every project from getProject is taken
                // unfiltered.
                if (list == null || getModuleCode() == null) {
                    if(companyBean.getProject()!=null)
                        projectList.addAll(companyBean.getProject());
                } else {
                    for (KeyValueBean keyValueBean : list) {
                        if (keyValueBean.getModuleCon() == null) {
                            continue;
                        }
                        // moduleCon is a comma-separated list compared item by item, so "1,3"
                        // accepts module code "3" while "13" does not.
                        String moduleCon[] = keyValueBean.getModuleCon().split(",");
                        List<String> moduleConList = new ArrayList<>();
                        Collections.addAll(moduleConList, moduleCon);
                        if (moduleConList.contains(getModuleCode())) {
                            this.projectList.add(keyValueBean);
                        }
                    }
                }
                // Stores the accepted company's id; when no id was stored before, this makes the
                // first company the stored one.
                saveCompanyId(companyBean);
                break;
            }
        }

        if (condition != null) {
            String project = JsonUtil.getStringOrEmpty(condition, "project");

            for (int i = 0; i < projectList.size(); i++) {
                KeyValueBean keyValueBean = projectList.get(i);
                LogUtils.warn("project", project + "--" + keyValueBean.getKey());
                // The saved "project" value is split on commas and each key is compared whole. A
                // comma-joined list of keys written in multi-select mode therefore reselects every
                // listed project.
                if (project != null && Arrays.asList(project.split(",")).contains(keyValueBean.getKey())) {
                    // In single mode each match clears the earlier ones, so the last matching
                    // project in projectList order ends up selected.
                    if (getProjectSelectMode() == 1) {
                        selectedProjects.clear();
                        selectedProject = keyValueBean;
                    }

                    selectedProjects.add(keyValueBean);
                }
            }
            // With a saved condition, single mode always ends with a selection when projects
            // exist: if the saved key matched none, the first project is used.
            if (getProjectSelectMode() == 1 && selectedProject == null && !projectList.isEmpty()) {
                selectedProject = projectList.get(0);
                selectedProjects.add(selectedProject);
            }

            String type = JsonUtil.getStringOrEmpty(condition, "type");
            for (int i = 0; i < typeOptions.size(); i++) {
                KeyValueBean keyValueBean = typeOptions.get(i);
                // Substring matching, with the same single-mode replacement as for projects,
                // applied to the type options.
                if (type != null && type.contains(keyValueBean.getKey())) {
                    // For example, a saved type of "12" matches options keyed "1", "2" and "12";
                    // in single mode the last of them in typeOptions order becomes selectedType.
                    if (getSaleSelectMode() == 1) {
                        selectedSales.clear();
                        selectedType = keyValueBean;
                    }

                    selectedSales.add(keyValueBean);
                }
            }
            String date = JsonUtil.getStringOrEmpty(condition, "date");
            yearMonthDate.setText(date);
            // An empty saved date falls back to today's date in yyyy-MM-dd form.
            if (TextUtils.isEmpty(date)) {
                yearMonthDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            }


        }

        LogUtils.warn("title:" + title, menuCode + " cond:" + (condition != null ? condition.toString() : "") + "project:" + projectList.size() + "company:" + companyId);


        // allProjects is refilled only here and after a company change, so it holds the unfiltered
        // list of the current company.
        allProjects.clear();
        allProjects.addAll(projectList);
        titleText.setText(title);
        initTagAdapters();
        // LOCK_MODE_LOCKED_CLOSED stops the user from swiping the drawer open, but openDrawer
        // still opens it, so the more tab and the filter icon keep working.
        if (!isDrawerLockable()) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_project_date_view, null);
    }

    /**
     * The drawer's salesperson groups in order. buildFilterData always inserts the "全部" (all)
     * group first, so a checked position 0 means every salesperson.
     */
    public List<KeyValueBean> groupItems = new ArrayList<>(); //一级分组
    /**
     * The salespeople currently chosen in the drawer. buildFilterData fills it with every
     * salesperson, and the group listener replaces it with the children of the checked groups.
     */
    public List<KeyValueBean> selectedFilterItems = new ArrayList<>(); //已选择的子节点项目

    public List<KeyValueBean> propertyTypeItems = new ArrayList<>();
    public List<KeyValueBean> projectStageItems = new ArrayList<>();


    /**
     * Maps each group to its salespeople without repeats. Lookups build new KeyValueBean keys, so
     * they depend on KeyValueBean's equals and hashCode comparing contents.
     */
    public Map<KeyValueBean, List> childrenByGroup = new HashMap<>();//子项目分组

    /**
     * Returns null until initFilterAdapter has run, and a different instance after the reset
     * button replaces the adapter.
     */
    @Override
    public BaseExpandableListAdapter getFilterAdapter() {
        return filterAdapter;
    }

    /**
     * Apart from getCompanyInfos, the hooks from here to getDateMode return fixed values: drawer
     * locked against swiping, no module filter, no share title, single select for projects and
     * types, no date or type options, and date mode 0.
     */
    public boolean isDrawerLockable() {
        return false;
    }

    /**
     * Returns the application-wide company list itself, so projects come from whatever that list
     * holds when initViews or the company menu runs.
     */
    public List getCompanyInfos() {
        return BaseApplication.companyInfos;
    }

    public String getModuleCode() {
        return null;
    }

    public String getShareTitle() {
        return null;
    }

    /**
     * 1 means single select, and any larger value switches projects to multi-select. That makes
     * buildCondition send comma-joined keys and shows the confirm bar on the project tab.
     */
    public int getProjectSelectMode() {
        return 1;
    }

    public int getSaleSelectMode() {
        return 1;
    }

    public List<KeyValueBean> getDateOptions() {
        return null;
    }

    public List<KeyValueBean> getTypeOptions() {
        return null;
    }

    /**
     * Passed to DateUtils2 with each date option when dateType is "date".
     */
    public int getDateMode() {
        return 0;
    }

    /**
     * Offers the whole content layout, not just the panel, as the capture view.
     */
    @Override
    public View getCaptureView() {
        return allLiearLayout;
    }

    /**
     * Called again after a company change, so each call creates new adapters over the current
     * lists.
     */
    public void initTagAdapters() {


        projectAdapter = new TagAdapter4(projectList, selectedProjects, context, R.layout.tag_recycler_item2);
        projectAdapter.setSelectMode(getProjectSelectMode());
        projectTagRecycler.setAdapter(projectAdapter);
        projectAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View v, int position) {

                // position indexes the list currently shown, which the search box may have
                // narrowed, so it is read from projectList rather than allProjects.
                selectedProject = projectList.get(position);

                // In multi mode the panel stays open, and the condition is sent later by the
                // confirm button.
                if (getProjectSelectMode() == 1) {

                    hideFilterPanel();
                    sendCondition();
                }
                // 如果是多选，则不隐藏popLinear
                onProjectSelected();
            }
        });


        dateAdapter = new TagAdapter4(dateOptions, selectedDates, context, R.layout.tag_recycler_item2);
        // Dates are always single select, whatever the project and type modes are.
        dateAdapter.setSelectMode(1);
        dateAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                if ("date".equals(dateType)) {

                    // For "date", the option's value is expanded into a start and an end date for
                    // the two range fields.
                    String value = dateOptions.get(position).getValue();
                    popStartDate.setText(DateUtils2.getRangeStart(value, getDateMode()));
                    popEndDate.setText(DateUtils2.getRangeEnd(value, getDateMode()));
                } else if ("yearMonth".equals(dateType)) {
                    // For "yearMonth" the tag position gives the month: position 2 yields the
                    // current year followed by "-03", so the options must be listed in month order
                    // starting from January.
                    yearMonthDate.setText(new SimpleDateFormat("yyyy").format(new Date()) + "-" + String.format("%02d", position + 1));
                } else if ("yearMonthDay".equals(dateType)) {
                    String value = dateOptions.get(position).getValue();
                    yearMonthDate.setText(value);
                } else if ("year".equals(dateType)) {
                    // For "year" the positions count back from the current year: position 0 gives
                    // this year, position 3 the year three before it.
                    int thisYear = Integer.valueOf(new SimpleDateFormat("yyyy").format(new Date()));
                    yearMonthDate.setText(thisYear - position + "");
                }
                // Unlike project and type picks, a date pick always closes the panel and sends the
                // condition.
                onDateChanged();
                hideFilterPanel();
                sendCondition();
            }
        });

        dateTagRecycler.setAdapter(dateAdapter);


        saleAdapter = new TagAdapter4(typeOptions, selectedSales, context, R.layout.tag_recycler_item2);
        saleAdapter.setSelectMode(getSaleSelectMode());
        saleTagRecycler.setAdapter(saleAdapter);
        saleAdapter.setOnItemClickListener(new ItemClickListener() {

            @Override
            public void onClick(View v, int position) {

                // In single mode the old choice is cleared first. In multi mode selectedSales
                // keeps earlier picks, while selectedType follows the last tapped option.
                if (getSaleSelectMode() == 1) {
                    selectedSales.clear();
                }

                selectedType = typeOptions.get(position);
                onSaleSelected();

                if (getSaleSelectMode() == 1) {
                    hideFilterPanel();
                    sendCondition();
                }
            }
        });
    }

    /**
     * Empty hooks for subclasses. onDateChanged and onSaleSelected run before the condition is
     * rebuilt, while onProjectSelected runs after it.
     */
    public void onDateChanged() {

    }

    public void onSaleSelected() {
    }

    public void onProjectSelected() {

    }

    public ExpandFilterAdapter filterAdapter = null;


    /**
     * Must run before submitFilter, which calls fillJson on filterAdapter; buildFilterData
     * tolerates a null adapter.
     */
    public void initFilterAdapter() {
        ExpandFilterAdapter.setupPinnedHeader(filterExLv, getContext(), this);
        filterAdapter = new ExpandFilterAdapter(filterGroups, getContext());
        filterAdapter.setSaleGroupListener(new OnGroupCheckedListener() {
            @Override
            public void onGroupChecked(List<Integer> list) {
                // list holds the positions of the checked groups in groupItems.
                selectedFilterItems.clear();
                LogUtils.warn("组:", list.size() + "组");
                // With nothing checked, the "全部" group selects every salesperson, the same as
                // checking position 0.
                if (list.isEmpty()) {
                    KeyValueBean group = new KeyValueBean("全部", "全部");
                    List<KeyValueBean> s = childrenByGroup.get(group);
                    LogUtils.warn("组:" + group.getKey(), group.getValue() + "s:" + (s == null ? 0 : s.size()));
                    if (s != null) {
                        selectedFilterItems.addAll(s);
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        int position = list.get(i);
                        KeyValueBean group = groupItems.get(position);
                        List<KeyValueBean> s = childrenByGroup.get(group);
                        LogUtils.warn("组:" + group.getKey(), group.getValue() + "s:" + (s == null ? 0 : s.size()));
                        if (s != null) {
                            selectedFilterItems.addAll(s);
                        }
                    }
                }
                filterAdapter.refreshGroup(filterExLv, "sales");
            }
        });

        filterExLv.setAdapter(filterAdapter);
    }

    /**
     * The groups the drawer adapter displays; both initFilterAdapter and the reset button build
     * their adapters from this list.
     */
    public List<FilterListBean.FilterBean> filterGroups = new ArrayList<>();//分组组

    /**
     * 组装筛选项条件
     */
    public void buildFilterData() {
        // Uses the selected projects, or every listed project when none is selected.
        // childrenByGroup and groupItems are both cleared, so they list only the current groups.
        childrenByGroup.clear();
        groupItems.clear();
        selectedFilterItems.clear();
        // Property types and project stages are collected only from selected projects; with none
        // selected, both lists stay empty.
        propertyTypeItems.clear();
        projectStageItems.clear();
        ArrayList<SalesBean.SalesVO> salesBeans = new ArrayList<>();
        if (selectedProjects != null && selectedProjects.size() > 0) {

            for (KeyValueBean selectedProject : selectedProjects) {
                if(selectedProject.getSales()!=null)
                salesBeans.addAll(selectedProject.getSales());
                if (selectedProject.getPropertyType() != null) {
                    for (BaseVO propertyType : selectedProject.getPropertyType()) {
                        KeyValueBean propertyType1 = new KeyValueBean(propertyType.getOid(), propertyType.getName());
                        // contains keeps each property type once across projects, relying on
                        // KeyValueBean equality.
                        if (!propertyTypeItems.contains(propertyType1)) {
                            propertyTypeItems.add(propertyType1);
                        }
                    }
                }
                if (selectedProject.getProjectStages() != null) {
                    for (BaseVO projectStage : selectedProject.getProjectStages()) {
                        KeyValueBean projectStage1 = new KeyValueBean(projectStage.getOid(), projectStage.getName());
                        if (!projectStageItems.contains(projectStage1)) {
                            projectStageItems.add(projectStage1);
                        }
                    }
                }
            }

        } else {

            // With nothing selected, salespeople come from projectList, which the search box may
            // have narrowed.
            for (KeyValueBean allProject : projectList) {

                if(allProject.getSales()!=null)
                salesBeans.addAll(allProject.getSales());
            }
        }

        List<KeyValueBean> temp = new ArrayList<>();

        // Each salesperson is keyed by the project staff oid, so a person on two projects appears
        // once in temp, once in selectedFilterItems and once in each parent group. Every entry
        // needs non-null getParent and getProjectStaff.
        for (SalesBean.SalesVO salesVo : salesBeans) {
            BaseVO parent = salesVo.getParent();
            KeyValueBean sale = new KeyValueBean(salesVo.getProjectStaff().getOid(), salesVo.getName());
            if (!temp.contains(sale)) {
                temp.add(sale);
            }
            // Every salesperson starts out selected.
            if (!selectedFilterItems.contains(sale)) {
                selectedFilterItems.add(sale);
            }
            KeyValueBean group = new KeyValueBean(parent.getOid(), parent.getName());
            if (childrenByGroup.get(group) == null) {
                childrenByGroup.put(group, new ArrayList<KeyValueBean>());
            }
            if (!childrenByGroup.get(group).contains(sale)) {
                childrenByGroup.get(group).add(sale);//添加所有项目的全部人员
            }
            if (!groupItems.contains(group)) {
                groupItems.add(group);
            }
        }
        // For example, salespeople A and B under parent P and C under parent Q give groupItems
        // [全部, P, Q], with 全部 mapped to [A, B, C].
        KeyValueBean g = new KeyValueBean("全部", "全部");
        groupItems.add(0, g);
        childrenByGroup.put(g, temp);
        if (filterAdapter != null) {
            filterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取筛选数据 并提交
     */
    public void submitFilter() {
        // The drawer is closed first, so it closes even when onResult throws.
        drawerLayout.closeDrawer(Gravity.END);
        // buildCondition supplies the panel choices, and fillJson adds the drawer's choices to the
        // same object.
        JSONObject json = buildCondition();
        filterAdapter.fillJson(json);
        LogUtils.warn("我的数据", json.toString());
        // Exceptions from onResult are printed and swallowed.
        try {
            onResult(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void handleSuccess(Message message) {
    }

    @Override
    public void handleFailure(Message message) {
    }

    /**
     * Callback from the date picker. Cancel puts the tag grid back and resets the date field
     * backgrounds; confirm only writes the date into pickerTarget and leaves the picker showing.
     */
    @Override
    public void onFilter(View v, String date) {
        switch (v.getId()) {
            case R.id.dateCancel:
                dateTagRecycler.setVisibility(View.VISIBLE);
                datePicker.setVisibility(View.GONE);
                startLinear.setBackgroundResource(R.drawable.shape_edit);
                endLinear.setBackgroundResource(R.drawable.shape_edit);
                yearMonthLinear.setBackgroundResource(R.drawable.shape_edit);
                break;
            case R.id.dateSure:
                pickerTarget.setText(date);
                break;
        }
    }

    @OnClick({R.id.title_leftlinear, R.id.title_rightlinear, R.id.projectlinear, R.id.ywylinear, R.id.filterLinear, R.id.morelinear,
            R.id.popDateSure, R.id.popStartDate, R.id.popEndDate, R.id.yearMonthDate, R.id.datelinear, R.id.filterCancel, R.id.filterSure, R.id.filterSureTv, R.id.filterResetTv, R.id.filterIv})
    public void onViewClicked(View v) {
        // The keyboard is hidden on every bound click, before any panel changes.
        ViewUtils.hideKeyboard(v, context);
        switch (v.getId()) {
            case R.id.popDateSure:
            case R.id.filterSure:
                // The date panel's confirm button and the multi-select bar's confirm button both
                // close the panel and rebuild the condition.
                hideFilterPanel();
                sendCondition();
                break;
            case R.id.filterCancel:
            {
                // The toggle's own text is its state. "清空" (clear) means items are selected, so a
                // tap clears them and relabels the button "全选" (select all), and the reverse. On
                // the "时间" tab neither branch matches, so the tap does nothing.
                if ("项目".equals(currentTab)) {
                    if ("清空".equals(filterCancel.getText())) {
                        projectAdapter.clearSelection();
                        filterCancel.setText("全选");
                    } else {
                        projectAdapter.selectAll();
                        filterCancel.setText("清空");
                    }
                } else if ("业务员".equals(currentTab) || "视图".equals(currentTab)) {
                    if ("清空".equals(filterCancel.getText())) {
                        saleAdapter.clearSelection();
                        filterCancel.setText("全选");
                    } else {
                        saleAdapter.selectAll();
                        filterCancel.setText("清空");
                    }
                }
                break;
            }
            case R.id.filterSureTv:
                // onFilterSubmitted runs only after submitFilter has passed the condition to
                // onResult.
                submitFilter();
                onFilterSubmitted();
                break;
            case R.id.filterResetTv: {
                // Reset replaces the adapter with a new one over the same filterGroups, dropping
                // the choices held by the old one, and then expands every group.
                filterAdapter = new ExpandFilterAdapter(filterGroups, getContext());
                filterExLv.setAdapter(filterAdapter);
                for (int i = 0; i < filterGroups.size(); i++) {
                    filterExLv.expandGroup(i);
                }
                onFilterReset();
                break;
            }
            default:
                doClick(v);
        }

    }

    public boolean needsFilterSubmit() {
        return false;
    }

    public void onFilterSubmitted() {
    }

    public void onFilterReset() {
    }

    /**
     * Handles the bound views that onViewClicked does not consume itself.
     */
    void doClick(View v) {
        switch (v.getId()) {
            case R.id.yearMonthDate:
                // The three date fields share one picker; tapping one hides the tag grid and
                // records which field the picker's confirm should write into.
                dateTagRecycler.setVisibility(View.GONE);
                datePicker.setVisibility(View.VISIBLE);
                pickerTarget = (TextView) v;
                break;
            case R.id.popStartDate:
                dateTagRecycler.setVisibility(View.GONE);
                datePicker.setVisibility(View.VISIBLE);
                pickerTarget = (TextView) v;
                break;
            case R.id.popEndDate:
                dateTagRecycler.setVisibility(View.GONE);
                datePicker.setVisibility(View.VISIBLE);
                pickerTarget = (TextView) v;
                break;
            case R.id.title_leftlinear:
                // The "back" tag is set in initViews only when a saved condition was parsed.
                if ("back".equals(v.getTag(R.id.title_leftlinear))) {
                    getActivity().finish();
                } else {
                    ViewUtils.showCompanyMenuPopup(context, titleLine, new OnMyItemClickListener() {
                        @Override
                        public void onMyItemClick(AdapterView<?> a, View v, int position, long arg3) {
                            CompanyBean companyBean = (CompanyBean) v.getTag();
                            LogUtils.warn("company", companyBean.getName() + "  " + companyBean.getOid());
                            // The chosen company is stored before the reload, so later
                            // buildCondition calls send its id.
                            PrefsUtils.putStringPref(context, "companyId", companyBean.getOid());
                            PrefsUtils.putStringPref(context, "companyName", companyBean.getName());
                            String companyId = companyBean.getOid();
                            // The project list is rebuilt by matching the stored id and module
                            // code in the same way as in initViews.
                            projectList.clear();

                            if (companyList != null) {
                                for (CompanyBean companyBean1 : companyList) {
                                    if ((!TextUtils.isEmpty(companyId)) && (!companyId.equals(companyBean1.getOid()))) {
                                        continue;
                                    }
                                    List<KeyValueBean> list = companyBean1.getAllProject();
                                    if (list == null || getModuleCode() == null) {
                                        if (companyBean1.getProject() != null)
                                            projectList.addAll(companyBean1.getProject());
                                    } else {
                                        for (KeyValueBean keyValueBean : list) {
                                            if (keyValueBean.getModuleCon() == null) {
                                                continue;
                                            }
                                            String moduleCon[] = keyValueBean.getModuleCon().split(",");
                                            List<String> moduleConList = new ArrayList<>();
                                            Collections.addAll(moduleConList, moduleCon);
                                            if (moduleConList.contains(getModuleCode())) {
                                                projectList.add(keyValueBean);
                                            }
                                        }
                                    }
                                    saveCompanyId(companyBean1);
                                    break;
                                }
                            }
                            // A company change drops previous choices and starts from the first
                            // project, even in multi-select mode.
                            selectedProjects.clear();
                            selectedProject = null;
                            if (projectList.size() > 0) {
                                selectedProject = projectList.get(0);
                                selectedProjects.add(selectedProject);
                            }
                            allProjects.clear();
                            allProjects.addAll(projectList);
                            sendCondition();
                            initTagAdapters();
                        }
                    }, companyList, false);
                    break;
                }
                break;
            case R.id.title_rightlinear:
                // Starts the screenshot-and-share sequence that saveHandler completes.
                showSaveProgress();
                break;
            case R.id.projectlinear:
                currentTab = "项目";
                // Only multi-select mode shows the confirm bar; its toggle is labelled "clear"
                // when something is already selected.
                if(getProjectSelectMode()>1){
                    if(selectedProjects.size()>0){
                        filterCancel.setText("清空");
                    }else{
                        filterCancel.setText("全选");
                    }
                    popFilterSure.setVisibility(View.VISIBLE);
                }else{
                    popFilterSure.setVisibility(View.GONE);
                }
                projecttv.setTextColor(getResources().getColor(R.color.white));
                datetv.setTextColor(getResources().getColor(R.color.bluebg));
                ywytv.setTextColor(getResources().getColor(R.color.bluebg));
                projectiv.setImageResource(R.mipmap.icon_dropdown_selected);
                dateiv.setImageResource(R.mipmap.icon_dropdown_normal);
                ywyiv.setImageResource(R.mipmap.icon_dropdown_normal);
                popProjectLinear.setVisibility(View.VISIBLE);
                popDateLinear.setVisibility(View.GONE);
                popSalelinear.setVisibility(View.GONE);

                // The panel opens only when hidden, so switching tabs while it is open just swaps
                // the visible section without replaying the slide.
                if (filterLinear.getVisibility() == View.GONE) {
                    showFilterPanel();
                }
                break;

            case R.id.datelinear:
                currentTab = "时间";
                projectiv.setImageResource(R.mipmap.icon_dropdown_normal);
                dateiv.setImageResource(R.mipmap.icon_dropdown_selected);
                ywyiv.setImageResource(R.mipmap.icon_dropdown_normal);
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
                currentTab = "视图";
                popFilterSure.setVisibility(View.GONE);
                projectiv.setImageResource(R.mipmap.icon_dropdown_normal);
                dateiv.setImageResource(R.mipmap.icon_dropdown_normal);
                ywyiv.setImageResource(R.mipmap.icon_dropdown_selected);
                projecttv.setTextColor(getResources().getColor(R.color.bluebg));
                datetv.setTextColor(getResources().getColor(R.color.bluebg));
                ywytv.setTextColor(getResources().getColor(R.color.white));
                popProjectLinear.setVisibility(View.GONE);
                popDateLinear.setVisibility(View.GONE);
                popSalelinear.setVisibility(View.VISIBLE);

                if (filterLinear.getVisibility() == View.GONE) {
                    showFilterPanel();
                }
                System.out.println("MaxType:"+getSaleSelectMode());
                // The ywy tab applies the same confirm-bar rule, using the type select mode.
                if(getSaleSelectMode()>1){
                    if(selectedSales.size()>0){
                        filterCancel.setText("清空");
                    }else{
                        filterCancel.setText("全选");
                    }
                    popFilterSure.setVisibility(View.VISIBLE);
                }else{
                    popFilterSure.setVisibility(View.GONE);
                }
                break;
            case R.id.filterLinear:
                // Tapping the panel container closes it.
                hideFilterPanel();
                break;
            case R.id.morelinear:
            case R.id.filterIv:
                // Both the more tab and the filter icon open the drawer from the end edge.
                drawerLayout.openDrawer(Gravity.END);
                break;

            default:

        }


    }

    public void hideFilterPanel() {
        // The container is hidden only when the slide-out finishes, so the animation stays
        // visible; the tab highlights and the date picker are reset at the same moment.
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
                yearMonthLinear.setBackgroundResource(R.drawable.shape_edit);
                dateTagRecycler.setVisibility(View.VISIBLE);
                datePicker.setVisibility(View.GONE);
                projecttv.setTextColor(getResources().getColor(R.color.bluebg));
                datetv.setTextColor(getResources().getColor(R.color.bluebg));
                ywytv.setTextColor(getResources().getColor(R.color.bluebg));
                projectiv.setImageResource(R.mipmap.icon_dropdown_normal);
                dateiv.setImageResource(R.mipmap.icon_dropdown_normal);
                ywyiv.setImageResource(R.mipmap.icon_dropdown_normal);

                // When needsFilterSubmit returns true, the drawer filter is submitted each time
                // the panel closes; here it returns false.
                if (needsFilterSubmit()) {
                    submitFilter();
                }
            }
        });
        popLinear.startAnimation(animation);
        animation.start();
    }

    public void showFilterPanel() {
        // Both views are made visible before the slide-in starts, since an animation on a GONE
        // view is not drawn.
        filterLinear.setVisibility(View.VISIBLE);
        popLinear.setVisibility(View.VISIBLE);
        Animation animation = SlideAnimationUtils.loadShowAnimation(context,Gravity.TOP);
        popLinear.startAnimation(animation);

        animation.start();
    }


    public void saveCompanyId(CompanyBean companyBean) {
        // Writes the same "companyId" preference that initViews reads and buildCondition sends.
        PrefsUtils.putStringPref(getContext(), "companyId", companyBean.getOid());

    }

    public JSONObject buildCondition() {
        // Replaces the condition field, so an object returned by an earlier call is no longer the
        // field's value.
        condition = new JSONObject();
        String dateText = yearMonthDate.getText().toString();
        // dateText is split on "-" once, and each date type takes parts from the result. "year"
        // sends the first part and "yearMonth" the first two, so for "yearMonth" the text must
        // contain a "-" or split[1] throws.
        String[] split = dateText.split("-");
        selectedLabel = "全部项目";
        if (getProjectSelectMode() > 1) {
            StringBuilder projectSb = new StringBuilder();
            StringBuilder projectSb2 = new StringBuilder();
            for (KeyValueBean selectedProject : selectedProjects) {
                // Projects with empty keys are skipped: keys "a", "" and "b" produce "a,b", and
                // the label joins the names of the two kept projects.
                if (!TextUtils.isEmpty(selectedProject.getKey())) {
                    projectSb.append(selectedProject.getKey());
                    projectSb.append(",");
                    projectSb2.append(selectedProject.getValue());
                    projectSb2.append(",");
                }
            }
            // If nothing was appended, no "project" entry is written and the label stays "全部项目".
            // The substring calls drop the trailing comma.
            if (!TextUtils.isEmpty(projectSb)) {
                selectedLabel = projectSb2.substring(0, projectSb2.length() - 1);
                JsonUtil.putString(condition, "project", projectSb.substring(0, projectSb.length() - 1));
            }
        } else if (selectedProject != null) {
            selectedLabel = selectedProject.getValue();
            JsonUtil.putString(condition, "project", selectedProject.getKey());
        }

        if ("year".equals(dateType)) {
            JsonUtil.putString(condition, "year", split[0]);
        } else if ("yearMonth".equals(dateType)) {
            JsonUtil.putString(condition, "year", split[0]);
            JsonUtil.putString(condition, "month", split[1]);
        } else if ("yearMonthDay".equals(dateType)) {
            JsonUtil.putString(condition, "date", dateText);
        } else {
            // "date", null and any other date type use the two range fields.
            String startDate = popStartDate.getText().toString();
            String endDate = popEndDate.getText().toString();
            JsonUtil.putString(condition, "startDate", startDate);
            JsonUtil.putString(condition, "endDate", endDate);
        }

        if (selectedType != null) {
            JsonUtil.putString(condition, "type", selectedType.getKey());
        }
        // The company comes from preferences rather than companyList, so it reflects the last
        // saveCompanyId call or menu choice.
        JsonUtil.putString(condition, "company", PrefsUtils.getStringPref(getContext(), "companyId", ""));
        return condition;
    }

    /**
     * Refreshes the condition field from the current selections.
     */
    public void sendCondition() {
        JSONArray jsonArray = new JSONArray();
        condition = buildCondition();
        jsonArray.put(condition);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit clears selectedProjects, so a search discards earlier project picks.
        selectedProjects.clear();
        projectList.clear();
        if (TextUtils.isEmpty(s)) {
            projectList.addAll(allProjects);
        } else {
            for (KeyValueBean projectsBean : allProjects) {
                // Matching is a case-sensitive substring test on the project name.
                if (projectsBean.getValue().contains(s.toString())) {
                    projectList.add(projectsBean);
                }
            }
        }
        projectAdapter.refresh();
    }

    public void showSaveProgress() {


        if (loadingDialog == null) {
            loadingDialog = new SubmitProgressDialog(context);
        }
        loadingDialog.show();
        // The capture runs 500 ms later as message 1 on saveHandler, after the dialog has had a
        // chance to show.
        saveHandler.sendEmptyMessageDelayed(1, 500);
    }


    /**
     * Created when the fragment is constructed, so it handles messages on that thread's looper;
     * handleMessage ignores the message code.
     */
    public Handler saveHandler =  new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            List<Bitmap> bitmaps = new ArrayList<>();
            // getBitmaps may return null, in which case an empty list is combined.
            List<Bitmap> bitmapList = getBitmaps();
            if (bitmapList != null) {
                bitmaps.addAll(bitmapList);
            }
            Bitmap bitmap = ScreenshotUtils.combineBitmapsWithText(context, bitmaps, context.getResources().getColor(R.color.bg), getShareTitle());
            // The file is named with the current time in milliseconds.
            String imagePath = BitmapUtils.saveBitmap(bitmap, System.currentTimeMillis() + ".png");
            ShareUtils.shareImage(context,imagePath);

            // The dialog is dismissed only after sharing has been started.
            loadingDialog.dismiss();
        }
    };

}
