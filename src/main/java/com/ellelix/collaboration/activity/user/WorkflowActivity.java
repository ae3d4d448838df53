/*
 * Drives the "my work" workflow list screen. It builds one JobFragment per tab title inside a
 * ViewPager with sliding tabs, and it filters lists by project and audit tag. It fetches a
 * pending-count badge and marks selected items as read. onCreate binds views, can store a server
 * address and session taken from a VIEW intent, then builds the request URL and calls initView.
 * Clicks go through onViewClicked, which sends filter maps to the current fragment's load method.
 * Network replies come back through a shared Handler, which updates the badge or reloads the
 * fragment. A popup toggled by topWindow runs the fragment's multi-select mode and the
 * mark-as-read action.
 */
package com.ellelix.collaboration.activity.user;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.base.common.listener.CheckedListener;
import app.base.ui.listener.ItemClickListener;
import app.base.common.listener.CheckHelper;
import app.core.net.common.ResponseCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.FragmentListPagerAdapter;
import com.ellelix.collaboration.adapter.TagAdapter2;
import com.ellelix.collaboration.adapter.TagAdapter4;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MailCountBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.fragment.user.JobFragment;
import com.ellelix.collaboration.utils.ListJoinUtil;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.weight.SlidingTabLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/*
 * @desc 工作流程
 */
