/*
 * Hosts a three-tab pager of JobFragment lists and drives them from one place. initViews builds
 * the tabs, the project and audit-type tag filters and the title bar, and each filter action ends
 * in currentJobFragment.load with a map of filter keys. The selected tags live in selectedProjects
 * and selectedAuditTags, which are shared by the two TagAdapter4 grids, the removable TagAdapter2
 * chip row and fillFilterParams. onResume asks the server for the to-do count through
 * requestCounts, and countHandler receives both that count and the result of the batch call
 * started from the popup opened by topWindow.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.base.common.listener.CheckHelper;
import app.base.common.listener.CheckedListener;
import app.base.ui.listener.ItemClickListener;
import app.core.net.common.ResponseCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.user.WFQSearchActivity;
import com.ellelix.collaboration.activity.user.YBLSearchActivity;
import com.ellelix.collaboration.adapter.FragmentListPagerAdapter;
import com.ellelix.collaboration.adapter.TagAdapter2;
import com.ellelix.collaboration.adapter.TagAdapter4;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MailCountBean;
import com.ellelix.collaboration.fragment.user.JobFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.JsonUtils;
import com.ellelix.collaboration.utils.KeyValueUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.SlidingTabLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * 工作流
 */
public class WorkFlowFragment extends Base2Fragment implements CheckHelper {

    /**
     * Built in initViews from the stored base URL; requestCounts posts every count query to it.
     */
    private String invokeUrl;

    /**
     * These request pieces are fields overwritten on each requestCounts call, so only the latest
     * call's objects remain.
     */
    private RequestParams requestParams;
    private JSONObject requestJson;
    private JSONArray serviceParams;
    private JSONObject queryJson;
    /**
     * State of the popup's select-all button: true means the next press selects all, false means
     * it clears.
     */
    private boolean allChecked;
/**
 * Result of the last interceptBack call.
 */
private boolean backHandled;
    private MainActivity mainActivity;
    /**
     * Set while the batch popup from topWindow exists; topWindow drops the reference when it
     * dismisses the popup on a second call.
     */
    private PopupWindow topPopup;
    private TagAdapter2 checkedAdapter;
    /**
     * Both TagAdapter4 instances are given selectedProjects and selectedAuditTags, and their
     * checked listeners rebuild the chip list from those lists after each toggle.
     */
    private TagAdapter4 projectTagAdapter;
    private TagAdapter4 auditTagAdapter;
    private Intent searchIntent;

    public View mainView;
    @BindView(R.id.topline)
    View topline;
    @BindView(R.id.popOprLinear)
    View popOprLinear;
    @BindView(R.id.handleLinear)
    View handleLinear;
    @BindView(R.id.copyToLinear)
    View copyToLinear;
    public TextView titleText;
    private View titleLeftLinear;
    private SlidingTabLayout tabLayout;
    private View progressView;
    /**
     * Tab order matters: onTabSelect sets pageIndex to position plus one, the title_rightlinear
     * click compares tabTitles[currentTab] with the second and third titles to pick a search
     * screen, and countHandler shows the to-do count on tab 0.
     */
    private String[] tabTitles = {"待办", "已办理", "我发起"};
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Set when a search screen returns a result and reset to false on each tab switch.
     */
    public boolean needRefresh = false;
    /**
     * Stays null until a tab callback assigns it; the filter, chip, popup and count-handler paths
     * all call through it.
     */
    JobFragment currentJobFragment = null;
    /**
     * Tab position plus one, passed as the second argument to JobFragment.load; starts at 1 for
     * the first tab.
     */
    private int pageIndex = 1;
    private Context context;
    private ViewPager viewPager;
    private FragmentListPagerAdapter pagerAdapter;
    private View titleRightLinear;
    private View titleRight;
    public String statusLabel;

    @BindView(R.id.projecttv)
    TextView projecttv;
    @BindView(R.id.projectiv)
    ImageView projectiv;
    @BindView(R.id.projectlinear)
    AutoLinearLayout projectlinear;
    @BindView(R.id.ywlctv)
    TextView ywlctv;
    @BindView(R.id.ywlciv)
    ImageView ywlciv;
    @BindView(R.id.ywlclinear)
    AutoLinearLayout ywlclinear;

