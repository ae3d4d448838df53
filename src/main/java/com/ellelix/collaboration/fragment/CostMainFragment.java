/*
 * Runs a cost screen made of a title bar, a drop-down filter panel with project, date and view
 * tabs, and a container that shows one child cost fragment. createContentView reads a menu code
 * and an optional JSON condition from the arguments. initViews then builds the menu, date and
 * project lists, sets up three tag adapters, and hands the first condition to a child fragment
 * through changeSubjectType. Each later filter choice goes through buildCondition, which rewrites
 * the shared condJson, and then refreshFragment, which passes it to the child's onResult. Picking
 * another view opens CostFragmentActivity, and the share button turns screenshots into one
 * captioned image.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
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
import com.ellelix.collaboration.activity.cost.CostFragmentActivity;
import com.ellelix.collaboration.adapter.TagAdapter3;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.fragment.cost.ActualCostFragment;
import com.ellelix.collaboration.fragment.cost.CostOverWarnFragment;
import com.ellelix.collaboration.fragment.cost.CostSavingsFragment;
import com.ellelix.collaboration.fragment.cost.CostSubjectFragment;
import com.ellelix.collaboration.fragment.cost.DynamicCostDiffFragment;
import com.ellelix.collaboration.fragment.cost.DynamicCostMonitoringFragment;
import com.ellelix.collaboration.fragment.cost.DynamicCostPredictionFragment;
import com.ellelix.collaboration.fragment.cost.FinalCostAdjustFragment;
import com.ellelix.collaboration.fragment.cost.UnHappenIntendAdjustFragment;
import com.ellelix.collaboration.utils.BitmapUtils;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.DateUtils2;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ScreenshotUtils;
import com.ellelix.collaboration.utils.ShareUtils;
import com.ellelix.collaboration.utils.SlideAnimationUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.SubmitProgressDialog;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements FilterCallback so the date picker can report its Sure and Cancel taps through
 * onFilter. Implements TextWatcher so typing in the project search field filters the project tags.
 */