public class WorkflowActivity extends BaseActivity implements CheckHelper{
    /**
     * Each title becomes one JobFragment in the same order, and tab positions index into this
     * array. The text is matched literally elsewhere: in the count handler, in the search-button
     * case and in JobFragment's constructor argument.
     */
    private String[] tabTitles={"待办","已办理","我发起"};
    private List<Fragment> fragments=new ArrayList<>();
    /**
     * Set to false whenever a tab is selected and to true when a search screen returns a result.
     * The flag is public so other classes can read it.
     */
    public boolean isFilter=false;
    private String currentType="待办";//当前页中选项，如待办
    /**
     * Set to the selected tab position plus one, not reset to 1. Each load call passes this value
     * as its second argument.
     */
    private int pageIndex=1;//当前页
    private int tabIndex=0;//标签页索引
    private RequestParams requestParams;
    private String requestUrl;
    private JSONObject requestJson;
    private JSONArray serviceParamList;
    private JSONObject statusParam;
    private FragmentListPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    private List<KeyValueBean> projectList=new ArrayList<>();
    private List<KeyValueBean> auditTagList=new ArrayList<>();
    private List<KeyValueBean> checkedProjects=new ArrayList<>();
    private List<KeyValueBean> checkedAuditTags=new ArrayList<>();
    /**
     * Rebuilt as the projects list followed by the audit-tag list every time either filter adapter
     * reports a check. It backs the horizontal strip of chosen filter chips.
     */
    private List<KeyValueBean> checkedItems=new ArrayList<>();//已选择得项目和流程节点
    public DelImageResultBean readedResultBean=new DelImageResultBean();
    private MailCountBean mailCount=new MailCountBean();
    /**
     * Receives network replies and tells them apart by the type of msg.obj. MailCountBean carries
     * a badge count, and DelImageResultBean carries the result of marking items as read.
     */
    private Handler handler=new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            // progress is only assigned inside initView, so any reply that arrives before that
            // point is dropped.
            if (progress==null) {
                return;
            }
            switch (msg.arg1) {
                case ResponseCallback.SUCCESS:
                    if (msg.obj instanceof MailCountBean) {
                        mailCount = (MailCountBean) msg.obj;
                        // Only the "待办" count is shown, as a badge on tab 0. loadCounts sets the
                        // tag before posting so this branch can tell which count came back.
                        if ("待办".equals(mailCount.tag)) {
                            slidingTabLayout.showMsg(0, mailCount.getResult());
                        } else if ("已办理".equals(mailCount.tag)) {
                        } else if ("我发起".equals(mailCount.tag)) {
                        }
                    } else if (msg.obj instanceof DelImageResultBean) {
                        // The spinner was shown when the mark-as-read request started and is
                        // hidden here, whatever the outcome.
                        progress.setVisibility(View.GONE);
                        readedResultBean = (DelImageResultBean) msg.obj;
                        ViewUtils.showToastText(readedResultBean.getResult().getMsg(), WorkflowActivity.this);
                        if (readedResultBean.getResult().isSuccess()) {
                            // In copy-to mode the reload keeps mailType "2", matching the
                            // copyToLinear click. Otherwise it reloads with no filter map.
                            if (currentType.equals("抄送")) {
                                HashMap<String, Object> param2 = new HashMap<>();
                                param2.put("mailType", "2");
                                currentFragment.load(1, pageIndex, param2);
                            } else {
                                currentFragment.load(1, pageIndex, null);
                            }
                        }
                    }
                    break;
            }
        }
    };
    private MailCountBean projectBean=new MailCountBean();
    @Override
    public Handler bindHandler() {
        return handler;
    }

    @Override
    public boolean isCheckEnable() {
        return checkEnable;
    }
    private View topLine;
    private View popOprLinear;
    private View progress;

    /**
     * Runs after ButterKnife.bind because it uses bound views such as tagRecycler and
     * checkTagRecycler. It sets up the title bar, the fragments and pager, the tab listener, the
     * filter lists and the three adapters that share the checked lists.
     */
    private void initView() {
        tv_title = (TextView) findViewById(R.id.title_Text);
        tv_title.setText(R.string.user_myjob);
        titleLeftLayout = findViewById(R.id.title_leftlinear);
        titleRightLinear=findViewById(R.id.title_rightlinear);
        titleRight=findViewById(R.id.title_right);//查询
        titleRight.setBackgroundResource(R.mipmap.topbtn_search);
        // The search button starts hidden because tab 0 is selected first. The tab listener shows
        // it on every other tab.
        titleRightLinear.setVisibility(View.INVISIBLE);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        topLine=findViewById(R.id.topline);
        popOprLinear=findViewById(R.id.popOprLinear);
        progress=findViewById(R.id.progress);
        RelativeLayout handleLinear= (RelativeLayout) findViewById(R.id.handleLinear);
        RelativeLayout copyToLinear= (RelativeLayout) findViewById(R.id.copyToLinear);
        // With no titles there would be no fragments or pager, so setup stops after a toast.
        if (tabTitles.length == 0) {
            ViewUtils.showToastText("请联系管理员配置工作流菜单!", this);
            return;
        }
        // Each fragment gets this activity as its CheckHelper so it can ask isCheckEnable.
        for(int i=0;i<tabTitles.length;i++){
            JobFragment jobFragment=new JobFragment(tabTitles[i]);
            jobFragment.setCheckHelper(this);
            fragments.add(jobFragment);
        }
        viewPager = (ViewPager) findViewById(R.id.workflow_viewpager);
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        slidingTabLayout.setViewPager(viewPager,tabTitles);
        slidingTabLayout.setOnTabSelectListener(new SlidingTabLayout.OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
                // Reselecting the current tab refreshes that tab's fragment but leaves pageIndex,
                // isFilter and the search button unchanged.
                currentFragment = (JobFragment) fragments.get(position);
                currentFragment.refresh();
            }

            @Override
            public void onTabSelect(int position) {
                // For example, selecting tab 2 ("我发起") gives pageIndex 3 and tabIndex 2, and the
                // search button becomes visible.
                pageIndex = position + 1;
                isFilter=false;
                tabIndex=position;
                //根据当前的类型判断是否显示搜索图标
                if(tabIndex==0) {
                    titleRightLinear.setVisibility(View.INVISIBLE);
                }else {
                    titleRightLinear.setVisibility(View.VISIBLE);
                }
                currentFragment = (JobFragment) fragments.get(position);
                currentFragment.refresh();
            }
        });
        //初始化tab标签位置
        slidingTabLayout.setCurrentTab(0);
        // Each menu key is looked up separately. Only the first lookup has a visible effect,
        // adding a badge on tab 0 when the intent's "dbCount" extra is not zero.
        if(menuMap!=null){
            menuBean = menuMap.get("0082100510031001");//待处理
            if (menuBean!=null){
                int dbCount = getIntent().getIntExtra("dbCount", 0);
                if(dbCount!=0) slidingTabLayout.showMsg(0,dbCount);
            }
            menuBean = menuMap.get("0082100510031002");//已处理
            if (menuBean!=null){
                getIntent().getIntExtra("yblCount", 0);
            }
            menuBean = menuMap.get("0082100510031003");//我发起
            if (menuBean!=null){
                getIntent().getIntExtra("wfqCount", 0);
            }
        }
        // When there is a single title, the tab strip is hidden and that title replaces the screen
        // title.
        if(tabTitles.length==1){
            slidingTabLayout.setVisibility(View.GONE);
            tv_title.setText(tabTitles[0]);
        }
        //初始化筛选框
        //项目数据
        ArrayList<CompanyBean> companys= BaseApplication.saleCompanys;
        // A project is kept either when its moduleCon is null or when "3" is one of its
        // comma-separated parts. For example, "1,3" is kept, while "1,2" and "13" are dropped
        // because the parts are compared as whole strings.
        if(companys!=null){
            for(CompanyBean company:companys){
                List<KeyValueBean> projects=company.getProject();
                if(projects!=null){
                    for(KeyValueBean project:projects){
                        if(project.getModuleCon()==null){
                            projectList.add(project);
                        }else {
                            String[] modules=project.getModuleCon().split(",");
                            List<String> moduleList=new ArrayList<>();
                            Collections.addAll(moduleList,modules);
                            if(moduleList.contains("3")) {
                                projectList.add(project);
                            }
                        }
                    }
                }
            }
        }
        //审核标签
        String [] auditTags={"房屋价格","认购","签约","增减权益人","退房","换房","价格变更","收款","其他"};
        // Keys are the array indexes as strings, so "房屋价格" gets key "0" and "其他" gets key "8".
        for(int i=0;i<auditTags.length;i++){
            auditTagList.add(new KeyValueBean(String.valueOf(i),auditTags[i]));
        }
        // Filter options are laid out in a three-column grid, and chosen chips in one horizontal
        // row.
        tagRecycler.setLayoutManager(new GridLayoutManager(this,3));
        checkTagRecycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        projectAdapter=new TagAdapter4(projectList,checkedProjects, this, R.layout.tag_recycler_item2);
        // Both filter adapters use the same callback. It rebuilds checkedItems from the two
        // checked lists and shows the chip row only when that result is not empty.
        projectAdapter.setOnCheckedListener(new CheckedListener() {
            @Override
            public void onChecked(Object object) {
                checkedItems.clear();
                checkedItems.addAll(checkedProjects);
                checkedItems.addAll(checkedAuditTags);
                checkedAdapter.notifyDataSetChanged();
                checkedLinear.setVisibility(checkedItems.isEmpty()?View.GONE:View.VISIBLE);
            }
        });
        ywlcAdapter=new TagAdapter4(auditTagList,checkedAuditTags, this, R.layout.tag_recycler_item2);
        ywlcAdapter.setOnCheckedListener(new CheckedListener() {
            @Override
            public void onChecked(Object object) {
                checkedItems.clear();
                checkedItems.addAll(checkedProjects);
                checkedItems.addAll(checkedAuditTags);
                checkedAdapter.notifyDataSetChanged();
                checkedLinear.setVisibility(checkedItems.isEmpty()?View.GONE:View.VISIBLE);
            }
        });
        // Tapping a chip removes it from the union and from whichever source list holds it. The
        // filter grids and the chip row are then redrawn and the current fragment reloads with the
        // remaining filters.
        checkedAdapter=new TagAdapter2(checkedItems,this);
        checkedAdapter.setListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The bean is taken from checkedItems before removal. Removing it by object from
                // both source lists works whichever list it came from.
                KeyValueBean bean=checkedItems.get(position);
                checkedItems.remove(bean);
                checkedProjects.remove(bean);
                checkedAuditTags.remove(bean);
                projectAdapter.refresh();
                ywlcAdapter.refresh();
                checkedAdapter.notifyDataSetChanged();
                HashMap<String,Object> param2=new HashMap<>();
                if(!checkedProjects.isEmpty())
                    param2.put("projectName",ListJoinUtil.join(checkedProjects));
                if(!checkedAuditTags.isEmpty())
                    param2.put("auditTag",ListJoinUtil.join(checkedAuditTags));
                // If both lists are now empty, the map is empty and the reload has no project or
                // tag filter.
                currentFragment.load(1,pageIndex,param2);
                checkedLinear.setVisibility(checkedItems.isEmpty()?View.GONE:View.VISIBLE);
            }
        });
        checkTagRecycler.setAdapter(checkedAdapter);
    }
    public TextView tv_title;
    /**
     * A search screen started with request code 100 reports success with result code 200. Only
     * when it also returns data does the current tab's fragment refresh in filtered mode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 200) {
            if(data!=null){
               isFilter=true;
                ((JobFragment) fragments.get(tabIndex)).refresh();
            }
        }
    }
    public String tag;
    @BindView(R.id.projecttv)
    TextView projecttv;
    @BindView(R.id.ywlctv)
    TextView ywlctv;
    @BindView(R.id.projectiv)
    ImageView projectiv;
    @BindView(R.id.ywlciv)
    ImageView ywlciv;
    private TagAdapter2 checkedAdapter;
    /**
     * An open multi-select popup takes the first back press, so a second press is needed to leave
     * the screen.
     */
    @Override
    public void onBackPressed() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }
    /**
     * The order matters. The layout must be set before binding, and a base URL from a VIEW link
     * must be stored before requestUrl reads it back from preferences.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workflow);
        unbinder= ButterKnife.bind(this);
        BaseApplication.addActivity(this);
        //如果是通过链接打开，保存地址和会话
        intent=getIntent();
        // A link carrying "url" and "session" query parameters overwrites the stored base URL and
        // user id. The count request and any later request then use them.
        if(Intent.ACTION_VIEW.equals(intent.getAction())){
            Uri uri=intent.getData();
            if(uri!=null){
                String sessionId=uri.getQueryParameter("session");
                String baseUrl=uri.getQueryParameter("url");
                LogUtils.warn("session info",baseUrl);
                PrefsUtils.setBaseUrl(this,baseUrl);
                PrefsUtils.setUserId(this,sessionId);
            }
        }
        // All requests in this class post JSON to this single invoke endpoint, built from the
        // protocol prefix plus the stored base URL.
        requestUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(this) +
                "/ws/wadl/message/invoke";
        mainView = findViewById(R.id.workflow_main);
        initView();
        // Preferences with no "apiversion" stored count as 31, so the newer filter bar appears
        // only when a stored value of 35 or more is present.
        if(PrefsUtils.getIntPref(this,"apiversion",31)>=35){
            findViewById(R.id.newFilterLinear).setVisibility(View.VISIBLE);
        }
    }
    private View titleLeftLayout;
    private View titleRightLinear;
    private View titleRight;
    private MenuBean menuBean;
    private HashMap<String,MenuBean> menuMap;
    private SlidingTabLayout slidingTabLayout;
    private Intent intent;
    public View mainView;
    private Unbinder unbinder;
    /**
     * unbinder is null only if onCreate did not reach the bind call. Unbinding before super clears
     * the view fields and click listeners.
     */
    @Override
    protected void onDestroy() {
        if(unbinder!=null) unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Only status 1 is requested, so each resume refreshes the "待办" badge and nothing else.
        loadCounts(1);
        super.onResume();
    }

    /**
     * Builds a findDataListCountsByCond call whose parameter list is the query name followed by an
     * object holding auditStatus as a string. It tags the shared mailCount bean, then posts; the
     * reply comes back through handler.
     */
    private void loadCounts(int auditStatus){
        try{
            requestParams =new RequestParams(requestUrl);
            requestJson=new JSONObject();
            requestJson.put("sessionID",PrefsUtils.getUserId(this));
            requestJson.put("serviceCode","findDataListCountsByCond");
            serviceParamList=new JSONArray();
            serviceParamList.put("WfBizMailQuery");
            statusParam=new JSONObject();
            // For example, auditStatus 1 is sent as "1", giving serviceParamList
            // ["WfBizMailQuery",{"auditStatus":"1"}].
            statusParam.put("auditStatus",""+auditStatus);
            serviceParamList.put(statusParam);
            requestJson.put("serviceParamList",serviceParamList);
            StringBody bodyMap=new StringBody(requestJson.toString(),"utf-8");
            requestParams.setRequestBody(bodyMap);
            requestParams.setAsJsonContent(true);
            LogUtils.warn(""+this.getClass(),serviceParamList.toString());
            // Status values 1, 2 and 3 map to the three tab titles. Any other value leaves the tag
            // as it was, and the handler then matches it to whatever that previous tag names.
            switch (auditStatus){
                case 1:
                    mailCount.tag="待办";
                    break;
                case 2:
                    mailCount.tag="已办理";
                    break;
                case 3:
                    mailCount.tag="我发起";
                    break;
            }
            // Any JSON or request-building failure is caught below, and then no count arrives.
            BaseApplication.POST(requestParams, mailCount,null,handler);//获取总数信息
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private TagAdapter4 ywlcAdapter;
    private TagAdapter4 projectAdapter;
    @BindView(R.id.tagRecycler)
    RecyclerView tagRecycler;
    @BindView(R.id.checkTagRecycler)
    RecyclerView checkTagRecycler;
    @BindView(R.id.filterLinear)
    AutoLinearLayout filterLinear;
    @BindView(R.id.filterCancel)
    TextView filterCancel;
    @BindView(R.id.filterSure)
    TextView filterSure;
    @BindView(R.id.projectlinear)
    AutoLinearLayout projectlinear;
    @BindView(R.id.ywlclinear)
    AutoLinearLayout ywlclinear;
    @BindView(R.id.checkedLinear)
    AutoLinearLayout checkedLinear;
    @BindView(R.id.clearTv)
    TextView clearTv;
    private JobFragment currentFragment;
    public boolean checkEnable=false;
    private boolean allSelected=false;
    private PopupWindow popupWindow;
    @OnClick({R.id.title_leftlinear,R.id.title_rightlinear,R.id.projectlinear,R.id.ywlclinear,R.id.filterCancel,R.id.filterSure,
            R.id.filterLinear,R.id.clearTv,R.id.handleLinear,R.id.copyToLinear,
            R.id.popOprLinear})
    public void onViewClicked(View view){
        // Every click first collapses both filter headers and hides the option panel. Only the
        // projectlinear and ywlclinear cases open it again, so every other click leaves the panel
        // closed.
        projectiv.setImageResource(R.mipmap.ico_arr_down);
        projecttv.setTextColor(getResources().getColor(R.color.graytv3));
        ywlciv.setImageResource(R.mipmap.ico_arr_down);
        ywlctv.setTextColor(getResources().getColor(R.color.graytv3));
        filterLinear.setVisibility(View.GONE);
        switch(view.getId()){
            // Both layout buttons reload from page 1 with a mailType filter, "1" here and "2" for
            // copy-to. They replace any project or tag filter for that load and set checkEnable
            // from currentType.
            case R.id.handleLinear:
                //点排版的待办和抄送时触发
                currentType="待办";
                HashMap<String,Object> param3=new HashMap<>();
                    param3.put("mailType","1");
                currentFragment.load(1, pageIndex, param3);
                if("抄送".equals(currentType))
                    checkEnable=true;
                else
                    checkEnable=false;
                break;
            case R.id.copyToLinear:
                //点排版的待办和抄送时触发
                currentType="抄送";
                HashMap<String,Object> param2=new HashMap<>();
                    param2.put("mailType","2");
                currentFragment.load(1, pageIndex, param2);
                if("抄送".equals(currentType))
                    checkEnable=true;
                else
                    checkEnable=false;
                break;
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                try{
                    // The two checks are separate, and tab "待办" matches neither, so the search
                    // button opens a screen only on the other two tabs. Both screens report back
                    // to onActivityResult.
                    if("已办理".equals(tabTitles[tabIndex])) {
                        intent = new Intent(this, YBLSearchActivity.class);
                        startActivityForResult(intent, 100);
                    }
                    if("我发起".equals(tabTitles[tabIndex])) {
                        intent = new Intent(this, WFQSearchActivity.class);
                        startActivityForResult(intent, 100);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // Opens the shared option panel with the project adapter. ywlclinear reuses the same
            // RecyclerView with the audit-tag adapter.
            case R.id.projectlinear:
                //项目筛选
                projectiv.setImageResource(R.mipmap.ico_arr_up2);
                projecttv.setTextColor(getResources().getColor(R.color.black));
                filterLinear.setVisibility(View.VISIBLE);
                tagRecycler.setAdapter(projectAdapter);
                break;
            case R.id.ywlclinear:
                //业务流程筛选
                ywlciv.setImageResource(R.mipmap.ico_arr_up2);
                ywlctv.setTextColor(getResources().getColor(R.color.black));
                filterLinear.setVisibility(View.VISIBLE);
                tagRecycler.setAdapter(ywlcAdapter);
                break;
            case R.id.filterCancel:
                filterLinear.setVisibility(View.GONE);
                break;
            // The panel was already hidden by the reset above. This case only applies the filters,
            // and a list left empty adds no key.
            case R.id.filterSure:
                HashMap<String,Object> param=new HashMap<>();
                if(!checkedProjects.isEmpty())
                    param.put("projectName",ListJoinUtil.join(checkedProjects));
                if(!checkedAuditTags.isEmpty())
                    param.put("auditTag",ListJoinUtil.join(checkedAuditTags));
                currentFragment.load(1,pageIndex,param);
                break;
            case R.id.filterLinear:
                filterLinear.setVisibility(View.GONE);
                break;
            // Empties all three selection lists and reloads with an empty map, which removes both
            // filters in one step.
            case R.id.clearTv: {
                checkedItems.clear();
                checkedProjects.clear();
                checkedAuditTags.clear();
                projectAdapter.refresh();
                ywlcAdapter.refresh();
                checkedAdapter.notifyDataSetChanged();
                checkedLinear.setVisibility(View.GONE);
                HashMap<String,Object> param4=new HashMap<>();
                currentFragment.load(1,pageIndex,param4);
                break;
            }
            case R.id.popOprLinear:
                // With no selected ids nothing is sent, but the popup is still dismissed.
                List<String> multiChoiceArray=currentFragment.getSelectedIds();
                readedResultBean=new DelImageResultBean();
                if(multiChoiceArray!=null&&multiChoiceArray.size()>0) {
                    JSONArray jsonArray=new JSONArray();
                    for(String id:multiChoiceArray){
                        jsonArray.put(id);
                    }
                    JSONObject jsonObject=new JSONObject();
                    // The ids go under "oids". The handler hides the spinner, shows the server
                    // message and reloads the list when the result reports success.
                    JsonUtil.putArray(jsonObject,"oids",jsonArray);
                    progress.setVisibility(View.VISIBLE);
                    ApiRequests.setAllReaded("WfBizMail",jsonObject,readedResultBean,this,handler);
                }
                if(popupWindow!=null) popupWindow.dismiss();
                break;
        }
    }
    //根据查询条件生成内容
    public void putCond(JSONObject jsonObject){
        // Writes the same "projectName" and "auditTag" keys that filterSure sends, into a JSON
        // request body. A key is added only when its list is not empty.
        if(!checkedProjects.isEmpty())
            JsonUtil.putString(jsonObject,"projectName",ListJoinUtil.join(checkedProjects));
        if(!checkedAuditTags.isEmpty())
            JsonUtil.putString(jsonObject,"auditTag",ListJoinUtil.join(checkedAuditTags));
    }

    //点击多选触发toplinear显示
    @Override
    public void topWindow() {
        // The call toggles the popup. If it is showing, it is dismissed and dropped; otherwise a
        // fresh one is built and shown, together with the bottom action bar.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow=null;
        }else {
            popOprLinear.setVisibility(View.VISIBLE);
            // true means the next tap on the label selects every item, which is why the label
            // starts as "全选".
            allSelected=true;
            View convertView = LayoutInflater.from(this).inflate(R.layout.toplinear, null);
            popupWindow = new PopupWindow(convertView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popOprLinear.setVisibility(View.GONE);
                    // Closing the popup by any route hides the action bar and turns off the
                    // fragment's select mode.
                    currentFragment.setSelectMode(false);
                }
            });
            View cancelView = convertView.findViewById(R.id.cancel);
            TextView checkSureText = (TextView) convertView.findViewById(R.id.checkSure);
            checkSureText.setText("全选");
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            checkSureText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips the flag and swaps the label between "全选" and "取消", calling
                    // selectAll or clearSelection on the current fragment.
                    if(allSelected){
                        allSelected=false;
                        checkSureText.setText("取消");
                        currentFragment.selectAll();
                    }else{
                        allSelected=true;
                        checkSureText.setText("全选");
                        currentFragment.clearSelection();
                    }
                }
            });
            popupWindow.setAnimationStyle(R.style.anim_popup5);
            // Below Android N the popup drops down under topLine. From N on, it is placed at
            // topLine's y coordinate in the window instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                popupWindow.showAsDropDown(topLine, 0, 0);
            } else {
                int location[]=new int[2];
                topLine.getLocationInWindow(location);
                popupWindow.showAtLocation(topLine, Gravity.NO_GRAVITY,0,location[1]);
            }
        }
    }
}
