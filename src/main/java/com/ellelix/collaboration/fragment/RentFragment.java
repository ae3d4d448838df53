/*
 * Shows a rental dashboard: an occupancy arc, rented and empty area, rent money, signing counts,
 * new-customer and new-room progress bars, and counts of expiring contracts and distributions. A
 * top filter bar opens a sliding panel for projects, a date range and salesmen. createContentView
 * captures the context, company list and date labels. initViews wires listeners; onLoadData
 * collects the projects of the current company, builds the tag adapters, groups the salesmen and
 * calls requestHomeData, whose reply arrives in handleSuccess or handleFailure. The selections are
 * lists of positions: selectedProjects indexes filteredProjects and selectedSales indexes
 * groupSales, so each must be cleared whenever its list is rebuilt. The last request filter is
 * kept and handed to ContactListActivity when a statistic tile is tapped.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.common.listener.CheckedListener;
import app.base.ui.listener.FilterCallback;
import app.base.ui.listener.ItemClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.lib.WheelView;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.sale.ContactListActivity;
import com.ellelix.collaboration.adapter.BaseListAdapter;
import com.ellelix.collaboration.adapter.CommonViewHolder;
import com.ellelix.collaboration.adapter.TagAdapter3;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.RentHomeInfoBean;
import com.ellelix.collaboration.bean.SalesBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.DateUtils2;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.SlideAnimationUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.ColorArcProgressBar;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment itself receives sales-group list taps, date picker results from DatePickerUtil,
 * text changes in the project search box and pull-to-refresh.
 */