    @BindView(R.id.tagRecycler)
    RecyclerView tagRecycler;
    @BindView(R.id.clearTv)
    TextView clearTv;
    @BindView(R.id.filterCancel)
    TextView filterCancel;
    @BindView(R.id.filterSure)
    TextView filterSure;
    @BindView(R.id.filterLinear)
    AutoLinearLayout filterLinear;

    @BindView(R.id.checkTagRecycler)
    RecyclerView checkTagRecycler;
    @BindView(R.id.checkedLinear)
    AutoLinearLayout checkedLinear;

    /**
     * Tags offered in the project grid, filled once in initViews from the application's company
     * list.
     */
    private List<KeyValueBean> projectTags = new ArrayList<>();
    private List<KeyValueBean> auditTags = new ArrayList<>();
    /**
     * Selections from the two grids; checkedTags holds them concatenated, projects first, and is
     * rebuilt after each toggle and cleared together with them on reset.
     */
    private List<KeyValueBean> selectedProjects = new ArrayList<>();
    private List<KeyValueBean> selectedAuditTags = new ArrayList<>();
    private List<KeyValueBean> checkedTags = new ArrayList<>();

    private int currentTab = 0;
    /**
     * Which mail list the handle or copy-to button last chose; after a successful batch call
     * countHandler keeps the mailType 2 filter only when this holds the copy-to label.
     */
    private String mailTypeFilter = "待办";

    /**
     * Filled by ApiRequests.setAllReaded and delivered back through countHandler.
     */
    public DelImageResultBean operationResult=new DelImageResultBean();
    /**
     * Replaced by the parsed response in countHandler; its tag is set before each post so the
     * handler can tell which count came back.
     */
    private MailCountBean mailCount = new MailCountBean();
    /**
     * Returned to the JobFragments by isCheckEnable; the handle button sets it false and the
     * copy-to button sets it true.
     */
    public boolean checkEnabled;

    public WorkFlowFragment() {
    }

    /**
     * Without this call topWindow skips hiding the bottom bar and registering the back listener,
     * since both check mainActivity for null.
     */
    public void setActivity(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    protected void initViews(View mainView) {
        // A project is kept when its moduleCon is null, or when the comma-separated list contains
        // exactly the entry "3": "1,3,5" is kept, while "13" or "1, 3" is not, because entries are
        // compared whole and not trimmed.
        ArrayList<CompanyBean> companyBeans = BaseApplication.saleCompanys;
        if (companyBeans != null) {
            for (CompanyBean mcBean : companyBeans) {
                List<KeyValueBean> moduleList = mcBean.getProject();
                if (moduleList != null) {
                    for (KeyValueBean moduleBean : moduleList) {

                        if (moduleBean.getModuleCon() == null) {
                            projectTags.add(moduleBean);
                        } else {
                            String mdId3 = "3";
                            String[] rights = moduleBean.getModuleCon().split(",");
                            List<String> menuIdList = new ArrayList<>();
                            Collections.addAll(menuIdList, rights);
                            //只保留模块列表包含3的项目
                            if (menuIdList.contains(mdId3)) {
                                projectTags.add(moduleBean);
                            }
                        }
                    }
                }
            }
        }

        // Audit tags get keys "0" to "8" from their index, so "房屋价格" has key "0" and "其他" has key
        // "8".
        String[] dialogs = new String[]{"房屋价格", "认购", "签约", "增减权益人", "退房", "换房", "价格变更", "收款", "其他"};
        for (int i = 0; i < dialogs.length; i++) {
            auditTags.add(new KeyValueBean("" + i, dialogs[i]));
        }
        // The filter grid shows three tags per row; the chip row scrolls horizontally.
        tagRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        checkTagRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));

