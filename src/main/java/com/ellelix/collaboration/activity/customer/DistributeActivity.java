/*
 * Reassigns a customer's sale opportunity, or a batch of them, to a new project, sales group and
 * salesman, then saves the distribution record. The intent extras read in getLayoutId choose
 * between the single path, which fetches the opportunity detail to show the old owner, and the
 * batch path, which shows up to ten customer names and starts from the stored project. Picking a
 * project, either through the stored company and project or through the project dialog, fills the
 * group list and the per-group salesman list. Saving first optionally calls a distribution check.
 * It then creates a blank distribution object, fills it in submitDistribute and saves it. The
 * handler tells each reply apart by the type of msg.obj and, for CreateVOBean, by its tag.
 */
package com.ellelix.collaboration.activity.customer;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.base.common.listener.CheckedListener;
import app.base.ui.listener.DialogClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.KeyValueAdapter;
import com.ellelix.collaboration.adapter.KeyValueCheckAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.DialogGroupBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SaleOppoDetailBean;
import com.ellelix.collaboration.bean.SalesBean;
import com.ellelix.collaboration.bean.SalesListBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.ConfirmDialog;
import com.ellelix.collaboration.weight.ExpandableDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DistributeActivity extends Base2Activity implements CheckedListener, AdapterView.OnItemClickListener {

    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    LinearLayout titleRightlinear;
    @BindView(R.id.customerTv)
    TextView customerTv;
    @BindView(R.id.oldProject)
    TextView oldProject;
    @BindView(R.id.oldGroup)
    TextView oldGroup;
    @BindView(R.id.oldsale)
    TextView oldsale;
    @BindView(R.id.newProject)
    TextView newProject;
    @BindView(R.id.newProjectLinear)
    LinearLayout newProjectLinear;
    @BindView(R.id.topLinear)
    LinearLayout topLinear;
    @BindView(R.id.groupLv)
    ListView groupLv;
    @BindView(R.id.saleLv)
    ListView saleLv;


    /**
     * Dialog rows rebuilt on every showProjectDialog call: one entry per company, with that
     * company's projects as children.
     */
    private List<DialogGroupBean> groupList = new ArrayList<>();
    private ExpandableDialog groupDialog;
    private View progressView;
    private KeyValueAdapter groupAdapter;
    private KeyValueCheckAdapter saleAdapter;
    /**
     * Scratch fields for the loop in initSales; each holds the value from the last sales entry
     * processed.
     */
    private SalesListBean salesListBean = new SalesListBean();
    private BaseVO currentParent;
    private KeyValueBean currentGroup;
    private SalesBean.SalesVO currentSales;
    private KeyValueBean currentSale;
    /**
     * Default title; getLayoutId overwrites it from the intent and falls back to this same text
     * when the extra is empty. submitDistribute reads it to choose the distribution source.
     */
    private String title = "客户分配";
    private SaleOppoDetailBean saleOppoDetailBean = new SaleOppoDetailBean();
    private SaleOppoBean saleOppo;
    private CreateVOBean createBean = new CreateVOBean();
    /**
     * Handles every reply for this screen in onSuccess by checking the type of msg.obj, so the
     * bean passed to each request decides which branch runs.
     */
    public BaseMessageHandler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            // Detail reply for the single-opportunity path: fills the old and new project labels
            // and the old group and salesman, then loads groups for the opportunity's current
            // project.
            if (msg.obj instanceof SaleOppoDetailBean) {
                saleOppoDetailBean = (SaleOppoDetailBean) msg.obj;
                saleOppoDetailVO = saleOppoDetailBean.getResult().getValueObject().getAddInfo().getValueObject();
                customerTv.setText(saleOppoDetailVO.getCustomer().getName());
                oldProject.setText(saleOppoDetailVO.getProject() != null ? saleOppoDetailVO.getProject().getName() : "");
                oldGroup.setText(saleOppoDetailVO.getSaleGroup().getName());
                oldsale.setText(saleOppoDetailVO.getSales().getName());
                newProject.setText(saleOppoDetailVO.getProject() != null ? saleOppoDetailVO.getProject().getName() : "");
                // An opportunity without a project leaves projectId empty, so the search below can
                // only find a project whose key is empty.
                projectId = saleOppoDetailVO.getProject() != null ? saleOppoDetailVO.getProject().getOid() : "";
                String companyId = PrefsUtils.getStringPref(DistributeActivity.this, "companyId", "");
                outer:
                for (CompanyBean company : BaseApplication.saleCompanys) {
                    // An empty stored companyId matches the first company in the list, so its
                    // projects are searched.
                    if (companyId.equals(company.getOid()) || TextUtils.isEmpty(companyId)) {
                        for (KeyValueBean projectBean : company.getProject()) {
                            if (projectBean.getKey().equals(projectId)) {
                                getSales(projectBean);
                                break outer;
                            }
                        }
                        // only the first matching company is searched
                        break;
                    }
                }
            }
            if (msg.obj instanceof CreateVOBean) {
                createBean = (CreateVOBean) msg.obj;
                // The "create" reply carries a blank distribution object. Its "result" part, minus
                // "addInfo", becomes the body that submitDistribute fills and saves.
                if ("create".equals(createBean.tag)) {
                    resultJson = JsonUtil.parseObject(createBean.json);
                    resultJson = (JSONObject) JsonUtil.getObjectValue(resultJson, "result");
                    resultJson.remove("addInfo");
                    progressView.setVisibility(View.VISIBLE);
                    submitDistribute(resultJson);
                } else if ("save".equals(createBean.tag)) {
                    ViewUtils.needRefresh = true;
                    finish();
                }
            }
            // Reply to the checkDistribute call made from onClick. On success the create step runs
            // at once; otherwise the server message is shown and the create step runs only if the
            // user confirms.
            if (msg.obj instanceof DelImageResultBean) {
                delImageResult = (DelImageResultBean) msg.obj;
                if (delImageResult.getResult().isSuccess()) {
                    progressView.setVisibility(View.VISIBLE);
                    createBean = new CreateVOBean();
                    createBean.tag = "create";
                    ApiRequests.createVODefault("SaleOpporunityDistribute", createBean, DistributeActivity.this, handler);
                } else {
                    ConfirmDialog confirmDialog = new ConfirmDialog(DistributeActivity.this, delImageResult.getResult().getMsg(), "分配", "取消");
                    confirmDialog.show();
                    confirmDialog.setSureListener(new DialogClickListener() {
                        @Override
                        public void onMyClick(View v) {
                            progressView.setVisibility(View.VISIBLE);
                            createBean = new CreateVOBean();
                            createBean.tag = "create";
                            ApiRequests.createVODefault("SaleOpporunityDistribute", createBean, DistributeActivity.this, handler);
                        }
                    });
                }
            }
        }

        @Override
        public void onNetworkError(Message msg) {

        }
    };
    /**
     * groups and sales are the same list objects handed to the two adapters in initView. They are
     * only changed in place with clear and addAll, so that notifyDataSetChanged shows the new
     * contents.
     */
    private List<KeyValueBean> groups = new ArrayList<>();
    private List<KeyValueBean> sales = new ArrayList<>();
    private KeyValueBean currentGroupKeyValue;
    /**
     * Maps each sales group to its salesmen, deduplicated, and is rebuilt by initSales for each
     * project.
     */
    private Map<KeyValueBean, List<KeyValueBean>> salesByGroup = new HashMap<>();
    private SaleOppoDetailBean.SaleOppoDetailVO saleOppoDetailVO;
    private String projectId = "";
    private String saleGroupId = "";
    private JSONObject resultJson;
    /**
     * Comma-joined keys of the checked salesmen from the last submitDistribute call.
     */
    private String unionSalesIds = "";
    private DelImageResultBean delImageResult = new DelImageResultBean();
    private List<SaleOppoBean> saleOppoList;

    /**
     * Each child project's tag is set to its company oid so that a picked project still records
     * which company it belongs to. The dialog's click handler passes the child's KeyValueBean to
     * onChecked.
     */
    private void showProjectDialog() {
        groupList.clear();
        if (companies != null) {
            for (CompanyBean companyBean : companies) {
                DialogGroupBean bean = new DialogGroupBean();
                bean.setGroupName(companyBean.getName());
                projectChilds = new ArrayList<>();
                if (companyBean.getProject() != null) {
                    for (KeyValueBean keyValueBean : companyBean.getProject()) {
                        keyValueBean.tag = companyBean.getOid();
                        projectChilds.add(keyValueBean);
                    }
                }
                bean.setChilds(projectChilds);
                groupList.add(bean);
            }
            groupDialog.show();
            groupDialog.setGroups(groupList);
        } else {
            ViewUtils.showToastText("公司项目数据为空!", DistributeActivity.this);
        }
    }

    /**
     * Fills the blank distribution body and saves it with tag "save". The shared fields come from
     * the current picks: projectId, saleGroupId and the adapter's selected salesman. The batch
     * path lists the opportunity oids, while the single path sends the old project, group,
     * salesman and opportunity from saleOppoDetailVO, which must already have been loaded by the
     * detail reply.
     */
    private void submitDistribute(JSONObject resultJson) {
        // Source is "2" when the title contains "认领" and "1" otherwise, so the title given in the
        // intent decides this value.
        JsonUtil.putString(resultJson, "opporunityDistributeSrc", title.contains("认领") ? "2" : "1");
        JsonUtil.putString(resultJson, "name", "android_" + DatePickerUtil.formatFileName(new Date()));
        JsonUtil.putString(resultJson, "code", "android_" + DatePickerUtil.formatFileName(new Date()));
        JsonUtil.putString(resultJson, "newProject", projectId);
        JsonUtil.putString(resultJson, "newSaleGroup", saleGroupId);
        JsonUtil.putString(resultJson, "newSaleMan", saleAdapter.getSelected().getKey());
        StringBuilder saleOpporunitys = new StringBuilder();
        if (saleOppoList != null) {
            for (SaleOppoBean oppo : saleOppoList) {
                saleOpporunitys.append(oppo.getOid()).append(",");
            }
            // Oids are joined with a trailing comma that is then cut off. For example, a and b
            // give "a,b," and then "a,b", and an empty list gives "".
            JsonUtil.putString(resultJson, "saleOpporunitys", !TextUtils.isEmpty(saleOpporunitys) ? saleOpporunitys.substring(0, saleOpporunitys.length() - 1) : "");
        } else {
            JsonUtil.putString(resultJson, "oldProject",
                    saleOppoDetailVO.getProject() != null ? saleOppoDetailVO.getProject().getOid() : "");
            JsonUtil.putString(resultJson, "oldSaleGroup", saleOppoDetailVO.getSaleGroup().getOid());
            JsonUtil.putString(resultJson, "oldSalesMan", saleOppoDetailVO.getSales().getOid());
            JsonUtil.putString(resultJson, "saleOpporunity", saleOppoDetailVO.getOid());
        }
        // Local builder shadows the field of the same name. Only the trimmed string is copied to
        // this.unionSalesIds, in the same way as the oid list: k1 and k2 give "k1,k2".
        StringBuilder unionSalesIds = new StringBuilder();
        for (KeyValueBean keyValueBean : saleAdapter.getSelectedList()) {
            unionSalesIds.append(keyValueBean.getKey()).append(",");
        }
        if (!TextUtils.isEmpty(unionSalesIds)) {
            this.unionSalesIds = unionSalesIds.substring(0, unionSalesIds.length() - 1);
        } else {
            this.unionSalesIds = "";
        }
        JsonUtil.putString(resultJson, "unionSales", this.unionSalesIds);
        JsonUtil.putString(resultJson, "distributePeople", PrefsUtils.getStringPref(this, "staffOid", ""));
        JsonUtil.putString(resultJson, "distributeDate", DatePickerUtil.formatDate(new Date()));
        createBean = new CreateVOBean();
        createBean.tag = "save";
        ApiRequests.saveVO("SaleOpporunityDistribute", resultJson, createBean, DistributeActivity.this, handler);
    }

    private List<CompanyBean> companies = new ArrayList<>();
    private List<KeyValueBean> projectChilds;

    /**
     * Also reads the intent. initView relies on companies, saleOppoList, saleOppo and title being
     * set here.
     */
    @Override
    protected int getLayoutId() {
        companies = BaseApplication.getNewComList(BaseApplication.saleCompanys);
        saleOppoList = (List<SaleOppoBean>) getIntent().getSerializableExtra("list");
        saleOppo = (SaleOppoBean) getIntent().getSerializableExtra("saleOpporunity");
        // A one-item list with no single opportunity is turned into the single path, so the detail
        // is fetched and the old owner is shown. saleOppoList is then null, which is the test
        // initView and submitDistribute use.
        if (saleOppoList != null && saleOppoList.size() == 1 && saleOppo == null) {
            saleOppo = saleOppoList.get(0);
            saleOppoList = null;
        }
        title = getIntent().getStringExtra("title");
        title = TextUtils.isEmpty(title) ? "客户分配" : title;
        return R.layout.activity_distribute;
    }

    public void getSales(KeyValueBean projectBean) {
        initSales(projectBean);
    }

    /**
     * Builds the group list and per-group salesmen from the project's sales, selects the first
     * group, and shows its salesmen. For example, sales A and B in group g1 and C in g2 give
     * groups [g1, g2], g1 mapped to [A, B] and g2 to [C], and the list shows A and B. A project
     * without sales empties both lists and leaves saleGroupId as it was.
     */
    public void initSales(KeyValueBean projectBean) {
        projectId = projectBean.getKey();
        List<SalesBean.SalesVO> sales = projectBean.getSales();
        if (sales == null) {
            sales = new ArrayList<>();
        }
        LogUtils.warn("销售员个数：" + sales.size(), "");
        salesByGroup.clear();
        groups.clear();
        for (SalesBean.SalesVO salesVO : sales) {
            currentSales = salesVO;
            currentParent = currentSales.getParent();
            currentSale = new KeyValueBean(currentSales.getProjectStaff().getOid(), currentSales.getName());
            currentGroup = new KeyValueBean(currentParent.getOid(), currentParent.getName());
            // Duplicate checks rely on KeyValueBean's equals, and the map lookup on its hashCode,
            // built from the parent's oid and name and from the staff oid and name.
            if (!groups.contains(currentGroup)) {
                groups.add(currentGroup);
            }
            if (salesByGroup.get(currentGroup) == null) {
                salesByGroup.put(currentGroup, new ArrayList<KeyValueBean>());
            }
            if (!salesByGroup.get(currentGroup).contains(currentSale)) {
                salesByGroup.get(currentGroup).add(currentSale);
            }
        }
        this.sales.clear();
        // The first group is chosen automatically so that saleGroupId is set even if the user
        // never taps a group.
        if (groups.size() != 0) {
            currentGroupKeyValue = groups.get(0);
            saleGroupId = currentGroupKeyValue.getKey();
            groupAdapter.setSelected(currentGroupKeyValue);
            this.sales.addAll(salesByGroup.get(currentGroupKeyValue));
        }
        groupAdapter.notifyDataSetChanged();
        saleAdapter.notifyDataSetChanged();
    }

    /**
     * The adapters are created before any path can call getSales, since initSales updates them
     * directly.
     */
    @Override
    protected void initView() {
        titleText.setText(title);
        titleRight.setText("保存");
        groupAdapter = new KeyValueAdapter(this, groups);
        groupLv.setAdapter(groupAdapter);
        saleAdapter = new KeyValueCheckAdapter(this, sales);
        saleLv.setAdapter(saleAdapter);
        groupLv.setOnItemClickListener(this);
        progressView = findViewById(R.id.progressLinear);
        handler.setLoadingView(progressView);
        // A single opportunity fetches its detail, and the handler then fills the top panel and
        // loads groups. Otherwise the top panel is hidden and the project comes from stored
        // preferences.
        if (saleOppo != null && saleOppoList == null) {
            progressView.setVisibility(View.VISIBLE);
            ApiRequests.findValueObjectPageInfoWithDialog(this, "SaleOpporunity", saleOppo.getOid(), saleOppoDetailBean, handler);
        } else {
            topLinear.setVisibility(View.GONE);
            if (saleOppoList != null) {
                // At most ten customers are named, followed by the total count. For example, 12
                // opportunities show ten names and then "等12位客户".
                int n = saleOppoList.size() > 10 ? 10 : saleOppoList.size();
                String customerNames = "";
                for (int i = 0; i < n; i++) {
                    customerNames += saleOppoList.get(i).getCustomer() + ",";
                }
                customerTv.setText(customerNames.substring(0, customerNames.length() - 1) + "等" + saleOppoList.size() + "位客户");
            }
            projectId = PrefsUtils.getStringPref(this, "projectoid", "");
            newProject.setText(PrefsUtils.getStringPref(this, "projectName", ""));
            String companyId = PrefsUtils.getStringPref(this, "companyId", "");
            outer:
            for (CompanyBean company : BaseApplication.saleCompanys) {
                // Unlike the handler's search, an empty stored companyId matches no company here,
                // so no groups load until a project is picked in the dialog.
                if (companyId.equals(company.getOid())) {
                    for (KeyValueBean projectBean : company.getProject()) {
                        if (projectBean.getKey().equals(projectId)) {
                            getSales(projectBean);
                            break outer;
                        }
                    }
                    // only the first matching company is searched
                    break;
                }
            }
        }
        // Created last, after the branch above, and used only when the project row is tapped. The
        // child view's tag, stored under the R.layout.menu_item_item key, is the picked project.
        groupDialog = new ExpandableDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChecked(v.getTag(R.layout.menu_item_item));
            }
        });
    }

    @Override
    public void onChecked(Object item) {
        if (item instanceof KeyValueBean) {
            KeyValueBean project = (KeyValueBean) item;
            // Picking the project already shown, once its groups are loaded, only closes the dialog
            // and keeps the current group and salesman selection.
            if (!project.getKey().equals(projectId) || groups.isEmpty()) {
                projectId = project.getKey();
                newProject.setText(project.getValue());
                getSales(project);
            }
            groupDialog.dismiss();
        }
    }

    @Override
    protected void onViewReady() {

    }

    /**
     * Save requires a selected salesman. When the single opportunity has a main opportunity oid,
     * it first calls the settingInfo service with "checkDistribute", the opportunity oid and the
     * salesman key; otherwise it goes straight to the create step.
     */
    @OnClick({R.id.title_leftlinear, R.id.newProjectLinear, R.id.title_rightlinear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.newProjectLinear:
                showProjectDialog();
                break;
            case R.id.title_rightlinear:
                if (saleAdapter.getSelected() == null) {
                    ViewUtils.showToastText("新业务员不可为空!", DistributeActivity.this);
                    return;
                }
                if (saleOppo != null && !TextUtils.isEmpty(saleOppo.getMainSaleOpporunity$$oid())) {
                    JSONArray parameters = new JSONArray();
                    parameters.put("checkDistribute");
                    JSONObject params = new JSONObject();
                    JsonUtil.putString(params, "saleOpporunity", saleOppo.getOid());
                    JsonUtil.putString(params, "sale", saleAdapter.getSelected().getKey());
                    parameters.put(params);
                    ApiRequests.invokeServiceWithDialog(this, "settingInfo", parameters, delImageResult, handler, true);
                } else {
                    // The create reply is handled in the handler's "create" branch, which calls
                    // submitDistribute.
                    progressView.setVisibility(View.VISIBLE);
                    createBean = new CreateVOBean();
                    createBean.tag = "create";
                    ApiRequests.createVODefault("SaleOpporunityDistribute", createBean, DistributeActivity.this, handler);
                }
                break;
        }
    }

    @Override
    public Handler bindHandler() {
        return null;
    }

    /**
     * Uses id as the index into groups, so the adapter's item id must equal the row position.
     * Switching the group updates saleGroupId and replaces the salesman list with that group's
     * members.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        currentGroupKeyValue = groups.get((int) id);
        saleGroupId = currentGroupKeyValue.getKey();
        groupAdapter.setSelected(currentGroupKeyValue);
        groupAdapter.notifyDataSetChanged();
        sales.clear();
        sales.addAll(salesByGroup.get(currentGroupKeyValue));
        saleAdapter.notifyDataSetChanged();
    }
}
