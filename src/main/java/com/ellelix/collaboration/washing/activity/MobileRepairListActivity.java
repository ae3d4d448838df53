/*
 * Shows a paged, pull-to-refresh list of repair records for the menu passed in the launching
 * Intent, with a right-hand drawer of filters for report date and repair progress. initView builds
 * queryParams from the menu code. It wires the refresh layout so a refresh asks for page 1 and
 * load-more asks for the next page, then starts the first refresh. Every request reports back to
 * handler, which replaces or extends repairList and redraws the adapter. Confirming the filter
 * drawer rebuilds queryParams and triggers a new refresh, and tapping a row opens a screen chosen
 * by the menu code.
 */
package com.ellelix.collaboration.washing.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.adapter.ExpandFilterAdapter;
import com.ellelix.collaboration.bean.FilterListBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.washing.bean.MobileRepairListBean;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//移动报修列表的Activity
public class MobileRepairListActivity extends Base2Activity implements ExpandFilterAdapter.FilterAdapterProvider {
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
    @BindView(R.id.listRecycler)
    RecyclerView listRecycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.filterKeywordEt)
    EditText filterKeywordEt;
    @BindView(R.id.filterExLv)
    PinnedHeaderExpandableListView filterExLv;
    @BindView(R.id.filterReset)
    TextView filterReset;
    @BindView(R.id.filterSure)
    TextView filterSure;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_repair_list;
    }
    @Override
    protected void onViewReady() {

    }
    /**
     * menu comes from the Intent extra "menu" and must be present. Its name is the title, and its
     * code is both the query classCode and the switch for where a row tap leads.
     */
    MenuBean menu=null;
    /**
     * Replaced with a new object on each filter confirm; the refresh listener reads this field
     * when it sends a request, so it always uses the latest object.
     */
    JSONObject queryParams=null;
    private BaseRecyclerAdapter2<MobileRepairListBean.MobileRepairBean> repairAdapter=null;
    /**
     * Paging state from the last successful response; while it is null, load-more shows the
     * end-of-pages toast.
     */
    private PageBean page=null;
    private MobileRepairListBean repairListBean=new MobileRepairListBean();
    private List<FilterListBean.FilterBean> filterList =new ArrayList<>();
    private ExpandFilterAdapter filterAdapter=null;

    @Override
    protected void initView() {
        menu = (MenuBean) getIntent().getSerializableExtra("menu");
        titleText.setText(menu.getName());
        titleRight.setBackgroundResource(R.mipmap.topbtn_search);
        titleRightlinear.setVisibility(View.VISIBLE);
        // The base query filters only by the menu's class code; the filter bounds are added in
        // onViewClicked.
        queryParams = new JSONObject();
        JsonUtil.putString(queryParams,"classCode",menu.getCode());
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Example: after page 2 has loaded with hasNext true, the next request asks for
                // page 3. Otherwise the load-more spinner is stopped here, because no response
                // will arrive to stop it.
                if (page != null && page.isHasNext()){
                    ApiRequests.findDataListByCondTenPerPage(MobileRepairListActivity.this,"PresentationRepairRegisterQuery",page.getCurrentPage()+1,queryParams,repairListBean,handler);
                }else{
                    ViewUtils.showToastResource(R.string.endpage,MobileRepairListActivity.this);
                    refreshLayout.finishLoadmore();
                }
            }
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Always restarts from page 1, so the handler clears repairList when this response
                // comes back.
                ApiRequests.findDataListByCondTenPerPage(MobileRepairListActivity.this,"PresentationRepairRegisterQuery",1,queryParams,repairListBean,handler);
            }
        });
        // The adapter is given repairList itself, so the handler's changes to that list appear
        // after notifyDataSetChanged.
        repairAdapter = new BaseRecyclerAdapter2<MobileRepairListBean.MobileRepairBean>(this,R.layout.layout_mobilerepair_item, repairList){
            @Override
            protected void convert(RecyclerViewHolder holder, MobileRepairListBean.MobileRepairBean item, int position) {
                holder.setText(R.id.reportTimeTv,item.getRegisterDateTime());
                holder.setText(R.id.progressTv,"维修进度:"+item.getProgress());
                holder.setText(R.id.contentTv,item.getRegisterContent());
                holder.setText(R.id.reportPeopleTv,"报修人:"+item.getRegisterMan());
                // Leaves the maintenance-unit line blank when the unit is empty, rather than
                // showing the label with no value.
                holder.setText(R.id.repairUnitTv, TextUtils.isEmpty(item.getRepairUnit())?"":("维保单位:"+item.getRepairUnit()));
            }
        };
        listRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        listRecycler.setAdapter(repairAdapter);
        repairAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // position indexes repairList, the same list the adapter draws.
                MobileRepairListBean.MobileRepairBean repair=repairList.get(position);
                Intent intent = new Intent(MobileRepairListActivity.this,MobileRepairActivity.class);
                intent.putExtra("title",menu.getName());
                intent.putExtra("item",repair);
                // Dispatch and fix menus open MobileRepairActivity with the class code of that
                // step. Any other menu code replaces the intent with one for SubscribeActivity, so
                // the title and item extras above are dropped and the record is passed only by its
                // oid inside a ClassBean.
                if ("CloudMobileRepairDispatch".equals(menu.getCode()))
                    intent.putExtra("classCode","PresentationRepairDispatch");
                else if ("CloudMobileRepairFix".equals(menu.getCode()))
                    intent.putExtra("classCode","PresentationRepairHandle");
                else{
                    InitDataBean.ClassBean classBean=new InitDataBean.ClassBean();
                    classBean.setClassCode("PresentationRepairRegister");
                    classBean.setClassName(menu.getName());
                    classBean.setOid(repair.getOid());
                    intent=new Intent(MobileRepairListActivity.this,SubscribeActivity.class);
                    intent.putExtra("classBean",classBean);
                }
                startActivity(intent);
            }
            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Starting the refresh here fires onRefresh, which loads the first page.
        refreshLayout.startRefresh();
        // The filterSure branch reads values back under these names followed by GTE or LTE, e.g.
        // 报修日期GTE, so renaming an entry here breaks that lookup.
        FilterListBean.FilterBean repairDate = new FilterListBean.FilterBean();
        repairDate.setType("日期");
        repairDate.setName("报修日期");
        filterList.add(repairDate);
        FilterListBean.FilterBean repairProgress = new FilterListBean.FilterBean();
        repairProgress.setType("区间");
        repairProgress.setName("维修进度");
        filterList.add(repairProgress);
        // The activity is passed as the provider, and its getFilterAdapter returns whatever
        // adapter the field holds at the time, including the replacement made by reset.
        ExpandFilterAdapter.setupPinnedHeader(filterExLv,this,this);
        filterAdapter = new ExpandFilterAdapter(filterList,this);
        filterExLv.setAdapter(filterAdapter);
    }

    @OnClick({R.id.title_leftlinear, R.id.title_rightlinear, R.id.filterReset, R.id.filterSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                drawerLayout.openDrawer(Gravity.END);
                break;
            // Reset installs a fresh adapter over the same filter definitions, dropping what was
            // entered; the list is not reloaded until the user confirms.
            case R.id.filterReset:
                filterAdapter = new ExpandFilterAdapter(filterList,this);
                filterExLv.setAdapter(filterAdapter);
                break;
            case R.id.filterSure:
                drawerLayout.closeDrawer(Gravity.END);
                // Starting from a new object means a bound from an earlier confirm does not
                // survive once the user clears that field.
                queryParams = new JSONObject();
                JsonUtil.putString(queryParams,"classCode",menu.getCode());
                Map<String,String> hashMap = filterAdapter.getFilterValues();
                // Each bound is sent only when non-empty. Example: entering only a lower bound for
                // 报修日期 yields classCode plus registerDateTime_GTE and nothing else.
                if (!TextUtils.isEmpty(hashMap.get("报修日期LTE"))){
                    JsonUtil.putString(queryParams,"registerDateTime_LTE",hashMap.get("报修日期LTE"));
                }
                if (!TextUtils.isEmpty(hashMap.get("报修日期GTE"))){
                    JsonUtil.putString(queryParams,"registerDateTime_GTE",hashMap.get("报修日期GTE"));
                }
                if (!TextUtils.isEmpty(hashMap.get("维修进度GTE"))){
                    JsonUtil.putString(queryParams,"progress_GTE",hashMap.get("维修进度GTE"));
                }
                if (!TextUtils.isEmpty(hashMap.get("维修进度LTE"))){
                    JsonUtil.putString(queryParams,"progress_LTE",hashMap.get("维修进度LTE"));
                }
                // The refresh reloads from page 1 with the new queryParams.
                refreshLayout.startRefresh();
                break;
        }
    }
    /**
     * Declared below initView but initialised with the other fields at construction, so it exists
     * before initView uses it.
     */
    private List<MobileRepairListBean.MobileRepairBean> repairList=new ArrayList<>();//报修列表
    /**
     * Handles the results of both refresh and load-more requests; only a MobileRepairListBean
     * payload is acted on.
     */
    public BaseMessageHandler handler = new BaseMessageHandler(){
        @Override
        public void onSuccess(Message msg) {
            Object object=msg.obj;
            if (object instanceof MobileRepairListBean){
                repairListBean = (MobileRepairListBean) object;
                page = repairListBean.getResult().getPage();
                // A page-1 response replaces the list and later pages append to it. Both spinners
                // are stopped, because either kind of request may be pending.
                if (page!=null&&page.getCurrentPage()==1){
                    repairList.clear();
                }
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                if (repairListBean.getResult().getDataList()!=null){
                    repairList.addAll(repairListBean.getResult().getDataList());
                }else{
                    // A response with no data list keeps the current rows and shows the empty-data
                    // toast.
                    ViewUtils.showToastResource(R.string.data_empty,MobileRepairListActivity.this);
                }
                repairAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            // On a network error only the spinners are stopped; the list and paging state stay as
            // they were.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }
    };

    @Override
    public Handler bindHandler() {
        return handler;
    }

    @Override
    public ExpandFilterAdapter getFilterAdapter() {
        return filterAdapter;
    }
}