        // Both grid listeners rebuild checkedTags from scratch so the chip row matches the two
        // selection lists after any toggle; they use checkedAdapter, which is created below, but
        // only run on user clicks after initViews has finished.
        projectTagAdapter = new TagAdapter4(projectTags,selectedProjects,context,R.layout.tag_recycler_item2);
        projectTagAdapter.setOnCheckedListener(new CheckedListener() {
            @Override
            public void onChecked(Object o) {
                checkedTags.clear();
                checkedTags.addAll(selectedProjects);
                checkedTags.addAll(selectedAuditTags);
                checkedAdapter.notifyDataSetChanged();
                // The chip row is hidden whenever nothing is selected.
                checkedLinear.setVisibility(checkedTags.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
        auditTagAdapter = new TagAdapter4(auditTags,selectedAuditTags,context,R.layout.tag_recycler_item2);
        auditTagAdapter.setOnCheckedListener(new CheckedListener() {
            @Override
            public void onChecked(Object o) {
                checkedTags.clear();
                checkedTags.addAll(selectedProjects);
                checkedTags.addAll(selectedAuditTags);
                checkedAdapter.notifyDataSetChanged();
                checkedLinear.setVisibility(checkedTags.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });

        checkedAdapter = new TagAdapter2(checkedTags,context);
        // Tapping a chip removes that tag from all three lists, refreshes both grids so its check
        // mark goes away, and reloads the current tab at once with the remaining filters; with
        // nothing left the map is empty.
        checkedAdapter.setListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                KeyValueBean keyValueBean = checkedTags.get(position);
                checkedTags.remove(keyValueBean);
                selectedProjects.remove(keyValueBean);
                selectedAuditTags.remove(keyValueBean);
                projectTagAdapter.refresh();
                auditTagAdapter.refresh();
                checkedAdapter.notifyDataSetChanged();
                checkedLinear.setVisibility(checkedTags.isEmpty() ? View.GONE : View.VISIBLE);
                Map<String, String> filter = new HashMap<>();
                if(!selectedProjects.isEmpty()){
                    filter.put("projectName", KeyValueUtils.join(selectedProjects));
                }
                if(!selectedAuditTags.isEmpty()){
                    filter.put("auditTag", KeyValueUtils.join(selectedAuditTags));
                }
                currentJobFragment.load(1, pageIndex, filter);
            }
        });
        checkTagRecycler.setAdapter(checkedAdapter);

        // Combines ApiConfig.protocol with the stored base URL, so a changed base URL takes effect
        // only the next time initViews runs.
        invokeUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/ws/wadl/message/invoke";

        this.mainView = mainView.findViewById(R.id.workflow_main);
        titleText = (TextView) mainView.findViewById(R.id.title_Text);
        titleText.setText(R.string.user_myjob);

        titleLeftLinear = mainView.findViewById(R.id.title_leftlinear);
        titleLeftLinear.setVisibility(View.GONE);
        titleRightLinear = mainView.findViewById(R.id.title_rightlinear);
        // INVISIBLE keeps the search button's space in the title bar; onTabSelect shows it on
        // every tab but the first.
        titleRightLinear.setVisibility(View.INVISIBLE);
        titleRight= mainView.findViewById(R.id.title_right);
        titleRight.setBackgroundResource(R.mipmap.topbtn_search);

        tabLayout = (SlidingTabLayout) mainView.findViewById(R.id.slidingTabLayout);
        progressView = mainView.findViewById(R.id.progress);
        if (tabTitles.length == 0) {
            ViewUtils.showToastText("请联系管理员配置工作流菜单!",context);
            return;
        }

        for (int i = 0; i < tabTitles.length; i++) {
            // Each JobFragment gets this fragment as its CheckHelper and as a back-reference, so
            // it can call isCheckEnable and the public members here.
            JobFragment fragment = new JobFragment(tabTitles[i]);
            fragment.setCheckHelper(this);
            fragment.setWorkFlowFragment(this);
            fragments.add(fragment);
        }

        viewPager = (ViewPager) mainView.findViewById(R.id.workflow_viewpager);


        // getChildFragmentManager ties the tab fragments to this fragment's lifecycle.
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setViewPager(viewPager, tabTitles);


        tabLayout.setOnTabSelectListener(new SlidingTabLayout.OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                // Example: selecting the third tab (position 2) gives pageIndex 3, shows the
                // search button and refreshes that tab's JobFragment.
                pageIndex = position+1;
                    // The popup is dismissed before currentJobFragment is reassigned below, so its
                    // dismiss listener turns off select mode on the tab being left.
                    if(topPopup!=null && topPopup.isShowing()){
                        topPopup.dismiss();
                    }

                needRefresh = false;
                currentTab = position;
                if(currentTab == 0){
                    titleRightLinear.setVisibility(View.INVISIBLE);
                }else {
                    titleRightLinear.setVisibility(View.VISIBLE);
                }
                currentJobFragment = (JobFragment) fragments.get(position);
                currentJobFragment.refresh();


            }

            @Override
            public void onTabReselect(int position) {
                //刷新当前页
                currentJobFragment = (JobFragment) fragments.get(position);
                currentJobFragment.refresh();
            }

        });
            tabLayout.setCurrentTab(0);

        if (tabTitles.length == 1) {
            tabLayout.setVisibility(View.GONE);
            titleText.setText(tabTitles[0]);
        }

        //新版接口显示筛选栏
        if(PrefsUtils.getIntPref(getContext(), "apiversion",31)>=35){
            mainView.findViewById(R.id.newFilterLinear).setVisibility(View.VISIBLE);
        }

    }

