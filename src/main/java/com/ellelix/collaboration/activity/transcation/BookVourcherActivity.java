/*
 * Shows a paged, pull-to-refresh list of one document type for the current project, where the type
 * comes from the struId extra. initView picks the class code and query name, resolves the project,
 * and wires the keyword box, list adapter and refresh layout. Every reload runs through
 * refreshLayout.startRefresh, whose onRefresh calls quest(1), while load-more calls quest with the
 * next page. dataHandler receives both query and delete results and edits contractList, which the
 * adapter shares. The touch point saved in dispatchTouchEvent places the long-press menu, and
 * onResume reloads whenever ViewUtils.needRefresh is set.
 */
package com.ellelix.collaboration.activity.transcation;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.common.listener.CheckedListener;
import app.base.ui.listener.DialogClickListener;
import app.base.ui.listener.PopupItemClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.adapter.ContractAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.ContractInfoBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PopupHelper;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.ConfirmDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 诚意认购 房屋认购 房屋签约 折扣申请 (servers below apiversion 30): the vouchers of the current
 * project, searched by keyword, opened read-only, added and edited through NewChooseHouseActivity.
 */
public class BookVourcherActivity extends Base2Activity {

    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.titlelinear)
    AutoLinearLayout titlelinear;
    @BindView(R.id.title)
    TextView titleText;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.keywordEt)
    EditText keywordEt;//关键字
    @BindView(R.id.keywordClear)
    LinearLayout keywordClear;//清空关键字
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.listRecycler)
    RecyclerView listRecycler;//列表
    @BindView(R.id.addIv)
    ImageView addIv;//添加

    private String struId;
    /**
     * Replaced by a non-empty title extra. It is shown in the title bar and passed on as the
     * document name.
     */
    private String title = "房屋认购";
    /**
     * classCode and queryApiName keep these values when struId matches none of the recognised ids.
     */
    private String classCode = "SubscribeV";
    private String queryApiName = "SubscribeVoucherQuery";
    private String projectId;
    private String projectName;

    /**
     * Filter sent unchanged with every quest. project is always set, while keyword is set only
     * after a search and is removed again by the clear button.
     */
    private JSONObject queryParams = new JSONObject();
    /**
     * The adapter holds this same list instance, so the list is changed in place and never
     * reassigned.
     */
    private List<ContractInfoBean.ContractBean> contractList = new ArrayList<>();
    /**
     * Passed to invokeService as the result object of each query, then replaced by the bean that
     * onSuccess receives.
     */
    private ContractInfoBean contractInfo = new ContractInfoBean();
    private DelImageResultBean delResult = new DelImageResultBean();
    /**
     * Set on long press and read later by delete, by edit and by the removal in onSuccess.
     */
    private ContractInfoBean.ContractBean selectedContract;
    private ContractAdapter listAdapter;
    /**
     * Paging data of the last query result. While it is null, load-more stops without making a
     * request.
     */
    private PageBean pageBean;
    private ConfirmDialog confirmDialog;

    /**
     * Coordinates of the latest touch event reaching the activity, read when the long-press menu
     * opens.
     */
    public int x, y;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        x = (int) ev.getX();
        y = (int) ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    private BaseMessageHandler dataHandler = new BaseMessageHandler() {

        @Override
        public void onSuccess(Message msg) {
            // A null view field means the bindings are gone, so a late response is dropped.
            if (refreshLayout == null) {
                return;
            }
            if (msg.obj instanceof ContractInfoBean) {
                // Both indicators are stopped because the same response ends either a refresh or a
                // load-more.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                contractInfo = (ContractInfoBean) msg.obj;
                pageBean = contractInfo.getResult().getPage();
                // A first page replaces the list, while later pages append to it. For example,
                // refresh asks for page 1 and clears the list, and a load-more after it asks for
                // page 2 and adds rows. Without page data, the rows are appended.
                if (pageBean != null && pageBean.getCurrentPage() == 1) {
                    contractList.clear();
                }
                // An empty page still reaches notifyDataSetChanged, so a cleared first page shows
                // an empty list along with the toast.
                if (contractInfo.getResult().getDataList() != null && !contractInfo.getResult().getDataList().isEmpty()) {
                    contractList.addAll(contractInfo.getResult().getDataList());
                } else {
                    ViewUtils.showToastResource(R.string.data_empty, BookVourcherActivity.this);
                }
                listAdapter.notifyDataSetChanged();
            } else if (msg.obj instanceof DelImageResultBean) {
                delResult = (DelImageResultBean) msg.obj;
                ViewUtils.showToastText("删除成功！", BookVourcherActivity.this);
                // The deleted row is located by indexOf on selectedContract. If that item is no
                // longer in the list, for example after a reload, only the toast appears.
                int index = contractList.indexOf(selectedContract);
                if (index >= 0) {
                    contractList.remove(index);
                    listAdapter.notifyItemRemoved(index);
                }
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            // The indicators are stopped on failure too, so a refresh or load-more in progress
            // does not keep spinning.
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
            ViewUtils.showToastResource(R.string.internet_error, BookVourcherActivity.this);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_vourcher;
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    protected void initView() {
        // Set here so that the next onResume starts the first load.
        ViewUtils.needRefresh = true;
        struId = getIntent().getStringExtra("struId");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
        }
        //单据类型
        if ("0082100I1003".equals(struId)) {
            // Each recognised struId sets two values: the class code used to open, edit and delete
            // entries, and the query name that quest sends.
            classCode = "BookingVoucher";
            queryApiName = "BookingVoucherQuery";
        } else if ("0082100I1005".equals(struId)) {
            classCode = "SaleContract";
            queryApiName = "SaleContractQuery";
        } else if ("0082100I1007".equals(struId)) {
            classCode = "SaleDiscountApply";
            queryApiName = "SaleDiscountApplyQuery";
        }

        projectId = PrefsUtils.getStringPref(this, "projectoid", "");
        projectName = PrefsUtils.getStringPref(this, "projectName", "");
        // Without a stored project the first project of the first company that has one is used.
        if (TextUtils.isEmpty(projectId) || "全部".equals(projectId)) {
            for (CompanyBean company : BaseApplication.saleCompanys) {
                if (company.getProject() != null && !company.getProject().isEmpty()) {
                    projectId = company.getProject().get(0).getKey();
                    projectName = company.getProject().get(0).getValue();
                    // The fallback project is saved, so later reads of these preferences return
                    // it. If no company has a project, projectId stays as it was read.
                    PrefsUtils.putStringPref(this, "projectoid", projectId);
                    PrefsUtils.putStringPref(this, "projectName", projectName);
                    break;
                }
            }
        }
        titleLeft.setImageResource(R.mipmap.topbtn_back);
        // The title bar reads title-projectName, for example 房屋认购-A when the project is A.
        titleText.setText(title + "-" + projectName);
        addIv.setVisibility(View.VISIBLE);

        keywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, such as the search key, stores the current text as the
                // keyword and reloads from page 1, even when the text is empty. Returning false
                // leaves the key's default handling in place.
                ViewUtils.hideKeyboard(v, BookVourcherActivity.this);
                JsonUtil.putString(queryParams, "keyword", keywordEt.getText().toString());
                refreshLayout.startRefresh();
                return false;
            }
        });
        // Set once here; the project picker updates it later.
        JsonUtil.putString(queryParams, "project", projectId);

        listRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter gets contractList itself, so the handler's additions and removals show after
        // a notify call.
        listAdapter = new ContractAdapter(this, contractList);
        listAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // A tap opens the entry read-only in SubscribeActivity, identified by classCode,
                // title and the row's oid.
                InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
                classBean.setClassCode(classCode);
                classBean.setClassName(title);
                classBean.setOid(contractList.get(position).getOid());
                Intent intent = new Intent(BookVourcherActivity.this, SubscribeActivity.class);
                intent.putExtra("classBean", classBean);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, final int position) {
                // The row is remembered before the menu opens, because the menu and confirm
                // callbacks run later and read it. Returning true marks the long press as handled.
                selectedContract = contractList.get(position);
                PopupHelper.showEditMenu(view, x, y, BookVourcherActivity.this, new PopupItemClickListener() {
                    @Override
                    public void onPopupItemClick(View view) {
                        // Menu items are told apart by their tag text: 删除 asks for confirmation,
                        // and 修改 opens the editor.
                        if ("删除".equals(view.getTag().toString())) {
                            confirmDialog = new ConfirmDialog(BookVourcherActivity.this, "你确定要删除此条目!", "确定", "取消");
                            confirmDialog.setSureListener(new DialogClickListener() {
                                @Override
                                public void onMyClick(View v) {
                                    // The delete request uses the remembered row, and its result
                                    // comes back to dataHandler as a DelImageResultBean.
                                    ApiRequests.removeValueObject(classCode, selectedContract.getOid(), delResult, BookVourcherActivity.this, dataHandler);
                                }
                            });
                            confirmDialog.show();
                        } else if ("修改".equals(view.getTag().toString())) {
                            // Edit mode differs from the add button only by the oprStatus and oid
                            // extras.
                            Intent intent = new Intent(BookVourcherActivity.this, NewChooseHouseActivity.class);
                            intent.putExtra("classCode", classCode);
                            intent.putExtra("titleName", title);
                            intent.putExtra("oprStatus", "修改");
                            intent.putExtra("oid", selectedContract.getOid());
                            startActivity(intent);
                        }
                    }
                });
                return true;
            }
        });
        listRecycler.setAdapter(listAdapter);

        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Another page is requested only when the last result says one exists. Otherwise
                // load-more ends with an end-of-list toast.
                if (pageBean != null && pageBean.isHasNext()) {
                    quest(pageBean.getNextPageNumber());
                } else {
                    refreshLayout.finishLoadmore();
                    ViewUtils.showToastResource(R.string.endpage, BookVourcherActivity.this);
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh always restarts at page 1, which makes onSuccess clear the list.
                quest(1);
            }
        });
    }

    /**
     * 请求数据: [query, page, 10, {project, keyword}]
     */
    public void quest(int page) {
        // With page 2 and keyword A, the array is [queryApiName, 2, 10, {project, keyword: A}].
        // The page size is fixed at 10.
        JSONArray requestArgs = new JSONArray();
        requestArgs.put(queryApiName);
        requestArgs.put(page);
        requestArgs.put(10);
        requestArgs.put(queryParams);
        ApiRequests.invokeService(this, "findTranscationListData", requestArgs, contractInfo, dataHandler);
    }

    @Override
    public Handler bindHandler() {
        return dataHandler;
    }

    @OnClick({R.id.title_leftlinear, R.id.titlelinear, R.id.keywordClear, R.id.addIv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.titlelinear:
                // Picking a project updates the title and the filter. It also empties the list at
                // once, so the previous project's rows are not shown while the new first page
                // loads. The choice is not written to preferences.
                ViewUtils.showCompanyProjectPicker(BaseApplication.saleCompanys, BookVourcherActivity.this, titleLine, new CheckedListener() {
                    @Override
                    public void onChecked(Object object) {
                        if (object instanceof KeyValueBean) {
                            KeyValueBean projectSelected = (KeyValueBean) object;
                            projectId = projectSelected.getKey();
                            projectName = projectSelected.getValue();
                            titleText.setText(title + "-" + projectName);
                            JsonUtil.putString(queryParams, "project", projectId);
                            contractList.clear();
                            listAdapter.notifyDataSetChanged();
                            refreshLayout.startRefresh();
                        }
                    }
                });
                break;
            case R.id.keywordClear:
                // The keyword key is removed rather than set to empty, so the next query carries
                // no keyword filter.
                keywordEt.setText("");
                queryParams.remove("keyword");
                refreshLayout.startRefresh();
                break;
            case R.id.addIv:
                // Opens the editor with only the class code and title, without the oprStatus and
                // oid extras that the edit path adds.
                Intent intent = new Intent(this, NewChooseHouseActivity.class);
                intent.putExtra("classCode", classCode);
                intent.putExtra("titleName", title);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A voucher saved or removed elsewhere sets the flag, and the list is loaded again.
        if (ViewUtils.needRefresh) {
            // The flag is cleared first, so one change causes one reload.
            ViewUtils.needRefresh = false;
            refreshLayout.startRefresh();
        }
    }
}
