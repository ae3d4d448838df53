/*
 * Shows the home screen: sale and rent report pages in a ViewPager, a radio group that switches
 * between them, and a right-hand drawer holding a filter panel. initViews builds the share menu
 * from a cached menu map, calls buildFilterData, and adds each page only when its code is in
 * menuPermissions. It then keeps the pager and the radio buttons in step and picks the start page
 * from preferences. buildFilterData fills the project, sales group, salesman, format and date
 * lists for the current company and hands them to a new FilterExpandableAdapter. Its listeners
 * refill those same list objects in place when an upper group changes, and clear the selections in
 * the groups below. Confirming the drawer passes the adapter to the sale page.
 * applyFilterSelection writes selections back into the adapter from outside.
 */
package com.ellelix.collaboration.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.base.ui.listener.ItemSelectListener;
import app.base.ui.listener.OnMyItemClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.sale.SaleFragmentActivity;
import com.ellelix.collaboration.adapter.FilterExpandableAdapter;
import com.ellelix.collaboration.adapter.FragmentListPagerAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.bean.SalesBean;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.AutoRadioGroup;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.SortPopupWindow;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Home2Fragment extends Base2Fragment {
    @BindView(R.id.filterIv)
    ImageView filterIv;
    @BindView(R.id.menuIv)
    ImageView menuIv;
    @BindView(R.id.topline)
    View topline;
    @BindView(R.id.rb_sale)
    RadioButton rbSale;
    @BindView(R.id.rb_rent)
    RadioButton rbRent;
    @BindView(R.id.radioGroup)
    AutoRadioGroup radioGroup;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private List<Fragment> fragments=new ArrayList<>();
    private SaleFragment saleFragment;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.filterExLv)
    PinnedHeaderExpandableListView filterExLv;
    @BindView(R.id.filterReset)
    TextView filterReset;
    @BindView(R.id.filterSure)
    TextView filterSure;
    @BindView(R.id.shareIv)
    ImageView shareIv;
    /**
     * Cached map keyed by menu code; a code being present decides whether the sale or rent page is
     * built.
     */
    private HashMap<String, MenuBean> menuPermissions;
    /**
     * Stays an empty JSON object; the share action copies it as its base condition when there is
     * no sale page.
     */
    private JSONObject lastFilter=new JSONObject();

    /**
     * groupTitles and groupKeys run in parallel: title i maps to key i in groupKeyMap, and the
     * date group, last, has an empty key.
     */
    private String[] groupTitles={"项目","业务组","业务员","业态","日期"};
    private String[] groupKeys={"project","saleGroup","sales","format",""};
    private HashMap<String,String> groupKeyMap=new HashMap<>();
    private List<String> groupNameList =new ArrayList<>();
    /**
     * Maps each group title to the list shown under it; the lists are the same objects as the
     * fields below, so clearing and refilling a field changes what the adapter shows.
     */
    private Map<String, List<KeyValueBean>>groupItems=new HashMap<>();
    private List<KeyValueBean> saleGroups=new ArrayList<>();//业务组
    private List<KeyValueBean> salesmen=new ArrayList<>();//业务员
    private List<KeyValueBean> companyItems=new ArrayList<>();//公司
    private List<KeyValueBean> projects=new ArrayList<>();//项目
    private List<KeyValueBean> dateItems=new ArrayList<>();//日期
    private List<KeyValueBean> formats=new ArrayList<>();//业态
    private ArrayList<CompanyBean> companies;
    /**
     * Maps each sales group item to its salesmen, plus allItem to the salesmen of every project
     * kept.
     */
    private Map<KeyValueBean,List<KeyValueBean>> salesByGroup=new HashMap<>();
    /**
     * A fresh instance is made on every rebuild; the sales group listener and applyFilterSelection
     * compare against it by identity (!=) to skip it.
     */
    private KeyValueBean allItem;
    /**
     * Holds the salesmen of every project being considered, without duplicates; it is replaced
     * with a new list on each rebuild and stored under allItem.
     */
    private ArrayList<KeyValueBean> selectedProjectSales;
    private FilterExpandableAdapter filterAdapter;
    /**
     * Date choices whose position becomes the item key, so the first is "0" and the last is "9".
     */
    private String[] dateOptions={"今天", "昨天", "本周", "上周", "本月", "上月", "本季度", "上季度", "本年", "上年"};
    /**
     * Stays null until initViews builds it.
     */
    private SortPopupWindow sharePopup=null;

    @Override
    public View createContentView(LayoutInflater inflater) {
        // The permission map is read here; initViews uses it to decide which pages are added.
        menuPermissions = (HashMap<String, MenuBean>) CacheUtils.readCachedObject("i.rim");
        return inflater.inflate(R.layout.fragment_home2, null);
    }

    @OnClick({R.id.filterIv,R.id.menuIv,R.id.filterReset,R.id.filterSure,R.id.shareIv})
    public void onClick(View view) {
        // All five bound ids arrive in this method, and the switch picks the action by id.
        switch (view.getId()) {
            case R.id.filterIv:
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.menuIv:
                // Choosing a company stores its id and name in preferences, rebuilds the filter
                // panel for that company and reloads the page now showing.
                ViewUtils.showCompanyMenuPopup(getActivity(), topline, new OnMyItemClickListener() {
                    @Override
                    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            // 这里平台的ID和名称需要缓存起来
                            final CompanyBean data = (CompanyBean) view.getTag();
                            // The company data comes from the tag of the tapped row view.
                            PrefsUtils.putStringPref(getActivity(), "companyId", data.getOid());
                            PrefsUtils.putStringPref(getActivity(), "companyName", data.getName());
                            // This call must come after the preference write, because
                            // buildFilterData reads "companyId" to choose which company supplies
                            // formats and projects.
                            buildFilterData();
                            ((Base2Fragment) fragments.get(viewPager.getCurrentItem())).onLoadData();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                }, companies, false);
                break;
            case R.id.filterReset:
                // Reset rebuilds the panel from scratch; buildFilterData creates a new adapter, so
                // every selection is dropped and the default formats are preselected again.
                buildFilterData();
                break;
            case R.id.filterSure:
                if(saleFragment!=null){
                    // Only the sale page takes the filter: it gets the adapter together with the
                    // title-to-key map, the group order and the item lists. With no sale page the
                    // drawer simply closes.
                    saleFragment.buildFilterParams(filterAdapter,groupKeyMap,groupNameList,groupItems);
                }
                drawerLayout.closeDrawer(Gravity.END);
                break;
            case R.id.shareIv:
                // The popup opens next to the tapped share icon.
                sharePopup.showNearView(view);
                break;
        }
    }

    /**
     * Left empty: the pages load their own data, and the company popup calls onLoadData on the
     * current page directly.
     */
    @Override
    public void onLoadData() {

    }
    /**
     * Share choices, built from the cached menu map; when none are found the share icon stays
     * hidden.
     */
    List<KeyValueBean>shareItems=new ArrayList<>();
    /**
     * Positions in formats of the formats named in the "defaultFormats" preference;
     * buildFilterData preselects them in the adapter.
     */
    private List<Integer> selectedFormatIndexes=new ArrayList<>();
    /**
     * Comma-joined oids of those default formats; the sale page receives this as its
     * "defaultFormats" argument.
     */
    private String selectedFormatIds="";
    @Override
    protected void initViews(View view) {
        @SuppressWarnings("unchecked")
        HashMap<String, MenuBean> menus = (HashMap<String, MenuBean>)CacheUtils.readCachedObject("t.rim");
        if (menus != null) {
            menus.keySet();
            // Codes are built by appending the digits 1 to 9 to a fixed prefix, and each code
            // found becomes a share item in that order, keyed by the menu code.
            for(int i=1;i<=9;i++){
                MenuBean menuBean=menus.get("0082100g1001100"+i);
                if(menuBean!=null){
                    shareItems.add(new KeyValueBean(menuBean.getCode(),menuBean.getName()));
                }
            }
        }
        if(shareItems.size()==0){
            // INVISIBLE keeps the icon's layout space while hiding it.
            shareIv.setVisibility(View.INVISIBLE);
        }
        sharePopup=new SortPopupWindow(getActivity());
        // Picking a share item opens SaleFragmentActivity. Its "cond" extra is a copy of the
        // current filter with today's date, as yyyy-MM-dd under "date", and the item key under
        // "type" added.
        sharePopup.setItems(shareItems, new ItemSelectListener() {
            @Override
            public void onItemSelect(int position, Object object) {
                final KeyValueBean data = (KeyValueBean) object;
                Intent intent=new Intent(getContext(), SaleFragmentActivity.class);
                JSONObject condition = null;
                try {
                    // Rebuilding from the string gives a separate JSONObject, so the put calls
                    // leave the source filter untouched.
                    condition = new JSONObject(saleFragment!=null?saleFragment.getLastFilter().toString():lastFilter.toString());
                    String startDate =   new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    condition.put("date",startDate);
                    condition.put("type",data.getKey());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Bundle bundle=new Bundle();
                bundle.putString("cond",condition.toString());
                bundle.putString("dateType", "yearMonthDay");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // This must run before the sale page is created, because it fills selectedFormatIds, which
        // goes into that page's arguments.
        buildFilterData();
        // Clearing first stops a repeated initViews from adding pages twice.
        fragments.clear();
        if(menuPermissions.get("0082100g1001")!=null){

            saleFragment=new SaleFragment();
            saleFragment.setHomeFragment(this);
            Bundle bundle=new Bundle();
            bundle.putString("defaultFormats",selectedFormatIds);
            saleFragment.setArguments(bundle);
            fragments.add(saleFragment);
            // The drawer starts locked closed; the pager and radio listeners unlock it only when
            // sale is checked and the stored "apiversion" is 3 or more.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }else {
            rbSale.setVisibility(View.GONE);
        }
        // Pages are added in the order sale, then rent. Both listeners below treat position 0 as
        // sale only when the sale page exists, and the last position as rent.
        if(menuPermissions.get("0082100g1002")!=null){
            RentFragment rentFragment=new RentFragment();
            fragments.add(rentFragment);
        }else {
            rbRent.setVisibility(View.GONE);
        }
        FragmentListPagerAdapter fragmentListPagerAdapter=new FragmentListPagerAdapter(getChildFragmentManager(),fragments);
        viewPager.setAdapter(fragmentListPagerAdapter);
        // With both pages, position 1 checks rent and unchecks sale. With only the rent page,
        // position 0 checks rent because saleFragment is null. The share icon shows only at
        // position 0 and only when share items exist.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                LogUtils.warn("onPageSelected", "position:" + position);
                rbSale.setChecked(saleFragment != null && position == 0);
                rbRent.setChecked(saleFragment == null || position == 1);
                if(PrefsUtils.getIntPref(getActivity(),"apiversion",0)>=3){
                    filterIv.setVisibility(rbSale.isChecked()?View.VISIBLE:View.INVISIBLE);
                    drawerLayout.setDrawerLockMode(rbSale.isChecked()?DrawerLayout.LOCK_MODE_UNDEFINED:DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
                shareIv.setVisibility(View.INVISIBLE);
                if(position==0&&shareItems.size()>0){
                    shareIv.setVisibility(View.VISIBLE);
                }
            }
        });
        // rb_sale selects page 0. The filter icon and drawer lock are set again here from rbSale's
        // checked state.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtils.warn("onCheckedChanged", "position:" + (checkedId == R.id.rb_sale ? 0 : 1));
                // A checked id other than rb_sale always selects the last page.
                viewPager.setCurrentItem(checkedId == R.id.rb_sale ? 0 : fragments.size() - 1);
                if(PrefsUtils.getIntPref(getActivity(),"apiversion",0)>=3){
                    filterIv.setVisibility(rbSale.isChecked()?View.VISIBLE:View.INVISIBLE);
                    drawerLayout.setDrawerLockMode(rbSale.isChecked()?DrawerLayout.LOCK_MODE_UNDEFINED:DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
            }
        });
        // A "reportDefaultView" of "2" opens page 1, but only when both pages exist; any other
        // value, or a single page, opens page 0.
        String defaultView=PrefsUtils.getStringPref(getContext(),"reportDefaultView","1");
        LogUtils.warn("defaultView",fragments.size()+"--"+defaultView);
        if(fragments.size()==2&&"2".equals(defaultView)) {
            viewPager.setCurrentItem(1);
        }else{
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * 初始化筛选面板,菜单中调用该方法，需要通过公司的范围构建 筛选条件
     */
    private void buildFilterData() {
        // Companies come from application-wide state; when they are null nothing is rebuilt, so
        // filterAdapter stays as it was, unset on a first call.
        companies = BaseApplication.saleCompanys;
        if (companies == null) {
            return;
        }
        // Cleared before the loop appends to it, so oids from an earlier call do not pile up.
        selectedFormatIds="";
        String defaultFormats=PrefsUtils.getStringPref(getActivity(),"defaultFormats","全部");
        String currCompanyId=PrefsUtils.getStringPref(getActivity(),"companyId","");
        List<String> formatNames = new ArrayList<>();
        // The preference holds comma-separated format names: "A,B" gives ["A","B"], and the
        // default "全部" gives one name.
        Collections.addAll(formatNames, defaultFormats.split(","));
        groupNameList.clear();
        groupKeyMap.clear();
        companyItems.clear();
        projects.clear();//项目
        formats.clear();//业态
        salesByGroup.clear();
        salesmen.clear();
        saleGroups.clear();
        selectedFormatIndexes.clear();
        // groupNameList follows groupTitles, so group positions are 0 project, 1 sales group, 2
        // salesman, 3 format and 4 date; the listeners below collapse and expand by these
        // positions.
        for (int i = 0; i < groupTitles.length; i++) {
            groupNameList.add(groupTitles[i]);
            groupKeyMap.put(groupTitles[i],groupKeys[i]);
        }
        // companyItems gets every non-null company. Only the first company whose oid equals the
        // stored company id, or the first non-null one when no id is stored, supplies formats,
        // projects and salesmen; the break ends the loop there.
        for (int a = 0; a < companies.size(); a++) {
            CompanyBean company = companies.get(a);
            if (company == null) continue;
            companyItems.add(new KeyValueBean(company.getOid(), company.getName()));
            if(TextUtils.isEmpty(currCompanyId)||currCompanyId.equals(company.getOid())){
                for (int b = 0; company.getFormat() != null && b < company.getFormat().size(); b++) {
                    BaseVO format = company.getFormat().get(b);
                    // Example: default names "X,Z" against formats [X,Y,Z] give
                    // selectedFormatIndexes [0,2] and "oidX,oidZ,", which the next step trims to
                    // "oidX,oidZ". Every format is listed, selected or not.
                    if(formatNames.contains(format.getName())){
                        selectedFormatIds+=format.getOid()+",";
                        selectedFormatIndexes.add(b);
                    }
                    formats.add(new KeyValueBean(format.getOid(), format.getName()));
                }
                if(!TextUtils.isEmpty(selectedFormatIds)){
                    selectedFormatIds=selectedFormatIds.substring(0,selectedFormatIds.length()-1);
                }

                selectedProjectSales=new ArrayList<>();

                // A project with a moduleCon list is kept only if that list holds "3": "1,2" is
                // skipped and "2,3" is kept. A null moduleCon keeps the project.
                for (int b = 0; company.getProject() != null && b < company.getProject().size(); b++) {
                    KeyValueBean project = company.getProject().get(b);
                    // 弹出项目过滤
                    if(project.getModuleCon()!=null){
                        String[] moduleCons=project.getModuleCon().split(",");
                        List<String>moduleConList=new ArrayList<String>();
                        Collections.addAll(moduleConList, moduleCons);
                        LogUtils.warn("project:"+project.getValue(),project.getModuleCon());
                        for(String moduleCon:moduleConList){
                            LogUtils.warn(moduleCon,""+moduleConList.contains("3"));
                        }
                        if(!moduleConList.contains("3")){
                            continue;//跳过项目
                        }
                    }
                    LogUtils.warn(" pros add project:"+project.getValue(),project.getModuleCon());
                    projects.add(project);
                    // Each salesman is keyed by the project staff oid and each group by the parent
                    // oid. The contains checks and map lookups compare freshly built instances, so
                    // merging depends on KeyValueBean's equals and hashCode.
                    if (project.getSales() != null) {
                        for (SalesBean.SalesVO sale : project.getSales()) {
                            BaseVO group = sale.getParent();
                            KeyValueBean keySale=new KeyValueBean(sale.getProjectStaff().getOid(),sale.getName());
                            KeyValueBean keyGroup=new KeyValueBean(group.getOid(),group.getName());
                            if(salesByGroup.get(keyGroup)==null){
                                salesByGroup.put(keyGroup,new ArrayList<KeyValueBean>());
                            }
                            if(!salesByGroup.get(keyGroup).contains(keySale)){
                                salesByGroup.get(keyGroup).add(keySale);
                            }
                            if(!saleGroups.contains(keyGroup)){
                                saleGroups.add(keyGroup);
                            }
                            if(!salesmen.contains(keySale)){
                                salesmen.add(keySale);
                            }
                            if(!selectedProjectSales.contains(keySale)){
                                selectedProjectSales.add(keySale);
                            }
                        }
                    }

                }
                // The "全部" item goes first in saleGroups and maps to the combined salesmen of all
                // kept projects, so choosing it shows everyone.
                allItem=new KeyValueBean("全部","全部");
                saleGroups.add(0,allItem);
                salesByGroup.put(allItem,selectedProjectSales);
                break;
            }
        }

        dateItems.clear();
        for (int c = 0; c < dateOptions.length; c++) {
            String date = dateOptions[c];
            dateItems.add(new KeyValueBean(c + "", date));
        }
        // The keys match groupTitles, which is how the adapter finds each group's list by its
        // title.
        groupItems.put("项目",projects);
        groupItems.put("业务组",saleGroups);
        groupItems.put("业务员",salesmen);
        groupItems.put("业态",formats);
        groupItems.put("日期",dateItems);
        // The header listener is installed before the adapter, so the first header update already
        // has a listener.
        setupPinnedHeader();
        // A new adapter drops any earlier selections; the format group is then preselected from
        // selectedFormatIndexes.
        filterAdapter=new FilterExpandableAdapter(groupNameList,groupItems,getActivity());
        filterAdapter.getSelectedValues().put("业态",selectedFormatIndexes);
        // The selected indexes point into companies. Formats and kept projects are rebuilt from
        // the chosen companies, or from all companies when none is chosen. Sales groups and
        // salesmen are then rebuilt from those projects, and the four dependent groups are
        // refreshed with their selections cleared.
        filterAdapter.setCompanyListener(new FilterExpandableAdapter.GroupCheckedListener() {
            @Override
            public void onGroupChecked(List<Integer>selectedIndexs) {
                projects.clear();//项目
                salesByGroup.clear();
                saleGroups.clear();
                salesmen.clear();
                formats.clear();//业态
                if(selectedIndexs.size()>0){
                    for(Integer selectedIndex:selectedIndexs){
                        // Unlike buildFilterData, this branch does not skip null entries in
                        // companies.
                        CompanyBean company=companies.get(selectedIndex);
                        if (company.getFormat() != null) {
                            for (BaseVO format : company.getFormat()) {
                                formats.add(new KeyValueBean(format.getOid(), format.getName()));
                            }
                        }
                        if (company.getProject() != null) {
                            for (KeyValueBean project : company.getProject()) {
                                // 弹出项目过滤
                                if (project.getModuleCon() != null) {
                                    String[] moduleCons = project.getModuleCon().split(",");
                                    List<String> moduleConList = new ArrayList<String>();
                                    Collections.addAll(moduleConList, moduleCons);
                                    LogUtils.warn("project:" + project.getValue(), project.getModuleCon());
                                    for (String moduleCon : moduleConList) {
                                        LogUtils.warn(moduleCon, "" + moduleConList.contains("3"));
                                    }
                                    if (!moduleConList.contains("3")) {
                                        continue;//跳过项目
                                    }
                                }
                                projects.add(project);
                            }
                        }
                    }
                }else{
                    if(companies!=null){
                        // Nothing selected means every company's formats and kept projects are
                        // shown.
                        for(CompanyBean company:companies){
                            if(company.getFormat()!=null){
                                for (BaseVO format : company.getFormat()) {
                                    formats.add(new KeyValueBean(format.getOid(), format.getName()));
                                }
                            }
                            if (company.getProject() != null) {
                                for (KeyValueBean project : company.getProject()) {
                                    // 弹出项目过滤
                                    if (project.getModuleCon() != null) {
                                        String[] moduleCons = project.getModuleCon().split(",");
                                        List<String> moduleConList = new ArrayList<String>();
                                        Collections.addAll(moduleConList, moduleCons);
                                        LogUtils.warn("project:" + project.getValue(), project.getModuleCon());
                                        for (String moduleCon : moduleConList) {
                                            LogUtils.warn(moduleCon, "" + moduleConList.contains("3"));
                                        }
                                        if (!moduleConList.contains("3")) {
                                            continue;//跳过项目
                                        }
                                    }
                                    projects.add(project);
                                }
                            }
                        }
                    }

                }
                // A new list is used for the combined salesmen, and it is mapped under a new
                // allItem further down.
                selectedProjectSales=new ArrayList<>();
                for(KeyValueBean project:projects){
                    if(project.getSales()!=null){
                        for(SalesBean.SalesVO sale:project.getSales()){
                            BaseVO group=sale.getParent();
                            KeyValueBean keySale=new KeyValueBean(sale.getProjectStaff().getOid(),sale.getName());
                            KeyValueBean keyGroup=new KeyValueBean(group.getOid(),group.getName());
                            if(salesByGroup.get(keyGroup)==null){
                                salesByGroup.put(keyGroup,new ArrayList<KeyValueBean>());
                            }
                            if(!salesByGroup.get(keyGroup).contains(keySale)){
                                salesByGroup.get(keyGroup).add(keySale);
                            }
                            if(!saleGroups.contains(keyGroup)){
                                saleGroups.add(keyGroup);
                            }
                            if(!salesmen.contains(keySale)){
                                salesmen.add(keySale);
                            }
                            if(!selectedProjectSales.contains(keySale)){
                                selectedProjectSales.add(keySale);
                            }
                        }
                    }
                }
                allItem=new KeyValueBean("全部","全部");
                saleGroups.add(0,allItem);
                salesByGroup.put(allItem,selectedProjectSales);
                // A group is refreshed and cleared only when the adapter holds a tag adapter for
                // it.
                if(filterAdapter.getTagAdapters().get("项目") !=null){
                    filterAdapter.getTagAdapters().get("项目").refresh();
                    filterAdapter.getSelectedValues().get("项目").clear();
                }
                if(filterAdapter.getTagAdapters().get("业务组")!=null){
                    filterAdapter.getTagAdapters().get("业务组").refresh();
                    filterAdapter.getSelectedValues().get("业务组").clear();
                }
                if(filterAdapter.getTagAdapters().get("业务员")!=null){
                    filterAdapter.getTagAdapters().get("业务员").refresh();
                    filterAdapter.getSelectedValues().get("业务员").clear();
                }
                if(filterAdapter.getTagAdapters().get("业态") !=null){
                    filterAdapter.getTagAdapters().get("业态").refresh();
                    filterAdapter.getSelectedValues().get("业态").clear();
                }
                // Collapsing and then expanding group 0 redraws the project group with its new
                // items.
                filterExLv.collapseGroup(0);
                filterExLv.expandGroup(0);
            }
        });
        filterAdapter.setProjectListener(new FilterExpandableAdapter.GroupCheckedListener() {
            @Override
            public void onGroupChecked(List<Integer>selectedIndexs) {
                salesByGroup.clear();
                saleGroups.clear();
                salesmen.clear();
                selectedProjectSales=new ArrayList<>();
                if(selectedIndexs.size()>0){
                    for(Integer selectedIndex:selectedIndexs){
                        KeyValueBean project=projects.get(selectedIndex);
                        if(project.getSales()!=null){
                            for(SalesBean.SalesVO sale:project.getSales()){
                                BaseVO group=sale.getParent();
                                KeyValueBean keySale=new KeyValueBean(sale.getProjectStaff().getOid(),sale.getName());
                                KeyValueBean keyGroup=new KeyValueBean(group.getOid(),group.getName());
                                if(salesByGroup.get(keyGroup)==null){
                                    salesByGroup.put(keyGroup,new ArrayList<KeyValueBean>());
                                }
                                if(!salesByGroup.get(keyGroup).contains(keySale)){
                                    salesByGroup.get(keyGroup).add(keySale);
                                }
                                if(!saleGroups.contains(keyGroup)){
                                    saleGroups.add(keyGroup);
                                }
                                if(!salesmen.contains(keySale)){
                                    salesmen.add(keySale);
                                }
                                if(!selectedProjectSales.contains(keySale)){
                                    selectedProjectSales.add(keySale);
                                }
                            }
                        }
                    }
                }else{
                    for(KeyValueBean project:projects){
                        if(project.getSales()!=null){
                            for(SalesBean.SalesVO sale:project.getSales()){
                                BaseVO group=sale.getParent();
                                KeyValueBean keySale=new KeyValueBean(sale.getProjectStaff().getOid(),sale.getName());
                                KeyValueBean keyGroup=new KeyValueBean(group.getOid(),group.getName());
                                if(salesByGroup.get(keyGroup)==null){
                                    salesByGroup.put(keyGroup,new ArrayList<KeyValueBean>());
                                }
                                if(!salesByGroup.get(keyGroup).contains(keySale)){
                                    salesByGroup.get(keyGroup).add(keySale);
                                }
                                if(!saleGroups.contains(keyGroup)){
                                    saleGroups.add(keyGroup);
                                }
                                if(!salesmen.contains(keySale)){
                                    salesmen.add(keySale);
                                }
                                if(!selectedProjectSales.contains(keySale)){
                                    selectedProjectSales.add(keySale);
                                }
                            }
                        }
                    }
                }
                allItem=new KeyValueBean("全部","全部");
                saleGroups.add(0,allItem);
                salesByGroup.put(allItem,selectedProjectSales);

                if(filterAdapter.getTagAdapters().get("业务组")!=null){
                    filterAdapter.getTagAdapters().get("业务组").refresh();
                    filterAdapter.getSelectedValues().get("业务组").clear();
                }
                if(filterAdapter.getTagAdapters().get("业务员")!=null){
                    filterAdapter.getTagAdapters().get("业务员").refresh();
                    filterAdapter.getSelectedValues().get("业务员").clear();
                }
                // Collapsing and expanding position 1 redraws the sales group list.
                filterExLv.collapseGroup(1);
                filterExLv.expandGroup(1);
            }
        });
        filterAdapter.setBusinessGroupListener(new FilterExpandableAdapter.GroupCheckedListener() {
            @Override
            public void onGroupChecked(List<Integer>selectedIndexs) {
                salesmen.clear();
                if(selectedIndexs.size()>0){
                    for(Integer selectedIndex:selectedIndexs){
                        List<KeyValueBean> sales=  salesByGroup.get(saleGroups.get(selectedIndex));
                        if(sales!=null){
                            salesmen.addAll(sales);
                        }
                    }
                }else{
                    for(KeyValueBean saleGroup:saleGroups){
                        List<KeyValueBean> sales=  salesByGroup.get(saleGroup);
                        if(sales!=null&&saleGroup!=allItem){
                            salesmen.addAll(sales);
                        }
                    }
                }
                if(filterAdapter.getTagAdapters().get("业务员")!=null){
                    filterAdapter.getTagAdapters().get("业务员").refresh();
                    filterAdapter.getSelectedValues().get("业务员").clear();
                }
                // Collapsing and expanding position 2 redraws the salesman list.
                filterExLv.collapseGroup(2);
                filterExLv.expandGroup(2);
            }
        });

        // The adapter is attached only after all three listeners are set on it.
        filterExLv.setAdapter(filterAdapter);
        // Below "apiversion" 3 the filter icon is removed and selectedFormatIds is cleared, so the
        // sale page gets no default formats.
        if(PrefsUtils.getIntPref(getActivity(),"apiversion",0)>=3){
            filterIv.setVisibility(View.VISIBLE);
        }else{
            filterIv.setVisibility(View.GONE);
            selectedFormatIds="";
        }
    }

    /**
     * Holds the title text and arrow icon of the pinned group header; the autolayout adjustment
     * runs on the view before its fields are bound.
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

    /**
     * getPinnedHeader inflates a new header view each time it is called. updatePinnedHeader treats
     * its int argument as a group position: it sets the title from the adapter and a down or right
     * arrow depending on whether that group is expanded.
     */
    private void setupPinnedHeader() {

        filterExLv.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            private FilterViewHolder filterViewHolder;

            @Override
            public View getPinnedHeader() {
                View headerView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.shai_group, null);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int headerTitle) {
                try {
                    if (filterAdapter != null
                            && filterAdapter.getGroupCount() > 0) {
                        String firstTitle = filterAdapter.getGroup(headerTitle);
                        // A new holder is bound on every update, so the fields always point into
                        // the header view passed in.
                        filterViewHolder = new FilterViewHolder(headerView);
                        filterViewHolder.shaiGroupTo.setText(firstTitle);
                        if (filterExLv.isGroupExpanded(headerTitle)) {
                            filterViewHolder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
                        } else {
                            filterViewHolder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }
    /**
     * 应用外部设置的过滤条件
     */
    public void applyFilterSelection(Map<String, List<Integer>> selected) {
        // For each key, the positions are copied into the adapter's selection list; an existing
        // list is cleared and refilled in place rather than replaced. A "业务组" key also rebuilds
        // salesmen as the sales group listener does, so {"业务组":[0]} selects allItem and yields
        // every kept salesman. Each key's group is then collapsed and expanded to redraw. Nothing
        // happens until buildFilterData has created an adapter.
        try {
            Set<String> keys = selected.keySet();
            if(filterAdapter!=null) {
                Map<String, List<Integer>> selectedValues = filterAdapter.getSelectedValues();
                for (String key : keys) {
                    List<Integer> selectedPositions = selectedValues.get(key);
                    if (selectedPositions == null) {
                        selectedPositions = new ArrayList<Integer>();
                        selectedPositions.addAll(selected.get(key));
                        selectedValues.put(key, selectedPositions);
                    } else {
                        selectedPositions.clear();
                        selectedPositions.addAll(selected.get(key));
                    }
                    if ("业务组".equals(key)) {
                        salesmen.clear();
                        List<Integer> selectedGroupIndexs = selected.get(key);
                        if (selectedGroupIndexs.size() > 0) {
                            for (Integer selectedIndex : selectedGroupIndexs) {
                                List<KeyValueBean> sales = salesByGroup.get(saleGroups.get(selectedIndex));
                                if (sales != null) {
                                    salesmen.addAll(sales);
                                }
                            }
                        } else {
                            for (KeyValueBean saleGroup : saleGroups) {
                                List<KeyValueBean> sales = salesByGroup.get(saleGroup);
                                if (sales != null && saleGroup != allItem) {
                                    salesmen.addAll(sales);
                                }
                            }
                        }
                        if (filterAdapter.getTagAdapters().get("业务员") != null) {
                            filterAdapter.getTagAdapters().get("业务员").refresh();
                            // indexOf finds the salesman group's position from its title, so the
                            // redraw does not depend on a fixed index.
                            filterExLv.collapseGroup(groupNameList.indexOf("业务员"));
                            filterExLv.expandGroup(groupNameList.indexOf("业务员"));
                        }
                    }
                    LogUtils.warn(key, "" + selected.get(key).size());
                    // A key missing from groupNameList gives position -1 here.
                    filterExLv.collapseGroup(groupNameList.indexOf(key));
                    filterExLv.expandGroup(groupNameList.indexOf(key));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