    /**
     * 此处创建父类差异化布局view
     *
     * @param mInflater
     * @return
     */
    @Override
    public View createContentView(LayoutInflater mInflater) {
        // context is captured here because initViews and requestCounts use it, so this must run
        // before initViews.
        context = getActivity();
        return mInflater.inflate(R.layout.fragment_work_flow, null);
    }


    @Override
    public void onLoadData() {

    }

    @Override
    public boolean isCheckEnable() {
        // Set by the handle and copy-to buttons in onViewClicked.
        return checkEnabled;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Any result code of 200 with data refreshes the tab that is current now, whatever the
            // requestCode; the search screens are started with request code 100.
            if (resultCode == 200) {
                if (data != null) {
                    // needRefresh is already true while the refresh runs; the next tab switch
                    // resets it to false.
                    needRefresh = true;
                    JobFragment jobFragment = (JobFragment) fragments.get(currentTab);
                    jobFragment.refresh();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Requests the to-do count (auditStatus 1) each time the fragment resumes, before the
        // superclass handling.
        requestCounts(1);
        super.onResume();
    }

    /**
     * Posts sessionID, serviceCode findDataListCountsByCond and serviceParamList [WfBizMailQuery,
     * query] to invokeUrl as UTF-8 JSON. The tag is set on the shared mailCount before posting so
     * countHandler can route the reply, and an auditStatus other than 1 to 3 leaves the previous
     * tag. Exceptions while building or posting are printed and the request is dropped.
     */
    private void requestCounts(int auditStatus) {
        try {
            requestParams =  new RequestParams(invokeUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefsUtils.getUserId(context));
            requestJson.put("serviceCode", "findDataListCountsByCond");
            serviceParams = new JSONArray();
            serviceParams.put("WfBizMailQuery");
            queryJson = new JSONObject();
            // auditStatus is sent as a string, so 1 becomes "1" in the query object.
            queryJson.put("auditStatus", auditStatus+"");
            serviceParams.put(queryJson);
            requestJson.put("serviceParamList", serviceParams);

            StringBody stringBody = new StringBody(requestJson.toString(), "utf-8");
            requestParams.setRequestBody(stringBody);
            requestParams.setAsJsonContent(true);
            LogUtils.warn(getClass() + "", serviceParams.toString());
            switch (auditStatus){
                case 1:
                    mailCount.tag = "待办";
                    break;
                case 2:
                    mailCount.tag = "已办理";
                    break;
                case 3:
                    mailCount.tag = "我发起";
                    break;
            }
            BaseApplication.POST(requestParams, mailCount, null, countHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles both the count reply from requestCounts and the batch reply from the popup button,
     * told apart by the bean type in msg.obj; other types, or an arg1 other than SUCCESS, are
     * ignored.
     */
    private Handler countHandler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            // A null progressView means initViews has not assigned the views this handler uses
            // yet, so the reply is dropped.
            if (progressView == null)

                return;
            if (msg.arg1 == ResponseCallback.SUCCESS) {
                Object obj = msg.obj;
                if (obj instanceof MailCountBean) {
                    mailCount = (MailCountBean) obj;
                    if ("待办".equals(mailCount.tag)) {
                        // The to-do count appears as a badge on tab 0.
                        tabLayout.showMsg(0,mailCount.getResult());
                    } else if ("已办理".equals(mailCount.tag)) {
                    } else if ("我发起".equals(mailCount.tag)) {
                    }
                }  else if(obj instanceof DelImageResultBean){
                    // Hides the spinner shown when the batch request started, then shows the
                    // server's message as a toast.
                    progressView.setVisibility(View.GONE);
                    operationResult = (DelImageResultBean) msg.obj;
                    ViewUtils.showToastText(operationResult.getResult().getMsg(),context);
                    // On success the current list reloads; after the copy-to button it keeps the
                    // mailType 2 filter, otherwise it reloads with a null filter map.
                    if(operationResult.getResult().isSuccess()){
                        if(mailTypeFilter.equals("抄送")){
                            Map<String,String> filterMap=new HashMap<>();
                            filterMap.put("mailType","2");
                            currentJobFragment.load(1,pageIndex,filterMap);
                        }else {
                            currentJobFragment.load(1,pageIndex,null);
                        }
                    }
                }
            }
        }
    };

    /**
     * Adds projectName and auditTag to a caller's request JSON only for non-empty selections, the
     * same keys the click handlers put in their filter maps; with nothing selected the object is
     * left untouched.
     */
    public void fillFilterParams(JSONObject object){
        if(!selectedProjects.isEmpty()){
            JsonUtils.putSafely(object,"projectName", KeyValueUtils.join(selectedProjects));
        }
        if(!selectedAuditTags.isEmpty()){
            JsonUtils.putSafely(object,"auditTag", KeyValueUtils.join(selectedAuditTags));
        }
    }


    @OnClick({R.id.projectlinear,R.id.ywlclinear,R.id.filterCancel,R.id.filterSure,R.id.clearTv,R.id.filterLinear,
            R.id.title_rightlinear,R.id.popOprLinear,R.id.handleLinear,R.id.copyToLinear})
    public void onViewClicked(View view) {
        // Every click first resets both dropdown headers to the down arrow and grey text and hides
        // the filter panel; the project and audit cases reopen it with their own grid adapter, so
        // switching between them swaps the grid, and all other cases leave it closed.
        projectiv.setImageResource(R.mipmap.ico_arr_down);
        projecttv.setTextColor(getResources().getColor(R.color.graytv3));
        ywlciv.setImageResource(R.mipmap.ico_arr_down);
        ywlctv.setTextColor(getResources().getColor(R.color.graytv3));
        filterLinear.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.projectlinear:
                projectiv.setImageResource(R.mipmap.ico_arr_up2);
                projecttv.setTextColor(getResources().getColor(R.color.black));
                filterLinear.setVisibility(View.VISIBLE);
                tagRecycler.setAdapter(projectTagAdapter);
                break;
            case R.id.ywlclinear:
                ywlciv.setImageResource(R.mipmap.ico_arr_up2);
                ywlctv.setTextColor(getResources().getColor(R.color.black));
                filterLinear.setVisibility(View.VISIBLE);
                tagRecycler.setAdapter(auditTagAdapter);
                break;
            case R.id.filterCancel: //取消
                filterLinear.setVisibility(View.GONE);
                break;
            case R.id.filterSure: //确定

                // Confirm reloads the current tab with the selections: for example, two projects
                // and no audit tags give a map with only projectName, set to the joined value of
                // both.
                Map<String,String> filterMap = new HashMap<>();
                if(!selectedProjects.isEmpty()){
                    filterMap.put("projectName", KeyValueUtils.join(selectedProjects));
                }
                if(!selectedAuditTags.isEmpty()){
                    filterMap.put("auditTag", KeyValueUtils.join(selectedAuditTags));
                }
                currentJobFragment.load(1,pageIndex,filterMap);
                break;
            // Tapping the panel itself closes it too.
            case R.id.filterLinear: //取消
                filterLinear.setVisibility(View.GONE);
                break;
            case R.id.clearTv: //重置
                // Reset clears all selections, refreshes both grids and reloads with an empty,
                // non-null map.
                checkedTags.clear();
                selectedProjects.clear();
                selectedAuditTags.clear();
                projectTagAdapter.refresh();
                auditTagAdapter.refresh();
                checkedAdapter.notifyDataSetChanged();
                checkedLinear.setVisibility(View.GONE);
                Map<String,String> filterMap2 = new HashMap<>();

                currentJobFragment.load(1,pageIndex,filterMap2);
                break;
            case R.id.title_rightlinear:
                try {
                    // Only the second and third tabs have a search screen; on the first tab the
                    // button is invisible and a press starts nothing.
                    if("已办理".equals(tabTitles[currentTab])){
                        searchIntent = new Intent(context,YBLSearchActivity.class);
                        startActivityForResult(searchIntent,100);
                    }
                    if("我发起".equals(tabTitles[currentTab])){
                        searchIntent = new Intent(context,WFQSearchActivity.class);
                        startActivityForResult(searchIntent,100);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.popOprLinear://popup消失时完成隐藏
                // Sends the ids selected in the current list as an oids array to
                // ApiRequests.setAllReaded for WfBizMail, shows the spinner and leaves the reply
                // to countHandler; with no ids nothing is sent. The popup is dismissed in both
                // cases, which ends select mode through its dismiss listener.
                List<String> oids = currentJobFragment.getSelectedIds();
                operationResult = new DelImageResultBean();
                if(oids!=null && oids.size()>0){
                    JSONArray jsonArray = new JSONArray();
                    for(String oid:oids){
                        jsonArray.put(oid);
                    }
                    JSONObject params = new JSONObject();
                    JsonUtil.putArray(params,"oids",jsonArray);
                    progressView.setVisibility(View.VISIBLE);
                    ApiRequests.setAllReaded("WfBizMail",params,operationResult,context,countHandler);
                }
                if(topPopup!=null){
                    topPopup.dismiss();
                }
                break;
            case R.id.handleLinear://我的待办
                // Reloads with mailType 1; checkEnabled is derived from mailTypeFilter, so it is
                // false here and true after the copy-to button.
                mailTypeFilter = "待办";
                Map<String,String> filterMap1=new HashMap<>();
                filterMap1.put("mailType","1");
                currentJobFragment.load(1,pageIndex,filterMap1);
                checkEnabled = "抄送".equals(mailTypeFilter);
                break;

            case R.id.copyToLinear://抄送给我的
                mailTypeFilter = "抄送";
                Map<String,String> filterMap3=new HashMap<>();
                filterMap3.put("mailType","2");
                currentJobFragment.load(1,pageIndex,filterMap3);
                checkEnabled = "抄送".equals(mailTypeFilter);
                break;
        }
    }

    /**
     * Toggles the batch popup. A call while it is showing dismisses it and drops the reference;
     * otherwise it builds a new popup under topline, shows the operation bar and resets the
     * select-all toggle. However the popup is dismissed, its listener restores the bottom bar,
     * hides the operation bar and turns off select mode.
     */
    @Override
    public void topWindow() {
        if (mainActivity != null) {
            mainActivity.setBottomLinear(View.GONE);
            mainActivity.setPressBackListener(backListener);
        }
        if (topPopup != null && topPopup.isShowing()) {
            topPopup.dismiss();
            topPopup = null;
        } else {
            popOprLinear.setVisibility(View.VISIBLE);
            allChecked = true;
            View contentView = LayoutInflater.from(context).inflate(R.layout.toplinear, null);
            topPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            topPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if(mainActivity!=null){
                        mainActivity.setBottomLinear(View.VISIBLE);
                    }
                    popOprLinear.setVisibility(View.GONE);
                    currentJobFragment.setSelectMode(false);
                }
            });
            View cancel = contentView.findViewById(R.id.cancel);
            TextView checkSure = (TextView) contentView.findViewById(R.id.checkSure);
            checkSure.setText("全选");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topPopup.dismiss();
                }
            });
            checkSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first press selects all and relabels the button; the next clears the
                    // selection and restores the label, alternating after that.
                    if (allChecked) {
                        allChecked = false;
                        checkSure.setText("取消");
                        currentJobFragment.selectAll();
                    } else {
                        allChecked = true;
                        checkSure.setText("全选");
                        currentJobFragment.clearSelection();
                    }
                }
            });
            topPopup.setAnimationStyle(R.style.anim_popup5);
            // From Android N (API 24) the popup is placed at topline's y position in the window
            // with showAtLocation; older versions anchor it under topline with showAsDropDown.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                int[] location = new int[2];
                topline.getLocationInWindow(location);
                topPopup.showAtLocation(topline, Gravity.NO_GRAVITY,
                        0, location[1]);
            }else {
                topPopup.showAsDropDown(topline,0,0);
            }
        }
    }

    /**
     * Registered with MainActivity by topWindow. When the popup is showing it is dismissed and
     * false is returned; otherwise true is returned.
     */
    private MainActivity.BackPressListener backListener= new MainActivity.BackPressListener() {
        @Override
        public boolean interceptBack() {
            backHandled = true;
            if(topPopup!=null && topPopup.isShowing()){
                topPopup.dismiss();
                backHandled = false;
            }
            return backHandled;
        }
    };
}