public class RentFragment
        extends Base3Fragment
        implements AdapterView.OnItemClickListener,
        FilterCallback,
        TextWatcher,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * projectTagAdapter and dateTagAdapter are created once in initAdapters; saleTagAdapter is
     * replaced every time the salesman list is rebuilt or another group is chosen.
     */
    private TagAdapter3 projectTagAdapter;
    private TagAdapter3 dateTagAdapter;
    private TagAdapter3 saleTagAdapter;

    /**
     * Set to "项目", "业务员" or "时间" by the three header taps; the filterCancel branch of onClick uses
     * it to pick which adapter to select all or clear.
     */
    private String filterType;

    /**
     * Scratch values reused on each iteration of the loop in rebuildSales; they carry no meaning
     * outside it.
     */
    private KeyValueBean groupBean;
    private KeyValueBean salesman;
    private BaseVO parentSale;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    /**
     * Bound to the layout id salePlanTv and shows the empty area text.
     */
    @BindView(R.id.salePlanTv)
    TextView emptyTv;
    /**
     * Bound to the layout id saleFinishTv and shows the rented area text.
     */
    @BindView(R.id.saleFinishTv)
    TextView rentedTv;
    @BindView(R.id.signlinear)
    AutoLinearLayout signlinear;
    @BindView(R.id.rentMoneyTv)
    TextView rentMoneyTv;
    @BindView(R.id.dlMoneyTv)
    TextView dlMoneyTv;
    @BindView(R.id.signAreaTv)
    TextView signAreaTv;
    @BindView(R.id.signCountTv)
    TextView signCountTv;
    @BindView(R.id.newHouseProgressBar)
    ProgressBar newHouseProgressBar;
    @BindView(R.id.newCustomerProgressBar)
    ProgressBar newCustomerProgressBar;
    @BindView(R.id.newHouseCountTv)
    TextView newHouseCountTv;
    @BindView(R.id.houseCountTv)
    TextView houseCountTv;
    @BindView(R.id.newCusCountTv)
    TextView newCusCountTv;
    @BindView(R.id.cusCountTv)
    TextView cusCountTv;
    @BindView(R.id.expireCountTv)
    TextView expireCountTv;
    @BindView(R.id.expireLinear)
    LinearLayout expireLinear;
    @BindView(R.id.districtLinear)
    LinearLayout districtLinear;
    @BindView(R.id.districtCountTv)
    TextView districtCountTv;
    @BindView(R.id.searchProjectIv)
    EditText searchProjectIv;
    @BindView(R.id.projectTagRecycler)
    RecyclerView projectTagRecycler;
    @BindView(R.id.popProjectLinear)
    LinearLayout popProjectLinear;
    @BindView(R.id.popStartDate)
    TextView popStartDate;
    @BindView(R.id.startLinear)
    RelativeLayout startLinear;
    @BindView(R.id.popEndDate)
    TextView popEndDate;
    @BindView(R.id.endLinear)
    RelativeLayout endLinear;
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
    @BindView(R.id.timepicker)
    LinearLayout timepicker;
    @BindView(R.id.dateCancel)
    TextView dateCancel;
    @BindView(R.id.dateSure)
    TextView dateSure;
    @BindView(R.id.popDateLinear)
    LinearLayout popDateLinear;
    @BindView(R.id.ywzlist)
    ListView ywzlist;
    @BindView(R.id.saleTagRecycler)
    RecyclerView saleTagRecycler;
    @BindView(R.id.popSalelinear)
    LinearLayout popSalelinear;
    @BindView(R.id.filterCancel)
    TextView filterCancel;
    @BindView(R.id.filterSure)
    TextView filterSure;
    @BindView(R.id.popFilterSure)
    LinearLayout popFilterSure;
    @BindView(R.id.filterLinear)
    RelativeLayout filterLinear;
    /**
     * Container of the year, month and day wheels, set up by DatePickerUtil in onLoadData and
     * shown in place of the date tags while a date field is being edited.
     */
    @BindView(R.id.datePicker)
    View datePicker;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Each label becomes a KeyValueBean in createContentView with its position as the key and the
     * label as the value; the value is what DateUtils2 receives to derive start and end dates.
     */
    private String[] dateOptions = {"今天", "昨天", "本周", "上周", "本月", "上月", "本季度", "上季度", "本年", "上年"};
    private List<KeyValueBean> dateOptionBeans = new ArrayList<>();


    /**
     * Passed to ApiRequests as the result template and replaced by the parsed reply in
     * handleSuccess.
     */
    private RentHomeInfoBean homeInfo = new RentHomeInfoBean();
    @BindView(R.id.itemIcon)
    ImageView itemIcon;
    @BindView(R.id.itemName)
    TextView itemName;
    @BindView(R.id.colorArcProgressBar)
    ColorArcProgressBar colorArcProgressBar;
    @BindView(R.id.projectiv)
    ImageView projectiv;
    @BindView(R.id.projectlinear)
    LinearLayout projectlinear;
    @BindView(R.id.projecttv)
    TextView projecttv;
    @BindView(R.id.dateiv)
    ImageView dateiv;
    @BindView(R.id.datelinear)
    LinearLayout datelinear;
    @BindView(R.id.datetv)
    TextView datetv;
    @BindView(R.id.ywyiv)
    ImageView ywyiv;
    @BindView(R.id.ywylinear)
    LinearLayout ywylinear;
    @BindView(R.id.ywytv)
    TextView ywytv;

    /**
     * Projects of the current company, filled by onLoadData; unlike filteredProjects it is not
     * narrowed by the search text.
     */
    private List<KeyValueBean> allProjects = new ArrayList<>();
    private List<CompanyBean> companies;
    /**
     * Scratch reference to the matched company's project list, used only inside onLoadData.
     */
    private List<KeyValueBean> projects;

    /**
     * Range label used when the start-date field is empty. It starts as "本月", is reset to that by
     * onRefresh, and becomes null when popDateSure is tapped.
     */
    private String dateRange = "本月";
    private Context context;
    /**
     * Maps each sales group to its salesmen. rebuildSales builds a new KeyValueBean for every
     * group and salesman it meets, so whether repeats merge into one entry depends on how
     * KeyValueBean defines equals and hashCode.
     */
    private Map<KeyValueBean, List<KeyValueBean>> groupSalesMap = new HashMap<>();
    private List<KeyValueBean> groups = new ArrayList<>();
    /**
     * The salesmen of selectedGroup, shown by saleTagAdapter; selectedSales holds positions in
     * this list.
     */
    private List<KeyValueBean> groupSales = new ArrayList<>();
    private List<KeyValueBean> allSales = new ArrayList<>();
    /**
     * Always one of the beans in groups, which is why the list adapter can compare it by
     * reference.
     */
    private KeyValueBean selectedGroup;
    private List<SalesBean.SalesVO> salesList;
    private BaseListAdapter salesAdapter;
    /**
     * Positions in filteredProjects, not in allProjects.
     */
    private List<Integer> selectedProjects = new ArrayList<>();
    private List<Integer> selectedDateIndexes = new ArrayList<>();
    private List<Integer> selectedSales = new ArrayList<>();
    private List<KeyValueBean> filteredProjects = new ArrayList<>();
    /**
     * filter keeps the criteria of the last request so tile taps can pass them on. It is null
     * until requestHomeData first runs; a tile tap before that throws inside onClick's try and is
     * swallowed, so nothing opens.
     */
    private Intent intent;
    private JSONObject filter;
    private JSONArray requestArray;

    public RentFragment() {
    }

    /**
     * Builds the three filter widgets from the current project list, so it must run after
     * allProjects is filled. The lists handed to the adapters are the fields that the other
     * methods later change in place.
     */
    private void initAdapters() {
        try {
            filteredProjects.clear();
            filteredProjects.addAll(allProjects);
            //项目过滤
            projectTagAdapter = new TagAdapter3(filteredProjects, selectedProjects, context, R.layout.tag_recycler_item2);
            // Runs when a project tag is checked or unchecked; the salesman choices depend on the
            // chosen projects, so they are rebuilt and any salesman selection is dropped.
            projectTagAdapter.setCheckedListener(new CheckedListener() {
                @Override
                public void onChecked(Object data) {
                    selectedSales.clear();
                    // The label mirrors the selection, "清空" while any project is chosen and "全选"
                    // otherwise. The filterCancel click reads this label back to choose between
                    // clearing and selecting all.
                    if (selectedProjects.size() > 0) {
                        filterCancel.setText("清空");
                    } else {
                        filterCancel.setText("全选");
                    }
                    try {
                        rebuildSales();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            projectTagRecycler.setAdapter(projectTagAdapter);
            //时间过滤
            dateTagAdapter = new TagAdapter3(dateOptionBeans, selectedDateIndexes, context, R.layout.tag_recycler_item2);
            dateTagAdapter.setSelectMode(1);
            dateTagAdapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onClick(View view, int position) {
                    // A tapped tag fills both date fields from its label. For example, position 4
                    // sets dateRange to "本月" and writes that range's start and end into
                    // popStartDate and popEndDate.
                    dateRange = dateOptionBeans.get(position).getValue();
                    popStartDate.setText(DateUtils2.getRangeStart(dateRange));
                    popEndDate.setText(DateUtils2.getRangeEnd(dateRange));
                }
            });
            dateTagRecycler.setAdapter(dateTagAdapter);
            //销售员过滤
            salesAdapter = new BaseListAdapter<KeyValueBean>(context, groups, R.layout.stringlinear) {
                @Override
                public void convert(CommonViewHolder holder, KeyValueBean item) {
                    // The chosen group is drawn blue on white and the others dark on the
                    // background colour. When no group is chosen neither branch runs and only the
                    // text is set.
                    if (selectedGroup != null) {
                        // A reference comparison is enough because selectedGroup is always taken
                        // from this same groups list.
                        if (selectedGroup == item) {
                            holder.setTextColor2(R.id.itemTv, context.getResources().getColor(R.color.blue));
                            holder.findView(R.id.itemTv).setBackgroundResource(R.color.white);
                        } else {
                            holder.setTextColor2(R.id.itemTv, context.getResources().getColor(R.color.blacktv3));
                            holder.findView(R.id.itemTv).setBackgroundResource(R.color.bg);
                        }
                    }
                    holder.setText2(R.id.itemTv, item.getValue());
                }
            };
            ywzlist.setAdapter(salesAdapter);
            ywzlist.setOnItemClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the sales records of the chosen projects, or of every project when none is chosen,
     * and groups the salesmen by their parent record. It then selects the first group, refreshes
     * the group list and creates a fresh salesman tag adapter. Errors such as a record without a
     * parent propagate to the caller's catch.
     */
    private void rebuildSales() throws Exception {
        //更新显示
        salesList = new ArrayList<>();
        // Positions are resolved against filteredProjects, the list the project tags show.
        if (selectedProjects != null && selectedProjects.size() > 0) {
            for (Integer index : selectedProjects) {
                KeyValueBean keyValueBean = filteredProjects.get(index);
                if (keyValueBean.getSales() != null)
                    salesList.addAll(keyValueBean.getSales());
            }
        } else {
            // With no project selected it falls back to allProjects, so the search text does not
            // narrow the salesmen.
            for (KeyValueBean keyValueBean : allProjects) {
                if (keyValueBean.getSales() != null)
                    salesList.addAll(keyValueBean.getSales());
            }
        }
        //清空销售员
        selectedSales.clear();
        allSales.clear();
        groupSalesMap.clear();
        groupSales.clear();
        groups.clear();
        selectedGroup = null;
        for (SalesBean.SalesVO sales : salesList) {
            parentSale = sales.getParent();
            // The salesman's key is the oid of its project staff record, not of the sales record,
            // and that key is what requestHomeData sends as "sales".
            salesman = new KeyValueBean(sales.getProjectStaff().getOid(), sales.getName());
            allSales.add(salesman);

            groupBean = new KeyValueBean(parentSale.getOid(), parentSale.getName());
            // Creates the group's list the first time the group is seen; later records of the same
            // group are added to it.
            if (groupSalesMap.get(groupBean) == null) {
                groupSalesMap.put(groupBean, new ArrayList<KeyValueBean>());
            }
            // Skips a salesman already listed in the group, for example one who appears under two
            // selected projects.
            if (!groupSalesMap.get(groupBean).contains(salesman)) {
                groupSalesMap.get(groupBean).add(salesman);
            }
            if (!groups.contains(groupBean))
                groups.add(groupBean);
        }
        // The first group is chosen so that the salesman grid opens with that group's members
        // instead of empty.
        if (groups.size() > 0) {
            selectedGroup = groups.get(0);
            groupSales.addAll(groupSalesMap.get(selectedGroup));
        }
        // Logging only: each group name with its salesman count.
        for (KeyValueBean group : groupSalesMap.keySet()) {
            LogUtils.warn("initSales销售组" + group.getValue(), "销售员个数:" + groupSalesMap.get(group).size());
        }
        salesAdapter.notifyDataSetChanged();
        //销售员过滤
        saleTagAdapter = new TagAdapter3(groupSales, selectedSales, context, R.layout.tag_recycler_item3);
        saleTagRecycler.setAdapter(saleTagAdapter);
    }

    /**
     * Callback from the wheel date picker. On confirm the picked date goes into whichever date
     * field was tapped last. On cancel the tag grid comes back and both fields lose their
     * highlight.
     */
    @Override
    public void onFilter(View id, String value) {
        try {
            switch (id.getId()) {
                case R.id.dateSure:
                    // pickedDateView is set by the popStartDate or popEndDate tap that also makes
                    // the picker visible.
                    pickedDateView.setText(value);
                    break;
                case R.id.dateCancel:
                    dateTagRecycler.setVisibility(View.VISIBLE);
                    datePicker.setVisibility(View.GONE);
                    startLinear.setBackgroundResource(R.drawable.shape_edit);
                    endLinear.setBackgroundResource(R.drawable.shape_edit);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The date field, start or end, that receives the next confirmed date.
     */
    private TextView pickedDateView;

    /**
     * Required by TextWatcher; only afterTextChanged does any work.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Filters the project tags by substring of their names. Selections are cleared first because
     * their positions refer to the old filteredProjects. For example, projects "A区" and "B区" with
     * text "A" leave only "A区". An empty text matches every project, since every string contains
     * the empty string.
     */
    @Override
    public void afterTextChanged(Editable s) {
        try {
            selectedProjects.clear();
            filteredProjects.clear();
            if (s == null) {
                filteredProjects.addAll(allProjects);
            } else {
                for (KeyValueBean project : allProjects) {
                    if (project.getValue().contains(s.toString()))
                        filteredProjects.add(project);
                }
            }
            // The adapter is refreshed after the list has changed. The salesmen are rebuilt next,
            // and with no selection left that uses allProjects.
            projectTagAdapter.refresh();
            rebuildSales();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One-time setup of listeners and static labels on the bound views.
     */
    @Override
    protected void initViews(View view) {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded. Pull-to-refresh is enabled
                // only then, so a downward drag on a collapsed bar scrolls instead of refreshing.
                if (verticalOffset >= 0) {
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(false);
                }
            }
        });
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setEnabled(true);
        // The same colour is given four times, so the spinner does not change colour as it turns.
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.blue,
                R.color.blue, R.color.blue);
        itemIcon.setImageResource(R.mipmap.icon_rentinfo);
        itemName.setText("成交信息");
        colorArcProgressBar.setCurrentValues(0);
        colorArcProgressBar.setHintString("空置率");
        // The fragment watches the search box, and every edit runs afterTextChanged.
        searchProjectIv.addTextChangedListener(this);
        // All three tag grids show three tags per row.
        projectTagRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        dateTagRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        saleTagRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        // These two views are looked up by hand because they have no BindView field.
        progressLinear = view.findViewById(R.id.progressLinear);
        popLinear = view.findViewById(R.id.popLinear);
    }

    /**
     * Picks the projects of the company stored under the "companyId" preference, builds the filter
     * widgets and sends the first request. With an empty preference the loop stops at the first
     * company. If no company matches, allProjects stays empty and no salesman groups are built.
     */
    @Override
    public void onLoadData() {
        try {
            String companyId = PrefsUtils.getStringPref(context, "companyId", "");
            allProjects.clear();
            selectedProjects.clear();
            for (CompanyBean companyBean : companies) {
                // Companies that do not match the stored id are skipped; the first match ends the
                // loop.
                if (!TextUtils.isEmpty(companyId) && !companyId.equals(companyBean.getOid())) {
                    continue;
                } else {
                    projects = companyBean.getProject();
                    if (projects != null)
                        allProjects.addAll(projects);
                    break;
                }
            }
            // Must come after allProjects is filled, since initAdapters copies it into
            // filteredProjects.
            initAdapters();
            progressLinear.setVisibility(View.VISIBLE);
            // With no projects, rebuildSales is skipped and the group and salesman lists stay
            // empty.
            if (allProjects.size() > 0) {
                rebuildSales();
            }
            //年月日
            DatePickerUtil.initFullDatePicker(datePicker, context, this);
            requestHomeData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up state the other methods read: the context, the company list from BaseApplication and
     * one KeyValueBean per date label.
     */
    @Override
    public View createContentView(LayoutInflater inflater) {

        this.context = getActivity();
        companies = BaseApplication.companys;
        for (int i = 0; i < dateOptions.length; i++) {
            dateOptionBeans.add(new KeyValueBean("" + i, dateOptions[i]));
        }
        // The layout is inflated without a parent, so no container layout parameters are applied
        // to its root.
        return inflater.inflate(R.layout.fragment_rent, null);
    }

    /**
     * A failed request stops the refresh spinner, hides the progress view and shows a network
     * error toast; the statistics keep their previous values.
     */
    @Override
    public void handleFailure(Message msg) {
        if (swipeLayout != null)
            swipeLayout.setRefreshing(false);
        progressLinear.setVisibility(View.GONE);
        ViewUtils.showToastResource(R.string.internet_error, context);
    }

    /**
     * Fills the dashboard from the reply. Results of any other type are ignored except that the
     * spinner stops.
     */
    @Override
    public void handleSuccess(Message msg) {
        if (swipeLayout != null)
            swipeLayout.setRefreshing(false);
        if (msg.obj instanceof RentHomeInfoBean) {
            progressLinear.setVisibility(View.GONE);
            homeInfo = (RentHomeInfoBean) msg.obj;

            colorArcProgressBar.setTackBack(true);
            // emptyRate arrives as a text fraction, and the arc shows the occupied share as a
            // percentage. For example, "0.25" gives 100 - 25 = 75.
            colorArcProgressBar.setCurrentValues((100 - Float.valueOf(homeInfo.getResult().getEmptyRate()) * 100));
            emptyTv.setText("空置\t\t" + homeInfo.getResult().getEmptyArea() + "㎡/天");
            rentedTv.setText("已租\t\t" + homeInfo.getResult().getRentArea() + "㎡/天");
            rentMoneyTv.setText(homeInfo.getResult().getRentMoney() + "万");
            signAreaTv.setText(homeInfo.getResult().getSignArea() + "㎡");
            signCountTv.setText(homeInfo.getResult().getSignCount() + "套");
            newCusCountTv.setText(homeInfo.getResult().getNewCustomer() + "");
            cusCountTv.setText(" / " + homeInfo.getResult().getTotalCustomer());
            //总数为0时不做除法
            int percent = homeInfo.getResult().getTotalCustomer() == 0 ? 0
                    : homeInfo.getResult().getNewCustomer() * 100 / homeInfo.getResult().getTotalCustomer();

            // Any non-zero share is raised to at least 12 so the bar stays visible. For example, 3
            // new of 40 total gives 300 / 40 = 7, which becomes 12. A count of 0 forces the bar
            // back to 0 in the next check.
            if (percent < 12)
                percent = 12;
            if (homeInfo.getResult().getNewCustomer() == 0)
                percent = 0;
            // Above 70 percent the count text turns white, otherwise it stays blue.
            newCusCountTv.setTextColor(context.getResources().getColor(percent > 70 ? R.color.white : R.color.blue));
            newCustomerProgressBar.setProgress(percent);
            newHouseCountTv.setText(homeInfo.getResult().getNewRoom() + "");
            houseCountTv.setText(" / " + homeInfo.getResult().getTotalRoom());
            // Same rule for rooms with a floor of 10. For example, 50 new of 60 total gives 5000 /
            // 60 = 83, which is over 70, so the count turns white. Integer division rounds the
            // percentage down.
            int percent1 = homeInfo.getResult().getTotalRoom() == 0 ? 0
                    : homeInfo.getResult().getNewRoom() * 100 / homeInfo.getResult().getTotalRoom();
            percent1 = percent1 < 10 ? 10 : percent1;
            percent1 = homeInfo.getResult().getNewRoom() == 0 ? 0 : percent1;
            newHouseCountTv.setTextColor(context.getResources().getColor(percent1 > 70 ? R.color.white : R.color.rankGreen));
            newHouseProgressBar.setProgress(percent1);
            expireCountTv.setText(homeInfo.getResult().getSignUpDateCount() + "");
            districtCountTv.setText(homeInfo.getResult().getNewDistribute() + "");
        }
    }

    /**
     * Single handler for every clickable view. Each tap first hides the soft keyboard, then the
     * view id selects the action.
     */
    @OnClick({
            R.id.projectlinear,
            R.id.ywylinear,
            R.id.datelinear,
            R.id.popStartDate,
            R.id.popEndDate,
            R.id.popDateSure,
            R.id.filterCancel,
            R.id.filterSure,
            R.id.filterLinear,
            R.id.signCountLinear,
            R.id.newHouseLinear,
            R.id.newCusLinear,
            R.id.expireLinear,
            R.id.districtLinear
    })
    public void onClick(View view) {
        try {
            ViewUtils.hideKeyboard(view, context);
            switch (view.getId()) {
                // Statistic tiles open ContactListActivity with a title, the filter of the last
                // request and a classCode naming the list to show.
                case R.id.newHouseLinear:
                    intent = new Intent(context, ContactListActivity.class);
                    intent.putExtra("title", "房屋");
                    intent.putExtra("filter", filter.toString());
                    intent.putExtra("classCode", "newRoom");
                    startActivity(intent);
                    break;
                case R.id.newCusLinear:
                    intent = new Intent(context, ContactListActivity.class);
                    intent.putExtra("title", "客户");
                    intent.putExtra("filter", filter.toString());
                    intent.putExtra("classCode", "newCustomer");
                    startActivity(intent);
                    break;
                case R.id.signCountLinear:
                    intent = new Intent(context, ContactListActivity.class);
                    intent.putExtra("title", "租赁合同");
                    intent.putExtra("filter", filter.toString());
                    intent.putExtra("classCode", "rentSignning");
                    startActivity(intent);
                    break;
                case R.id.expireLinear:
                    intent = new Intent(context, ContactListActivity.class);
                    intent.putExtra("title", "租赁合同");
                    intent.putExtra("filter", filter.toString());
                    intent.putExtra("classCode", "expireContact");
                    startActivity(intent);
                    break;
                case R.id.districtLinear:
                    intent = new Intent(context, ContactListActivity.class);
                    intent.putExtra("title", "客户");
                    intent.putExtra("filter", filter.toString());
                    intent.putExtra("classCode", "newDistributeCustomer");
                    startActivity(intent);
                    break;
                // A header tap records the filter type, updates the select-all or clear label,
                // highlights its own header and shows only its section. The panel slides in only
                // when it is hidden, so switching headers while it is open just swaps the section.
                case R.id.projectlinear:
                    filterType = "项目";
                    if (selectedProjects.size() > 0) {
                        filterCancel.setText("清空");
                    } else {
                        filterCancel.setText("全选");
                    }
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

                case R.id.ywylinear:
                    filterType = "业务员";
                    if (selectedSales != null && selectedSales.size() > 0) {
                        filterCancel.setText("清空");
                    } else {
                        filterCancel.setText("全选");
                    }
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

                case R.id.datelinear:
                    filterType = "时间";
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

                // Tapping the backdrop closes the panel without sending a request.
                case R.id.filterLinear:
                    hideFilterPanel();
                    break;

                // The start field is highlighted, the tag grid is swapped for the wheel picker and
                // this field is remembered as the target. Refresh is disabled so a drag on the
                // wheels is not taken as a pull-to-refresh.
                case R.id.popStartDate:
                    startLinear.setBackgroundResource(R.drawable.shape_blue);
                    endLinear.setBackgroundResource(R.drawable.shape_edit);
                    dateTagRecycler.setVisibility(View.GONE);
                    datePicker.setVisibility(View.VISIBLE);
                    pickedDateView = (TextView) view;
                    swipeLayout.setEnabled(false);
                    break;

                case R.id.popEndDate:
                    startLinear.setBackgroundResource(R.drawable.shape_edit);
                    endLinear.setBackgroundResource(R.drawable.shape_blue);
                    dateTagRecycler.setVisibility(View.GONE);
                    datePicker.setVisibility(View.VISIBLE);
                    pickedDateView = (TextView) view;
                    swipeLayout.setEnabled(false);
                    break;

                // Clearing dateRange means the request takes its dates from the text fields; there
                // is no break, so control continues into the filterSure steps.
                case R.id.popDateSure:
                    dateRange = null;
                case R.id.filterSure:
                    //刷新网络数据
                    swipeLayout.setEnabled(true);
                    hideFilterPanel();
                    requestHomeData();
                    break;

                // The action depends on the current label: "清空" clears the selection, any other
                // label selects all. In the date section neither branch runs.
                case R.id.filterCancel:
                    //根据当前筛选类型全选或清空
                    if ("项目".equals(filterType)) {
                        if ("清空".equals(filterCancel.getText())) {
                            projectTagAdapter.clearSelection();
                            filterCancel.setText("全选");
                        } else {
                            projectTagAdapter.selectAll();
                            filterCancel.setText("清空");
                        }
                    } else if ("业务员".equals(filterType)) {
                        if ("清空".equals(filterCancel.getText())) {
                            saleTagAdapter.clearSelection();
                            filterCancel.setText("全选");
                        } else {
                            saleTagAdapter.selectAll();
                            filterCancel.setText("清空");
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the backdrop and panel visible, then slides the panel in from the top. Refresh is
     * disabled while the panel is open.
     */
    public void showFilterPanel() {
        filterLinear.setVisibility(View.VISIBLE);
        popLinear.setVisibility(View.VISIBLE);

        Animation showAnimation = SlideAnimationUtils.loadShowAnimation(context, Gravity.TOP);
        popLinear.startAnimation(showAnimation);
        swipeLayout.setEnabled(false);
        showAnimation.start();

    }

    /**
     * Slides the panel out and defers the cleanup to the animation's end. That cleanup hides the
     * backdrop, puts the date tags back in place of the picker, resets the headers and re-enables
     * refresh. Hiding earlier would cut the slide short.
     */
    public void hideFilterPanel() {
        try {
            Animation hideAnimation = SlideAnimationUtils.loadHideAnimation(context, Gravity.TOP);
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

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

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            popLinear.startAnimation(hideAnimation);
            hideAnimation.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A tap on a sales group shows that group's salesmen. The salesman selection is dropped
     * because its positions belonged to the previous group's list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            selectedSales.clear();
            groupSales.clear();
            selectedGroup = groups.get(position);
            // groupSales is refilled from the map entry, and a new tag adapter is built on it
            // below.
            groupSales.addAll(groupSalesMap.get(selectedGroup));
            LogUtils.warn("选中销售组" + selectedGroup.getValue(), "销售员个数:" + groupSales.size() + "---Map:" + groupSalesMap.size());
            for (KeyValueBean group : groupSalesMap.keySet()) {
                LogUtils.warn("销售组" + group.getValue(), "销售员个数:" + groupSalesMap.get(group).size());
            }
            // selectedSales was cleared above, so this always leaves the label at "全选".
            if (selectedSales.size() > 0) {
                filterCancel.setText("清空");
            } else {
                filterCancel.setText("全选");
            }
            salesAdapter.notifyDataSetChanged();
            //销售员过滤
            saleTagAdapter = new TagAdapter3(groupSales, selectedSales, context, R.layout.tag_recycler_item3);
            saleTagRecycler.setAdapter(saleTagAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View progressLinear;
    private View popLinear;

    /**
     * Pull-to-refresh resets every filter to its default, the project and salesman selections, the
     * "本月" range, both date fields and the chosen group, then requests fresh data. The group and
     * salesman lists themselves are left as they are.
     */
    @Override
    public void onRefresh() {
        try {
            selectedProjects.clear();
            projectTagAdapter.refresh();
            selectedSales.clear();
            if (saleTagAdapter != null)
                saleTagAdapter.refresh();
            dateRange = "本月";
            popStartDate.setText("");
            popEndDate.setText("");
            selectedGroup = null;
            requestHomeData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the filter from the current selections and sends it as a one-element JSON array to
     * the "getSaleHome" service. The reply comes back through messageHandler to handleSuccess or
     * handleFailure.
     */
    public void requestHomeData() throws Exception {
        swipeLayout.setRefreshing(true);
        swipeLayout.isRefreshing();
        requestArray = new JSONArray();
        filter = new JSONObject();
        StringBuilder sb = new StringBuilder();
        //拼接项目
        if (selectedProjects.size() > 0) {
            // Selected project keys are joined with commas, and projects with an empty key are
            // skipped. For example, positions [0, 2] over keys "11", "", "13" build "11,13,", and
            // the trailing comma is removed below.
            for (Integer index : selectedProjects) {
                KeyValueBean bean = filteredProjects.get(index);
                if (!TextUtils.isEmpty(bean.getKey())) {
                    sb.append(bean.getKey());
                    sb.append(",");
                }
            }
        }
        // The "project" entry is added only if at least one key was appended, so an empty
        // selection sends no project filter.
        if (!TextUtils.isEmpty(sb)) {
            sb = sb.deleteCharAt(sb.length() - 1);
            JsonUtil.putString(filter, "project", sb.toString());
        }
        StringBuilder sales = new StringBuilder();
        //取选中销售组的销售员副本，避免后续清空时改动分组数据
        if (groupSalesMap.get(selectedGroup) != null) {
            groupSales = new ArrayList<>(groupSalesMap.get(selectedGroup));
        }
        if (selectedSales.size() > 0) {
            for (Integer index : selectedSales) {
                // Positions in selectedSales are resolved against groupSales, the selected group's
                // members.
                KeyValueBean bean = groupSales.get(index);
                if (!TextUtils.isEmpty(bean.getKey())) {
                    sales.append(bean.getKey());
                    sales.append(",");
                }
            }
            if (!TextUtils.isEmpty(sales)) {
                sales = sales.deleteCharAt(sales.length() - 1);
                JsonUtil.putString(filter, "sales", sales.toString());
            }
        }
        //时间
        String startDate = popStartDate.getText().toString();
        // When the start field is empty, both dates come from dateRange and the end field is
        // ignored. Otherwise both text fields are sent as they are. After onRefresh both fields
        // are empty, so the "本月" range is used.
        JsonUtil.putString(filter, "startDate", TextUtils.isEmpty(startDate) ? DateUtils2.getRangeStart(dateRange) : startDate);
        JsonUtil.putString(filter, "endDate", TextUtils.isEmpty(startDate) ? DateUtils2.getRangeEnd(dateRange) : popEndDate.getText().toString());
        JsonUtil.putString(filter, "rentalType", "2");
        // An empty string is sent when no group is chosen, for example right after onRefresh.
        JsonUtil.putString(filter, "saleGroup", selectedGroup != null ? selectedGroup.getKey() : "");
        // The filter object stays in the field after the request, so later tile taps forward these
        // exact criteria.
        requestArray.put(filter);
        //调用接口
        ApiRequests.invokeService(context, "getSaleHome", requestArray, homeInfo, messageHandler);
    }
}
