/*
 * Shows a sales summary page: two arc progress bars with planned and finished sale and payment
 * amounts, and a list of sale counts, all refreshed from the getSaleHome service. The user narrows
 * the figures through a drop-down panel with three pages, for project, date and salesman. The
 * panel's tag lists keep their choices as lists of positions (selectedProjects, selectedDates,
 * selectedSalesmen, selectedGroups) that point into the lists they display. onLoadData builds the
 * project list from one company, loadSalesmenGroups derives sales groups and salesmen from the
 * chosen projects, and requestSaleHome turns the positions back into keys for the request JSON.
 * buildFilterParams is a second entry point that takes its selections from an outside filter
 * adapter.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.common.listener.CheckedListener;
import app.base.ui.listener.FilterCallback;
import app.base.ui.listener.ItemClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.sale.ContactListActivity;
import com.ellelix.collaboration.adapter.BaseListAdapter;
import com.ellelix.collaboration.adapter.CommonViewHolder;
import com.ellelix.collaboration.adapter.FilterExpandableAdapter;
import com.ellelix.collaboration.adapter.SaleAdapter;
import com.ellelix.collaboration.adapter.TagAdapter3;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.SaleHomeDataBean;
import com.ellelix.collaboration.bean.SalesBean;
import com.ellelix.collaboration.bean.SalesListBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.DateUtils2;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.SlideAnimationUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.ColorArcProgressBar;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements four callbacks: group-list clicks through onItemClick, date-picker results through
 * onFilter, edits of the project search box, and pull-to-refresh.
 */
