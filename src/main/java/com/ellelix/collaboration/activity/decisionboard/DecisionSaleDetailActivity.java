/*
 * Shows a project's sales and payment summary as two arc progress bars with planned and completed
 * amounts, plus a vertical list of per-section rows. initView resolves the current project from
 * preferences, falling back to the first project in BaseApplication.saleCompanys, and it builds
 * queryParams and wires pull-to-refresh and load-more to quest. onResume starts a refresh when
 * ViewUtils.needRefresh is set. The title picker rebuilds queryParams for a newly chosen project.
 * saleSections is the one list handed to the adapter, so every change mutates it in place and then
 * calls notifyDataSetChanged, both in quest and in the message handler.
 */
package com.ellelix.collaboration.activity.decisionboard;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.common.listener.CheckedListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.DecisionSaleDetailAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.DecisionSaleDetailBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.DateUtils2;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.ColorArcProgressBar;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 销售详情
 */
public class DecisionSaleDetailActivity extends Base2Activity {
    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.titlelinear)
    AutoLinearLayout titlelinear;
    @BindView(R.id.title)
    TextView titleText;
    @BindView(R.id.rightIv)
    ImageView titleRight;
    @BindView(R.id.right)
    AutoLinearLayout titleRightlinear;
    /**
     * Also passed to the company and project picker as the view it is shown against.
     */
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.listRecycler)
    RecyclerView listRecycler;

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.filterExLv)
    PinnedHeaderExpandableListView filterExLv;
    @BindView(R.id.filterReset)
    TextView filterReset;
    @BindView(R.id.filterSure)
    TextView filterSure;
    @BindView(R.id.keywordEt)
    EditText keywordEt;
    @BindView(R.id.keywordClear)
    LinearLayout keywordClear;
    @BindView(R.id.addIv)
    ImageView addIv;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.saleProgressBar)
    ColorArcProgressBar saleProgressBar;
    @BindView(R.id.salePlanTv)
    TextView salePlanTv;
    @BindView(R.id.saleFinishTv)
    TextView saleFinishTv;
    @BindView(R.id.paymentProgressBar)
    ColorArcProgressBar paymentProgressBar;
    @BindView(R.id.paymentPlanTv)
    TextView paymentPlanTv;
    @BindView(R.id.paymentFinishTv)
    TextView paymentFinishTv;

    /**
     * Rebuilt on every quest call as a one-element array wrapping queryParams.
     */
    private JSONArray requestParams;
    private DelImageResultBean delImageResultBean = new DelImageResultBean();
    /**
     * Coordinates of the most recent touch event dispatched to this activity, updated by
     * dispatchTouchEvent.
     */
    public int x;
    public int y;
    private String projectId;
    private String projectName;
    /**
     * Holds the "project" and "company" keys, plus the date range keys after a project is picked.
     * The picker replaces it with a new object; onResume only overwrites "project".
     */
    private JSONObject queryParams;
    private DecisionSaleDetailAdapter adapter;
    /**
     * The same list instance is given to the adapter in initView, so it must be cleared and
     * refilled, never reassigned.
     */
    private List<DecisionSaleDetailBean.ResultBean.SaleSectionInfoBean> saleSections = new ArrayList<>();
    /**
     * The key names under which the picker stores the start and end of the date range in
     * queryParams.
     */
    private String startDateKey = "voucherDate_GTE";
    private String endDateKey = "voucherDate_LTE";

    /**
     * The latest result shown on screen. quest and the handler both replace its content before
     * rendering.
     */
    private DecisionSaleDetailBean saleDetail = new DecisionSaleDetailBean();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_decision_sale_detail;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stored before super dispatches the event, so the values are updated even when a child
        // view consumes the touch.
        x = (int) ev.getX();
        y = (int) ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public Handler bindHandler() {
        // Hands the shared handler to the base class, whose onSuccess and onNetworkError then
        // receive message results.
        return handler;
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    protected void initView() {
        // Raised here so that the check in onResume starts a refresh, then clears the flag.
        ViewUtils.needRefresh = true;
        projectId = PrefsUtils.getStringPref(this, "projectoid", "");
        projectName = PrefsUtils.getStringPref(this, "projectName", "");

        // Only when no project is stored, or the stored one is "全部", is the first project of the
        // first company with a non-empty project list taken. It is saved to prefs so later screens
        // read the same choice. A valid stored project is kept unchanged.
        for (CompanyBean bean : BaseApplication.saleCompanys) {
            if (bean.getProject() != null && !bean.getProject().isEmpty()) {
                // A stored id other than "全部" leaves the loop running to its end without changes.
                // Example: with an empty stored id and companies whose project lists are [] and
                // [A, B], project A is chosen and saved.
                if (!TextUtils.isEmpty(projectId)
                        && !"全部".equals(projectId)) {
                } else {
                    projectId = bean.getProject().get(0).getKey();
                    projectName = bean.getProject().get(0).getValue();
                    PrefsUtils.putStringPref(this, "projectoid", projectId);
                    PrefsUtils.putStringPref(this, "projectName", projectName);
                    // Stops at the first company that supplies a project, so later companies never
                    // override that choice.
                    break;
                }
            }
        }

        titleText.setText(projectName);
        titleLeft.setImageResource(R.mipmap.topbtn_back);

        titleLeftlinear.setVisibility(View.VISIBLE);
        titleRightlinear.setVisibility(View.GONE);

        // The initial query carries only project and company. Date range keys are added only when
        // a project is picked from the title.
        queryParams = new JSONObject();
        JsonUtil.putString(queryParams, "project", projectId);
        JsonUtil.putString(queryParams, "company", PrefsUtils.getStringPref(this, "companyId", ""));
        listRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new DecisionSaleDetailAdapter(this, saleSections);
        listRecycler.setAdapter(adapter);


        // Both load-more and refresh call quest(1), and quest clears saleSections before refilling
        // it, so the list is replaced rather than extended.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                quest(1);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                quest(1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ViewUtils.needRefresh) {
            ViewUtils.needRefresh = false;
            // Uses the "projectName" preference when it is non-empty, otherwise the "companyName"
            // preference. Example: with "projectName" set to "" and "companyName" set to "X", the
            // title shows "X".
            String projectName = PrefsUtils.getStringPref(this, TextUtils.isEmpty(PrefsUtils.getStringPref(this, "projectName", "")) ? "companyName" : "projectName", "");
            titleText.setText(projectName);
            // Updates only the project key in the existing queryParams, so any date range set by
            // the picker is kept.
            JsonUtil.putString(queryParams, "project", PrefsUtils.getStringPref(this, "projectoid", ""));
            // startRefresh invokes the onRefresh listener set in initView, which calls quest.
            refreshLayout.startRefresh();
        }
    }

    @OnClick({R.id.titlelinear, R.id.title_leftlinear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //公司项目选择
            case R.id.titlelinear:
                ViewUtils.showCompanyProjectPicker(BaseApplication.saleCompanys, this, titleLine, new CheckedListener() {
                    @Override
                    public void onChecked(Object object) {
                        // Only a KeyValueBean selection changes the query; any other selected
                        // object is ignored.
                        if (object instanceof KeyValueBean) {
                            KeyValueBean seletedProject = (KeyValueBean) object;
                            projectName = seletedProject.getValue();
                            projectId = seletedProject.getKey();
                            // An empty project name means no specific project, so the stored
                            // company name becomes the title instead.
                            titleText.setText(TextUtils.isEmpty(projectName) ? PrefsUtils.getStringPref(DecisionSaleDetailActivity.this,
                                    "companyName", "") : projectName);
                            // A fresh object drops the previous project and date keys. The project
                            // key is added only when non-empty, so an empty selection leaves the
                            // query covering the whole company.
                            queryParams = new JSONObject();
                            JsonUtil.putString(queryParams, "company",
                                    PrefsUtils.getStringPref(DecisionSaleDetailActivity.this, "companyId", ""));
                            if (!TextUtils.isEmpty(projectId)) {
                                JsonUtil.putString(queryParams, "project",
                                        projectId);
                            }
                            JsonUtil.putString(queryParams, startDateKey, DateUtils2.getRangeStart("本年"));
                            JsonUtil.putString(queryParams, endDateKey, DateUtils2.getRangeEnd("本年"));
                            // Old rows are removed and the adapter notified before the refresh
                            // starts, so stale data is not shown while the new result loads.
                            saleSections.clear();
                            adapter.notifyDataSetChanged();
                            refreshLayout.startRefresh();
                        }
                    }
                });
                break;
            case R.id.title_leftlinear:
                finish();
                break;
        }
    }

    /**
     * 统一网络回调处理
     */
    private BaseMessageHandler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            // The bound views are null once the activity is unbound, so a result arriving after
            // that returns here before touching any view.
            if (refreshLayout == null) return;
            if (msg.obj instanceof DecisionSaleDetailBean) {
                // Both indicators are stopped because the result may answer either a refresh or a
                // load-more.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                saleDetail = (DecisionSaleDetailBean) msg.obj;
                if (saleDetail.getResult().getSaleData() != null) {
                    // Appends to the current rows; the picker path clears the list before its
                    // refresh starts.
                    saleSections.addAll(saleDetail.getResult().getSaleData());
                } else {
                    ViewUtils.showToastResource(R.string.data_empty, DecisionSaleDetailActivity.this);
                }
                adapter.notifyDataSetChanged();

                // The rates go straight to the progress bars. Example: a sale rate of 35 gives
                // setCurrentValues(35.0).
                float saleProgress = saleDetail.getResult().getTotalInfo().getSaleAmountRate();
                float payProgress = saleDetail.getResult().getTotalInfo().getBackAmountRate();
                saleProgressBar.setCurrentValues(saleProgress);
                paymentProgressBar.setCurrentValues(payProgress);
                // Amounts are concatenated as returned. Example: an actual sale amount of
                // "1200.25" yields "销售完成\t1200.25万".
                saleFinishTv.setText("销售完成\t" + saleDetail.getResult().getTotalInfo().getTotalActualSaleAmount() + "万");
                salePlanTv.setText("销售计划\t" + saleDetail.getResult().getTotalInfo().getTotalSaleAmount() + "万");
                paymentFinishTv.setText("回款完成\t" + saleDetail.getResult().getTotalInfo().getTotalActualBackAmount() + "万");
                paymentPlanTv.setText("回款计划\t" + saleDetail.getResult().getTotalInfo().getTotalBackAmount() + "万");
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            ViewUtils.showToastResource(R.string.internet_error, DecisionSaleDetailActivity.this);
        }
    };

    /**
     * Builds a result with fixed totals and four section rows, stores it in saleDetail, and
     * renders it the same way onSuccess does, but replacing rows instead of appending them.
     */
    public void quest(int i) {
        requestParams = new JSONArray();
        requestParams.put(queryParams);
        // Returns when the views are unbound, before anything is built or rendered.
        if (refreshLayout == null) return;
        DecisionSaleDetailBean.ResultBean resultBean = new DecisionSaleDetailBean.ResultBean();
        DecisionSaleDetailBean.ResultBean.TotalInfoBean totalinfoBean = new DecisionSaleDetailBean.ResultBean.TotalInfoBean();
        List<DecisionSaleDetailBean.ResultBean.SaleSectionInfoBean> saleData = new ArrayList<>();
        DecisionSaleDetailBean.ResultBean.SaleSectionInfoBean saleSectionInfoBean = new DecisionSaleDetailBean.ResultBean.SaleSectionInfoBean();
        // Totals: planned sale 3400.00 and actual 1200.25, planned payment 2000.00 and actual
        // 1120.00.
        totalinfoBean.setTotalSaleAmount("3400.00");
        totalinfoBean.setTotalActualSaleAmount("1200.25");
        totalinfoBean.setTotalBackAmount("2000.00");
        totalinfoBean.setTotalActualBackAmount("1120.00");
        // Float.parseFloat("35") gives 35.0, the value later passed to the sale progress bar; the
        // payment rate is 56.0.
        totalinfoBean.setSaleAmountRate(Float.parseFloat("35"));
        totalinfoBean.setBackAmountRate(Float.parseFloat("56"));
        // A new bean is made for each month, because saleData keeps references and reusing one
        // object would make every row show the last month's values.
        saleSectionInfoBean = new DecisionSaleDetailBean.ResultBean.SaleSectionInfoBean();
        saleSectionInfoBean.setMonth("1");
        saleSectionInfoBean.setSaleNum("10");
        saleSectionInfoBean.setPlanNum("20");
        saleSectionInfoBean.setSaleSubAmount("1321.28");
        saleSectionInfoBean.setPlanSubAmount("2500.00");
        saleSectionInfoBean.setSubAmountRate("52.85%");
        saleSectionInfoBean.setSalePayAmount("982.13");
        saleSectionInfoBean.setPlanPayAmount("2000.00");
        saleSectionInfoBean.setPayAmountRate("49.10");

        saleData.add(saleSectionInfoBean);

        // Months 2 to 4 repeat the same amounts as month 1, differing only in the month string.
        saleSectionInfoBean = new DecisionSaleDetailBean.ResultBean.SaleSectionInfoBean();
        saleSectionInfoBean.setMonth("2");
        saleSectionInfoBean.setSaleNum("10");
        saleSectionInfoBean.setPlanNum("20");
        saleSectionInfoBean.setSaleSubAmount("1321.28");
        saleSectionInfoBean.setPlanSubAmount("2500.00");
        saleSectionInfoBean.setSubAmountRate("52.85%");
        saleSectionInfoBean.setSalePayAmount("982.13");
        saleSectionInfoBean.setPlanPayAmount("2000.00");
        saleSectionInfoBean.setPayAmountRate("49.10");

        saleData.add(saleSectionInfoBean);


        saleSectionInfoBean = new DecisionSaleDetailBean.ResultBean.SaleSectionInfoBean();
        saleSectionInfoBean.setMonth("3");
        saleSectionInfoBean.setSaleNum("10");
        saleSectionInfoBean.setPlanNum("20");
        saleSectionInfoBean.setSaleSubAmount("1321.28");
        saleSectionInfoBean.setPlanSubAmount("2500.00");
        saleSectionInfoBean.setSubAmountRate("52.85%");
        saleSectionInfoBean.setSalePayAmount("982.13");
        saleSectionInfoBean.setPlanPayAmount("2000.00");
        saleSectionInfoBean.setPayAmountRate("49.10");

        saleData.add(saleSectionInfoBean);


        saleSectionInfoBean = new DecisionSaleDetailBean.ResultBean.SaleSectionInfoBean();
        saleSectionInfoBean.setMonth("4");
        saleSectionInfoBean.setSaleNum("10");
        saleSectionInfoBean.setPlanNum("20");
        saleSectionInfoBean.setSaleSubAmount("1321.28");
        saleSectionInfoBean.setPlanSubAmount("2500.00");
        saleSectionInfoBean.setSubAmountRate("52.85%");
        saleSectionInfoBean.setSalePayAmount("982.13");
        saleSectionInfoBean.setPlanPayAmount("2000.00");
        saleSectionInfoBean.setPayAmountRate("49.10");

        saleData.add(saleSectionInfoBean);
        resultBean.setTotalInfo(totalinfoBean);
        resultBean.setSaleData(saleData);

        // Replaces the result inside the shared saleDetail, which the rendering below reads.
        saleDetail.setResult(resultBean);

        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
        // Clearing before addAll keeps repeated refreshes from duplicating rows. After this line
        // the list holds exactly the four sections.
        saleSections.clear();
        if (saleDetail.getResult().getSaleData() != null) {
            saleSections.addAll(saleDetail.getResult().getSaleData());
        } else {
            ViewUtils.showToastResource(R.string.data_empty, this);
        }
        adapter.notifyDataSetChanged();

        // Same rendering as onSuccess: 35.0 and 56.0 go to the bars, and the texts show 1200.25,
        // 3400.00, 1120.00 and 2000.00 with the "万" suffix.
        float saleProgress = saleDetail.getResult().getTotalInfo().getSaleAmountRate();
        float payProgress = saleDetail.getResult().getTotalInfo().getBackAmountRate();
        saleProgressBar.setCurrentValues(saleProgress);
        paymentProgressBar.setCurrentValues(payProgress);
        saleFinishTv.setText("销售完成\t" + saleDetail.getResult().getTotalInfo().getTotalActualSaleAmount() + "万");
        salePlanTv.setText("销售计划\t" + saleDetail.getResult().getTotalInfo().getTotalSaleAmount() + "万");
        paymentFinishTv.setText("回款完成\t" + saleDetail.getResult().getTotalInfo().getTotalActualBackAmount() + "万");
        paymentPlanTv.setText("回款计划\t" + saleDetail.getResult().getTotalInfo().getTotalBackAmount() + "万");
    }
}