public class CostMainFragment extends Base3Fragment implements FilterCallback, TextWatcher {
    @BindView(R.id.startLinear)
    AutoRelativeLayout startLinear;
    /**
     * There are twelve month labels. initViews gives label i the key "" + i, so "0" stands for the
     * first month; that matches the zero-based Calendar.MONTH it preselects.
     */
    private String[] monthNames = new String[]{"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};

    @BindView(R.id.datetv)
    TextView datetv;
    @BindView(R.id.searchProjectIv)
    EditText searchProjectIv;
    @BindView(R.id.filterCancel)
    TextView filterCancel;
    @BindView(R.id.filterSure)
    TextView filterSure;
    @BindView(R.id.popProjectLinear)
    AutoLinearLayout popProjectLinear;
    @BindView(R.id.popStartDate)
    TextView popStartDate;
    @BindView(R.id.popEndDate)
    TextView popEndDate;
    @BindView(R.id.popDateSure)
    TextView popDateSure;
    @BindView(R.id.datelinear)
    AutoLinearLayout datelinear;
    @BindView(R.id.popDateLinear)
    AutoLinearLayout popDateLinear;
    @BindView(R.id.popSalelinear)
    AutoLinearLayout popSalelinear;
    @BindView(R.id.endLinear)
    AutoRelativeLayout endLinear;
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
    @BindView(R.id.projecttv)
    TextView projecttv;
    @BindView(R.id.projectiv)
    ImageView projectiv;
    @BindView(R.id.projectlinear)
    AutoLinearLayout projectlinear;
    @BindView(R.id.dateiv)
    ImageView dateiv;
    @BindView(R.id.ywytv)
    TextView ywytv;
    @BindView(R.id.ywyiv)
    ImageView ywyiv;
    @BindView(R.id.ywylinear)
    AutoLinearLayout ywylinear;
    @BindView(R.id.allLiearLayout)
    AutoLinearLayout allLiearLayout;
    /**
     * The same filter area as allLiearLayout, looked up again directly from the inflated view.
     */
    private View allLayoutView;
    /**
     * Its key is written as "project" into the condition and its value is used as the share
     * caption. If there are no projects, it is a bean with empty key and value, so buildCondition
     * never meets null here.
     */
    private KeyValueBean selectedProject;

    /**
     * The three adapters share their item lists and selected-position lists with this fragment, so
     * changing those lists in place changes what the adapters show. initTagAdapters creates new
     * adapters each time it runs.
     */
    private TagAdapter3 projectAdapter;
    private TagAdapter3 saleAdapter;
    private TagAdapter3 dateAdapter;
    private Context context;


    @BindView(R.id.projectTagRecycler)
    RecyclerView projectTagRecycler;
    @BindView(R.id.dateTagRecycler)
    RecyclerView dateTagRecycler;
    @BindView(R.id.saleTagRecycler)
    RecyclerView saleTagRecycler;
    private KeyValueBean selectedMenu;
    /**
     * Holds either the twelve month labels or, for the prediction view, the last twelve years. The
     * date tag click handler reads a position against whichever of the two was built.
     */
    private List<KeyValueBean> monthItems = new ArrayList<>();
    private List<KeyValueBean> menuItems = new ArrayList<>();
    /**
     * The view this fragment itself hosts. It is replaced by the "menuCode" argument when one is
     * given, and it stays fixed after createContentView.
     */
    private String menuCode = "DynamicCostMonitoringMENU01";
    /**
     * Filled with code-to-name pairs while the menu list is built.
     */
    private Map menuNames = new HashMap();
    private String title = "动态监控";
    /**
     * The current filter condition. If it arrives non-null through the arguments, the screen was
     * opened from another view, so the left title button acts as back. buildCondition writes into
     * this same object each time.
     */
    private JSONObject condJson = null;
    @BindView(R.id.year)
    WheelView year;
    @BindView(R.id.month)
    WheelView month;
    @BindView(R.id.day)
    WheelView day;
    @BindView(R.id.timepicker)
    LinearLayout timepicker;
    @BindView(R.id.dateCancel)
    TextView dateCancel;
    @BindView(R.id.dateSure)
    TextView dateSure;
    @BindView(R.id.popFilterSure)
    AutoLinearLayout popFilterSure;
    @BindView(R.id.filterLinear)
    AutoRelativeLayout filterLinear;
    @BindView(R.id.datePicker)
    View datePicker;
    @BindView(R.id.yearMonthDate)
    TextView yearMonthDate;
    @BindView(R.id.yearMonthLinear)
    AutoRelativeLayout yearMonthLinear;
    /**
     * One of "year", "yearMonth" or "date". It decides how the date tag click handler fills in the
     * date fields and which date keys buildCondition writes.
     */
    private String dateMode = "year";
    /**
     * Taken from BaseApplication in createContentView. It may be null, and each loop over it
     * checks for that.
     */
    private List<CompanyBean> companies;
    /**
     * Each tag click clears the list and then adds one position, so after any click it holds a
     * single entry. The adapter reads the same list to highlight the chosen tag.
     */
    private List<Integer> selectedProjectPositions = new ArrayList<>();
    private List<Integer> selectedDatePositions = new ArrayList<>();
    private List<Integer> selectedMenuPositions = new ArrayList<>();
    /**
     * The full project list for the current company. afterTextChanged filters from it into
     * projectItems, which is the list the project adapter shows.
     */
    private List<KeyValueBean> allProjects = new ArrayList<>();
    private List<KeyValueBean> projectItems = new ArrayList<>();
    /**
     * Set to the child fragment manager in initViews, just before the first changeSubjectType,
     * which needs it to place the child.
     */
    FragmentManager fragmentManager = null;
    private View popLinearView;
    private Base3Fragment currentFragment = null;

    /**
     * projectName and dateText are the share caption. buildCondition keeps both up to date each
     * time it runs.
     */
    private String projectName = "";
    private String dateText = "";
    private SubmitProgressDialog loadingDialog = null;
    // Joins this fragment's and the child fragment's bitmaps into one captioned image and shares it
    public Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Bitmaps are collected in a fixed order: this fragment's first, then the current
            // child's. A null list from either one is skipped.
            List<Bitmap> totalBitmaps = new ArrayList<>();
            List<Bitmap> bitmaps = getBitmaps();
            if (bitmaps != null) totalBitmaps.addAll(bitmaps);
            bitmaps = currentFragment.getBitmaps();
            if (bitmaps != null) totalBitmaps.addAll(bitmaps);
            Bitmap bitmap = ScreenshotUtils.combineBitmapsWithText(context, totalBitmaps,
                    context.getResources().getColor(R.color.white), projectName + "    " + dateText);
            // The file name is the current time in milliseconds, so each share writes a new image
            // file.
            String imagePath = BitmapUtils.saveBitmap(bitmap, System.currentTimeMillis() + ".png");
            ShareUtils.shareImage(context, imagePath);
            // Closes the dialog that shareScreenshot opened before posting the message.
            loadingDialog.dismiss();
        }
    };

    /**
     * Builds three adapters over the live item and selection lists and attaches each one to its
     * grid. The company switch in onViewClicked calls this again, so the old adapters are replaced
     * rather than refreshed.
     */
    private void initTagAdapters() {
        LogUtils.warn("data", "p:" + projectItems.size() + "t:" + monthItems.size() + "ty:" + menuItems.size());
        projectAdapter = new TagAdapter3(projectItems, selectedProjectPositions, context, R.layout.tag_recycler_item2);
        projectAdapter.setSelectMode(1);
        projectTagRecycler.setAdapter(projectAdapter);


        projectAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A single choice: the old position is dropped before the new one is added. After
                // that the panel closes and the child receives the new project.
                selectedProjectPositions.clear();
                selectedProjectPositions.add(position);
                selectedProject = projectItems.get(position);
                hideFilterPanel();
                refreshFragment();
            }
        });
        dateAdapter = new TagAdapter3(monthItems, selectedDatePositions, context, R.layout.tag_recycler_item2);
        dateAdapter.setSelectMode(1);
        dateAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // In "date" mode the tag's value is turned into a start and end date. In
                // "yearMonth" mode, position 2 gives the current year followed by "-03", because
                // the month is position + 1 padded to two digits. In "year" mode, position 3 gives
                // the current year minus 3, which undoes how initViews listed the years.
                selectedDatePositions.clear();
                selectedDatePositions.add(position);
                if ("date".equals(dateMode)) {
                    String temp = monthItems.get(position).getValue();
                    popStartDate.setText(DateUtils2.getRangeStart(temp));
                    popEndDate.setText(DateUtils2.getRangeEnd(temp));
                } else if ("yearMonth".equals(dateMode)) {
                    yearMonthDate.setText(new SimpleDateFormat("yyyy").format(new Date()) + "-" + String.format("%02d", position + 1));
                } else if ("year".equals(dateMode)) {
                    int curYear = Integer.valueOf(new SimpleDateFormat("yyyy").format(new Date()));
                    yearMonthDate.setText(String.valueOf(curYear - position));
                }
                hideFilterPanel();
                refreshFragment();
            }
        });
        dateTagRecycler.setAdapter(dateAdapter);

        saleAdapter = new TagAdapter3(menuItems, selectedMenuPositions, context, R.layout.tag_recycler_item2);
        saleAdapter.setSelectMode(1);
        saleTagRecycler.setAdapter(saleAdapter);
        saleAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                selectedMenuPositions.clear();
                selectedMenuPositions.add(position);
                selectedMenu = menuItems.get(position);
                hideFilterPanel();
                // menuCode is fixed for this fragment, so only the entry for its own view reloads
                // in place. Any other entry opens a new screen.
                if (menuCode.equals(selectedMenu.getKey())) {
                    changeSubjectType(title);
                } else {
                    // Other views open in their own activity with the current condition
                    Intent intent = new Intent(context, CostFragmentActivity.class);
                    Bundle b = new Bundle();
                    b.putString("menuCode", selectedMenu.getKey());
                    // Passes the condition as last built by buildCondition, with the picked menu
                    // key sent separately as "menuCode".
                    b.putString("cond", condJson.toString());
                    intent.putExtras(b);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * changeSubjectType looks this up by menuCode. A hit skips creating a child and only refreshes
     * the existing one.
     */
    private Map fragmentCache = new HashMap();

    /**
     * Picks the child class from selectedMenu's key: MENU02 to MENU09 each map to their own
     * fragment, and any other key falls back to the monitoring fragment. The new child gets the
     * menu key and the current condition as arguments and replaces whatever is in
     * fragmentContainer. If the cache already holds a child, only the title and a refresh apply.
     */
    public void changeSubjectType(String name) {
        currentFragment = (Base3Fragment) fragmentCache.get(menuCode);
        titleText.setText(name);
        LogUtils.warn("changeSubjectType", "" + currentFragment);
        if (currentFragment == null) {
            if ("DynamicCostMonitoringMENU02".equals(selectedMenu.getKey())) {
                currentFragment = new CostSubjectFragment();
            } else if ("DynamicCostMonitoringMENU03".equals(selectedMenu.getKey())) {
                currentFragment = new FinalCostAdjustFragment();
            } else if ("DynamicCostMonitoringMENU04".equals(selectedMenu.getKey())) {
                currentFragment = new UnHappenIntendAdjustFragment();
            } else if ("DynamicCostMonitoringMENU05".equals(selectedMenu.getKey())) {
                currentFragment = new DynamicCostDiffFragment();
            } else if ("DynamicCostMonitoringMENU06".equals(selectedMenu.getKey())) {
                currentFragment = new ActualCostFragment();
            } else if ("DynamicCostMonitoringMENU07".equals(selectedMenu.getKey())) {
                currentFragment = new CostSavingsFragment();
            } else if ("DynamicCostMonitoringMENU08".equals(selectedMenu.getKey())) {
                currentFragment = new CostOverWarnFragment();
            } else if ("DynamicCostMonitoringMENU09".equals(selectedMenu.getKey())) {
                currentFragment = new DynamicCostPredictionFragment();
            } else {
                currentFragment = new DynamicCostMonitoringFragment();
            }
            Bundle b = new Bundle();
            b.putString("menuCode", selectedMenu.getKey());
            // The condition is built before the arguments are made, so the child starts with the
            // current filter instead of waiting for a refresh.
            condJson = buildCondition();
            b.putString("cond", condJson.toString());
            currentFragment.setArguments(b);
            fragmentManager.beginTransaction().replace(R.id.fragmentContainer,
                    currentFragment).commit();
        } else {
            refreshFragment();
        }
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void handleFailure(Message msg) {

    }

    @Override
    public void handleSuccess(Message msg) {

    }

    /**
     * Rebuilds the condition and wraps it in a one-element JSONArray, which is the form the
     * child's onResult takes. With no child yet, only condJson and the share caption change. Any
     * exception from the child is printed and swallowed, so the filter UI keeps its state.
     */
    public void refreshFragment() {
        condJson = buildCondition();
        JSONArray arr = new JSONArray();
        arr.put(condJson);
        if (currentFragment != null) {
            try {
                LogUtils.warn("CostMainFragment", currentFragment.toString());
                currentFragment.onResult(arr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private String selectedTab = null;

    /**
     * The order of steps matters. First the menu list, date mode and project list are built, then
     * the selections that depend on them, then the adapters. fragmentManager is set last, just
     * before changeSubjectType, which needs selectedMenu, selectedProject and fragmentManager all
     * set.
     */
    @Override
    protected void initViews(View view) {
        allLayoutView = view.findViewById(R.id.allLiearLayout);
        popLinearView = view.findViewById(R.id.popLinear);
        searchProjectIv.addTextChangedListener(this);
        projectTagRecycler.setLayoutManager(
                new GridLayoutManager(context, 3));
        dateTagRecycler.setLayoutManager(
                new GridLayoutManager(context, 3));
        saleTagRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        String companyId = PrefsUtils.getStringPref(context, "companyId", "");
        projectItems.clear();

        // The cached menus are looked up by a prefix followed by 1 to 9. Each entry found is
        // appended in that order, and the one whose code equals menuCode becomes the selection and
        // the title.
        HashMap menusMap = (HashMap) CacheUtils.readCachedObject("i.rim");
        if (menusMap != null) {
            int i = 1;
            menusMap.keySet();
            for (i = 1; i <= 9; i++) {
                MenuBean moduleBean = (MenuBean) menusMap.get("0082400A000" + i);
                if (moduleBean != null) {
                    menuNames.put(moduleBean.getCode(), moduleBean.getName());
                    menuItems.add(new KeyValueBean(moduleBean.getCode(), moduleBean.getName()));
                    LogUtils.warn("menu:" + moduleBean.getCode(), moduleBean.getName() + "--" + moduleBean.getStruId() + "--" + menuCode);
                    if (menuCode.equals(moduleBean.getCode())) {
                        // The index is size - 1 because the matching entry was only just appended.
                        selectedMenu = menuItems.get(menuItems.size() - 1);
                        selectedMenuPositions.clear();
                        selectedMenuPositions.add(menuItems.size() - 1);
                        title = selectedMenu.getValue();
                    }

                }
            }
        }
            // No cached menus: fall back to the built-in menu list
            if (menuItems.size() == 0) {
                // Here the codes are "DynamicCostMonitoringMENU0" + j for j from 1 to 9, and j - 1
                // indexes both the names array and the new item. For example, j = 6 gives MENU06
                // at index 5.
                String[] defaultNames = new String[]{"动态监控", "动态成本明细", "目标成本调整", "动态预测调整", "与上期动态偏差", "实际成本分析", "目标节余明细",
                        "目标超支预警提醒", "动态成本回顾"};
                for (int j = 1; j <= 9; j++) {
                    MenuBean menuBean = new MenuBean();
                    menuBean.setCode("DynamicCostMonitoringMENU0" + j);
                    menuBean.setName(defaultNames[j - 1]);
                    menuNames.put(menuBean.getCode(), menuBean.getName());
                    menuItems.add(new KeyValueBean(menuBean.getCode(), menuBean.getName()));
                    LogUtils.warn("menu:" + menuBean.getCode(), menuBean.getName() + "--" + menuBean.getStruId() + "--" + menuCode);
                    if (menuCode.equals(menuBean.getCode())) {
                        selectedMenu = menuItems.get(j - 1);
                        selectedMenuPositions.clear();
                        selectedMenuPositions.add(j - 1);
                        title = selectedMenu.getValue();
                    }
                }
            }
        LogUtils.warn("title:" + title, menuCode + " cond:" + (condJson == null ? "" : condJson.toString()));
        // Only MENU01 and MENU06 keep the share button. For other views it becomes INVISIBLE,
        // which still keeps its space in the title bar.
        if ("DynamicCostMonitoringMENU01".equals(menuCode) || "DynamicCostMonitoringMENU06".equals(menuCode)) {
            titleRight.setBackgroundResource(R.mipmap.icon_share_normal);
        } else {
            titleRight.setVisibility(View.INVISIBLE);
        }

        for (int i = 0; i < monthNames.length; i++) {
            monthItems.add(new KeyValueBean("" + i, monthNames[i]));
        }
        if ("DynamicCostMonitoringMENU06".equals(menuCode)) {
        }

        // The prediction view filters by year (last 12 years), the others by year and month
        if ("DynamicCostMonitoringMENU09".equals(menuCode)) {
            // Year i of the list is the current year minus i, for i from 0 to 11, and the
            // year-mode tag click reverses this. The positions are cleared, so no year tag starts
            // out highlighted while the field shows the current year.
            int curYear = Integer.valueOf(new SimpleDateFormat("yyyy").format(new Date()));
            monthItems.clear();
            for (int i = 0; i < 12; i++) {
                monthItems.add(new KeyValueBean("" + i, String.valueOf(curYear - i)));
            }
            startLinear.setVisibility(View.GONE);
            endLinear.setVisibility(View.GONE);
            yearMonthLinear.setVisibility(View.VISIBLE);
            yearMonthDate.setText(String.valueOf(new SimpleDateFormat("yyyy").format(new Date())));
            dateMode = "year";
            selectedDatePositions.clear();
            DatePickerUtil.initYearOnlyPicker(datePicker, context, this);
        } else {
            // Calendar.MONTH counts from zero, which matches the month list, so month 0 selects
            // label "1月". If the passed-in condition already has a year and a month, those are
            // shown instead, and the highlight is cleared because it would point at the current
            // month.
            DatePickerUtil.initDatePicker(datePicker, context, this);
            startLinear.setVisibility(View.GONE);
            endLinear.setVisibility(View.GONE);
            yearMonthLinear.setVisibility(View.VISIBLE);
            dateMode = "yearMonth";
            yearMonthDate.setText(new SimpleDateFormat("yyyy-MM").format(new Date()));
            int curMonth = Calendar.getInstance().get(Calendar.MONTH);
            selectedDatePositions.add(curMonth);
            if (condJson != null) {
                String y = JsonUtil.getStringOrEmpty(condJson, "year");
                String mnth = JsonUtil.getStringOrEmpty(condJson, "month");
                if (!TextUtils.isEmpty(y) && !TextUtils.isEmpty(mnth)) {
                    yearMonthDate.setText(y + "-" + mnth);
                    selectedDatePositions.clear();
                }

            }

        }

        // The "back" tag set here is what onViewClicked checks to finish the activity instead of
        // opening the company menu.
        if (condJson == null) titleLeft.setBackgroundResource(R.mipmap.topbtn_menu);
        else {
            titleLeftlinear.setTag(R.id.title_leftlinear, "back");
            titleLeft.setBackgroundResource(R.mipmap.topbtn_back);
        }
        // Only projects whose module list contains "6" are offered
        if (companies != null)
            for (CompanyBean company : companies) {
                // An empty companyId takes the first company; otherwise the company with the
                // matching id is used. Both branches break after that one company. Its
                // moduleCon-filtered allProject list is used when present; otherwise its
                // unfiltered getProject list is added.
                if (TextUtils.isEmpty(companyId) || companyId.equals(company.getOid())) {
                    List<KeyValueBean> allPro = company.getAllProject();
                    if (allPro != null) {
                        for (KeyValueBean p : allPro) {
                            if (p.getModuleCon() != null) {
                                // The entries are compared whole after splitting on commas. So
                                // "1,6" is included, while "16" is not.
                                String[] ms = p.getModuleCon().split(",");
                                List<String> moduleNames = new ArrayList<>();
                                Collections.addAll(moduleNames, ms);

                                if (moduleNames.contains("6")) {
                                    projectItems.add(p);
                                }
                            } else {
                                LogUtils.warn("moduleCon:" + p.getValue(), p.getModuleCon());
                            }
                        }
                        break;
                    } else if (company.getProject() != null) projectItems.addAll(company.getProject());
                    break;
                }
            }
        // menuItems always has entries here, because the built-in list fills it when the cache
        // gives nothing, so get(0) has an item to return.
        if (selectedMenu == null) selectedMenu = menuItems.get(0);
        if (selectedMenuPositions.size() <= 0) selectedMenuPositions.add(0);
        if (projectItems.size() > 0) {
            selectedProjectPositions.add(0);
            selectedProject = projectItems.get(0);
        } else selectedProject = new KeyValueBean("", "");
        // A project key in the passed-in condition overrides the default of first project. If no
        // project has that key, the first one stays selected.
        if (condJson != null) {
            String tempP = JsonUtil.getStringOrEmpty(condJson, "project");
            for (int i = 0; i < projectItems.size(); i++) {
                KeyValueBean keyValueBean = projectItems.get(i);
                if (keyValueBean.getKey().equals(tempP)) {
                    selectedProjectPositions.clear();
                    selectedProjectPositions.add(i);
                    selectedProject = keyValueBean;
                    break;
                }
            }
        }
        // Kept so the search field can filter from it and can restore the full list when cleared.
        this.allProjects.clear();
        allProjects.addAll(projectItems);
        titleText.setText(title);
        initTagAdapters();
        fragmentManager = getChildFragmentManager();
        changeSubjectType(title);
    }


    /**
     * Arguments are optional. A missing bundle or a condition that cannot be parsed is caught
     * here, which leaves the default menuCode and a null condJson. context and companies are also
     * set here, before initViews reads them.
     */
    @Override
    public View createContentView(LayoutInflater inflater) {
        try {
            menuCode = getArguments().getString("menuCode");
            // A missing or empty menu code falls back to the same default as the field's start
            // value.
            if (TextUtils.isEmpty(menuCode)) menuCode = "DynamicCostMonitoringMENU01";
            String condJsonStr = getArguments().getString("cond");
            if (condJsonStr != null) condJson = new JSONObject(condJsonStr);
        } catch (Exception e) {
        }
        context = getActivity();
        companies = BaseApplication.companyInfos;
        return inflater.inflate(R.layout.fragment_sheng_da_cost_main, null);
    }

    @Override
    public View getCaptureView() {
        // The view returned here is the filter area, not the child's content.
        return allLiearLayout;
    }

    /**
     * Called by the date picker set up in initViews. On Sure, the value goes into whichever of
     * popStartDate, popEndDate or yearMonthDate was tapped last. On Cancel, the tag list comes
     * back and the field backgrounds are reset, as they are when the panel hides.
     */
    @Override
    public void onFilter(View view, String value) {
        switch (view.getId()) {
            case R.id.dateSure:
                pickedDateView.setText(value);
                break;
            case R.id.dateCancel:
                dateTagRecycler.setVisibility(View.VISIBLE);
                datePicker.setVisibility(View.GONE);
                startLinear.setBackgroundResource(R.drawable.shape_edit);
                endLinear.setBackgroundResource(R.drawable.shape_edit);
                yearMonthLinear.setBackgroundResource(R.drawable.shape_edit);
                break;
            default:
                break;
        }

    }

    @OnClick({R.id.filterLinear, R.id.popStartDate, R.id.popEndDate, R.id.popDateSure,
            R.id.yearMonthDate, R.id.filterCancel, R.id.filterSure, R.id.title_leftlinear,
            R.id.title_rightlinear, R.id.projectlinear, R.id.datelinear, R.id.ywylinear
    })
    public void onViewClicked(View view) {
        // The keyboard is hidden first on any bound click, so the project search keyboard never
        // stays open over the panel.
        ViewUtils.hideKeyboard(view, context);
        switch (view.getId()) {
            case R.id.filterSure:
                hideFilterPanel();
                refreshFragment();
                break;
            case R.id.filterLinear:
                hideFilterPanel();
                break;
            case R.id.popDateSure:
                // Unlike filterSure, this pushes the condition to the child but leaves the panel
                // open.
                refreshFragment();
                break;
            case R.id.popStartDate:
            case R.id.popEndDate:
            case R.id.yearMonthDate:
                // The three date fields swap the tag list for the wheel picker and remember which
                // field was tapped, so that onFilter knows where to write the picked value.
                dateTagRecycler.setVisibility(View.GONE);
                datePicker.setVisibility(View.VISIBLE);
                pickedDateView = (TextView) view;
                break;
            case R.id.title_leftlinear:
                // The "back" tag exists only when a condition came in through the arguments;
                // otherwise this button opens the company menu.
                if ("back".equals(view.getTag(R.id.title_leftlinear))) getActivity().finish();
                else {
                    ViewUtils.showCompanyMenuPopup(context, titleLine, new OnMyItemClickListener() {
                        @Override
                        public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Saves the chosen company's id and name, then rebuilds the project
                            // list with the same one-company rule used in initViews. It resets the
                            // selection to the first project and refreshes the child before
                            // recreating the adapters.
                            CompanyBean companyBean = (CompanyBean) view.getTag();
                            PrefsUtils.putStringPref(context, "companyId", companyBean.getOid());
                            PrefsUtils.putStringPref(context, "companyName", companyBean.getName());
                            String companyId = companyBean.getOid();
                            projectItems.clear();
                            if (companies != null)
                                for (CompanyBean company : companies) {
                                    if (TextUtils.isEmpty(companyId) || companyId.equals(company.getOid())) {
                                        List<KeyValueBean> allPro = company.getAllProject();
                                        if (allPro != null) {
                                            for (KeyValueBean p : allPro) {
                                                if (p.moduleCon("6")) {
                                                    projectItems.add(p);
                                                }
                                            }
                                            break;
                                        } else if (company.getProject() != null)
                                            projectItems.addAll(company.getProject());
                                        break;
                                    }
                                }
                            selectedProjectPositions.clear();
                            if (projectItems.size() > 0) {
                                selectedProjectPositions.add(0);
                                selectedProject = projectItems.get(0);
                            } else selectedProject = new KeyValueBean("", "");
                            allProjects.clear();
                            allProjects.addAll(projectItems);
                            refreshFragment();
                            initTagAdapters();
                        }
                    }, companies, false);
                }
                break;
            case R.id.title_rightlinear:
                shareScreenshot();

                break;
            case R.id.projectlinear:
                // Tapping the tab that is already open while the panel is showing closes the
                // panel. Otherwise the tab is highlighted, only its section is shown, and the
                // panel opens if it was hidden. The project and view tabs hide popFilterSure; the
                // date tab leaves it as it is.
                if ("项目".equals(selectedTab) && filterLinear.getVisibility() == View.VISIBLE) {
                    hideFilterPanel();
                } else {
                    selectedTab = "项目";
                    popFilterSure.setVisibility(View.GONE);
                    projecttv.setTextColor(getResources().getColor(R.color.white));
                    datetv.setTextColor(getResources().getColor(R.color.bluebg));
                    ywytv.setTextColor(getResources().getColor(R.color.bluebg));

                    projectiv.setImageResource(R.mipmap.icon_dropdown_selected);
                    dateiv.setImageResource(R.mipmap.icon_dropdown_normal);
                    ywyiv.setImageResource(R.mipmap.icon_dropdown_normal);

                    popProjectLinear.setVisibility(View.VISIBLE);
                    popDateLinear.setVisibility(View.GONE);
                    popSalelinear.setVisibility(View.GONE);
                    if (filterLinear.getVisibility() == View.GONE) {
                        showFilterPanel();
                    }
                }
                break;
            case R.id.datelinear:
                if ("时间".equals(selectedTab) && filterLinear.getVisibility() == View.VISIBLE) {
                    hideFilterPanel();
                } else {
                    selectedTab = "时间";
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
                }
                break;
            case R.id.ywylinear:
                if ("视图".equals(selectedTab) && filterLinear.getVisibility() == View.VISIBLE) {
                    hideFilterPanel();
                } else {
                    selectedTab = "视图";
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
                }
                break;
            default:
                break;
        }
    }


    public void hideFilterPanel() {
        // filterLinear stays visible and the tab styling stays as it is until the slide-out
        // animation ends. Only then are the panel, the date backgrounds, the picker and the tab
        // colours and icons reset.
        Animation animation = SlideAnimationUtils.loadHideAnimation(context, Gravity.TOP);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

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
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        popLinearView.startAnimation(animation);
        animation.start();
    }

    public void showFilterPanel() {
        // Both containers are made visible before the animation starts, so the slide-in can be
        // seen.
        filterLinear.setVisibility(View.VISIBLE);
        popLinearView.setVisibility(View.VISIBLE);
        Animation animation = SlideAnimationUtils.loadShowAnimation(context, Gravity.TOP);
        popLinearView.startAnimation(animation);
        animation.start();
    }

    public JSONObject buildCondition() {
        // The same condJson object is filled in and returned. No key is removed here, so keys
        // written earlier, such as "month", stay in it when dateMode changes.
        if (condJson == null) condJson = new JSONObject();
        // The date field's text is split on "-". In "yearMonth" mode, a text with a year part and
        // "03" writes those two parts as "year" and "month", and the caption becomes year-03.
        String[] ymd = yearMonthDate.getText().toString().split("-");
        JsonUtil.putString(condJson, "project", selectedProject.getKey());
        projectName = selectedProject.getValue();
        if ("year".equals(dateMode)) {
            JsonUtil.putString(condJson, "year", ymd[0]);
            dateText = JsonUtil.getStringOrEmpty(condJson, "year");
        } else if ("yearMonth".equals(dateMode)) {
            JsonUtil.putString(condJson, "year", ymd[0]);
            JsonUtil.putString(condJson, "month", ymd[1]);
            dateText = JsonUtil.getStringOrEmpty(condJson, "year") + "-" + JsonUtil.getObjectValue(condJson, "month");
        } else {
            JsonUtil.putString(condJson, "startDate", popStartDate.getText().toString());
            JsonUtil.putString(condJson, "endDate", popEndDate.getText().toString());
            // In "date" mode the caption is the start date and the end date joined by "至".
            dateText = JsonUtil.getStringOrEmpty(condJson, "startDate") + "至" + JsonUtil.getObjectValue(condJson, "endDate");
        }
        // "type" always carries the currently selected menu key, even when the child was chosen by
        // menuCode.
        JsonUtil.putString(condJson, "type", selectedMenu.getKey());
        return condJson;
    }

    public void shareScreenshot() {
        if (loadingDialog == null) {
            loadingDialog = new SubmitProgressDialog(context);
        }
        loadingDialog.show();
        // The image work runs 500 ms later in saveHandler, on the thread the handler belongs to.
        // The message's what value of 1 is not checked there.
        saveHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Set when one of the three date fields is tapped and read by onFilter when the picker's Sure
     * is pressed.
     */
    private TextView pickedDateView;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // projectItems is rebuilt in place, so the existing project adapter sees the new contents
        // when refresh is called. The selection is cleared because its positions would point into
        // the old list. The match is a plain contains on the project name, so typing "A" keeps
        // every name that contains "A", and an empty field brings back all projects.
        selectedProjectPositions.clear();
        projectItems.clear();
        if (TextUtils.isEmpty(s)) {
            projectItems.addAll(allProjects);
        } else {
            for (KeyValueBean project : allProjects) {
                if (project.getValue().contains(s.toString())) {
                    projectItems.add(project);
                }
            }
        }
        projectAdapter.refresh();
    }
}