public class SaleFragment extends Base3Fragment implements AdapterView.OnItemClickListener, FilterCallback, TextWatcher, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.projecttv)
    TextView projecttv;
    @BindView(R.id.projectiv)
    ImageView projectiv;
    @BindView(R.id.projectlinear)
    LinearLayout projectlinear;
    @BindView(R.id.datetv)
    TextView datetv;
    @BindView(R.id.dateiv)
    ImageView dateiv;
    @BindView(R.id.datelinear)
    LinearLayout datelinear;
    @BindView(R.id.ywytv)
    TextView ywytv;
    @BindView(R.id.ywyiv)
    ImageView ywyiv;
    @BindView(R.id.ywylinear)
    LinearLayout ywylinear;
    @BindView(R.id.saleProgressBar)
    ColorArcProgressBar saleProgressBar;
    @BindView(R.id.paymentProgressBar)
    ColorArcProgressBar paymentProgressBar;
    @BindView(R.id.salePlanTv)
    TextView salePlanTv;
    @BindView(R.id.saleFinishTv)
    TextView saleFinishTv;
    @BindView(R.id.paymentPlanTv)
    TextView paymentPlanTv;
    @BindView(R.id.paymentFinishTv)
    TextView paymentFinishTv;
    @BindView(R.id.saleRecycler)
    RecyclerView saleRecycler;
    @BindView(R.id.searchProjectIv)
    EditText searchProjectIv;
    @BindView(R.id.projectTagRecycler)
    RecyclerView projectTagRecycler;
    @BindView(R.id.popProjectLinear)
    LinearLayout popProjectLinear;
    @BindView(R.id.popStartDate)
    TextView popStartDate;
    @BindView(R.id.popEndDate)
    TextView popEndDate;
    @BindView(R.id.startLinear)
    RelativeLayout startLinear;
    @BindView(R.id.endLinear)
    RelativeLayout endLinear;
    @BindView(R.id.dateTagRecycler)
    RecyclerView dateTagRecycler;
    @BindView(R.id.popDateSure)
    TextView popDateSure;
    @BindView(R.id.popDateLinear)
    LinearLayout popDateLinear;
    @BindView(R.id.ywzlist)
    ListView ywzlist;
    @BindView(R.id.saleTagRecycler)
    RecyclerView saleTagRecycler;
    @BindView(R.id.popSalelinear)
    LinearLayout popSalelinear;
    @BindView(R.id.filterSure)
    TextView filterSure;
    @BindView(R.id.filterCancel)
    TextView filterCancel;
    @BindView(R.id.filterLinear)
    RelativeLayout filterLinear;
    @BindView(R.id.datePicker)
    View datePicker;
    @BindView(R.id.timepicker)
    LinearLayout timepicker;
    /**
     * Found by id in initViews rather than bound. progressLinear is hidden once a reply or a
     * failure arrives, and popLinear is the panel that showPopup and hidePopup animate.
     */
    private View progressLinear,popLinear;
    /**
     * Set in createContentView from getActivity(); initViews and onLoadData both use it, so
     * createContentView must run first.
     */
    private Context context;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbarLayout)
    CollapsingToolbarLayout toolbarLayout;

    /**
     * projectAdapter shows filteredProjects, dateAdapter shows dateItems and salesmanAdapter shows
     * salesmen; salesmanAdapter is recreated every time salesmen is rebuilt or replaced.
     */
    private TagAdapter3 projectAdapter,dateAdapter,salesmanAdapter;
    private SaleAdapter saleAdapter;
    private BaseListAdapter groupAdapter;
    private JSONArray requestArray;
    private List<CompanyBean> companies;
    private List<KeyValueBean> projectList;
    private Home2Fragment homeFragment;
    /**
     * Labels of the date presets, from today through last year, with all at the end. selectedDates
     * holds their positions, and the label itself is passed to DateUtils2 to get a start and end
     * date.
     */
    private String[] dateOptions={"今天","昨天","本周","上周","本月","上月","本季度","上季度","本年","上年","全部"};
    private List<KeyValueBean> dateItems=new ArrayList<>();
    private String defaultFormat=null;
    /**
     * Month start day passed to DateUtils2 with every preset; initViews replaces this initial
     * value with the one held by BaseApplication.
     */
    private int startDay=25;
    /**
     * Rows of the sale list. The same list object is handed to SaleAdapter, and handleSuccess
     * refills it in place.
     */
    private List<KeyValueBean> saleDates=new ArrayList<>();
    private SaleHomeDataBean homeData;
    private JSONObject filterJson;
    private List<KeyValueBean> projectItems=new ArrayList<>();
    private TextView targetDateView;
    private String filterType=null;
    /**
     * Current preset label; onLoadData reloads it from preferences, a preset tap sets it, and
     * popDateSure sets it to null.
     */
    private String defaultDate="本月";
    /**
     * Maps each sales group key to its distinct salesmen, plus an all key that maps to every
     * distinct salesman; loadSalesmenGroups rebuilds it.
     */
    private Map<KeyValueBean, List<KeyValueBean>> groupMap=new HashMap();
    private List<SalesBean.SalesVO> salesList;
    private List<KeyValueBean> groups=new ArrayList<>();
    private KeyValueBean selectedGroup;
    private List<KeyValueBean> salesmen=new ArrayList<>();
    private BaseVO currentParent;
    private KeyValueBean currentProjectKey;
    private KeyValueBean currentGroupKey;
    private List<KeyValueBean> allProjectKeys=new ArrayList<>();
    /**
     * These four lists hold positions, not keys: selectedProjects into filteredProjects,
     * selectedDates into dateItems, selectedSalesmen into salesmen and selectedGroups into groups.
     * Any change to one of those lists must clear or rebuild the matching positions.
     */
    private List<Integer> selectedProjects=new ArrayList<>();
    private List<Integer> selectedDates=new ArrayList<>();
    private List<Integer> selectedSalesmen=new ArrayList<>();
    private List<Integer> selectedGroups=new ArrayList<>();
    /**
     * The project list shown in the tag grid, which is projectItems narrowed by the search text;
     * selectedProjects indexes into this list, not into projectItems.
     */
    private List<KeyValueBean> filteredProjects=new ArrayList<>();

    /**
     * Starts with an empty SaleHomeDataBean so homeData is never null when requests pass it to
     * invokeService.
     */
    public SaleFragment() {
        new SalesListBean();
        homeData=new SaleHomeDataBean();
    }

    @Override
    protected void initViews(View rootView) {
        // Takes the month start day from the application before onLoadData computes any date
        // range.
        startDay=BaseApplication.saleReportMonthStartDay;
        AutoUtils.auto(toolbarLayout);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener(){
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is allowed only while the app bar is fully expanded. An offset
                // of 0 enables it; an offset of -10, after scrolling up, disables it.
                if(verticalOffset >= 0) {
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(false);
                }
            }
        });
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setEnabled(true);
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.blue, R.color.blue,
                R.color.blue);

        // Each edit of the search box runs afterTextChanged, which rebuilds filteredProjects.
        searchProjectIv.addTextChangedListener(this);
        projectTagRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        dateTagRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        saleTagRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        progressLinear = rootView.findViewById(R.id.progressLinear);
        popLinear = rootView.findViewById(R.id.popLinear);
        // Both bars start at zero until the first successful reply sets the rates.
        saleProgressBar.setCurrentValues(0);
        saleProgressBar.setTextSize(24);
        saleProgressBar.setHintSize(13);
        paymentProgressBar.setCurrentValues(0);
        paymentProgressBar.setTextSize(24);
        paymentProgressBar.setHintSize(13);
        saleRecycler.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        saleAdapter=new SaleAdapter(context,saleDates);
        // Tapping a sale row opens the contact list for one of three counts. The row's
        // KeyValueBean comes from the view tag, its key picks the class code and title, and any
        // other key opens nothing.
        saleAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                LogUtils.warn("onClick","sale");
                KeyValueBean value = (KeyValueBean) view.getTag();
                Intent intent = new Intent(context, ContactListActivity.class);
                // filterJson is the filter of the latest requestSaleHome, so the list that opens
                // uses the same projects, salesmen and dates as the figures. It is null until
                // requestSaleHome has run once.
                intent.putExtra("filter",filterJson.toString());
                if (value!=null && "认购套数".equals(value.getKey())) {
                    intent.putExtra("title", "房屋认购");
                    intent.putExtra("classCode", "subscribeV");
                    startActivity(intent);
                } else if (value!=null && "签约套数".equals(value.getKey())) {
                    intent.putExtra("classCode", "saleContract");
                    intent.putExtra("title", "房屋签约");
                    startActivity(intent);
                } else if (value!=null && "小订套数".equals(value.getKey())) {
                    intent.putExtra("classCode", "bookingVoucher");
                    intent.putExtra("title", "诚意认购");
                    startActivity(intent);
                }
            }

        });
        saleRecycler.setAdapter(saleAdapter);
    }

    @Override
    public void onLoadData() {
        selectedProjects.clear();
        selectedSalesmen.clear();
        selectedDates.clear();
        dateItems.clear();
        Bundle arguments = getArguments();
        // The format string is forwarded unchanged as format in each requestSaleHome.
        defaultFormat=arguments.getString("defaultFormats");
        defaultDate=PrefsUtils.getStringPref(context,"defaultDate","本月");
        // Marks the preset that matches the saved label; with the default this-month label that is
        // position 4. A saved label that matches no preset leaves selectedDates empty.
        for (int i = 0; i < dateOptions.length; i++) {
            if(dateOptions[i].equals(defaultDate)){
                selectedDates.add(i);
            }
            dateItems.add(new KeyValueBean(dateOptions[i],dateOptions[i]));
        }
        // Starts with position 0, where loadSalesmenGroups always puts the all group.
        selectedGroups.add(0);
        String companyId = PrefsUtils.getStringPref(context, "companyId", "");
        projectItems.clear();
        // Only one company supplies projects: the one whose oid equals the saved companyId, or the
        // first company in the list if no id is saved, because the loop breaks after the first
        // company it does not skip.
        if(companies!=null) {
            for (CompanyBean company : companies) {
                if(!TextUtils.isEmpty(companyId) && !companyId.equals(company.getOid())) continue;
                projectList = company.getProject();
                if (projectList != null) {
                    for (KeyValueBean kvb : projectList) {
                        // A project without moduleCon is always shown. Otherwise moduleCon is a
                        // comma list, and the project is shown only if one entry is exactly 3. For
                        // example 1,3 passes, but 13 does not, and neither does 1, 3 because of
                        // the space.
                        if (kvb.getModuleCon() == null) {
                            projectItems.add(kvb);
                        } else {
                            String[] split = kvb.getModuleCon().split(",");
                            List<String> strings = new ArrayList<>();
                            Collections.addAll(strings, split);
                            if (strings.contains("3")) {
                                projectItems.add(kvb);
                            }
                        }
                    }
                }
                break;
            }
        }
        // The adapters are rebuilt here because they wrap filteredProjects, which initAdapters
        // refills from the fresh projectItems.
        initAdapters();
        popStartDate.setText(DateUtils2.getRangeStart(defaultDate,startDay));
        popEndDate.setText(DateUtils2.getRangeEnd(defaultDate,startDay));
        DatePickerUtil.initFullDatePicker(datePicker,context,this);
        // Without projects there are no sales records, so the group and salesman lists are left as
        // they were.
        if(projectItems.size()>0) {
            loadSalesmenGroups();
        }
        // The first request uses the preset range that was just written into the panel's date
        // fields.
        requestSaleHome();
    }

    /**
     * Creates the project, date and group adapters over the fragment's lists. The selection lists
     * are passed as they are, and the request code reads these same fields.
     */
    private void initAdapters() {
        filteredProjects.clear();
        filteredProjects.addAll(projectItems);
        projectAdapter=new TagAdapter3(filteredProjects,selectedProjects,context,R.layout.tag_recycler_item2);
        // Any change in the project selection makes the salesman positions stale, so they are
        // cleared, the clear/select-all label is updated, and groups and salesmen are rebuilt from
        // the new projects.
        projectAdapter.setCheckedListener(new CheckedListener() {
            @Override
            public void onChecked(Object value) {
                selectedSalesmen.clear();
                if(selectedProjects.size()>0){
                    filterCancel.setText("清空");
                }else{
                    filterCancel.setText("全选");
                }
                loadSalesmenGroups();
            }
        });
        projectTagRecycler.setAdapter(projectAdapter);
        dateAdapter=new TagAdapter3(dateItems,selectedDates,context,R.layout.tag_recycler_item2);
        dateAdapter.setSelectMode(1);
        dateAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                // A preset tap keeps exactly one selection: the tapped position replaces any
                // other, and that preset's range is written to the start and end fields at once.
                selectedDates.clear();
                selectedDates.add(pos);
                defaultDate=dateItems.get(pos).getValue();
                popStartDate.setText(DateUtils2.getRangeStart(defaultDate, startDay));
                popEndDate.setText(DateUtils2.getRangeEnd(defaultDate,startDay));
            }
        });
        dateTagRecycler.setAdapter(dateAdapter);
        groupAdapter=new BaseListAdapter<KeyValueBean>(context, groups,R.layout.stringlinear) {
            @Override
            public void convert(CommonViewHolder holder, KeyValueBean bean) {
                // The selected group is matched by identity, so only the exact KeyValueBean object
                // held in groups is highlighted; before any group is selected, no row is coloured.
                if(selectedGroup!=null)
                {
                    if(selectedGroup==bean)
                    {
                        holder.setTextColor2(R.id.itemTv, context.getResources().getColor(R.color.blue));
                        holder.findView(R.id.itemTv).setBackgroundResource(R.color.white);
                    }
                    else
                    {
                        holder.setTextColor2(R.id.itemTv, context.getResources().getColor(R.color.blacktv3));
                        holder.findView(R.id.itemTv).setBackgroundResource(R.color.bg);
                    }
                }
                holder.setText2(R.id.itemTv,bean.getValue());
            }
        };
        ywzlist.setAdapter(groupAdapter);
        ywzlist.setOnItemClickListener(this);
    }

    /**
     * Collects the sales records of the selected projects, or of every project when none is
     * selected, and turns them into groups and salesmen. Each record gives a salesman key (staff
     * oid, name) and a group key (parent oid, parent name). For example, records A in G1, B in G2
     * and A again in G1 give groups [all, G1, G2], with G1 to [A], G2 to [B] and all to [A, B].
     * The duplicate checks rely on KeyValueBean equality.
     */
    private void loadSalesmenGroups() {
        salesList = new ArrayList<>();
        if(selectedProjects!=null && selectedProjects.size()>0) {
            for (Integer pos : selectedProjects) {
                // Positions are read against filteredProjects, the list the tag grid shows.
                KeyValueBean keyValueBean = filteredProjects.get(pos);
                if(keyValueBean.getSales() !=null)  salesList.addAll(keyValueBean.getSales());
            }
        }else{
            for (KeyValueBean keyValueBean : projectItems) {
                if(keyValueBean.getSales() !=null)  salesList.addAll(keyValueBean.getSales());
            }
        }
        // Old salesman positions would point into a rebuilt list, so they are dropped.
        selectedSalesmen.clear();
        allProjectKeys.clear();
        groupMap.clear();
        salesmen.clear();
        groups.clear();
        List<KeyValueBean> projectKeys =new ArrayList<>();
        for (SalesBean.SalesVO salesVO : salesList) {
            currentParent = salesVO.getParent();
            currentProjectKey =new KeyValueBean(salesVO.getProjectStaff().getOid(),salesVO.getName());
            if(!projectKeys.contains(currentProjectKey)){
                projectKeys.add(currentProjectKey);
            }
            // allProjectKeys keeps every record's key, including repeats, unlike projectKeys.
            allProjectKeys.add(currentProjectKey);
            currentGroupKey = new KeyValueBean(currentParent.getOid(),currentParent.getName());
            if(groupMap.get(currentGroupKey)==null) {
                groupMap.put(currentGroupKey, new ArrayList<>());
            }
            if(!groupMap.get(currentGroupKey).contains(currentProjectKey)){
                groupMap.get(currentGroupKey).add(currentProjectKey);
            }
            if(!groups.contains(currentGroupKey))groups.add(currentGroupKey);
        }

        // The all group is inserted at position 0 and mapped to the distinct salesmen of every
        // group.
        KeyValueBean keyValueBean = new KeyValueBean("全部", "全部");
        groups.add(0, keyValueBean);
        groupMap.put(keyValueBean,projectKeys);

        // groups now holds at least the all entry, so the first group is selected and its salesmen
        // are shown.
        if(groups.size()>0) {
            selectedGroup=groups.get(0);
            salesmen.addAll(groupMap.get(selectedGroup));
        }
        groupAdapter.notifyDataSetChanged();
        // A new adapter is created because selectedSalesmen was just cleared and salesmen was
        // rebuilt.
        salesmanAdapter=new TagAdapter3(salesmen,selectedSalesmen,context,R.layout.tag_recycler_item3);
        saleTagRecycler.setAdapter(salesmanAdapter);
    }

    /**
     * Plays the hide animation on the panel and resets the filter bar only when it ends. At that
     * point the overlay goes away, both date fields lose their highlight, the preset grid replaces
     * the picker, the three tab labels and arrows return to their closed look, and refresh is
     * enabled again. Hiding filterLinear at the end rather than at once keeps the animation
     * visible.
     */
    public void hidePopup()
    {
        Animation slideInLeftAnimation = SlideAnimationUtils.loadHideAnimation(context,Gravity.TOP);
        slideInLeftAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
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
            public void onAnimationRepeat(Animation animation)
            {

            }
        });
        popLinear.startAnimation(slideInLeftAnimation);
        slideInLeftAnimation.start();
    }

    /**
     * Makes the overlay and the panel visible before animating them in, and disables
     * pull-to-refresh while the panel is open.
     */
    public void showPopup()
    {
        filterLinear.setVisibility(View.VISIBLE);
        popLinear.setVisibility(View.VISIBLE);
        Animation slideInLeftAnimation = SlideAnimationUtils .loadShowAnimation(context,Gravity.TOP);
        popLinear.startAnimation(slideInLeftAnimation);
        swipeLayout.setEnabled(false);
        slideInLeftAnimation.start();
    }

    public void setHomeFragment(Home2Fragment homeFragment) {
        this.homeFragment=homeFragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        context=getActivity();
        companies=BaseApplication.saleCompanys;
        View rootView = inflater.inflate(R.layout.fragment_sale, null);
        return rootView;
    }

    @Override
    public void handleFailure(Message msg) {
        if(swipeLayout !=null) swipeLayout.setRefreshing(false);
        progressLinear.setVisibility(View.GONE);
        ViewUtils.showToastResource(R.string.internet_error, context);
    }

    @Override
    public void handleSuccess(Message msg) {
        if(swipeLayout !=null) {
            swipeLayout.setRefreshing(false);
            if (msg.obj instanceof SaleHomeDataBean) {
                progressLinear.setVisibility(View.GONE);
                homeData = (SaleHomeDataBean) msg.obj;
                // Rates arrive as fractions and are shown as percentages rounded to two places:
                // 0.45678 becomes 45.678, is formatted as 45.68 and parsed back to 45.68f.
                // Locale.US keeps the decimal separator a dot, which Float.valueOf needs.
                float saleRate=Float.valueOf(String.format(Locale.US,"%.2f",(homeData.getResult().getCompletionRate()*100)));
                float payRate=Float.valueOf(String.format(Locale.US,"%.2f",(homeData.getResult().getPaymentRate()*100)));
                LogUtils.warn("rent", saleRate + "--" + payRate);
                saleProgressBar.setCurrentValues(saleRate);
                paymentProgressBar.setCurrentValues(payRate);
                saleFinishTv.setText("销售完成\t" + homeData.getResult().getSaleFinish()+"万");
                salePlanTv.setText("销售计划\t" + homeData.getResult().getSalePlan()+"万");
                paymentFinishTv.setText("回款完成\t" + homeData.getResult().getPaymentFinish()+"万");
                paymentPlanTv.setText("回款计划\t" + homeData.getResult().getPaymentPlan()+"万");
                // saleDates is refilled rather than replaced, so SaleAdapter, which was built over
                // this list, sees the new rows.
                saleDates.clear();
                saleDates.addAll(homeData.getResult().getSaleDate());
                saleAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.projectlinear, R.id.datelinear, R.id.ywylinear, R.id.popStartDate, R.id.popEndDate,
            R.id.popDateSure, R.id.filterSure, R.id.filterCancel, R.id.filterLinear})
    public void onClick(View view)
    {
        ViewUtils.hideKeyboard(view,context);
        switch (view.getId())
        {
            case R.id.projectlinear: {
                filterType="项目";
                // The clear/select-all label follows the current project selection: clear when at
                // least one project is ticked, select-all when none is.
                if(selectedProjects.size()>0) {
                    filterCancel.setText("清空");
                }else {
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
                if(filterLinear.getVisibility()==View.GONE)
                {
                    showPopup();
                }
                break;

            }
            case R.id.datelinear: {
                // The date page has no clear/select-all action, so filterCancel's label is left as
                // it is.
                filterType="时间";
                projectiv.setImageResource(R.mipmap.home_icon_xiala);
                dateiv.setImageResource(R.mipmap.ico_arr_up);
                ywyiv.setImageResource(R.mipmap.home_icon_xiala);
                projecttv.setTextColor(getResources().getColor(R.color.bluebg));
                datetv.setTextColor(getResources().getColor(R.color.white));
                ywytv.setTextColor(getResources().getColor(R.color.bluebg));

                popProjectLinear.setVisibility(View.GONE);
                popDateLinear.setVisibility(View.VISIBLE);
                popSalelinear.setVisibility(View.GONE);
                if(filterLinear.getVisibility()==View.GONE)
                {
                    showPopup();
                }
                break;
            }
            case R.id.ywylinear: {
                filterType="业务员";
                if(selectedSalesmen!=null && selectedSalesmen.size()>0) {
                    filterCancel.setText("清空");
                }else {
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
                if(filterLinear.getVisibility()==View.GONE)
                {
                    showPopup();
                }
                break;
            }
            case R.id.filterSure: {
                // filterSure applies the current project and salesman choices, and the date range
                // sent is whatever the start and end fields hold.
                swipeLayout.setEnabled(true);
                hidePopup();
                requestSaleHome();
                break;
            }
            case R.id.popDateSure:{
                // defaultDate is cleared, and the request reads its dates from the start and end
                // fields, not from the preset label.
                defaultDate=null;
                swipeLayout.setEnabled(true);
                hidePopup();
                requestSaleHome();
                break;
            }
            case R.id.filterLinear: {
                // A tap on the overlay closes the panel without sending a request.
                hidePopup();
                break;
            }
            case R.id.filterCancel: {
                // Acts only on the project and salesman pages. The label doubles as state: a tap
                // while it reads clear empties that page's selection, a tap while it reads
                // select-all selects everything, and the label flips to match.
                if("项目".equals(filterType)) {
                    if("清空".equals(filterCancel.getText())) {
                        projectAdapter.clearSelection();
                        filterCancel.setText("全选");
                    }else {
                        projectAdapter.selectAll();
                        filterCancel.setText("清空");
                    }
                }else if("业务员".equals(filterType)){
                    if("清空".equals(filterCancel.getText())) {
                        salesmanAdapter.clearSelection();
                        filterCancel.setText("全选");
                    }else {
                        salesmanAdapter.selectAll();
                        filterCancel.setText("清空");
                    }
                }
                break;
            }
            case R.id.popStartDate: {
                // Choosing the start field highlights it, swaps the preset grid for the date
                // picker and blocks pull-to-refresh while the picker is shown.
                startLinear.setBackgroundResource(R.drawable.shape_blue);
                endLinear.setBackgroundResource(R.drawable.shape_edit);
                dateTagRecycler.setVisibility(View.GONE);
                datePicker.setVisibility(View.VISIBLE);
                // Records which field the picker writes to. onFilter writes the picked date
                // there on dateSure.
                targetDateView=(TextView)view;
                swipeLayout.setEnabled(false);
                break;
            }
            case R.id.popEndDate: {
                startLinear.setBackgroundResource(R.drawable.shape_edit);
                endLinear.setBackgroundResource(R.drawable.shape_blue);
                dateTagRecycler.setVisibility(View.GONE);
                datePicker.setVisibility(View.VISIBLE);
                targetDateView=(TextView)view;
                swipeLayout.setEnabled(false);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onFilter(View view,String date) {
        switch (view.getId())
        {
            case R.id.dateCancel: {
                dateTagRecycler.setVisibility(View.VISIBLE);
                datePicker.setVisibility(View.GONE);
                startLinear.setBackgroundResource(R.drawable.shape_edit);
                endLinear.setBackgroundResource(R.drawable.shape_edit);
                break;
            }
            case R.id.dateSure: {
                targetDateView.setText(date);
                break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        selectedProjects.clear();
        filteredProjects.clear();
        if(s==null){
            filteredProjects.addAll(projectItems);
        }else {
            for (KeyValueBean projectItem : projectItems) {
                if(projectItem.getValue().contains(s.toString())) filteredProjects.add(projectItem);
            }
        }
        projectAdapter.refresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Salesman positions from the previous group mean nothing in the new one, so they are
        // cleared first; as a result the label always ends as select-all here.
        selectedSalesmen.clear();
        salesmen=new ArrayList<>();
        selectedGroup = groups.get(position);
        selectedGroups.clear();
        selectedGroups.add(position);
        salesmen.addAll(groupMap.get(selectedGroup));
        for (KeyValueBean keyValueBean : groupMap.keySet()) {
        }
        if(selectedSalesmen.size()>0) {
            filterCancel.setText("清空");
        }else {
            filterCancel.setText("全选");
        }
        groupAdapter.notifyDataSetChanged();
        salesmanAdapter=new TagAdapter3(salesmen,selectedSalesmen,context,R.layout.tag_recycler_item3);
        saleTagRecycler.setAdapter(salesmanAdapter);
    }

    @Override
    public void onRefresh() {
        try {
            requestSaleHome();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JSONObject getLastFilter()
    {
        return lastFilter;
    }

    private JSONObject lastFilter=null;

    /**
     * Takes selections from an outside FilterExpandableAdapter, keyed by group name, copies them
     * into this fragment's selection lists, builds a request filter and sends getSaleHome. For
     * each group other than the date group, the keys of the selected children in filterChildMap
     * are joined with commas, the all entry is skipped, and the result is stored under the request
     * field that params names. For example, positions [0, 2] over children [all, p1, p2] give p2.
     * Returns the filter that was sent.
     */
    public JSONObject buildFilterParams(FilterExpandableAdapter filterAdapter, Map<String, String> params, List<String> filterKeys, Map<String, List<KeyValueBean>> filterChildMap)
    {
        hidePopup();
        swipeLayout.setRefreshing(true);
        swipeLayout.isRefreshing();
        JSONObject filter = new JSONObject();
        Map<String, List<Integer>> filterSelections = filterAdapter.getSelectedValues();
        for(String groupName : filterKeys)
        {
            List<Integer> positions = filterSelections.get(groupName);
            if(positions == null) continue;
            if("项目".equals(groupName)) {
                selectedProjects.clear();
                selectedProjects.addAll(positions);
                projectAdapter.notifyDataSetChanged();
            }else if("业务组".equals(groupName)){
                selectedGroups.clear();
                selectedGroups.addAll(positions);
                salesmen=new ArrayList<>();
                // Only the first selected group is used; with no group selected it falls back to
                // position 0, the all group.
                int i = selectedGroups.size() > 0 ? selectedGroups.get(0) : 0;
                selectedGroup=groups.get(i);
                salesmen.addAll(groupMap.get(selectedGroup));
                LogUtils.warn("选中销售组"+selectedGroup.getValue(),"销售员个数:"+salesmen.size()+"---Map:"+groupMap.size());
                for (KeyValueBean keyValueBean : groupMap.keySet()) {
                    LogUtils.warn("销售组"+keyValueBean.getValue(),"销售员个数:"+groupMap.get(keyValueBean).size());
                }
                if(selectedSalesmen.size()>0) {
                    filterCancel.setText("清空");
                }else {
                    filterCancel.setText("全选");
                }
                groupAdapter.notifyDataSetChanged();
                salesmanAdapter=new TagAdapter3(salesmen,selectedSalesmen,context,R.layout.tag_recycler_item3);
                saleTagRecycler.setAdapter(salesmanAdapter);
                groupAdapter.notifyDataSetChanged();
            }else if("业务员".equals(groupName)){
                selectedSalesmen.clear();
                selectedSalesmen.addAll(positions);
                salesmanAdapter.notifyDataSetChanged();
            }else if("日期".equals(groupName)){
                selectedDates.clear();
                selectedDates.addAll(positions);
                dateAdapter.notifyDataSetChanged();
            }
            // The date group gives no key list; a start and end date are taken from the adapter
            // only when both are non-empty.
            if("日期".equals(groupName))
            {
                if(!TextUtils.isEmpty(filterAdapter.getStartDate()) && !TextUtils.isEmpty(filterAdapter.getEndDate())) {
                    JsonUtil.putString(filter, "startDate", filterAdapter.getStartDate());
                    JsonUtil.putString(filter, "endDate", filterAdapter.getEndDate());
                }
                continue; //日期比较特殊
            }

            // A group with nothing selected adds no field to the filter.
            if(positions==null || positions.size()==0) continue;
            List<KeyValueBean> pairs = filterChildMap.get(groupName);
            StringBuilder options = new StringBuilder();
            for(int position : positions)
            {
                if("全部".equals(pairs.get(position).getKey())) continue;
                options.append(pairs.get(position).getKey()).append(",");
            }
            // options ends with a comma, which the substring drops. When every selected child was
            // the all entry, options is empty and the field is left out.
            if(!TextUtils.isEmpty(options))
                JsonUtil.putString(filter, params.get(groupName), options.substring(0, (options.length() - 1)));
        }
        String startDate=(String)JsonUtil.getObjectValue(filter,"startDate");
        String endDate=(String)JsonUtil.getObjectValue(filter,"endDate");
        // Without a complete range, the request falls back to the current month, computed with the
        // configured month start day.
        if(TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            startDate=DateUtils2.getRangeStart("本月",startDay);
            endDate=DateUtils2.getRangeEnd("本月",startDay);
        }
        JsonUtil.putString(filter, "startDate", startDate);
        JsonUtil.putString(filter, "endDate", endDate);
        requestArray=new JSONArray();
        requestArray.put(filter);
        ApiRequests.invokeService(context, "getSaleHome", requestArray, homeData, messageHandler);
        return filter;
    }

    /**
     * Builds the request from the panel's state and sends getSaleHome. The resulting JSON is kept
     * as filterJson, which a sale-row tap passes on, and as lastFilter. If a home fragment is
     * attached, it first receives the same four selection lists keyed by group name.
     */
    public void requestSaleHome(){
        if(homeFragment !=null) {
            Map<String,List<Integer>> filterSelections = new HashMap<>();
            filterSelections.put("项目",selectedProjects);
            // With no salesman ticked, the group choice is dropped. The list put in the map is
            // selectedGroups itself, so it is emptied here as well.
            if(selectedSalesmen.size()==0) selectedGroups.clear();
            filterSelections.put("业务组",selectedGroups);
            filterSelections.put("业务员",selectedSalesmen);
            filterSelections.put("日期",selectedDates);
            homeFragment.applyFilterSelection(filterSelections);
        }
        swipeLayout.setRefreshing(true);
        swipeLayout.isRefreshing();
        requestArray=new JSONArray();
        filterJson = new JSONObject();
        StringBuilder projects =new StringBuilder();

        // Project keys are looked up through filteredProjects, so they follow the current search;
        // blank keys are skipped and the trailing comma is removed.
        if(selectedProjects.size()>0) {
            for (Integer selectedProject : selectedProjects) {
                KeyValueBean keyValueBean = filteredProjects.get(selectedProject);
                if(!TextUtils.isEmpty(keyValueBean.getKey())){
                    projects.append(keyValueBean.getKey()).append(",");
                }
            }
            if(!TextUtils.isEmpty(projects)) {
                JsonUtil.putString(filterJson, "project", projects.substring(0, (projects.length() - 1)));
            }
        }
        // With no project ticked, the figures are those of the company whose projects the page offers.
        String companyId = PrefsUtils.getStringPref(context, "companyId", "");
        // With no saved company id, the first company's oid is used, which is the same company
        // onLoadData takes its projects from in that case.
        if(TextUtils.isEmpty(companyId) && companies!=null && companies.size()>0) companyId=companies.get(0).getOid();
        // company is sent only when projects is empty, which also happens when every selected
        // project had a blank key.
        if(TextUtils.isEmpty(projects)) JsonUtil.putString(filterJson, "company", companyId);

        StringBuilder salesmen =new StringBuilder();
        // this.salesmen is pointed back at the selected group's list, so the selectedSalesmen
        // positions are read against the list they were chosen from.
        if(groupMap.get(selectedGroup)!=null){
            this.salesmen = groupMap.get(selectedGroup);
        }
        // Salesmen narrow the request only when some are ticked. A real group (not all) is then
        // always sent as saleGroup, and sales is added only when the ticks cover part of the
        // group. For example, group G with salesmen [A, B, C] and ticks [0, 2] sends saleGroup G
        // and sales A,C by key; ticking all three sends saleGroup G alone; under the all group,
        // ticks [1] send only sales B.
        if(selectedSalesmen.size()>0) {
            if(!"全部".equals(selectedGroup!=null? selectedGroup.getKey():"")){
                JsonUtil.putString(filterJson, "saleGroup", selectedGroup!=null? selectedGroup.getKey():"");
            }
            if(groupMap.get(selectedGroup).size()==selectedSalesmen.size() && !"全部".equals(selectedGroup.getKey())){
                JsonUtil.putString(filterJson, "saleGroup", selectedGroup!=null? selectedGroup.getKey():"");
            }else {
                if(selectedGroup!=null && !"全部".equals(selectedGroup.getKey()))
                    JsonUtil.putString(filterJson, "saleGroup", selectedGroup!=null? selectedGroup.getKey():"");
                for (Integer selectedSalesman : selectedSalesmen) {
                    KeyValueBean keyValueBean = this.salesmen.get(selectedSalesman);
                    if(!TextUtils.isEmpty(keyValueBean.getKey())){
                        salesmen.append(keyValueBean.getKey()).append(",");
                    }
                }
                if(!TextUtils.isEmpty(salesmen)) {
                    JsonUtil.putString(filterJson, "sales", salesmen.substring(0, (salesmen.length() - 1)));
                }
            }
        }


        // The dates sent are the text of the two panel fields, whether that text came from a
        // preset or from the picker.
        JsonUtil.putString(filterJson, "format", defaultFormat);
        JsonUtil.putString(filterJson, "startDate", popStartDate.getText().toString());
        JsonUtil.putString(filterJson, "endDate", popEndDate.getText().toString());
        lastFilter=filterJson;
        requestArray.put(lastFilter);
        ApiRequests.invokeService(context, "getSaleHome", requestArray, homeData, messageHandler);
    }
}
