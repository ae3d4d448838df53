/*
 * Shows housing projects in two ways: grouped by project type in a pinned-header expandable list,
 * or as a flat pull-to-refresh list. The user can narrow the projects by format, project, stage
 * and business tags. initViews (with context and url from createContentView and the format data
 * from onLoadData) builds the tag adapters and list adapters, then posts a group request whose
 * ProjectParentListBean reply fills projectTypes and gives each type an empty row list in
 * groupedProjects. Expanding or loading more in a group, searching, confirming filters, removing a
 * filter chip, refreshing and paging all send ApiRequests queries. The shared handler routes each
 * HouseProjectListBean reply by replaceMode: into the current group's rows when true, into
 * houseList when false. The selection lists, format and queryParams are shared state that each
 * request reads afresh.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.base.common.listener.CheckedListener;
import app.base.ui.listener.GroupClickListener;
import app.base.ui.listener.ItemClickListener;
import app.core.net.common.ResponseCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.house.ProjectMapActivity;
import com.ellelix.collaboration.adapter.HouseProjectAdapter;
import com.ellelix.collaboration.adapter.HouseProjectAdapter2;
import com.ellelix.collaboration.adapter.HouseProjectAdapter3;
import com.ellelix.collaboration.adapter.ProjectTypeAdapter;
import com.ellelix.collaboration.adapter.TagAdapter2;
import com.ellelix.collaboration.adapter.TagAdapter3;
import com.ellelix.collaboration.adapter.TagAdapter4;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.HouseProjectBean;
import com.ellelix.collaboration.bean.HouseProjectListBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.ProjectParentListBean;
import com.ellelix.collaboration.bean.ProjectTypeBean;
import com.ellelix.collaboration.bean.SaleStatusBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ListJoinUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class HouseFragment extends Base2Fragment implements GroupClickListener, RefreshSwipeMenuListView.OnRefreshListener, ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener {

    @BindView(R.id.pullToListView)
    RefreshSwipeMenuListView pullToListView;
    @BindView(R.id.saleRentIv)
    ImageView saleRentIv;
    private Context context;
    /**
     * Read from the object cache in createContentView and used only to derive hasExtraPermission.
     */
    private HashMap<String, MenuBean> menuMap;
    private View progressView;
    /**
     * Decides whether requests send searchType "2" instead of "1", and turns on extra behaviour in
     * the newer adapters.
     */
    private boolean hasExtraPermission = false;

    /**
     * The endpoint for the group request, built from the configured protocol and the stored base
     * URL.
     */
    private String url;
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
    @BindView(R.id.checkTagRecycler)
    RecyclerView checkTagRecycler;
    @BindView(R.id.clearTv)
    TextView clearTv;
    @BindView(R.id.tagRecycler)
    RecyclerView tagRecycler;
    @BindView(R.id.filterCancel)
    TextView filterCancel;
    @BindView(R.id.filterSure)
    TextView filterSure;
    @BindView(R.id.filterLinear)
    AutoLinearLayout filterLinear;
    @BindView(R.id.expandlistview)
    PinnedHeaderExpandableListView expandlistview;
    /**
     * The group whose rows the handler fills while replaceMode is true. onGroupExpand and
     * onGroupClick set it, and the handler reads it only when a reply arrives, so a reply is
     * stored under whichever group was set last.
     */
    private ProjectTypeBean currentType;
    @BindView(R.id.checkedLinear)
    AutoLinearLayout checkedLinear;
    @BindView(R.id.stagetv)
    TextView stagetv;
    @BindView(R.id.stageiv)
    ImageView stageiv;
    @BindView(R.id.formatType)
    RelativeLayout formatType;

    private PopupWindow formatPopup;
    private TextView popResetTv;
    private TagAdapter2 checkedTagAdapter;
    /**
     * Maps each project type to its loaded rows, in server order. This map and projectTypes are
     * handed to the group adapter at construction, so the handler changes them in place and then
     * notifies the adapter rather than replacing them.
     */
    private LinkedHashMap<ProjectTypeBean,List<HouseProjectBean>> groupedProjects=new LinkedHashMap<>();
    private List<ProjectTypeBean> projectTypes=new ArrayList<>();
    /**
     * true sends list replies into the expandable grouped view and false sends them into the flat
     * list. Group expansion, filter clearing and format confirmation use true; search, filter
     * confirmation and chip removal set false.
     */
    private boolean replaceMode=true;

    private ArrayList<CompanyBean> saleCompanies;
    private List<KeyValueBean> projectOptions=new ArrayList<>();
    private List<KeyValueBean> formatTags=new ArrayList<>();
    private List<KeyValueBean> stageOptions=new ArrayList<>();
    private String format;
    private TagAdapter4 projectTagAdapter;
    private TagAdapter4 businessTagAdapter;
    private TagAdapter4 stageTagAdapter;
    private ProjectTypeAdapter projectAdapter;
    /**
     * These three selection lists are passed to the tag adapters as their selected sets. Every
     * query builder reads them back to form projectOids, the format string and projectStagesOids.
     */
    private List<KeyValueBean> projectSelected=new ArrayList<KeyValueBean>();
    private List<KeyValueBean> businessSelected=new ArrayList<KeyValueBean>();
    private List<KeyValueBean> stageSelected=new ArrayList<KeyValueBean>();
    /**
     * The chip row's data: projects, then stages, then business tags. It is rebuilt from the three
     * selection lists whenever one of them changes.
     */
    private List<KeyValueBean> checkedItems=new ArrayList<>();
    /**
     * Passed to POST as the object the reply is parsed into. The handler then replaces it with the
     * delivered msg.obj.
     */
    private ProjectParentListBean typeListResult=new ProjectParentListBean();
    private HouseProjectAdapter2 listAdapter;
    /**
     * Receives every network reply on the main thread. arg1 tells failure from success, and on
     * success the type of msg.obj decides whether the reply is a group list or a page of projects.
     */
    private Handler handler = new BaseMessageHandler() {
            @Override
            public void onSuccess(Message msg) {
                // The spinner is hidden for every reply, failures included, before any other
                // check.
                if (progressView!=null)
                    if (progressView.getVisibility() == View.VISIBLE) {
                        progressView.setVisibility(View.GONE);
                    }
                    // The view fields are null before binding and after unbind, so a reply that
                    // arrives without a bound view is dropped here.
                    if (pullToListView == null)
                        return;
                    switch (msg.arg1) {
                        case ResponseCallback.FAILURE:
                            ViewUtils.showToastResource(R.string.internet_error, context);
                            break;
                        case ResponseCallback.SUCCESS:
                            if (msg.obj instanceof ProjectParentListBean) {
                                if (expandlistview != null) {
                                    typeListResult= (ProjectParentListBean) msg.obj;
                                    expandlistview.setVisibility(View.VISIBLE);
                                    pullToListView.setVisibility(View.GONE);
                                    // Both collections are rebuilt from scratch. Every type gets
                                    // an empty row list, so a later expand reply always finds a
                                    // list under that type. If getResult is null, both stay empty
                                    // and the header hides itself.
                                    projectTypes.clear();
                                    groupedProjects.clear();
                                    if (typeListResult.getResult()!=null) {
                                        projectTypes.addAll(typeListResult.getResult());
                                        for (ProjectTypeBean type:projectTypes) {
                                            groupedProjects.put(type,new ArrayList<HouseProjectBean>());
                                        }
                                    }
                                    projectAdapter.notifyDataSetChanged();
                                    // A new header listener is installed with each group reply. It
                                    // inflates the header layout on request and caches one
                                    // ViewHolder, so the header's views are bound only on first
                                    // update and then reused on every scroll update.
                                    expandlistview.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
                                        private HouseFragment.ViewHolder viewHolder;

                                        @Override
                                        public View getPinnedHeader() {
                                            View headerView = LayoutInflater.from(context).inflate(R.layout.layout_project_type, null);
                                            headerView.setLayoutParams(new ViewGroup.LayoutParams(
                                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                                            return headerView;
                                        }

                                        @Override
                                        public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                                            // With no types there is nothing to index by
                                            // firstVisibleGroupPos, so the header is hidden
                                            // instead.
                                            if (projectTypes.size()>0) {
                                                headerView.setVisibility(View.VISIBLE);
                                                if (null == this.viewHolder) {
                                                    this.viewHolder = new HouseFragment.ViewHolder(headerView);
                                                }
                                                viewHolder.colorView.setVisibility(View.GONE);
                                                viewHolder.groupto.setText(projectTypes.get(firstVisibleGroupPos).getName());
                                                viewHolder.groupCount.setText("(" + projectTypes.get(firstVisibleGroupPos).getCount() + ")");
                                                if (expandlistview.isGroupExpanded(firstVisibleGroupPos)) {
                                                    viewHolder.groupIcon.setImageResource(R.mipmap.btn_down);
                                                } else {
                                                    viewHolder.groupIcon.setImageResource(R.mipmap.btn_right);
                                                }
                                                // Builds HTML status text. Each sale status with a
                                                // count above zero adds its name, a colon, the count
                                                // formatted with locale grouping inside a font tag,
                                                // and two non-breaking spaces. Rent statuses follow
                                                // the same pattern, placed after a <br/> only if
                                                // sale text already exists. For example, sale
                                                // statuses A=1200 and B=0 give just "A:" plus 1,200
                                                // (comma-grouped locale), because B is skipped.
                                                if (projectTypes.get(firstVisibleGroupPos).getAddInfo() != null) {
                                                    String stateInfo = "";
                                                        if (projectTypes.get(firstVisibleGroupPos).getAddInfo().getSaleStatus() != null &&
                                                                projectTypes.get(firstVisibleGroupPos).getAddInfo().getSaleStatus().size() > 0) {
                                                            for (SaleStatusBean saleStatusBean : projectTypes.get(firstVisibleGroupPos).getAddInfo().getSaleStatus()) {
                                                                    if (saleStatusBean.getCount() > 0) {
                                                                        stateInfo +=  saleStatusBean.getName() + ":" +  "<font color=\"#000000\">"+ NumberFormat.getNumberInstance().format(saleStatusBean.getCount()) +"  "+"</font>" + "&nbsp;&nbsp;";
                                                                    }
                                                            }
                                                            }
                                                    if (projectTypes.get(firstVisibleGroupPos).getAddInfo().getRentStatus() != null &&
                                                            projectTypes.get(firstVisibleGroupPos).getAddInfo().getRentStatus().size() > 0) {
                                                        if (!TextUtils.isEmpty(stateInfo))
                                                            stateInfo += "<br/>";
                                                        for (SaleStatusBean saleStatusBean : projectTypes.get(firstVisibleGroupPos).getAddInfo().getRentStatus()) {
                                                            if (saleStatusBean.getCount() > 0) {
                                                                stateInfo +=  saleStatusBean.getName() + ":" +  "<font color=\"#000000\">"+ NumberFormat.getNumberInstance().format(saleStatusBean.getCount()) +"  "+"</font>" + "&nbsp;&nbsp;";
                                                            }
                                                        }
                                                    }
                                                    // Statuses that are all zero leave the string empty,
                                                    // which hides the text view instead of showing a
                                                    // blank line.
                                                    viewHolder.statusTv.setVisibility(!TextUtils.isEmpty(stateInfo) ? (View.VISIBLE) : View.GONE);
                                                    viewHolder.statusTv.setText(Html.fromHtml(stateInfo));
                                                } else {
                                                    viewHolder.statusTv.setVisibility(View.GONE);
                                                }
                                            }else{
                                                headerView.setVisibility(View.GONE);
                                            }
                                        }
                                    });

                                    //expand the group if type count is 1
                                    if (projectTypes.size()==1){
                                        expandlistview.expandGroup(0);
                                    }

                                }
                            }
                            //house list
                            if (msg.obj instanceof HouseProjectListBean)
                            {

                                listResult= (HouseProjectListBean) msg.obj;
                                // page is kept so that onLoadMore can ask for getCurrentPage()+1
                                // and check isHasNext.
                                page=listResult.getResult().getPage();
                                dataList=listResult.getResult().getDataList();
                                // A reply without dataList leaves both lists and their adapters
                                // unchanged.
                                if (dataList!=null) {
                                    if (replaceMode) {
                                        expandlistview.setVisibility(View.VISIBLE);
                                        pullToListView.setVisibility(View.GONE);
                                        // rows is null when currentType is not a key of the
                                        // rebuilt map; the reply then only triggers a redraw. Page
                                        // 1 replaces the group's rows, and later pages are
                                        // appended after them.
                                        List<HouseProjectBean> rows=groupedProjects.get(currentType);
                                        if (rows!=null) {
                                            if (1 ==page.getCurrentPage()){
                                                rows.clear();
                                            }
                                            rows.addAll(dataList);
                                        }
                                        projectAdapter.notifyDataSetChanged();
                                    }else
                                    {
                                        // Stops the list's refresh or load-more indicator, then
                                        // shows the flat list. Page 1 replaces houseList, and
                                        // later pages extend it.
                                        pullToListView.finishLoading();
                                        expandlistview.setVisibility(View.GONE);
                                        pullToListView.setVisibility(View.VISIBLE);
                                        if (1 == page.getCurrentPage()) {
                                            houseList.clear();
                                        }
                                        houseList.addAll(dataList);
                                        listAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            break;
                        default:
                    }
            }
        };
    /**
     * The list behind listAdapter, which is filled only by replies that arrive while replaceMode
     * is false.
     */
    private List<HouseProjectBean> houseList=new ArrayList<>();
    private JSONArray requestParamList;
    private JSONObject requestBody;
    private RequestParams request;
    private PageBean page;
    private HouseProjectListBean listResult = new HouseProjectListBean();
    /**
     * The conditions of the last flat-list query. onLoadMore reuses them for the following pages,
     * and onRefresh reuses them once they are set. Search, filter confirmation and chip removal
     * replace them.
     */
    private JSONObject queryParams;
    private List<HouseProjectBean> dataList;
    @BindView(R.id.houseMap)
    LinearLayout houseMap;
    @BindView(R.id.oldFilterLinear)
    AutoLinearLayout oldFilterLinear;
    @BindView(R.id.newFilterLinear)
    AutoLinearLayout newFilterLinear;

    @BindView(R.id.popline)
    View popline;
    @BindView(R.id.builderSearch_et)
    EditText builderSearchEt;
    @BindView(R.id.builerDrawer)
    DrawerLayout builerDrawer;

    /**
     * Reacts only to the keyboard's search action. It returns false so the event is not marked as
     * consumed.
     */
    private  TextView.OnEditorActionListener editorActionListener= new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ViewUtils.hideKeyboard(v,context);
                // A keyword search always shows results in the flat list, starting from page 1.
                // The project selection is not part of this query, but format and stage are.
                replaceMode=false;
                queryParams=new JSONObject();
                JsonUtil.putString(queryParams,"keyword",builderSearchEt.getText().toString());
                JsonUtil.putString(queryParams,"searchType",hasExtraPermission?"2":"1");
                JsonUtil.putString(queryParams,"marketing",getSaleType());
                JsonUtil.putString(queryParams,"format",format);
                JsonUtil.putString(queryParams, "saleType", getSaleType());
                JsonUtil.putString(queryParams, "projectStagesOids", ListJoinUtil.joinKeys(stageSelected));
                projectAdapter.setDefaultFormats(format);
                ApiRequests.findDataListByCondTenPerPage(context,"ProjectQuery_app",1,queryParams,listResult,handler);
            }
            return false;
        }
    };
    /**
     * Builds a body of sessionID, serviceCode and a one-element serviceParamList, then posts it.
     * The reply is parsed into typeListResult and reaches the handler as a ProjectParentListBean.
     * Any exception during setup is printed and ignored, and no request is sent.
     */
    private void requestProjects()
    {
        // projectAdapter must already exist; initViews creates it before its first call here.
        projectAdapter.setEnabled(hasExtraPermission);
        try {
            request = new RequestParams(url);
            requestBody = new JSONObject();
            requestBody.put("sessionID", PrefsUtils.getUserId(context));
            requestBody.put("serviceCode","findProjectGroup");
            requestParamList=new JSONArray();
            JSONObject param=new JSONObject();
            JsonUtil.putString(param,"searchType",hasExtraPermission?"2":"1");
            JsonUtil.putString(param,"marketing",getSaleType());
            JsonUtil.putString(param,"format",format);
            JsonUtil.putString(param, "saleType", getSaleType());
            JsonUtil.putString(param, "projectOids", ListJoinUtil.joinKeys(projectSelected));
            JsonUtil.putString(param, "projectStagesOids", ListJoinUtil.joinKeys(stageSelected));
            projectAdapter.setDefaultFormats(format);
            requestParamList.put(param);
            requestBody.put("serviceParamList", requestParamList);
            // log only the query parameters, not the session id
            LogUtils.warn(getClass()+"", requestParamList.toString());
            request.setRequestBody(new StringBody(requestBody.toString(), "utf-8"));
            request.setAsJsonContent(true);
            // The spinner is shown just before posting; the handler hides it on any reply.
            progressView.setVisibility(View.VISIBLE);
            BaseApplication.POST(request, typeListResult, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Rebuilds the stage choices from the stages of every selected project and skips a stage
     * already in the list according to KeyValueBean.equals. Stage selections are cleared first, so
     * any change to the project selection drops earlier stage picks.
     */
    public void buildStageOptions(){
        stageOptions.clear();
        stageSelected.clear();
        if (projectSelected!=null&&projectSelected.size()>0){
            for (KeyValueBean projectSelectedBean:projectSelected){
                if (projectSelectedBean.getProjectStages()!=null){
                    for (BaseVO stage:projectSelectedBean.getProjectStages()){
                        KeyValueBean newBean=new KeyValueBean(stage.getOid(),stage.getName());
                        if (!stageOptions.contains(newBean))
                            stageOptions.add(newBean);
                    }
                }
            }
        }
    }
    /**
     * Builds and shows a new popup on each call. The three-column tag grid works on formatOptions
     * with formatSelected as its index list, so a change made in the popup persists in
     * formatSelected after it closes.
     */
    public void showFormatPopup(){
        View popupContent= LayoutInflater.from(context).inflate(R.layout.pop_recycler_item,null);
        popupContent.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                formatPopup.dismiss();
            }
        });
        RecyclerView popRecycler= (RecyclerView) popupContent.findViewById(R.id.popRecycler);
        popRecycler.setLayoutManager(new GridLayoutManager(context,3));
        final TagAdapter3 tagAdapter=new TagAdapter3(formatOptions,formatSelected,context,R.layout.tag_recycler_item4);
        tagAdapter.setSelectMode(Integer.MAX_VALUE);
        popRecycler.setAdapter(tagAdapter);
        TextView popTitle= (TextView) popupContent.findViewById(R.id.popTitleTv);
        popTitle.setText("选择业态");
        popupContent.findViewById(R.id.oprLinear).setVisibility(View.VISIBLE);
        popResetTv= (TextView) popupContent.findViewById(R.id.popReset);
        popResetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView btnView= (TextView) v;
                // The reset button's current label decides its action: one label clears the
                // selection, and the other selects all. Each press then swaps the label, and the
                // checked listener below keeps it in step with manual taps.
                if ("清空".equals(btnView.getText())){
                    tagAdapter.clearSelection();
                    btnView.setText("全选");
                }else{
                    tagAdapter.selectAll();
                    btnView.setText("清空");
                }
            }
        });
        if (formatSelected.size()==0)
            popResetTv.setText("全选");
        else
            popResetTv.setText("清空");
        popupContent.findViewById(R.id.popSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the keys of the selected options with commas and trims the trailing comma.
                // For example, indices [0,2] over keys a, b, c give "a,c," and then "a,c". An
                // empty selection leaves format empty.
                format="";
                for (Integer index:formatSelected){
                    format+=formatOptions.get(index).getKey()+",";
                }
                if (!TextUtils.isEmpty(format))
                    format=format.substring(0,format.length()-1);
                // Confirming a format regroups the whole view through requestProjects, not the
                // flat list.
                replaceMode=true;
                requestProjects();
                formatPopup.dismiss();
            }
        });
        tagAdapter.setCheckedListener(new CheckedListener() {
            @Override
            public void onChecked(Object selectedData) {
                List<Integer> selectedTemp=(List<Integer>) selectedData;
                if (selectedTemp.size()==0)
                    popResetTv.setText("全选");
                else
                    popResetTv.setText("清空");
            }
        });
        formatPopup=new PopupWindow(popupContent,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        formatPopup.setOutsideTouchable(true);
        formatPopup.setFocusable(true);
        formatPopup.setBackgroundDrawable(new ColorDrawable(0x66ffffff));
        // Below Android N the popup drops down under popline. From N on, it is placed explicitly
        // at popline's y position in the window, taken from getLocationInWindow.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            formatPopup.showAsDropDown(popline, 0, 0);
        } else {
            int[] values = new int[2];
            popline.getLocationInWindow(values);
            formatPopup.showAtLocation(popline, Gravity.NO_GRAVITY, 0, values[1]);
        }
    }
    private List<KeyValueBean> formatOptions=new ArrayList<>();
    /**
     * These are indices into formatOptions, not keys; onLoadData and the popup's adapter fill
     * them.
     */
    private List<Integer> formatSelected=new ArrayList<>();


    /**
     * @param type         分组类型
     * @param loadedCount  已加载条数,从第二页开始查
     */
    @Override
    public void onGroupClick(Object type, int loadedCount) {
        // Called by the group adapter to load more rows for a type. The page number is the count
        // of full pages already loaded plus one.
        currentType= (ProjectTypeBean) type;
        JSONObject params=new JSONObject();
        JsonUtil.putString(params,"projectType",currentType.getOid());
        JsonUtil.putString(params,"searchType",hasExtraPermission?"2":"1");
        JsonUtil.putString(params,"marketing",getSaleType());
        JsonUtil.putString(params,"format",format);
        JsonUtil.putString(params, "saleType", getSaleType());
        JsonUtil.putString(params, "projectStagesOids", ListJoinUtil.joinKeys(stageSelected));
        projectAdapter.setDefaultFormats(format);
        // (loadedCount+9)/10 rounds up to whole pages of ten. For example, 10 loaded gives 1+1 =
        // page 2, 15 loaded gives 2+1 = page 3, and 0 loaded gives page 1.
        ApiRequests.findDataListByCondTenPerPage(context,"ProjectQuery_app",(loadedCount+9)/10+1,params,listResult,handler);
    }

    @Override
    protected void initViews(View contentView) {
        // Format data is loaded first, so format and formatTags are ready before the adapters and
        // the first request below use them.
        onLoadData();
        View back = contentView.findViewById(R.id.title_leftlinear);
        back.setVisibility(View.INVISIBLE);
        TextView titleText = (TextView) contentView.findViewById(R.id.title_Text);
        titleText.setText("房源");
        if(BaseApplication.mapShow==true){
            houseMap.setVisibility(View.VISIBLE);
        }
        //项目数据加载
        if (BaseApplication.saleCompanys!=null)
        {
            for (CompanyBean company:BaseApplication.saleCompanys) {
                List<KeyValueBean> projects=company.getProject();
                if (projects!=null){
                    for (KeyValueBean item:projects) {
                        // A project with no module list is always offered. Otherwise it is offered
                        // only when its comma-separated list has "3" as a whole entry, so "1,3"
                        // qualifies but "13" does not.
                        if (item.getModuleCon()==null)
                            projectOptions.add(item);
                        else{
                            String[] modules=item.getModuleCon().split(",");
                            List<String> moduleList=new ArrayList<>();
                            Collections.addAll(moduleList,modules);
                            if (moduleList.contains("3"))
                                projectOptions.add(item);
                        }
                    }
                }
            }
        }
        tagRecycler.setLayoutManager(new GridLayoutManager(getContext(),3));
        checkTagRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        projectTagAdapter=new TagAdapter4(projectOptions,projectSelected,context,R.layout.tag_recycler_item2);
        // A project change rebuilds the stage options, which also clears stage picks. It then
        // refills the chip row in project, stage, business order and hides the row when it is
        // empty.
        projectTagAdapter.setOnCheckedListener(new CheckedListener() {
            @Override
            public void onChecked(Object selectedData) {
                checkedItems.clear();
                buildStageOptions();
                checkedItems.addAll(projectSelected);
                checkedItems.addAll(stageSelected);
                checkedItems.addAll(businessSelected);
                checkedTagAdapter.notifyDataSetChanged();
                checkedLinear.setVisibility(checkedItems.isEmpty()?View.GONE:View.VISIBLE);
            }
        });
        stageTagAdapter=new TagAdapter4(stageOptions,stageSelected,context,R.layout.tag_recycler_item2);
        stageTagAdapter.setSelectMode(Integer.MAX_VALUE);
        stageTagAdapter.setOnCheckedListener(new CheckedListener() {
            @Override
            public void onChecked(Object selectedData) {
                checkedItems.clear();
                checkedItems.addAll(projectSelected);
                checkedItems.addAll(stageSelected);
                checkedItems.addAll(businessSelected);
                checkedTagAdapter.notifyDataSetChanged();
                checkedLinear.setVisibility(checkedItems.isEmpty()?View.GONE:View.VISIBLE);
            }
        });
        businessTagAdapter=new TagAdapter4(formatTags,businessSelected,context,R.layout.tag_recycler_item2);
        businessTagAdapter.setOnCheckedListener(new CheckedListener() {
            @Override
            public void onChecked(Object selectedData) {
                checkedItems.clear();
                checkedItems.addAll(projectSelected);
                checkedItems.addAll(stageSelected);
                checkedItems.addAll(businessSelected);
                checkedTagAdapter.notifyDataSetChanged();
                checkedLinear.setVisibility(checkedItems.isEmpty()?View.GONE:View.VISIBLE);
            }
        });
        // Created after the tag listeners that call it, but before any tap can fire them.
        checkedTagAdapter=new TagAdapter2(checkedItems,context);
        checkedTagAdapter.setListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Removing a chip removes the same bean from whichever selection list holds it and
                // redraws all three tag grids. It then reruns the flat query from page 1 with what
                // remains, and the remaining business tags become the new format string.
                KeyValueBean bean= checkedItems.get(position);
                checkedItems.remove(bean);
                projectSelected.remove(bean);
                businessSelected.remove(bean);
                stageSelected.remove(bean);
                projectTagAdapter.refresh();
                stageTagAdapter.refresh();
                businessTagAdapter.refresh();
                checkedTagAdapter.notifyDataSetChanged();
                checkedLinear.setVisibility(checkedItems.isEmpty()?View.GONE:View.VISIBLE);
                queryParams=new JSONObject();
                JsonUtil.putString(queryParams,"keyword","");
                Map<String,String> condition=new HashMap<>();
                if (!projectSelected.isEmpty())
                    JsonUtil.putString(queryParams,"projectOids",ListJoinUtil.joinKeys(projectSelected));
                if (!businessSelected.isEmpty())
                    format=ListJoinUtil.joinKeys(businessSelected);
                else
                    format="";
                replaceMode=false;
                JsonUtil.putString(queryParams,"searchType",hasExtraPermission?"2":"1");
                JsonUtil.putString(queryParams,"marketing",getSaleType());
                JsonUtil.putString(queryParams,"format",format);
                JsonUtil.putString(queryParams, "saleType", getSaleType());
                JsonUtil.putString(queryParams, "projectStagesOids", ListJoinUtil.joinKeys(stageSelected));
                projectAdapter.setDefaultFormats(format);
                ApiRequests.findDataListByCondTenPerPage(context,"ProjectQuery_app",1,queryParams,listResult,handler);
            }
        });
        checkTagRecycler.setAdapter(checkedTagAdapter);
        // Locked closed, the drawer cannot be opened by a swipe.
        builerDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        replaceMode=true;
        progressView = contentView.findViewById(R.id.progressLinear);
        builderSearchEt.setOnEditorActionListener(editorActionListener);
        // The stored apiversion selects which adapter pair to use. The fields have the older
        // adapter types, so casts are needed to reach setEnabled and setShowAllStatus on the newer
        // ones.
        if (PrefsUtils.getIntPref(context, "apiversion", 0) >= 19) {
            projectAdapter=new HouseProjectAdapter3(groupedProjects,projectTypes,context);
            ((HouseProjectAdapter3)projectAdapter).setEnabled(hasExtraPermission);
            listAdapter=new HouseProjectAdapter(context,houseList);
            ((HouseProjectAdapter)listAdapter).setShowAllStatus(hasExtraPermission);
        }else{
            projectAdapter=new ProjectTypeAdapter(groupedProjects,projectTypes,context);
            listAdapter=new HouseProjectAdapter2(context,houseList);
        }
        // Group "load more" requests come back to onGroupClick.
        projectAdapter.setLoadMoreListener(this);
        expandlistview.setAdapter(projectAdapter);
        expandlistview.setOnGroupExpandListener(this);
        expandlistview.setOnGroupCollapseListener(this);
        // Both pull-to-refresh and load-more are enabled, and both call back into onRefresh and
        // onLoadMore on this fragment.
        pullToListView.setListViewMode(RefreshSwipeMenuListView.MODE_BOTH);
        pullToListView.setOnRefreshListener(this);
        pullToListView.setAdapter(listAdapter);
        // The first group request runs only after both adapters are attached, because the handler
        // notifies projectAdapter.
        requestProjects();
        //是否使用新筛选框
        if (PrefsUtils.getIntPref(getContext(), "apiversion", 31) >= 35) {
            //旧筛选框隐藏
            oldFilterLinear.setVisibility(View.GONE);
            //新筛选框显示
            newFilterLinear.setVisibility(View.VISIBLE);
            //业态隐藏
            formatType.setVisibility(View.GONE);

        }
    }
    /**
     * Rebuilds formatOptions from each sale company's formats. Allowed names come from the
     * comma-split "defaultFormats" preference. A format whose name is allowed adds its oid to
     * format and its index to formatSelected. For example, with the preference "X,Y" and company
     * formats X (oid 1) and Z (oid 2), the result is format "1", formatSelected [0] and
     * formatOptions [X, Z].
     */
    @Override
    public void onLoadData() {
        format="";
        formatOptions.clear();
        formatSelected.clear();
        formatTags.clear();
        List<String> allowFormats=new ArrayList<>();
        String allowStrings=PrefsUtils.getStringPref(getActivity(),"defaultFormats","全部");
        Collections.addAll(allowFormats,allowStrings.split(","));
        saleCompanies=BaseApplication.saleCompanys;
        // With no companies, format stays empty and the format button's visibility is left as it
        // was.
        if (saleCompanies == null)
            return;
        for (int i=0;i<saleCompanies.size();i++){
            CompanyBean company= saleCompanies.get(i);
            if (company!=null){
                for (int k=0;company.getFormat()!=null&&k<company.getFormat().size();k++){
                    BaseVO item= company.getFormat().get(k);
                    if (allowFormats.contains(item.getName())){
                        format+=item.getOid()+",";
                        // The size is read before the add below, so it equals the index this item
                        // is about to get.
                        formatSelected.add(formatOptions.size());
                    }
                    // When the preference equals its default value, every format's index is
                    // selected, whatever the name check above found.
                    if ("全部".equals(allowStrings))
                        formatSelected.add(formatOptions.size());
                    formatOptions.add(new KeyValueBean(item.getOid(),item.getName()));
                }
            }
        }
        // Trims the trailing comma, so "1,2," becomes "1,2".
        if (!TextUtils.isEmpty(format)){
            format=format.substring(0,format.length()-1);
        }else
            formatType.setVisibility(View.GONE);
        if (formatOptions!=null&formatOptions.size()>0){
            formatTags.addAll(formatOptions);
        }
        // This check always sets the visibility, so it overrides the hide above. Below the
        // threshold the format is also cleared, so requests send an empty format.
        if(PrefsUtils.getIntPref(context, "apiversion", 0) >= 3){
            formatType.setVisibility(View.VISIBLE);
        }else{
            formatType.setVisibility(View.GONE);
            format="";
        }
        // 如无业态的时候，隐藏业态选择
        if (formatOptions == null || formatOptions.isEmpty()) {
            formatType.setVisibility(View.GONE);
        }
    }


    @Override
    public View createContentView(LayoutInflater inflater) {
        // Stores context and builds url before the view is created, because later setup and every
        // request use them. hasExtraPermission is true only when the cached menu map contains the
        // first key and lacks the second.
        context=getActivity();
        url= ApiConfig.protocol+ PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke";
        menuMap = (HashMap<String, MenuBean>) CacheUtils.readCachedObject("i.rim");
        hasExtraPermission = menuMap != null && menuMap.get("0082100d1001") != null && menuMap.get("0082100d1002") == null;
        PrefsUtils.putStringPref(context,"saleType",getSaleType());
        return inflater.inflate(R.layout.fragment_house, null);
    }
    /**
     * Every click first resets all three filter tabs to their normal arrow and colour and hides
     * the filter panel. Each tab case then highlights itself and reopens the panel, with its own
     * adapter placed on the shared tag grid.
     */
    @OnClick({R.id.clearTv, R.id.filterCancel,R.id.filterSure,R.id.filterLinear,R.id.houseMap, R.id.projectlinear, R.id.stagelinear,R.id.ywlclinear, R.id.formatType})
    public void onClick(View view) {
        projectiv.setImageResource(R.mipmap.home_icon_xiala);
        projecttv.setTextColor(getResources().getColor(R.color.bluebg));
        stageiv.setImageResource(R.mipmap.home_icon_xiala);
        stagetv.setTextColor(getResources().getColor(R.color.bluebg));
        ywlciv.setImageResource(R.mipmap.home_icon_xiala);
        ywlctv.setTextColor(getResources().getColor(R.color.bluebg));
        filterLinear.setVisibility(View.GONE);

        switch (view.getId()) {
            case R.id.houseMap:
                 startActivity(new Intent(context,ProjectMapActivity.class));
                break;
            case R.id.formatType:
                showFormatPopup();
                break;
            case R.id.projectlinear:
                projectiv.setImageResource(R.mipmap.ico_arr_up);
                projecttv.setTextColor(getResources().getColor(R.color.white));
                filterLinear.setVisibility(View.VISIBLE);
                tagRecycler.setAdapter(projectTagAdapter);
                break;
            case R.id.stagelinear:
                stageiv.setImageResource(R.mipmap.ico_arr_up);
                stagetv.setTextColor(getResources().getColor(R.color.white));
                filterLinear.setVisibility(View.VISIBLE);
                tagRecycler.setAdapter(stageTagAdapter);
                break;
            case R.id.ywlclinear:
                ywlciv.setImageResource(R.mipmap.ico_arr_up);
                ywlctv.setTextColor(getResources().getColor(R.color.white));
                filterLinear.setVisibility(View.VISIBLE);
                tagRecycler.setAdapter(businessTagAdapter);
                break;
            // Clears every selection and chip and returns to the grouped view through a new group
            // request.
            case R.id.clearTv:
                checkedItems.clear();
                projectSelected.clear();
                businessSelected.clear();
                stageSelected.clear();
                projectTagAdapter.refresh();
                businessTagAdapter.refresh();
                stageTagAdapter.refresh();
                checkedTagAdapter.notifyDataSetChanged();
                checkedLinear.setVisibility(View.GONE);
                replaceMode=true;
                requestProjects();
                break;
            // The panel is already hidden above, so cancelling or tapping the backdrop needs no
            // further work.
            case R.id.filterCancel:
            case R.id.filterLinear:
                filterLinear.setVisibility(View.GONE);
                break;
            // Confirms the panel as a flat query from page 1. Business picks replace format, which
            // overrides any format chosen in the popup.
            case R.id.filterSure:
                queryParams=new JSONObject();
                JsonUtil.putString(queryParams,"keyword","");
                Map<String,String> condition=new HashMap<>();
                if (!projectSelected.isEmpty())
                    JsonUtil.putString(queryParams,"projectOids",ListJoinUtil.joinKeys(projectSelected));
                if (!businessSelected.isEmpty())
                    format=ListJoinUtil.joinKeys(businessSelected);
                else
                    format="";
                replaceMode=false;
                JsonUtil.putString(queryParams,"searchType",hasExtraPermission?"2":"1");
                JsonUtil.putString(queryParams,"marketing",getSaleType());
                JsonUtil.putString(queryParams,"format",format);
                JsonUtil.putString(queryParams, "saleType", getSaleType());
                JsonUtil.putString(queryParams, "projectStagesOids", ListJoinUtil.joinKeys(stageSelected));
                projectAdapter.setDefaultFormats(format);
                ApiRequests.findDataListByCondTenPerPage(context,"ProjectQuery_app",1,queryParams,listResult,handler);
                break;
            default:
                break;
        }
    }



    /**
     * Dropping the rows on collapse means a later expand refetches the group from page 1.
     */
    @Override
    public void onGroupCollapse(int i) {
        groupedProjects.get(projectTypes.get(i)).clear();
        projectAdapter.notifyDataSetChanged();
    }

    /**
     * Makes this group the target for replies, shows the spinner and asks for page 1 of its
     * projects. Rows arrive only into this group while replaceMode is true.
     */
    @Override
    public void onGroupExpand(int i) {
        currentType= projectTypes.get(i);
            progressView.setVisibility(View.VISIBLE);
            JSONObject params=new JSONObject();
            JsonUtil.putString(params,"projectType",currentType.getOid());
            JsonUtil.putString(params,"searchType",hasExtraPermission?"2":"1");
            JsonUtil.putString(params,"marketing",getSaleType());
            JsonUtil.putString(params,"format",format);
            JsonUtil.putString(params, "projectStagesOids", ListJoinUtil.joinKeys(stageSelected));
            projectAdapter.setDefaultFormats(format);
            JsonUtil.putString(params, "saleType", getSaleType());
            ApiRequests.findDataListByCondTenPerPage(context,"ProjectQuery_app",1,params,listResult,handler);
    }

 /**
  * Holds the views of the pinned group header. Its constructor binds them through ButterKnife, and
  * the header update listener fills them.
  */
 static class ViewHolder {

        @BindView(R.id.colorView)
        CircleView colorView;
        @BindView(R.id.groupIcon)
        ImageView groupIcon;
        @BindView(R.id.groupto)
        TextView groupto;
        @BindView(R.id.group_count)
        TextView groupCount;
        @BindView(R.id.statusTv)
        TextView statusTv;

        ViewHolder(View contentView) {
            ButterKnife.bind(this, contentView);
        }


    }

    /**
     * While the last page reports more data, asks for the next page with the same queryParams.
     * Otherwise it waits one second on the handler, then shows the last-page message and stops the
     * loading indicator. The null check skips that step if the view has been unbound by then.
     */
    @Override
    public void onLoadMore() {
        if (page!=null&&page.isHasNext())
            ApiRequests.findDataListByCondTenPerPage(context,"ProjectQuery_app",page.getCurrentPage()+1,queryParams,listResult,handler);
        else
        {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pullToListView == null)
                        return;
                    ViewUtils.showToastText("已加载到最后一页!", context);
                   pullToListView.finishLoading();
                }
            }, 1000);
        }
    }
    /**
     * Builds conditions from the search box only when no flat query has run yet. After that, a
     * refresh repeats the last conditions from page 1.
     */
    @Override
    public void onRefresh() {
        if (queryParams==null) {
            queryParams=new JSONObject();
            JsonUtil.putString(queryParams,"keyword",builderSearchEt.getText().toString());
            JsonUtil.putString(queryParams,"searchType",hasExtraPermission?"2":"1");
            JsonUtil.putString(queryParams,"marketing",getSaleType());
            JsonUtil.putString(queryParams,"format",format);
            JsonUtil.putString(queryParams, "saleType", getSaleType());
            JsonUtil.putString(queryParams, "projectStagesOids", ListJoinUtil.joinKeys(stageSelected));
        }
        projectAdapter.setDefaultFormats(format);
        ApiRequests.findDataListByCondTenPerPage(context,"ProjectQuery_app",1,queryParams,listResult,handler);
    }
    /**
     * A fixed value sent as both marketing and saleType in every query, and stored in preferences
     * in createContentView.
     */
    public String getSaleType(){
        return "1";
    }
}
